/*
 * Binds a bookmark entry to a list row showing its title, readable URL, favicon (or a default one)
 * and an action button whose icon the entry can replace. A full bind resets every view and click
 * handler, then applies the entry's flag. A partial bind with a flag-change payload only switches
 * between move mode and normal mode, so the text and image are not set again. In move mode the
 * action button is hidden, the move button is shown and row taps do nothing; normal mode restores
 * the action button and the row tap.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import com.apps.fatal.common_domain.drawable
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.DefaultPayload
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.recycler.EntryFlag
import com.apps.fatal.common_ui.visible
import com.apps.fatal.data.models.url.getUserFriendlyString
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.extension.getNotEmptyTitle
import com.apps.fatal.privacybrowser.databinding.BookmarkListItemBinding
import com.apps.fatal.privacybrowser.ui.common.setDefaultRichFavicon
import com.apps.fatal.privacybrowser.ui.common.setImage

class BookmarkListItemViewHolder(private val binding: BookmarkListItemBinding) :
    BaseViewHolder(binding.root) {

    private val icon = binding.icon
    private val title = binding.title
    private val subtitle = binding.subtitle
    private val actionBtn = binding.actionBtn
    private val cardView = binding.container
    private val moveBtn = binding.moveBtn

    override fun bind(entry: Entry<*>) {
        if (entry !is BookmarkListItem) return
        // Clears the previous drawable before the new image or default favicon is set.
        icon.setImageDrawable(null)
        with(entry) {
            val bookmark = tab
            // Rows are reused, so the icon is set on every bind; otherwise an earlier entry's
            // custom icon would stay, and the overflow icon is the fallback.
            customActionIcon?.let { actionBtn.setImageDrawable(it) } ?: actionBtn.setImageDrawable(
                drawable(R.drawable.ic_more_vertical)
            )
            title.text = bookmark.getNotEmptyTitle()
            subtitle.text = bookmark.url.getUserFriendlyString()
            // `icon` alone resolves to the entry's image data here, so the view is qualified
            icon?.let { this@BookmarkListItemViewHolder.icon.setImage(it) }
                ?: this@BookmarkListItemViewHolder.icon.setDefaultRichFavicon()
            // This listener may be cleared or set again by changeMoveModeState at the end of bind,
            // depending on the flag.
            cardView.setOnClickListener { callback.onClick(bookmark) }
            actionBtn.setOnClickListener {
                callback.onActionBtn(bookmark, actionBtn)
            }
        }
        // Puts the row back in normal mode first, because a flag that is neither TurnedOn nor
        // TurnedOff leaves the views unchanged in changeMoveModeState.
        actionBtn.visible()
        moveBtn.gone()
        changeMoveModeState(entry, entry.flag)
    }

    override fun bind(entry: Entry<*>, payloads: List<Any>) {
        // Empty payloads mean a full rebind. Otherwise only DefaultPayload changes are read, and
        // only FlagChanged does anything. A null result from getChanges skips the row entirely.
        if (payloads.isEmpty()) bind(entry)
        else Entry.Payload.getChanges<DefaultPayload>(payloads)?.forEach { payload ->
            when (payload) {
                is DefaultPayload.FlagChanged -> {
                    changeMoveModeState(entry, payload.flag)
                }
                else -> {}
            }
        }
    }

    /**
     * Entries of any other type are ignored.
     */
    private fun changeMoveModeState(entry: Entry<*>, flag: EntryFlag) {
        if (entry !is BookmarkListItem) return
        if (flag == EntryFlag.TurnedOff) {
            actionBtn.visible()
            moveBtn.gone()
            // Brings back the row tap that move mode removed.
            cardView.setOnClickListener { entry.callback.onClick(entry.tab) }
        } else if (flag == EntryFlag.TurnedOn) {
            actionBtn.gone()
            moveBtn.visible()
            // With a null listener, tapping the row in move mode no longer calls the entry's
            // onClick.
            cardView.setOnClickListener(null)
        }
    }

    companion object {
        /**
         * Inflated with attachToRoot false, so the parent supplies layout params but the view is
         * not added to it here.
         */
        fun inflate(parent: ViewGroup) = BookmarkListItemViewHolder(
            BookmarkListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
