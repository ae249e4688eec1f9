/*
 * Suspending handler that maps a nav-bar tab to an activity tab selection: TABS selects
 * OPENED_TABS, MENU selects MENU.
 */
package com.apps.fatal.privacybrowser

import com.apps.fatal.common_ui.custom_view.BrowserNavBar

class NavBarTabHandler(
    private val activity: MainActivity,
) : suspend (BrowserNavBar.Tab?) -> Unit {
    /**
     * A null tab or any other nav-bar tab does nothing.
     */
    override suspend fun invoke(tab: BrowserNavBar.Tab?) =
        when (tab) {
            BrowserNavBar.Tab.TABS -> activity.selectTab(Tab.OPENED_TABS)
            BrowserNavBar.Tab.MENU -> activity.selectTab(Tab.MENU)
            else -> Unit
        }
}
