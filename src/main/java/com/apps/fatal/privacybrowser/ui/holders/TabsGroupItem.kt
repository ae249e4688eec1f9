/*
 * Represents one tab group as a selectable recycler entry that creates TabsGroupItemHolder views
 * and exposes Open and OpenMoreMenu actions. Two companion extensions route those actions to a
 * caller's callback. One adds a listener to an ItemActionListenersRegistry. The other installs an
 * item action listener on a CommonRecyclerAdapter. Diffing keys rows by the group id and treats
 * the content as changed when either the group entity or the preview timestamp differs.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.View
import android.view.ViewGroup
import com.apps.fatal.app_domain.repositories.entities.GroupEntity
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.recycler.ItemActionListenersRegistry
import com.apps.fatal.common_ui.recycler.SelectableEntry
import timber.log.Timber

class TabsGroupItem(
    val data: GroupEntity,
    val lastTimePreviewUpdated: Long?
) : SelectableEntry<TabsGroupItemHolder>() {

    /**
     * OpenMoreMenu carries the view the action came from, which is passed on to the callback; Open
     * carries nothing.
     */
    sealed class Action {
        data class OpenMoreMenu(val view: View) : Action()
        data object Open : Action()
    }

    companion object {
        fun ItemActionListenersRegistry.onGroupAction(
            callback: (Action, TabsGroupItem) -> Unit
        ) {
            list += object : ItemActionListenersRegistry.Listener() {
                override fun handleAction(action: Any, item: Entry<*>): Boolean {
                    // The listener returns false unless both the action and the entry belong to
                    // this type; only then does it run the callback and return true.
                    if (action !is Action) return false
                    if (item !is TabsGroupItem) return false
                    callback(action, item)
                    return true
                }
            }
        }

        fun CommonRecyclerAdapter<*>.setOnAction(
            callback: (action: Action, item: TabsGroupItem) -> Unit
        ) {
            setActionListener(object : CommonRecyclerAdapter.ItemActionListener {
                override fun onItemAction(action: Any, item: Entry<*>, position: Int) {
                    Timber.v("On item action <$action>. Entry: $item")
                    // Unlike the registry variant, every action is logged first, mismatched ones
                    // are dropped silently, and the position argument is not passed on.
                    val action = action as? Action
                    val item = item as? TabsGroupItem
                    if (action != null && item != null) callback(action, item)
                }
            })
        }
    }

    override fun createViewHolder(parent: ViewGroup): TabsGroupItemHolder {
        return TabsGroupItemHolder.inflate(parent)
    }

    override val diffUtilCallback = object : DiffUtilCallback() {
        override fun isSameItem(other: Entry<*>): Boolean {
            // Identity depends only on the group id, so a group whose title changes is still the
            // same row.
            return other is TabsGroupItem && data.id == other.data.id
        }

        override fun isSameContent(other: Entry<*>): Boolean {
            if (other !is TabsGroupItem) return false
            // A changed lastTimePreviewUpdated alone marks the content as changed even when data
            // is equal, for example null versus a timestamp.
            return data == other.data &&
                    lastTimePreviewUpdated == other.lastTimePreviewUpdated
        }
    }

    /**
     * This value is derived from the same group id that isSameItem compares.
     */
    override val stableId: Long
        get() = data.id.toLong()

    override fun toString(): String {
        return "TabsGroupItem(#${data.id}, ${data.title})"
    }

}
