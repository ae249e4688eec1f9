package com.apps.fatal.privacybrowser.common.webview_session_storage

import android.webkit.WebView

/**
 * Per-tab WebView session persistence keyed by tabId; only saving suspends. A null WebView
 * (a tab whose view is not built yet) saves and restores nothing.
 */
interface WebViewSessionStorage {
    suspend fun saveSession(webView: WebView?, tabId: String)
    fun restoreSession(webView: WebView?, tabId: String): Boolean
    fun hasSession(tabId: String): Boolean
    fun deleteSession(tabId: String)
    fun deleteAllSessions()
}
