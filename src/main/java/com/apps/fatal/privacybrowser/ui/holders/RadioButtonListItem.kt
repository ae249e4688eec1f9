/*
 * Models one row of a single-choice list: a title, optional icon and subtitle, a checked flag and
 * a value of type T. Its diff callback treats rows with equal values as the same item and names
 * the changed visible fields as Payload markers, which RadioButtonListItemHolder uses for partial
 * rebinds. The holder raises Action.Selected when its button becomes checked, and the companion's
 * helpers route that action to a callback with the row or its value.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup
import com.apps.fatal.common_domain.BaseOption
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.recycler.ItemActionListenersRegistry
import com.apps.fatal.privacybrowser.ui.common.ImageData
import timber.log.Timber

/**
 * value is the row's identity for diffing, so two rows in one list with equal values would be
 * treated as the same item.
 */
open class RadioButtonListItem<T>(
    val title: String,
    val value: T,
    val icon: ImageData? = null,
    val subtitle: String? = null,
    val isChecked: Boolean,
) : Entry<RadioButtonListItemHolder>() {

    override fun createViewHolder(parent: ViewGroup): RadioButtonListItemHolder =
        RadioButtonListItemHolder.inflate(parent)

    /**
     * A row compared with any entry that is not a RadioButtonListItem is never the same item or
     * content and gets no payload.
     */
    override val diffUtilCallback: DiffUtilCallback
        get() = object : DiffUtilCallback() {

            override fun isSameItem(other: Entry<*>): Boolean =
                if (other !is RadioButtonListItem<*>) false
                else value == other.value

            override fun isSameContent(other: Entry<*>): Boolean =
                if (other !is RadioButtonListItem<*>) false
                else title == other.title
                        && value == other.value
                        && icon == other.icon
                        && subtitle == other.subtitle
                        && isChecked == other.isChecked

            // Value is not compared because isSameItem already requires it equal; a row titled A
            // and unchecked against one titled B and checked yields Title and IsChecked, so only
            // the text and button are rebound.
            override fun getPayload(other: Entry<*>): Any? =
                if (other !is RadioButtonListItem<*>) null
                else Payload.aggregate { refs ->
                    if (title != other.title) refs += Payload.Title
                    if (subtitle != other.subtitle) refs += Payload.Subtitle
                    if (icon != other.icon) refs += Payload.Icon
                    if (isChecked != other.isChecked) refs += Payload.IsChecked
                }

        }

    sealed class Action {
        data object Selected : Action()
    }

    object Payload {
        /**
         * Each Change has a matching branch in the holder's partial bind, so a new subtype needs
         * both a check in getPayload and a branch there.
         */
        sealed class Change

        data object Title : Change()
        data object Subtitle : Change()
        data object Icon : Change()
        data object IsChecked : Change()

        fun aggregate(func: (MutableList<Change>) -> Unit): Entry.Payload<Change>? =
            Entry.Payload.aggregate(func)

        fun getChanges(payload: List<Any>): List<Change>? =
            Entry.Payload.getChanges(payload)
    }

    companion object {
        inline fun <reified TOption> generateByOptions(
            selectedValue: TOption,
        ): List<RadioButtonListItem<TOption>>
                where TOption : Enum<TOption>,
                      TOption : BaseOption {
            return emptyList()
        }

        /**
         * One row per option: its label, subtitle and icon, checked when isChecked.
         */
        fun <TOption> create(option: TOption, isChecked: Boolean): RadioButtonListItem<TOption>
                where TOption : Enum<TOption>, TOption : BaseOption =
            RadioButtonListItem(
                title = option.string,
                value = option,
                icon = option.icon?.let { ImageData.fromDrawable(it) },
                subtitle = option.subtitle,
                isChecked = isChecked,
            )

        /**
         * Replaces the adapter's listener and drops actions that are not Action and entries of
         * other types; since T is erased, the cast checks only the class.
         */
        fun <T> setOnAction(
            adapter: CommonRecyclerAdapter<*>,
            callback: (Action, RadioButtonListItem<T>) -> Unit,
        ) {
            adapter.setActionListener(object : CommonRecyclerAdapter.ItemActionListener {
                override fun onItemAction(action: Any, entry: Entry<*>, position: Int) {
                    Timber.v("On item action <$action>. Entry: $entry")
                    val type = action as? Action ?: return
                    @Suppress("UNCHECKED_CAST")
                    val item = entry as? RadioButtonListItem<T> ?: return
                    callback(type, item)
                }
            })
        }

        /**
         * Appends to the registry rather than replacing; returns false for other action or entry
         * kinds and true once the callback has run.
         */
        fun <T> ItemActionListenersRegistry.onAction(
            callback: (Action, RadioButtonListItem<T>) -> Unit,
        ) {
            list += object : ItemActionListenersRegistry.Listener() {
                override fun handleAction(action: Any, entry: Entry<*>): Boolean {
                    val type = action as? Action ?: return false
                    if (entry !is RadioButtonListItem<*>) return false
                    @Suppress("UNCHECKED_CAST")
                    callback(type, entry as RadioButtonListItem<T>)
                    return true
                }
            }
        }

        /**
         * Reacts only to Selected and passes just the row's value, cast unchecked to T.
         */
        fun <T> ItemActionListenersRegistry.onSelected(
            callback: (value: T) -> Unit,
        ) {
            list += object : ItemActionListenersRegistry.Listener() {
                override fun handleAction(action: Any, entry: Entry<*>): Boolean {
                    if (action !is Action.Selected) return false
                    if (entry !is RadioButtonListItem<*>) return false
                    @Suppress("UNCHECKED_CAST")
                    callback(entry.value as T)
                    return true
                }
            }
        }
    }
}
