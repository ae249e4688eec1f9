/*
 * Click listener for the SSL error page's back button, which cancels the pending load through
 * SslErrorBinder.useHandlerSafely.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.view.View

import com.apps.fatal.privacybrowser.databinding.TabSsllErrorBinding
import com.apps.fatal.privacybrowser.ui.viewmodels.TabViewState

internal class SslBackClickListener(
    private val error: TabViewState.Error,
    private val binding: TabSsllErrorBinding,
    private val fragment: TabFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The cast throws ClassCastException unless the error is BadSsl, so attach this only to
        // BadSsl errors.
        SslErrorBinder.useHandlerSafely(
            (error as TabViewState.Error.BadSsl).handler,
            binding,
            error,
            fragment,
            CancelSslHandlerAction
        )
    }
}
