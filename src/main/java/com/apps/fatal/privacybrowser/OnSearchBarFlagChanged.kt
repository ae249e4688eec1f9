package com.apps.fatal.privacybrowser

/**
 * The flag value is unused; any change just refreshes the search bar.
 */
private suspend fun MainActivity.onSearchBarFlagChanged(flag: Boolean) {
    updateSearchBar()
}
