/*
 * Reacts to a change of the current tab's address: it updates the tab's SSL info and launches the
 * URL security observer in the caller's context, then on Main sets the visible address and the
 * back/forward buttons.
 */
package com.apps.fatal.privacybrowser

import com.apps.fatal.app_domain.repositories.entities.OpenedTabEntity
import com.apps.fatal.privacybrowser.common.SearchQueryHandler
import com.apps.fatal.privacybrowser.common.extension.getVisibleUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainActivity.onCurrentTabAddressChanged(entity: OpenedTabEntity?) {
    openedTabsManager.updateCurrentTabSslInfo()
    launchCurrentUrlSecurityStateObserver()

    withContext(Dispatchers.Main) {
        SearchQueryHandler.setCurrentAddress(entity?.getVisibleUrl())
        setBackForwardButtonsState()
    }
}
