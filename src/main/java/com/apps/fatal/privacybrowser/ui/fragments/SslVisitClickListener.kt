/*
 * Click listener for the SSL error page's visit button, which lets the pending load proceed
 * through useHandlerSafely; the cast throws unless the error is BadSsl.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.view.View

import com.apps.fatal.privacybrowser.databinding.TabSsllErrorBinding
import com.apps.fatal.privacybrowser.ui.viewmodels.TabViewState

internal class SslVisitClickListener(
    private val error: TabViewState.Error,
    private val binding: TabSsllErrorBinding,
    private val fragment: TabFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        val handler = (error as TabViewState.Error.BadSsl).handler
        SslErrorBinder.useHandlerSafely(handler, binding, error, fragment, ProceedSslHandlerAction)
    }
}
