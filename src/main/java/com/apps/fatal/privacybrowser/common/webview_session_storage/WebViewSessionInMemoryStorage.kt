/*
 * Holds one saved WebView state Bundle per tab id in a concurrent map. The suspending save and the
 * plain lookup, restore and delete calls all share that map. saveSession captures the state on the
 * main thread, and restoreSession replays a stored Bundle into the given WebView and reports
 * whether it was accepted.
 */
package com.apps.fatal.privacybrowser.common.webview_session_storage

import android.os.Bundle
import android.webkit.WebView
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps each tab's WebView state in memory for the life of the process.
 */
class WebViewSessionInMemoryStorage : WebViewSessionStorage {

    private val sessions = ConcurrentHashMap<String, Bundle>()

    override suspend fun saveSession(webView: WebView?, tabId: String) {
        webView ?: return
        // WebView must be touched on the main thread.
        val state = withContext(Dispatchers.Main.immediate) {
            Bundle().takeIf { webView.saveState(it) != null }
        }
        // A failed save leaves any earlier state for the tab in place.
        if (state != null) sessions[tabId] = state
    }

    override fun restoreSession(webView: WebView?, tabId: String): Boolean {
        val state = sessions[tabId] ?: return false
        return webView?.restoreState(state) != null
    }

    override fun hasSession(tabId: String): Boolean = sessions.containsKey(tabId)

    override fun deleteSession(tabId: String) {
        sessions.remove(tabId)
    }

    override fun deleteAllSessions() {
        sessions.clear()
    }
}
