/*
 * Switches to the chosen tab on Main, first cancelling the pending progress animation and
 * resetting progress; a null entity or id only resets progress.
 */
package com.apps.fatal.privacybrowser

import com.apps.fatal.app_domain.repositories.entities.OpenedTabEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainActivity.onTabSelected(entity: OpenedTabEntity?) {
    withContext(Dispatchers.Main) {
        progressPostAnimationJob?.cancel()
        resetProgress()
        entity?.id?.let { id ->
            openedTabsManager.openTabByTid(id)
            setBackForwardButtonsState()
        }
    }
}
