/*
 * Wraps a saved login-form entity as a recycler list entry: it creates the entry's view holder,
 * tells the adapter's diffing when two entries are the same row and which fields changed, and
 * sends item actions back to callers. Diffing treats the id as identity and compares id, host and
 * login for content. The payload lists Host and/or Login changes so a holder can rebind only those
 * fields. Callers receive actions either through one adapter-wide listener set by setOnAction, or
 * through listeners added to a registry that report whether they consumed the action.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup
import com.apps.fatal.common_domain.entities.JsAuthFormEntity
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.recycler.ItemActionListenersRegistry
import timber.log.Timber

class CredentialsListItem(
    val credentials: JsAuthFormEntity,
) : Entry<CredentialsListItemHolder>() {

    override fun createViewHolder(parent: ViewGroup): CredentialsListItemHolder {
        return CredentialsListItemHolder.inflate(parent)
    }

    sealed class Action {
        data object Open : Action()
    }

    override val diffUtilCallback: DiffUtilCallback
        get() = object : DiffUtilCallback() {
            override fun isSameItem(other: Entry<*>): Boolean {
                if (other !is CredentialsListItem) return false
                // The id alone decides identity, so an entry whose host or login was edited under
                // the same id counts as the same row changed in place, not as a removal plus an
                // insertion.
                return credentials.id == other.credentials.id
            }

            override fun isSameContent(other: Entry<*>): Boolean {
                if (other !is CredentialsListItem) return false
                // Only these three fields are compared, so a change to any other field of the
                // entity does not count as a content change.
                return credentials.id == other.credentials.id &&
                        credentials.host == other.credentials.host &&
                        credentials.login == other.credentials.login
            }

            override fun getPayload(other: Entry<*>): Any? {
                if (other !is CredentialsListItem) return null
                // For example, old host a.com and new host b.com with an unchanged login adds only
                // Host, so only the host part needs rebinding.
                return Payload.aggregate {
                    if (credentials.host != other.credentials.host) {
                        it += Payload.Host
                    }
                    if (credentials.login != other.credentials.login) {
                        it += Payload.Login
                    }
                }
            }
        }

    object Payload {
        sealed class Change

        data object Host : Change()
        data object Login : Change()

        fun aggregate(func: (MutableList<Change>) -> Unit): Entry.Payload<Change>? =
            Entry.Payload.aggregate(func)

        fun getChanges(payload: List<Any>): List<Change>? =
            Entry.Payload.getChanges(payload)
    }

    companion object {
        fun setOnAction(
            adapter: CommonRecyclerAdapter<*>,
            callback: (action: Action, entry: CredentialsListItem) -> Unit,
        ) {
            adapter.setActionListener(object : CommonRecyclerAdapter.ItemActionListener {
                override fun onItemAction(action: Any, item: Entry<*>, position: Int) {
                    Timber.v("On item action <$action>. Entry: $item")
                    // Any action that is not an Action, or any entry that is not a
                    // CredentialsListItem, is only logged; the callback runs just when both casts
                    // succeed.
                    val castAction = action as? Action
                    val castEntry = item as? CredentialsListItem
                    if (castAction != null && castEntry != null) {
                        callback(castAction, castEntry)
                    }
                }
            })
        }

        fun ItemActionListenersRegistry.onAction(
            callback: (action: Action, entry: CredentialsListItem) -> Unit
        ) {
            // The listener is appended rather than replacing anything, so several listeners can
            // sit in the registry's list together.
            list.add(object : ItemActionListenersRegistry.Listener() {
                override fun handleAction(action: Any, item: Entry<*>): Boolean {
                    if (action is Action && item is CredentialsListItem) {
                        callback(action, item)
                        return true
                    }
                    return false
                }
            })
        }

        fun ItemActionListenersRegistry.onOpen(
            callback: (entry: JsAuthFormEntity) -> Unit
        ) {
            list.add(object : ItemActionListenersRegistry.Listener() {
                override fun handleAction(action: Any, item: Entry<*>): Boolean {
                    // This matches only Open and hands the callback the underlying entity rather
                    // than the list entry.
                    if (action is Action.Open && item is CredentialsListItem) {
                        callback(item.credentials)
                        return true
                    }
                    return false
                }
            })
        }
    }
}
