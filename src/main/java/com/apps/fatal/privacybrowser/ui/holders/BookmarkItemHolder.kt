/*
 * A view holder that fills a bookmark cell from a BookmarkItem. It sets the title, title colour
 * and icon, and sends clicks on the container to the entry's onClick. It is created through
 * inflate, which does not attach the view to its parent.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.privacybrowser.databinding.BookmarkItemBinding

class BookmarkItemHolder(
    private val binding: BookmarkItemBinding
) : BaseViewHolder(binding.root) {
    companion object {
        fun inflate(parent: ViewGroup): BookmarkItemHolder = BookmarkItemHolder(
            BookmarkItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    private val icon = binding.icon
    private val title = binding.title
    private val container = binding.container

    /**
     * Captured at construction, before any bind, so a reused holder can go back to the layout's
     * original colour.
     */
    private var defaultTitleTextColor: ColorStateList = title.textColors

    /**
     * Entries of any other type are ignored and leave the views as they were.
     */
    override fun bind(entry: Entry<*>) {
        if (entry !is BookmarkItem) return
        with(entry.data) {
            this@BookmarkItemHolder.title.text = title
            // When no textColor is given, the default is set again, so a colour from an earlier
            // bound item does not carry over to this one.
            textColor?.let { this@BookmarkItemHolder.title.setTextColor(it) } ?: run {
                this@BookmarkItemHolder.title.setTextColor(defaultTitleTextColor)
            }
            this@BookmarkItemHolder.icon.setImageBitmap(icon)
        }
        // The listener is replaced on each bind, so a click always calls the entry that is
        // currently bound.
        container.setOnClickListener { entry.onClick() }
    }
}
