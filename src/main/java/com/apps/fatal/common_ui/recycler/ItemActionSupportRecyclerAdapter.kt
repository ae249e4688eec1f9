/*
 * Contract for adapters that receive an action from an item position.
 */
package com.apps.fatal.common_ui.recycler

interface ItemActionSupportRecyclerAdapter {
    fun onItemAction(action: Any, position: Int)
}
