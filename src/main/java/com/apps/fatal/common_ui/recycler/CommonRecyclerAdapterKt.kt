/*
 * Attaches item action listeners to an adapter: either one typed callback, or a registry built by
 * a setup block whose first matching callback handles each action.
 */
package com.apps.fatal.common_ui.recycler

import timber.log.Timber

@Suppress("UNCHECKED_CAST")
inline fun <reified TAction, reified TEntry : Entry<*>> CommonRecyclerAdapter<*>.setOnAction(
    crossinline callback: (action: TAction, entry: TEntry) -> Unit,
) {
    setActionListener(
        object : CommonRecyclerAdapter.ItemActionListener {
            override fun onItemAction(action: Any, item: Entry<*>, position: Int) {
                Timber.v("On item action <$action>. Entry: $item")
                // Casts are checked against the reified types, so a mismatch throws
                // ClassCastException.
                callback(action as TAction, item as TEntry)
            }
        }
    )
}

fun CommonRecyclerAdapter<*>.setupOnAction(
    setup: ItemActionListenersRegistry.() -> Unit,
) {
    val registry = ItemActionListenersRegistry()
    registry.setup()
    setActionListener(registry)
}
