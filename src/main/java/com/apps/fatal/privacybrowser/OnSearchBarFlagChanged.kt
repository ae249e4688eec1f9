package com.apps.fatal.privacybrowser

import com.apps.fatal.common_domain.INCOGNITO_MODE

/**
 * The flag tells whether the incognito group is now current: it is kept as INCOGNITO_MODE (which
 * the search engine choice, the home tab and the cookie settings read), then the search bar is
 * refreshed.
 */
suspend fun MainActivity.onSearchBarFlagChanged(flag: Boolean) {
    INCOGNITO_MODE.edit(flag)
    updateSearchBar()
}
