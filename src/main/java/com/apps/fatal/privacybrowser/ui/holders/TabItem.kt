/*
 * Presents an open browser tab as a selectable recycler list entry. Its diff callback treats two
 * entries as the same item when they share a tab id. It treats them as having the same content
 * only when the tag, the URL, title, type and last-active time, the current flag, select mode and
 * preview timestamp all match. When they differ, it lists only the changed parts as Payload
 * changes so a holder can rebind partially. Tab actions reach callers through setOnAction or
 * onTabAction, which ignore actions and entries of other types.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import com.apps.fatal.app_domain.repositories.entities.OpenedTabEntity
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.recycler.ItemActionListenersRegistry
import com.apps.fatal.common_ui.recycler.SelectableEntry
import com.apps.fatal.data.models.url.getHost
import timber.log.Timber

class TabItem(
    val data: OpenedTabEntity,
    val isCurrent: Boolean = false,
    val lastTimePreviewUpdated: Long
) : SelectableEntry<TabItemHolder>() {

    override val diffUtilCallback = object : DiffUtilCallback() {
        override fun isSameItem(other: Entry<*>): Boolean {
            if (other !is TabItem) return false
            // Identity rests on the tab id alone, so a tab whose title or URL changed is diffed as
            // an update of the same row rather than a removal plus insertion.
            return this@TabItem.data.id == other.data.id
        }

        override fun isSameContent(other: Entry<*>): Boolean {
            if (other !is TabItem) return false
            return this@TabItem.tag == other.tag
                    && this@TabItem.data.isSameContent(other.data)
                    && this@TabItem.isCurrent == other.isCurrent
                    && this@TabItem.inSelectMode == other.inSelectMode
                    && this@TabItem.lastTimePreviewUpdated == other.lastTimePreviewUpdated
        }

        override fun getPayload(other: Entry<*>): Any? {
            if (other !is TabItem) return null
            // Changes carry the new state taken from other; for example, a tab that turns current
            // yields Current(true), and one that leaves select mode yields SelectMode(false).
            return Payload.aggregate {
                if (this@TabItem.data.title != other.data.title)
                    it.add(Payload.Title)
                if (this@TabItem.data.url != other.data.url)
                    it.add(Payload.Url)
                if (this@TabItem.isCurrent != other.isCurrent)
                    it.add(Payload.Current(other.isCurrent))
                if (this@TabItem.inSelectMode != other.inSelectMode)
                    it.add(Payload.SelectMode(other.inSelectMode))
                if (this@TabItem.lastTimePreviewUpdated != other.lastTimePreviewUpdated)
                    it.add(Payload.Preview)
                if (this@TabItem.tag != other.tag)
                    it.add(Payload.Tag)
            }
        }

        // Compares only these four fields of the entity; any other field can differ without the
        // content counting as changed.
        private fun OpenedTabEntity.isSameContent(other: OpenedTabEntity): Boolean {
            return url == other.url
                    && title == other.title
                    && type == other.type
                    && lastActiveAt == other.lastActiveAt
        }
    }

    override val stableId: Long
        get() = data.id.hashCode().toLong()

    override fun createViewHolder(parent: ViewGroup): TabItemHolder {
        return TabItemHolder.inflate(parent)
    }

    sealed class Action {
        /**
         * Carries an optional preview image together with a position and size, all supplied by
         * whoever raises the action.
         */
        data class Open(
            val preview: Drawable?,
            val x: Int,
            val y: Int,
            val width: Int,
            val height: Int
        ) : Action()

        data object Close : Action()
    }

    data object Payload {
        fun aggregate(
            func: (changes: MutableList<Change>) -> Unit
        ): Entry.Payload<Change>? {
            return Entry.Payload.aggregate(func)
        }

        /**
         * Reads back the Change list that aggregate packed, returning null when the payload yields
         * none.
         */
        fun getChanges(payload: List<Any>): List<Change>? {
            return Entry.Payload.getChanges<Change>(payload)
        }

        sealed class Change

        data object Title : Change()

        data object Url : Change()

        data class Current(val value: Boolean) : Change()

        data object Preview : Change()

        data class SelectMode(val enabled: Boolean) : Change()

        data object Tag : Change()
    }

    override fun toString(): String {
        // A null URL prints as null inside the brackets, since the safe call skips getHost.
        return "TabItem(#${data.id} [${data.url?.getHost()}]${if (isCurrent) " current" else ""})"
    }

    companion object {
        fun setOnAction(adapter: CommonRecyclerAdapter<*>, callback: (Action, TabItem) -> Unit) {
            // Every action is logged before filtering; anything that is not an Action on a TabItem
            // returns early without calling the callback.
            adapter.setActionListener { action, item, _ ->
                Timber.v("On item action <$action>. Entry: $item")
                val it = action as? Action ?: return@setActionListener
                val entry = item as? TabItem ?: return@setActionListener
                callback(it, entry)
            }
        }

        fun ItemActionListenersRegistry.onTabAction(callback: (Action, TabItem) -> Unit) {
            list += object : ItemActionListenersRegistry.Listener() {
                override fun handleAction(action: Any, item: Entry<*>): Boolean {
                    // Returns false without calling back unless both the action and the entry are
                    // tab types, and true once the callback has run.
                    if (action !is Action || item !is TabItem) return false
                    callback(action, item)
                    return true
                }
            }
        }
    }
}
