/*
 * After the bottom bar settles into navigation-only mode with an app bar, waits 500 ms and shows
 * the VPN tutorial when the activity still needs it.
 */
package com.apps.fatal.privacybrowser

import com.apps.fatal.common_domain.TUTORIAL_NEEDED
import com.apps.fatal.privacybrowser.ui.tutorial.VpnTutorialDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

class TutorialVpnChecker(private val activity: MainActivity) {

    private val isNavigationOnlyWithAppBar = TutorialVpnAppBarPredicate()

    suspend fun checkTutorialVpn() {
        // first suspends until a matching state arrives, so a bar that never matches leaves this
        // call waiting.
        activity.bottomAppBarViewModel.uiState.first { isNavigationOnlyWithAppBar(it) }
        delay(500)
        if (activity.isNeedTutorialVpn()) {
            VpnTutorialDialog.show(activity)
            TUTORIAL_NEEDED.edit(VpnTutorialDialog.tutorialType, false)
        }
    }
}
