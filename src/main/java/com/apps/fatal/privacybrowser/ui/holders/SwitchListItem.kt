/*
 * Models a list row with a title, an optional icon and subtitle, and a switch, keyed by a value of
 * type T. The companion helpers route Action values either through the adapter's action listener
 * or through listeners added to an ItemActionListenersRegistry, casting the item back to
 * SwitchListItem<T>. Rows are matched by value and compared field by field. When fields differ,
 * getPayload lists which ones changed so a partial bind can update only those parts. Inner keeps
 * all of this but inflates a different layout.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.recycler.ItemActionListenersRegistry
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.ui.common.ImageData
import timber.log.Timber

open class SwitchListItem<T>(
    val title: String,
    val value: T,
    val icon: ImageData? = null,
    val subtitle: String? = null,
    val isChecked: Boolean
) : Entry<SwitchListItemHolder>() {
    sealed class Action {
        data class Change(val isChecked: Boolean) : Action()
    }

    companion object {
        /**
         * Every action is logged, then passed to callback only when both casts succeed; other
         * actions or items are dropped.
         */
        fun <T> setOnAction(adapter: CommonRecyclerAdapter<*>, callback: (Action, SwitchListItem<T>) -> Unit) {
            adapter.setActionListener { action, item, _ ->
                Timber.v("On item action <$action>. Entry: $item")
                val action = action as? Action
                // The cast checks only the class, not T, because generics are erased at runtime.
                val item = item as? SwitchListItem<T>

                if (action != null && item != null) {
                    callback(action, item)
                }
            }
        }

        fun <T> ItemActionListenersRegistry.onAction(callback: (Action, SwitchListItem<T>) -> Unit) {
            list += object : ItemActionListenersRegistry.Listener() {
                override fun handleAction(action: Any, item: Entry<*>): Boolean {
                    // Returns true only when it invoked callback, and false for any other action
                    // or entry type.
                    return if (action is Action && item is SwitchListItem<*>) {
                        callback(action, item as SwitchListItem<T>)
                        true
                    } else {
                        false
                    }
                }
            }
        }

        /**
         * Narrower than onAction: only Change actions are passed on, reduced to the row's value
         * and the new state. For example, toggling on the row with value 3 calls callback(3,
         * true).
         */
        fun <T> ItemActionListenersRegistry.onChange(callback: (value: T, isChecked: Boolean) -> Unit) {
            list += object : ItemActionListenersRegistry.Listener() {
                override fun handleAction(action: Any, item: Entry<*>): Boolean {
                    return if (action is Action.Change && item is SwitchListItem<*>) {
                        callback(
                            (item as SwitchListItem<T>).value,
                            action.isChecked
                        )
                        true
                    } else {
                        false
                    }
                }
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup): SwitchListItemHolder {
        // The holder takes the layout id, which lets Inner reuse it with its own layout.
        return SwitchListItemHolder.inflate(parent, R.layout.combined_list_item)
    }

    override val diffUtilCallback = object : DiffUtilCallback() {
        override fun isSameContent(other: Entry<*>): Boolean {
            return other is SwitchListItem<*> &&
                    title == other.title &&
                    value == other.value &&
                    icon == other.icon &&
                    subtitle == other.subtitle &&
                    isChecked == other.isChecked
        }

        override fun isSameItem(other: Entry<*>): Boolean {
            // Rows are identified by value alone, so a changed title or icon on the same value
            // updates one row instead of removing it and inserting a new one.
            if (other !is SwitchListItem<*>) return false
            return value == other.value
        }

        // Collects markers for the changed fields; for example, if only isChecked differs, the
        // payload holds just IsChecked. value is not compared because isSameItem already requires
        // it to be equal.
        override fun getPayload(other: Entry<*>): Any? {
            if (other !is SwitchListItem<*>) return null
            return Payload.aggregate {
                if (title != other.title) it += Payload.Title
                if (subtitle != other.subtitle) it += Payload.SubTitle
                if (icon != other.icon) it += Payload.Icon
                if (isChecked != other.isChecked) it += Payload.IsChecked
            }
        }

    }


    /**
     * Typed wrappers around Entry.Payload for this row's change markers; getChanges reads them
     * back from the payload list given to a partial bind.
     */
    object Payload {
        fun aggregate(func: (MutableList<Change>) -> Unit): Entry.Payload<Change>? =
            Entry.Payload.aggregate(func)

        fun getChanges(payload: List<Any>): List<Change>? = Entry.Payload.getChanges(payload)

        sealed class Change
        data object Title : Change()
        data object SubTitle : Change()
        data object IsChecked : Change()
        data object Icon : Change()
    }

    /**
     * Same data and diffing as SwitchListItem; only the inflated layout differs.
     */
    class Inner<T>(
        title: String,
        value: T,
        icon: ImageData? = null,
        subtitle: String? = null,
        isChecked: Boolean
    ) : SwitchListItem<T>(title, value, icon, subtitle, isChecked) {
        override fun createViewHolder(parent: ViewGroup): SwitchListItemHolder {
            return SwitchListItemHolder.inflate(parent, R.layout.inner_switch_list_item)
        }
    }
}
