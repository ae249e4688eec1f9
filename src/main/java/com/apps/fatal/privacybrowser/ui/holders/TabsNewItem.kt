/*
 * Builds the "new tab" and "new group" placeholder entries for the tabs list, each with a fixed
 * stable id and a label read from string resources. The tab and group factories differ only in
 * their label and id. The diff callback uses that id to tell the two entries apart and compares
 * the label and hidden state as content. onClickNew registers a listener that turns a Click from
 * either entry into a callback.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.recycler.ItemActionListenersRegistry
import com.apps.fatal.common_ui.recycler.NonSelectEntry
import com.apps.fatal.privacybrowser.R

class TabsNewItem(
    val text: String,
    val isHidden: Boolean,
    stableId: Long
) : NonSelectEntry.Base<TabsNewItemHolder>(stableId) {

    sealed class Action {
        data object Click : Action()
    }

    companion object {
        /**
         * These two fixed, different ids keep the tab entry and the group entry distinct in
         * isSameItem.
         */
        private const val STABLE_ID_TAB = 590452395L
        private const val STABLE_ID_GROUP = 590452396L

        fun tab(isHidden: Boolean = false) = TabsNewItem(
            string(R.string.new_tab),
            isHidden,
            STABLE_ID_TAB
        )

        fun group(isHidden: Boolean = false) = TabsNewItem(
            string(R.string.new_group),
            isHidden,
            STABLE_ID_GROUP
        )

        /**
         * The callback takes no arguments, so it cannot tell whether the tab entry or the group
         * entry was clicked.
         */
        fun ItemActionListenersRegistry.onClickNew(callback: () -> Unit) {
            list += object : ItemActionListenersRegistry.Listener() {
                override fun handleAction(action: Any, item: Entry<*>): Boolean {
                    if (action !is Action.Click) return false
                    if (item !is TabsNewItem) return false
                    callback()
                    return true
                }
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup): TabsNewItemHolder {
        return TabsNewItemHolder.inflate(parent)
    }

    override val diffUtilCallback = object : DiffUtilCallback() {
        override fun isSameItem(other: Entry<*>): Boolean {
            if (other !is TabsNewItem) return false
            return this@TabsNewItem.stableId == other.stableId
        }

        override fun isSameContent(other: Entry<*>): Boolean {
            if (other !is TabsNewItem) return false
            // Toggling isHidden on its own counts as changed content.
            return text == other.text &&
                    isHidden == other.isHidden
        }
    }
}
