/*
 * Action listener that sends each item action to typed callbacks added through register, tried in
 * the order they were registered.
 */
package com.apps.fatal.common_ui.recycler

import timber.log.Timber

class ItemActionListenersRegistry : CommonRecyclerAdapter.ItemActionListener {

    val list = mutableListOf<Listener>()

    abstract class Listener {

        abstract fun handleAction(action: Any, item: Entry<*>): Boolean
    }

    inline fun <reified TAction, reified TEntry : Entry<*>> register(
        crossinline callback: (action: TAction, entry: TEntry) -> Unit,
    ) {
        list.add(
            object : Listener() {
                override fun handleAction(action: Any, item: Entry<*>): Boolean {
                    // Both type checks use the reified types, so the callback runs only when both
                    // the action and the entry match.
                    return if (action is TAction && item is TEntry) {
                        callback(action, item)
                        true
                    } else {
                        false
                    }
                }
            }
        )
    }

    /**
     * The position is not used, and an action that no listener matches is dropped after logging.
     */
    override fun onItemAction(action: Any, item: Entry<*>, position: Int) {
        Timber.v("On item action <$action>. Entry: $item")
        // Stops at the first listener that handles the action
        list.firstOrNull { listener ->
            listener.handleAction(action, item)
        }
    }
}
