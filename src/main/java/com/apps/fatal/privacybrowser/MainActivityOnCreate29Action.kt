/*
 * Acts as a suspend callback that hands every bottom-bar UI state it receives to the activity's
 * updateBottomBar.
 */
package com.apps.fatal.privacybrowser

import com.apps.fatal.privacybrowser.ui.viewmodels.BottomAppBarUiState

class MainActivityOnCreate29Action(private val activity: MainActivity) : suspend (BottomAppBarUiState) -> Unit {
        override suspend operator fun invoke(state: BottomAppBarUiState) {
            activity.updateBottomBar(state)
        }
    }
