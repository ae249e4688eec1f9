/*
 * Any change to the search query, whatever its text, simply refreshes the search bar.
 */
package com.apps.fatal.privacybrowser

suspend fun MainActivity.onSearchQueryChanged(s: String?) {
    updateSearchBar()
}
