package com.apps.fatal.privacybrowser

/**
 * The flag value is unused; any change just refreshes the search bar.
 */
suspend fun MainActivity.onSearchBarFlagChanged(flag: Boolean) {
    updateSearchBar()
}
