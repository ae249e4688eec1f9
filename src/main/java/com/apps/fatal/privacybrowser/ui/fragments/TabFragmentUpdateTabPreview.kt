/*
 * Refreshes the opened-tabs preview for this fragment's tab after an optional delay, picking the
 * home, error or browser renderer from the current view state.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.common_ui.browser_view.PreviewRenderer

import kotlinx.coroutines.delay

suspend fun TabFragment.updateTabPreview(delayMillis: Long) {
    if (delayMillis > 0) {
        delay(delayMillis)
    }
    // Visibility, tab id and state are checked after the delay, so a change made while waiting
    // skips the update.
    if (fragmentIsVisible()) {
        viewModel.tid?.let {tabId->
            val state = currentViewState
            if (state != null) {
                // Home wins over error; without a browser view the Dummy renderer is passed.
                val renderer = when {
                    state.isHome -> homePreviewRenderer
                    state.isError -> errorPreviewRenderer
                    else -> browserView ?: PreviewRenderer.Dummy
                }
                openedTabsManager.updateTabPreview(activity, tabId, renderer)
            }
        }
    }
}
