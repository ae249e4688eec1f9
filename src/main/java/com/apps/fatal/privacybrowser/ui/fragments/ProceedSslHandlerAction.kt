/*
 * Function object that answers an SSL error by letting the blocked load proceed.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.webkit.SslErrorHandler

internal object ProceedSslHandlerAction : (SslErrorHandler) -> Unit {
    override fun invoke(handler: SslErrorHandler) {
        handler.proceed()
    }
}
