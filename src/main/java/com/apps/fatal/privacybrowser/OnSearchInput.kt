/*
 * Opens search-bar input as a URL or query in the current tab, or clears and refreshes the bar
 * when the input is null or cannot be parsed.
 */
package com.apps.fatal.privacybrowser

import com.apps.fatal.common_ui.data.tryGetUrl

suspend fun MainActivity.onSearchInput(s: String?) {
    val usersRequestInput = s?.tryGetUrl()
    if (usersRequestInput != null) {
        // Input that parses but has neither a URL nor a query does nothing.
        if (usersRequestInput.url != null || usersRequestInput.query != null) {
            openLink(
                requestInput = usersRequestInput,
                tid = openedTabsManager.getCurrentTabLiveData().value?.id
            )
        }
    } else {
        searchBar.setText(null)
        updateSearchBar()
    }
}
