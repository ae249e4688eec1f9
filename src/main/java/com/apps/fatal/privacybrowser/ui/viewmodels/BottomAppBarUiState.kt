/*
 * Immutable snapshot of the bottom bar: its mode, visibility, how it appears, which nav tabs are
 * enabled and the password autofill suggestions. isTabActive combines the nav-bar state's disabled
 * tabs with the back and forward flags to decide each tab.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import com.apps.fatal.common_domain.entities.JsAuthFormEntity
import com.apps.fatal.common_ui.custom_view.BrowserNavBar

data class BottomAppBarUiState(
    val mode: Mode = Mode.NAVIGATION_ONLY,
    val isHidden: Boolean = false,
    val appearMode: AppearMode = AppearMode.IMMEDIATE,
    val navBarState: NavBarState = NavBarState.DISABLED,
    val canGoBack: Boolean = false,
    val canGoForward: Boolean = false,
    val autofillPasswords: AutofillPasswords = AutofillPasswords(),
) {
    /**
     * Only NONE removes the bar; isHidden does not affect this value.
     */
    val hasAppBar: Boolean get() = appearMode != AppearMode.NONE

    enum class Mode {
        NAVIGATION_ONLY,
        PASSWORDS_BAR,
        SEARCH_ON_PAGE,
    }

    enum class AppearMode {
        NONE, ANIMATED, IMMEDIATE
    }

    /**
     * Each state lists the tabs forced inactive, and BROWSER_TAB lists none.
     */
    enum class NavBarState(vararg val disabledTabs: BrowserNavBar.Tab) {
        BROWSER_TAB,
        HOME_TAB(BrowserNavBar.Tab.BACK, BrowserNavBar.Tab.SHARE),
        DISABLED(BrowserNavBar.Tab.BACK, BrowserNavBar.Tab.FORWARD, BrowserNavBar.Tab.SHARE),
    }

    data class AutofillPasswords(
        val isEnabled: Boolean = false,
        val suggestions: List<JsAuthFormEntity> = emptyList(),
    )

    /**
     * A tab is active only if its state doesn't disable it. For example, HOME_TAB with
     * canGoForward true enables FORWARD but never BACK. The when is used as a value, so it must
     * cover every tab.
     */
    fun isTabActive(tab: BrowserNavBar.Tab): Boolean {
        return tab !in navBarState.disabledTabs && when (tab) {
            BrowserNavBar.Tab.BACK -> canGoBack
            BrowserNavBar.Tab.FORWARD -> canGoForward
            BrowserNavBar.Tab.MENU, BrowserNavBar.Tab.TABS, BrowserNavBar.Tab.SHARE -> true
        }
    }
}
