/*
 * Filters drag and swipe by entry class and leaves the reaction to subclasses.
 */
package com.apps.fatal.common_ui.recycler

/**
 * Drag and swipe handling for CommonRecyclerView.attachSimpleItemTouchHelper. Only entries of
 * [movableEntries] classes can be dragged, swapped or swiped.
 */
abstract class SimpleItemTouchCallback(
    private vararg val movableEntries: Class<*>
) {

    /**
     * True only when every given entry is an instance of a listed class, subclasses included; no
     * entries gives true, and no listed classes gives false for any entry.
     */
    fun areMovable(vararg entries: Entry<*>): Boolean =
        entries.all { entry -> movableEntries.any { it.isInstance(entry) } }

    /**
     * Called after the adapter has swapped the rows at [from] and [to].
     */
    abstract fun onMove(from: Int, to: Int, entryFrom: Entry<*>, entryTo: Entry<*>)

    abstract fun onSwiped(entry: Entry<*>, direction: Int)
}
