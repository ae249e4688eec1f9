/*
 * Maps a saved tab to a bookmark-style recycler entry with its title, large favicon and the given
 * text color, attaching an OpenTabUrlAction that sends the fragment to the tab's URL.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.content.Context

import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.privacybrowser.common.extension.getRichIcon
import com.apps.fatal.privacybrowser.ui.common.Icons
import com.apps.fatal.privacybrowser.ui.holders.BookmarkItem
import com.apps.fatal.privacybrowser.ui.holders.BookmarkItemData

internal class TabEntryMapper(
    private val context: Context,
    private val textColor: Int,
    private val fragment: TabFragment
) : (TabEntity) -> Entry<*> {
    override fun invoke(tab: TabEntity): Entry<*> {
        // Each call builds a fresh entry and action, so nothing is shared between tabs.
        return BookmarkItem(
            BookmarkItemData(
                title = tab.title,
                icon = tab.getRichIcon(context, Icons.FaviconSize.LARGE),
                textColor = textColor
            ),
            OpenTabUrlAction(fragment, tab)
        )
    }
}
