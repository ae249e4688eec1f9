/*
 * Defines a generic list row entry that carries a title, an optional icon and subtitle, an arrow
 * flag and an opaque `data` value for the recycler adapter. The adapter diffs entries through
 * `diffUtilCallback`: `isSameItem` pairs rows, `isSameContent` decides whether a rebind is needed,
 * and `getPayload` reports which visible fields changed as `Payload` change objects. Clicks arrive
 * as `Action` values. They are routed either through `setOnAction` on the adapter or through
 * listeners added to an `ItemActionListenersRegistry`. `Compat` stores a click lambda as `data`,
 * so `handleClicks` can run it directly.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup
import com.apps.fatal.common_domain.color
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.recycler.ItemActionListenersRegistry
import com.apps.fatal.common_ui.recycler.setupOnAction
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.ui.common.ImageData
import timber.log.Timber

/**
 * `data` and `itemId` take no part in content comparison, so changing only those does not by
 * itself mark the row's content as changed.
 */
open class IconListItem<T>(
    val data: T? = null,
    val title: String,
    val icon: ImageData?,
    val subtitle: String? = null,
    val subtitleColor: Int = color(R.color.icon_list_item_text_subtitle),
    val isShowArrow: Boolean = false,
    val itemId: Int? = null,
    val originalIconColor: Boolean = false,
) : Entry<IconListItemHolder>() {

    override fun createViewHolder(parent: ViewGroup) =
        IconListItemHolder.inflate(parent)

    override val diffUtilCallback: DiffUtilCallback get() {
        return object : DiffUtilCallback() {
            override fun isSameItem(other: Entry<*>): Boolean {
                if (other !is IconListItem<*>) return false

                // Items without ids are matched by title and icon
                return if (itemId != null || other.itemId != null) {
                    itemId == other.itemId
                } else {
                    title == other.title && icon == other.icon
                }
            }

            override fun isSameContent(other: Entry<*>): Boolean {
                if (other !is IconListItem<*>) return false

                // Compares only the fields the row displays, so two rows differing just in `data`
                // count as the same content.
                return title == other.title &&
                        icon == other.icon &&
                        originalIconColor == other.originalIconColor &&
                        subtitle == other.subtitle &&
                        subtitleColor == other.subtitleColor &&
                        isShowArrow == other.isShowArrow
            }

            override fun getPayload(other: Entry<*>): Any? {
                if (other !is IconListItem<*>) return null

                // Adds one change marker per differing displayed field. For example, a changed
                // title and a changed arrow flag yield `Title` and `ShowArrow`, so the holder can
                // update just those views.
                return Payload.aggregate {
                    if (title != other.title) it += Payload.Title
                    if (icon != other.icon) it += Payload.Icon
                    if (originalIconColor != other.originalIconColor) it += Payload.OriginalIconColor
                    if (subtitle != other.subtitle) it += Payload.Subtitle
                    if (subtitleColor != other.subtitleColor) it += Payload.SubtitleColor
                    if (isShowArrow != other.isShowArrow) it += Payload.ShowArrow
                }
            }
        }
    }

    /**
     * Leaves out `data` and `icon`. This string is what the action log in `setOnAction` prints for
     * the entry.
     */
    override fun toString(): String {
        return "IconListItem(title='$title', subtitle=$subtitle, isShowArrow=$isShowArrow, itemId=$itemId)"
    }

    sealed class Action {
        data object Clicked : Action()
    }

    object Compat {

        operator fun invoke(
            title: String,
            icon: ImageData?,
            subtitle: String? = null,
            subtitleColor: Int = color(R.color.icon_list_item_text_subtitle),
            isShowArrow: Boolean = false,
            originalIconColor: Boolean = false,
            onClick: () -> Unit,
        ): IconListItem<() -> Unit> {
            // The click lambda becomes `data`, which fixes `T` as `() -> Unit` for `onClick` to
            // read back.
            return IconListItem(
                data = onClick,
                title = title,
                icon = icon,
                subtitle = subtitle,
                subtitleColor = subtitleColor,
                isShowArrow = isShowArrow,
                originalIconColor = originalIconColor,
            )
        }

        /**
         * Reads each clicked item's `data` as a nullable lambda and invokes it. An item whose
         * `data` is null does nothing.
         */
        fun ItemActionListenersRegistry.handleClicks() {
            onClick<(() -> Unit)?> { onClick ->
                onClick?.invoke()
            }
        }

        fun handleClicks(adapter: CommonRecyclerAdapter<*>) {
            // Registers the lambda-invoking listener through the adapter's `setupOnAction`.
            adapter.setupOnAction { handleClicks() }
        }
    }

    companion object {

        fun <T> setOnAction(
            adapter: CommonRecyclerAdapter<*>,
            callback: (action: Action, entry: IconListItem<T>) -> Unit,
        ) {
            // Actions that are not `Action`, and items that are not `IconListItem`, are dropped
            // silently. The cast to `IconListItem<T>` is unchecked because `T` is erased, so a
            // mismatched `data` type surfaces only where the callback uses it.
            adapter.setActionListener(object : CommonRecyclerAdapter.ItemActionListener {
                override fun onItemAction(action: Any, item: Entry<*>, position: Int) {
                    Timber.v("On item action <$action>. Entry: $item")

                    val typedAction = action as? Action
                    val typedItem = item as? IconListItem<T>

                    if (typedAction != null && typedItem != null) {
                        callback(typedAction, typedItem)
                    }
                }
            })
        }

        fun <T> ItemActionListenersRegistry.onAction(
            callback: (action: Action, entry: IconListItem<T>) -> Unit,
        ) {
            // Appends to the registry's list. `handleAction` returns true only when both the
            // action and the item have the expected types.
            list += object : ItemActionListenersRegistry.Listener() {
                override fun handleAction(action: Any, item: Entry<*>): Boolean {
                    return if (action is Action && item is IconListItem<*>) {
                        callback(action, item as IconListItem<T>)
                        true
                    } else false
                }
            }
        }

        fun <T> ItemActionListenersRegistry.onClick(
            callback: (T) -> Unit,
        ) {
            list += object : ItemActionListenersRegistry.Listener() {
                override fun handleAction(action: Any, item: Entry<*>): Boolean {
                    // Matches only `Action.Clicked`. `data` is passed to the callback through an
                    // unchecked cast to `T`.
                    return if (action is Action.Clicked && item is IconListItem<*>) {
                        val entry = item as IconListItem<T>
                        callback(entry.data as T)
                        true
                    } else false
                }
            }
        }
    }

    object Payload {

        /**
         * Marker type for a single changed field, which `aggregate` collects and `getChanges`
         * reads back.
         */
        sealed class Change

        data object Title : Change()
        data object Icon : Change()
        data object OriginalIconColor : Change()
        data object Subtitle : Change()
        data object SubtitleColor : Change()
        data object ShowArrow : Change()

        fun aggregate(func: (MutableList<Change>) -> Unit) = Entry.Payload.aggregate(func)

        /**
         * Delegates to `Entry.Payload.getChanges` with `Change` as the type, so a holder can
         * recover the markers produced by `getPayload`.
         */
        fun getChanges(payload: List<Any>) = Entry.Payload.getChanges<Change>(payload)
    }
}
