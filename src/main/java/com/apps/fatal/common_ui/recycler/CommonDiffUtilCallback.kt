/*
 * Lets DiffUtil compare two lists of Entry by asking each old entry's diffUtilCallback about the
 * new entry at the matching position. Identity, content and payload checks all run in that
 * direction only, old against new. Content equality also requires equal flags, so a flag change
 * alone still counts as a change.
 */
package com.apps.fatal.common_ui.recycler

import androidx.recyclerview.widget.DiffUtil

class CommonDiffUtilCallback<T : Entry<*>>(
    private val oldItems: List<T>,
    private val newItems: List<T>,
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size
    override fun getNewListSize() = newItems.size

    /**
     * Identity is decided only by the old entry's callback; the new entry's callback is never
     * asked.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val entryOld = oldItems[oldItemPosition]
        val entryNew = newItems[newItemPosition]

        return entryOld.diffUtilCallback.isSameItem(
            entryNew
        )
    }

    /** Called only if areItemsTheSame() == true */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val entryOld = oldItems[oldItemPosition]
        val entryNew = newItems[newItemPosition]

        // Two entries with equal content but different flags are still reported as changed, so the
        // row gets rebound.
        val isFlagEqual = entryOld.flag == entryNew.flag

        return entryOld.diffUtilCallback.isSameContent(entryNew) && isFlagEqual
    }

    /**
     * A null payload from getPayload makes RecyclerView do a full rebind instead of a partial one.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val entryOld = oldItems[oldItemPosition]
        val entryNew = newItems[newItemPosition]

        // compare custom payload
        return entryOld.diffUtilCallback.getPayload(entryNew)
    }
}
