/*
 * Closes the search system chooser; if a new system was picked, stores it and refreshes the start
 * icon and suggestions for the current input.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.common_domain.SearchSystem
import com.apps.fatal.privacybrowser.common.SearchQueryHandler

internal class SearchSystemSelectedHandler(
    private val onClose: () -> Unit,
    private val fragment: SearchInputFragment
) : (SearchSystem?) -> Unit {
    override fun invoke(system: SearchSystem?) {
        onClose()
        // A null selection only closes.
        system?.run {
            if (this != SearchQueryHandler.userSearchSystem) {
                SearchQueryHandler.userSearchSystem = this
                fragment.binding.searchBarInput.text?.toString()
                    .run {
                        fragment.setStartDrawableMatchQuery(this)
                        fragment.updateSuggestions(this)
                    }
            }
        }
    }
}
