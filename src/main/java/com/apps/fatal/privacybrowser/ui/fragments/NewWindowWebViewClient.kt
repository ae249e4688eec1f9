/*
 * WebView client for the secondary view created for a new-window request: each navigation with a
 * non-null request is passed to the main activity's new-window callback, and the secondary view is
 * then destroyed.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.apps.fatal.privacybrowser.common.getMainActivity

internal class NewWindowWebViewClient(
    private val fragment: TabFragment,
    private val newWebView: WebView
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        request?.let {
            fragment.getMainActivity().onNewWindowCallback(it)
            newWebView.destroy()
        }
        // A null request skips both steps.
        return false
    }
}
