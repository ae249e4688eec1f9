/*
 * Represents one website in a recycler list, by its host and an optional icon, and creates a
 * WebsiteListItemHolder to show it. The diff callback treats two entries with the same host as the
 * same row. It treats them as the same content only when the icon also matches. When only the icon
 * differs it reports an Icon payload, so the holder can redraw just the icon. Click actions raised
 * by the holder reach callers through the companion extensions, attached to either an adapter or a
 * listener registry.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.recycler.ItemActionListenersRegistry
import com.apps.fatal.privacybrowser.ui.common.ImageData
import timber.log.Timber

class WebsiteListItem(val host: String, val icon: ImageData?) : Entry<WebsiteListItemHolder>() {

    override fun createViewHolder(parent: ViewGroup): WebsiteListItemHolder {
        return WebsiteListItemHolder.inflate(parent)
    }

    /**
     * The getter builds a new callback object each time the property is read.
     */
    override val diffUtilCallback: DiffUtilCallback get() {
        return object : DiffUtilCallback() {
            override fun isSameItem(other: Entry<*>): Boolean {
                return other is WebsiteListItem && host == other.host
            }

            /**
             * Content equality adds the icon to the host check, so a new icon for the same host
             * counts as changed content.
             */
            override fun isSameContent(other: Entry<*>) =
                other is WebsiteListItem && host == other.host && icon == other.icon

            /**
             * For example, two entries for the same host with different icons give a payload
             * containing Icon; with equal icons nothing is added to the list.
             */
            override fun getPayload(other: Entry<*>): Any? {
                if (other !is WebsiteListItem)
                    return null

                return Payload.aggregate {
                    if (icon != other.icon)
                        it += Payload.Icon
                }
            }
        }
    }

    sealed class Action {
        data object Click : Action()
    }


    object Payload {
        sealed class Change
        data object Icon : Change()

        fun aggregate(func: (MutableList<Change>) -> Unit) = Entry.Payload.aggregate(func)
        fun getChanges(payload: List<Any>) = Entry.Payload.getChanges<Change>(payload)
    }

    companion object {
        fun CommonRecyclerAdapter<*>.setOnAction(callback: (Action, WebsiteListItem) -> Unit) {
            setActionListener(object : CommonRecyclerAdapter.ItemActionListener {
                override fun onItemAction(action: Any, item: Entry<*>, position: Int) {
                    Timber.v("On item action <$action>. Entry: $item")
                    // Both casts return quietly on mismatch, so actions from other entry types or
                    // other action classes are ignored here.
                    val entry = item as? WebsiteListItem ?: return
                    val itemAction = action as? Action ?: return
                    callback(itemAction, entry)
                }

            })
        }

        fun ItemActionListenersRegistry.onAction(callback: (Action, WebsiteListItem) -> Unit) {
            list.add(object : ItemActionListenersRegistry.Listener() {
                // This matches any Action subtype and hands over the whole entry.
                override fun handleAction(action: Any, item: Entry<*>): Boolean {
                    if (action is Action && item is WebsiteListItem) {
                        callback(action, item)
                        return true
                    }

                    return false
                }
            })
        }

        /**
         * Unlike onAction, this matches only Click and passes just the host string to the
         * callback.
         */
        fun ItemActionListenersRegistry.onClick(callback: (String) -> Unit) {
            list.add(object : ItemActionListenersRegistry.Listener() {
                override fun handleAction(action: Any, item: Entry<*>): Boolean {
                    if (action is Action.Click && item is WebsiteListItem) {
                        callback(item.host)
                        return true
                    }

                    return false
                }
            })
        }
    }
}
