/*
 * Asks the current tab's browser view to clear its cache, skipping when there is none.
 */
package com.apps.fatal.privacybrowser

class AdFilterCacheClearer(private val activity: MainActivity) {

    fun clearCache() {
        activity.openedTabsManager.getCurrentTabBrowserView()?.clearCache(false)
    }
}
