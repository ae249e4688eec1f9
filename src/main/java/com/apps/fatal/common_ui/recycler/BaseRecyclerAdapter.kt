/*
 * Adapter over a mutable list of Entry items, where each entry gives its own view type and binds
 * the holder made by parent.createHolder. In infinite mode it reports Int.MAX_VALUE items and maps
 * each position modulo the data size, so the list repeats. submitList copies the current select
 * mode into the incoming entries, may append an empty-state entry, then diffs the old list against
 * the new one. Selection state comes from an optional SelectionTracker keyed by entry tags.
 */
package com.apps.fatal.common_ui.recycler

import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

@Deprecated(
    "Use CommonRecyclerAdapter instead. CommonRecyclerAdapter.Simple or CommonRecyclerAdapter.Selectable. This implementation has issues, related to stableId implementation.",
    ReplaceWith("CommonRecyclerAdapter.Simple")
)
open class BaseRecyclerAdapter(
    val data: MutableList<Entry<*>> = mutableListOf(),
    val hasEmptyState: Boolean = false,
    val isInfinite: Boolean = false,
    val isMultiselectEnabled: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SelectableRecyclerAdapter {

    override var inSelectMode: Boolean = false
    var tracker: SelectionTracker<String>? = null
    /**
     * Tag of the entry that is bound with its initial-selected flag set to true.
     */
    var initSelect: String? = null

    init {
        if (isMultiselectEnabled) {
            // Stable ids are needed for multiselect; getItemId supplies the position as the id.
            setHasStableIds(true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return parent.createHolder(viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder, position, null)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        bindHolder(holder, position, payloads)
    }

    private fun bindHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>?
    ) {
        // With 7 items in infinite mode, position 23 maps to index 2.
        val pos = if (isInfinite) position.rem(data.size) else position
        // An index outside the data binds nothing, so the holder keeps its previous content.
        data.getOrNull(pos)?.let { entry ->
            holder.bindHolder(
                entry,
                tracker?.isSelected(entry.tag),
                initSelect == entry.tag,
                payloads
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return data[if (isInfinite) position.rem(data.size) else position].getViewType()
    }

    override fun getItemCount(): Int {
        // An empty infinite list reports 0 items, so the modulo by data.size in binding and
        // view-type lookup is never run with zero.
        return if (!isInfinite || data.isEmpty()) data.size else Int.MAX_VALUE
    }

    override fun getItemId(position: Int): Long {
        return if (!isMultiselectEnabled) super.getItemId(position) else position.toLong()
    }

    fun submitList(list: List<Entry<*>>, showEmpty: Boolean = false) {
        Log.d("asdsaasdsd", "submit ${list.size}")
        val mappedList = list.map {
            // apply changes the given entries themselves, so the caller's entries get the current
            // select mode as well.
            it.apply {
                inSelectMode = this@BaseRecyclerAdapter.inSelectMode
            }
        }.toMutableList()
        // The empty-state entry is added only when getEmptyView returns one; the default here
        // returns null.
        if (list.isEmpty() || showEmpty) {
            getEmptyView()?.let {
                mappedList.add(it)
            }
        }
        // The old data is copied with toList before the list is cleared and refilled in place.
        val diff = DiffUtil.calculateDiff(CommonDiffUtilCallback(data.toList(), mappedList))

        data.clear()
        data.addAll(mappedList)

        // Infinite mode skips the diff because adapter positions there are not data indices.
        if (isInfinite) notifyDataSetChanged() else diff.dispatchUpdatesTo(this)
    }

    fun submitClear() {
        submitList(emptyList())
    }

    fun clear() {
        data.clear()
    }

    /**
     * Unlike submitList, this sets no select mode and adds no empty view; with notify false, the
     * caller must notify the adapter.
     */
    fun addAll(list: List<Entry<*>>, clear: Boolean = false, notify: Boolean = true) {
        if (clear) {
            clear()
        }
        data.addAll(list)
        if (notify) {
            notifyDataSetChanged()
        }
    }

    /**
     * Subclasses override this to give the empty-state entry; submitList calls it without a title.
     */
    open fun getEmptyView(title: String? = null) : Entry<*>? {
        return null
    }
}
