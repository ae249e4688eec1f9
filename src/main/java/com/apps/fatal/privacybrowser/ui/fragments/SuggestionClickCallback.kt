/*
 * On a suggestion click, puts the tab's URL into the search bar, then follows the same path as
 * pressing search.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.data.models.url.toUrl
import com.apps.fatal.privacybrowser.ui.holders.LinkListItem

internal class SuggestionClickCallback(private val fragment: SearchInputFragment) :
    LinkListItem.Callback {
    override fun onClick(tab: TabEntity) {
        fragment.binding.searchBarInput.setText(tab.url.toUrl())
        fragment.onSearchBtnClick()
    }
}
