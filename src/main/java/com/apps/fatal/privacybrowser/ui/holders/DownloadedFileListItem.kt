/*
 * Models one downloaded file as a selectable recycler entry and routes user actions on its row to
 * typed callbacks. The diff callback treats rows with the same uri as one item, and when their
 * content differs it lists which fields changed so the holder can rebind only those parts. Actions
 * arrive as untyped values paired with an entry. The companion helpers either set one adapter
 * listener or add listeners to a registry, and each listener ignores actions and entries of other
 * types.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.recycler.ItemActionListenersRegistry
import com.apps.fatal.common_ui.recycler.SelectableEntry
import com.apps.fatal.privacybrowser.ui.widgets.FileIconView
import timber.log.Timber

class DownloadedFileListItem(
    val uri: Uri,
    val title: String,
    val iconData: FileIconView.Data,
    val size: Long?,
) : SelectableEntry<DownloadedFileListItemHolder>() {

    /**
     * OpenMoreMenu carries a View that onOpenMoreMenu passes to its callback together with the
     * row's uri.
     */
    sealed class Action {
        data class OpenMoreMenu(val view: View) : Action()

        data object Open : Action()
    }

    /**
     * Change markers a holder can read back from a bind payload; aggregate and getChanges only
     * delegate to Entry.Payload.
     */
    object Payload {
        sealed class Change
        data object SelectMode : Change()
        data object Title : Change()
        data object Icon : Change()
        data object Size : Change()
        fun aggregate(func: (MutableList<Change>) -> Unit) = Entry.Payload.aggregate(func)
        fun getChanges(payload: List<Any>): MutableList<Change>? = Entry.Payload.getChanges(payload)
    }

    override val diffUtilCallback = object : DiffUtilCallback() {
        // Identity rests on the uri alone, so a new title or size for the same uri counts as a
        // content change of the same row.
        override fun isSameItem(other: Entry<*>): Boolean =
            other is DownloadedFileListItem && uri == other.uri

        // inSelectMode is compared too, so toggling select mode marks a row changed even when its
        // file data is unchanged.
        override fun isSameContent(other: Entry<*>): Boolean =
            other is DownloadedFileListItem &&
                    iconData == other.iconData &&
                    title == other.title &&
                    size == other.size &&
                    inSelectMode == other.inSelectMode

        // Returns null for an entry of another type; otherwise lists each differing field, e.g. a
        // new title and size give Title and Size.
        override fun getPayload(other: Entry<*>): Any? {
            if (other !is DownloadedFileListItem) return null
            return Payload.aggregate {
                if (title != other.title) {
                    it.add(Payload.Title)
                }
                if (iconData != other.iconData) {
                    it.add(Payload.Icon)
                }
                if (size != other.size) {
                    it.add(Payload.Size)
                }
                if (inSelectMode != other.inSelectMode) {
                    it.add(Payload.SelectMode)
                }
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup): DownloadedFileListItemHolder =
        DownloadedFileListItemHolder.inflate(parent)

    /**
     * Derived from the uri's hash, so it follows the same key as isSameItem.
     */
    override val stableId: Long get() = uri.hashCode().toLong()

    companion object {
        fun setOnAction(adapter: CommonRecyclerAdapter<*>, callback: (Action, DownloadedFileListItem) -> Unit) =
            adapter.setActionListener(object : CommonRecyclerAdapter.ItemActionListener {
                override fun onItemAction(action: Any, item: Entry<*>, position: Int) {
                    Timber.v("On item action <$action>. Entry: $item")
                    // The action and the entry are logged before the type checks, so mismatched
                    // ones are still logged but never reach callback.
                    val action = action as? Action ?: return
                    val item = item as? DownloadedFileListItem ?: return
                    callback(action, item)
                }
            })

        fun ItemActionListenersRegistry.onAction(callback: (Action, DownloadedFileListItem) -> Unit) {
            list.add(object : ItemActionListenersRegistry.Listener() {
                override fun handleAction(action: Any, item: Entry<*>): Boolean {
                    // The Boolean reports whether this listener handled the action; a mismatch on
                    // either type returns false without calling callback.
                    if (action !is Action || item !is DownloadedFileListItem) return false
                    callback(action, item)
                    return true
                }
            })
        }

        fun ItemActionListenersRegistry.onOpen(callback: (uri: Uri) -> Unit) {
            list.add(object : ItemActionListenersRegistry.Listener() {
                override fun handleAction(action: Any, item: Entry<*>): Boolean {
                    // Only Open is accepted here; OpenMoreMenu returns false.
                    if (action !is Action.Open || item !is DownloadedFileListItem) return false
                    callback(item.uri)
                    return true
                }
            })
        }

        fun ItemActionListenersRegistry.onOpenMoreMenu(callback: (view: View, uri: Uri) -> Unit) {
            list.add(object : ItemActionListenersRegistry.Listener() {
                override fun handleAction(action: Any, item: Entry<*>): Boolean {
                    if (action !is Action.OpenMoreMenu || item !is DownloadedFileListItem) return false
                    callback(action.view, item.uri)
                    return true
                }
            })
        }
    }

}
