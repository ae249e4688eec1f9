/*
 * On close, clears the first-time-search flag, then shows the keyboard on the search bar if asked.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.common_domain.IS_FIRST_TIME_SEARCH
import com.apps.fatal.common_ui.showKeyboard

internal class ShowKeyboardOnClose(
    private val withKeyboard: Boolean,
    private val fragment: SearchInputFragment
) : () -> Unit {
    override fun invoke() {
        IS_FIRST_TIME_SEARCH.edit(false)
        if (withKeyboard) fragment.binding.searchBarInput.showKeyboard()
    }
}
