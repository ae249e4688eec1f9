/*
 * Function object that answers an SSL error by cancelling the blocked load.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.webkit.SslErrorHandler

internal object CancelSslHandlerAction : (SslErrorHandler) -> Unit {
    override fun invoke(handler: SslErrorHandler) {
        handler.cancel()
    }
}
