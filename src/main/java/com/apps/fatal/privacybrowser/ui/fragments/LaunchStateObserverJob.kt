/*
 * Stores the new tab state and shows idle, home, or browser content, using the previous state to
 * pick the home transition.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.privacybrowser.ui.viewmodels.TabViewState
import timber.log.Timber

private fun TabFragment.launchStateObserverJob(state: TabViewState) {
    Timber.v("launchStateObserverJob() -- state: $state")
    // Captured before the overwrite because the HOME branch compares against it.
    val oldState = currentViewState
    currentViewState = state
    when (state.state) {
        TabViewState.State.IDLE -> showIdle()
        // Not animated only when the old state was home with null data.
        TabViewState.State.HOME -> showHomeTab(state.homeData, state.isIncognitoMode,
                isPrevBrowser = oldState?.isBrowser == true,
                isAnimated = !(oldState?.isHome == true && oldState.homeData == null))

        TabViewState.State.BROWSER -> {
            // An error takes priority, and showBrowser runs only when errorData is null.
            state.errorData?.also { showError(it) }
                ?: showBrowser()
        }

        else -> {}
    }
}
