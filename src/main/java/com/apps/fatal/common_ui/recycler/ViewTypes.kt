/*
 * Keeps a process-wide registry that maps entry class names to view types and view types to holder
 * factories, so an adapter can build a holder from the view type alone. register hands out types
 * in registration order, and createHolder looks the factory up by that index. Both lock on
 * viewTypes, which keeps the map and the list in step.
 */
package com.apps.fatal.common_ui.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * View type of each entry class, keyed by class name. Entry.getViewType registers a class on its
 * first lookup.
 */
internal val viewTypes = HashMap<String, Int>()

/**
 * Holder factories, indexed by view type.
 */
private val holderFactories = ArrayList<(ViewGroup) -> BaseViewHolder>()

/**
 * Read-only view of the registered view types, for the inline Entry.getViewType().
 */
val viewTypesPublic: Map<String, Int>
    get() = viewTypes

/**
 * Gives the entry class [name] the next free view type, created by [factory]. A class keeps the
 * view type it got first.
 */
internal fun register(name: String, factory: (ViewGroup) -> BaseViewHolder): Int =
    synchronized(viewTypes) {
        // The type is the factory's index in the list: the first class registered gets 0 and the
        // second gets 1. A repeated name adds no factory and keeps its old type.
        viewTypes.getOrPut(name) {
            holderFactories.add(factory)
            holderFactories.size - 1
        }
    }

fun ViewGroup.createHolder(viewType: Int): BaseViewHolder {
    val factory = synchronized(viewTypes) { holderFactories.getOrNull(viewType) }
        ?: throw IllegalStateException("No entry registered for view type $viewType")
    return factory(this)
}

/**
 * Binds [entry] to this holder. When a selection state is given (the adapter has a selection
 * tracker), every entry but a NonSelectEntry goes through bindMultiselect; the rest, and every
 * entry of an adapter without a tracker, through bind; payloads, when there are any, go to the
 * partial-bind overloads.
 */
fun RecyclerView.ViewHolder.bindHolder(
    entry: Entry<*>,
    selected: Boolean?,
    init: Boolean?,
    payloads: List<Any?>?,
) {
    // A holder that is not a BaseViewHolder is left unbound.
    val holder = this as? BaseViewHolder ?: return
    // Null payload items are dropped, so a list holding only nulls binds as if there were no
    // payloads.
    val changes = payloads?.filterNotNull().orEmpty()
    holder.checkEnabled(entry)
    if (selected != null && entry !is NonSelectEntry<*>) {
        val isSelected = selected ?: false
        val isInitSelect = init ?: false
        if (changes.isEmpty()) {
            holder.bindMultiselect(entry, isSelected, isInitSelect)
        } else {
            holder.bindMultiselect(entry, isSelected, isInitSelect, changes)
        }
    } else {
        if (changes.isEmpty()) holder.bind(entry) else holder.bind(entry, changes)
    }
}
