/*
 * Handles taps on the nav bar for the current tab: SHARE opens the share sheet, FORWARD and BACK
 * move through the tab's history, and any other tab is ignored.
 */
package com.apps.fatal.privacybrowser

import com.apps.fatal.common_ui.custom_view.BrowserNavBar
import com.apps.fatal.privacybrowser.common.Nav

suspend fun MainActivity.onTabNavAction(tab: BrowserNavBar.Tab) {
    when (tab) {
        BrowserNavBar.Tab.SHARE -> {
            Nav.MainTab.openShareBottomSheet(this)
        }
        BrowserNavBar.Tab.FORWARD -> {
            // If there is no browser view or no history, this check is false and nothing moves.
            if (openedTabsManager.getCurrentTabBrowserView()?.canGoForward() == true) {
                openedTabsManager.getCurrentTabBrowserView()?.goForward()
            }
        }
        BrowserNavBar.Tab.BACK -> {
            if (openedTabsManager.getCurrentTabBrowserView()?.canGoBack() == true) {
                openedTabsManager.getCurrentTabBrowserView()?.goBack()
            }
        }
        else -> Unit
    }
}
