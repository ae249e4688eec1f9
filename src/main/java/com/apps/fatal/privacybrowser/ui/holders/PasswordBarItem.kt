/*
 * Wraps one saved login form credential as a recycler list entry and tells the adapter how to
 * diff, update and route actions for it. Two entries count as the same row when their credential
 * ids match. When the login differs, a Login change is put in the payload so the holder can
 * refresh just the login text. The companion adds extension functions that turn adapter or
 * registry actions back into typed callbacks carrying this entry or its credentials.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup

import com.apps.fatal.common_domain.entities.JsAuthFormEntity
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.recycler.ItemActionListenersRegistry

import timber.log.Timber

class PasswordBarItem(val credentials: JsAuthFormEntity) : Entry<PasswordBarItemHolder>() {

    object Payload {
        sealed class Change
        data object Login : Change()

        /**
         * Collects the changes that the lambda adds into one payload object; the nullable return
         * leaves the no-change case to the shared Entry.Payload helper.
         */
        fun aggregate(func: (MutableList<Change>) -> Unit): Entry.Payload<Change>? = Entry.Payload.aggregate(func)

        fun getChanges(payload: List<Any>) = Entry.Payload.getChanges<Change>(payload)
    }

    override fun createViewHolder(parent: ViewGroup) = PasswordBarItemHolder.inflate(parent)

    override val diffUtilCallback: DiffUtilCallback
        get() = object : DiffUtilCallback() {
            override fun isSameItem(other: Entry<*>): Boolean {
                if (other !is PasswordBarItem) return false
                // Identity uses only the credential id, so a login edit under the same id is
                // treated as an update of the row, not a removal and insertion.
                return credentials.id == other.credentials.id
            }

            override fun isSameContent(other: Entry<*>): Boolean {
                if (other !is PasswordBarItem) return false
                // Only id and login are compared, so changes to any other credential field do not
                // cause a rebind.
                return credentials.id == other.credentials.id && credentials.login == other.credentials.login
            }

            override fun getPayload(other: Entry<*>): Any? {
                if (other !is PasswordBarItem) return null
                // Example: same id with login "a" before and "b" after gives a payload holding
                // Login, and the holder then resets only the login text.
                return Payload.aggregate { list ->
                    if (credentials.login != other.credentials.login) list.add(Payload.Login)
                }
            }
        }

    sealed class Action {
        data object Click : Action()
    }

    companion object {
        fun ItemActionListenersRegistry.onAction(callback: (action: Action, entry: PasswordBarItem) -> Unit) {
            list.add(object : ItemActionListenersRegistry.Listener() {
                // Accepts any Action subtype from this entry type; for anything else it returns
                // false, meaning it did not handle the action.
                override fun handleAction(action: Any, item: Entry<*>): Boolean {
                    if (action is Action && item is PasswordBarItem) {
                        callback(action, item)
                        return true
                    }
                    return false
                }
            })
        }

        fun ItemActionListenersRegistry.onClick(callback: (credentials: JsAuthFormEntity) -> Unit) {
            list.add(object : ItemActionListenersRegistry.Listener() {
                override fun handleAction(action: Any, item: Entry<*>): Boolean {
                    // Narrower than onAction: only Click matches, and the callback gets just the
                    // credentials, not the entry.
                    if (action is Action.Click && item is PasswordBarItem) {
                        callback(item.credentials)
                        return true
                    }
                    return false
                }
            })
        }

        fun CommonRecyclerAdapter<*>.setOnAction(callback: (action: Action, entry: PasswordBarItem) -> Unit) {
            setActionListener(object : CommonRecyclerAdapter.ItemActionListener {
                override fun onItemAction(
                    action: Any,
                    item: Entry<*>,
                    position: Int
                ) {
                    // Every action is logged before the type check, including actions that are
                    // then ignored.
                    Timber.v("On item action <$action>. Entry: $item")
                    val uiAction = action as? Action
                    val entry = item as? PasswordBarItem
                    // Actions of another type or from other entry types are dropped silently, with
                    // no fallback.
                    if (uiAction != null && entry != null) {
                        callback(uiAction, entry)
                    }
                }
            })
        }
    }
}
