/*
 * Tests whether the bottom bar state has an app bar and is in navigation-only mode, the condition
 * the VPN tutorial waits for.
 */
package com.apps.fatal.privacybrowser

import com.apps.fatal.privacybrowser.ui.viewmodels.BottomAppBarUiState

class TutorialVpnAppBarPredicate : (BottomAppBarUiState) -> Boolean {

    override fun invoke(it: BottomAppBarUiState) = it.hasAppBar && it.mode == BottomAppBarUiState.Mode.NAVIGATION_ONLY
}
