/*
 * Models one site's stored-data row in a selectable recycler list, keyed by host, and creates the
 * view holder that draws it. Its diff callback treats rows with the same host as the same item and
 * compares size, icon and select mode for content. When content differs, it returns a payload
 * naming which of those three fields changed, and WebsiteDataItemHolder reads that list through
 * Payload.getChanges to rebind only those views. The companion routes an Action raised by the
 * holder back to a typed callback, either on an adapter or as a listener added to a registry.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.recycler.ItemActionListenersRegistry
import com.apps.fatal.common_ui.recycler.SelectableEntry
import com.apps.fatal.privacybrowser.ui.common.ImageData
import timber.log.Timber

class WebsiteDataItem(
    val host: String,
    val icon: ImageData?,
    val size: Int
) : SelectableEntry<WebsiteDataItemHolder>() {

    /**
     * Derived from the host alone, so a row for the same host keeps the same id across list
     * rebuilds, matching the identity rule in isSameItem.
     */
    override val stableId: Long = host.hashCode().toLong()
    override val diffUtilCallback: DiffUtilCallback = object : DiffUtilCallback() {
        override fun isSameItem(other: Entry<*>): Boolean {
            if (other !is WebsiteDataItem) {
                return false
            }
            return host == other.host
        }

        // inSelectMode is part of the content, so toggling select mode counts as a change and
        // forces a rebind even when the site data is unchanged.
        override fun isSameContent(other: Entry<*>): Boolean {
            if (other !is WebsiteDataItem) {
                return false
            }

            return host == other.host
                    && size == other.size
                    && icon == other.icon
                    && inSelectMode == other.inSelectMode
        }

        // Each differing field adds one Change. For example, if only size went from 1024 to 2048,
        // the payload holds just Size and the holder rewrites only the size text. A
        // non-WebsiteDataItem gives null.
        override fun getPayload(other: Entry<*>): Any? {
            if (other !is WebsiteDataItem) {
                return null
            }

            return Payload.aggregate { changes ->
                if (icon != other.icon) {
                    changes.add(Payload.Icon)
                }
                if (size != other.size) {
                    changes.add(Payload.Size)
                }
                if (inSelectMode != other.inSelectMode) {
                    changes.add(Payload.SelectMode)
                }
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup): WebsiteDataItemHolder {
        return WebsiteDataItemHolder.inflate(parent)
    }

    sealed class Action {
        data object Open : Action()
    }

    object Payload {
        /**
         * Typed wrappers over the shared Entry.Payload helpers, so the item and its holder agree
         * on the Change type.
         */
        fun aggregate(func: (MutableList<Change>) -> Unit): Entry.Payload<Change>? {
            return Entry.Payload.aggregate(func)
        }

        fun getChanges(payload: List<Any>): List<Change>? {
            return Entry.Payload.getChanges(payload)
        }

        /**
         * The Change subclasses sit directly in Payload, so callers refer to them as Payload.Icon,
         * Payload.Size and Payload.SelectMode.
         */
        sealed class Change
        data object Icon : Change()
        data object Size : Change()

        data object SelectMode : Change()
    }

    companion object {
        /**
         * Installs an adapter-wide listener that casts both arguments. Actions that are not
         * Action, or items that are not WebsiteDataItem, are logged and then dropped without
         * reaching the callback.
         */
        fun setOnAction(adapter: CommonRecyclerAdapter<*>, callback: (Action, WebsiteDataItem) -> Unit) {
            adapter.setActionListener(object : CommonRecyclerAdapter.ItemActionListener {
                override fun onItemAction(action: Any, item: Entry<*>, position: Int) {
                    Timber.v("On item action <$action>. Entry: $item")
                    val actionHandler = action as? Action
                    val entry = item as? WebsiteDataItem
                    if (actionHandler != null && entry != null) {
                        callback.invoke(actionHandler, entry)
                    }
                }
            })

        }

        /**
         * Returns true only when both casts succeed and the callback has run; any other action or
         * entry type returns false without invoking it.
         */
        fun ItemActionListenersRegistry.onAction(callback: (Action, WebsiteDataItem) -> Unit) {
            this.list.add(object : ItemActionListenersRegistry.Listener() {
                override fun handleAction(action: Any, item: Entry<*>): Boolean {
                    val actionHandler = action as? Action
                    val entry = item as? WebsiteDataItem
                    if (actionHandler != null && entry != null) {
                        callback.invoke(actionHandler, entry)
                        return true
                    }
                    return false
                }

            })
        }
    }
}
