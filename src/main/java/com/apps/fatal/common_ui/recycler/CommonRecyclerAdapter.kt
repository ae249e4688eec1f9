/*
 * Generic RecyclerView adapter that holds Entry items and picks one of two update paths at
 * construction. With useDiffUtil true, submitList diffs synchronously against a private cached
 * list. Otherwise an AsyncListDiffer diffs in the background and reports changes back through a
 * ListUpdateCallback. Every submitted list first gets the current flag stamped on each entry and
 * then passes through prepareList. Reads go through data and getEntry; Simple and Selectable
 * supply binding, and the two key providers map selection keys to positions.
 */
package com.apps.fatal.common_ui.recycler

import android.view.ViewGroup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber
import java.util.Collections

/**
 * The constructor is private, so only the nested Simple and Selectable classes can extend it.
 */
abstract class CommonRecyclerAdapter<T : Entry<*>> private constructor(
    val isInfinite: Boolean = false,
    val useDiffUtil: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemActionSupportRecyclerAdapter {

    private val diffCallback = object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
            return oldItem.diffUtilCallback.isSameItem(newItem)
        }

        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
            // Comparing flag too means a flag change alone, as from changeEntriesFlag, counts as a
            // content change and rebinds the row.
            return oldItem.diffUtilCallback.isSameContent(newItem) &&
                    oldItem.flag == newItem.flag
        }

        override fun getChangePayload(oldItem: T, newItem: T): Any? {
            return oldItem.diffUtilCallback.getPayload(newItem)
        }
    }

    /**
     * Forwards the differ's computed operations straight to this adapter's notify methods.
     */
    private val updateCallback = object : ListUpdateCallback {

        private val adapter get() = this@CommonRecyclerAdapter

        override fun onInserted(position: Int, count: Int) {
            adapter.notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            adapter.notifyItemRangeRemoved(position, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter.notifyItemMoved(fromPosition, toPosition)
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter.notifyItemRangeChanged(position, count, payload)
        }
    }

    /**
     * Used only when useDiffUtil is false; in the other mode submitList never submits to it.
     */
    private val asyncDiffer: AsyncListDiffer<T> = AsyncListDiffer(
        this@CommonRecyclerAdapter.updateCallback, AsyncDifferConfig.Builder(this@CommonRecyclerAdapter.diffCallback).build()
    )

    /**
     * Copy of the last prepared list, kept in both modes; data reads it only when useDiffUtil is
     * true.
     */
    private val _cachedData = mutableListOf<T>()
    /**
     * Stamped onto every entry by submitList and kept for later submissions until resetFlag.
     */
    private var currFlag: EntryFlag = EntryFlag.TurnedOff

    /**
     * Returns a new shallow copy on each read, and getEntry and getItemCount both go through it.
     */
    val data: List<T>
        get() = (if (useDiffUtil) cachedData else asyncDiffer.currentList).toList()

    val cachedData: List<T>
        get() = _cachedData.toList()

    /**
     * Swaps in the cache first. In synchronous mode only a move is notified, while in async mode
     * the swapped copy goes to the differ.
     */
    fun swap(pos0: Int, pos1: Int) {
        Collections.swap(_cachedData, pos0, pos1)
        if (useDiffUtil) {
            notifyItemMoved(pos0, pos1)
        } else {
            asyncDiffer.submitList(cachedData)
        }
    }

    fun resetFlag() {
        currFlag = EntryFlag.TurnedOff
    }

    /**
     * Resubmits copies of all current entries carrying the new flag and sets currFlag so
     * submitList restamps the same value. Throws unless useDiffUtil is true.
     */
    fun changeEntriesFlag(flag: EntryFlag) {
        if (useDiffUtil) {
            currFlag = flag
            // When copy() returns null, the original entry is changed in place instead.
            val update = _cachedData.map {
                ((it.copy() ?: it) as T).also { it.flag = flag }
            }
            submitList(update)
        } else {
            throw Exception("useDiffUtl must be true.")
        }
    }

    fun submitList(
        list: List<T>,
        onCommited: (() -> Unit)? = null
    ) {
        Timber.v("submitList(${list.size} items)")
        // Sets flag on the caller's entry objects themselves, not on copies.
        val preparedList = list.map { entry ->
            entry.flag = currFlag
            entry
        }.let {
            prepareList(it)
        }
        if (!useDiffUtil) {
            asyncDiffer.run {
                // The differ commits later, so onCommited waits for that, while the cache below is
                // replaced at once.
                submitList(preparedList) {
                    Timber.v("submitList() -- commited")
                    onCommited?.invoke()
                }
            }
        } else {
            // The diff is computed synchronously on the calling thread
            val diffResult =  DiffUtil.calculateDiff(CommonDiffUtilCallback(cachedData, preparedList))
            // Must run before the cache is cleared below, because cachedData is the old list being
            // compared.
            diffResult.dispatchUpdatesTo(this)
        }
        _cachedData.clear()
        _cachedData.addAll(preparedList)
        // Updates are already dispatched in this mode, so the callback runs right away.
        if (useDiffUtil) {
            onCommited?.invoke()
        }
    }

    fun submitClear(onCommited: (() -> Unit)? = null) {
        Timber.v("submitClear()")
        // Submitting null makes the differ drop its list and report removals.
        if (!useDiffUtil) {
            _cachedData.clear()
            asyncDiffer.run {
                submitList(null) {
                    Timber.v("submitClear() -- commited")
                    onCommited?.invoke()
                }
            }
        } else {
            submitList(emptyList()) { onCommited?.invoke() }
        }
    }

    fun isNotEmpty(): Boolean {
        return data.isNotEmpty()
    }

    fun getCurrentList(): List<T> {
        return data
    }

    private var actionListener: ItemActionListener? = null

    fun setActionListener(listener: ItemActionListener) {
        actionListener = listener
    }

    private var verboseLogDiffItemCallback = false
    private var verboseLogUpdateListCallback = false
    private var verboseLogCreateHolder = false
    private var verboseLogBindHolder = false
    /**
     * Flags change only while DEBUG_MODE is true; with it false, calls leave all four false.
     */
    fun enableVerboseLogsInDebugMode(
        logDiffUtilCallback: Boolean = true,
        logUpdateListCallback: Boolean = true,
        logCreateHolder: Boolean = true,
        logBindHolder: Boolean = true
    ) {
        if (DEBUG_MODE) {
            this.verboseLogDiffItemCallback = logDiffUtilCallback
            this.verboseLogUpdateListCallback = logUpdateListCallback
            this.verboseLogCreateHolder = logCreateHolder
            this.verboseLogBindHolder = logBindHolder
        }
    }

    companion object {
        private const val DEBUG_MODE = false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return parent.createHolder(viewType)
    }

    override fun getItemCount(): Int {
        // An infinite adapter reports Int.MAX_VALUE rows even when empty; getEntry maps rows back
        // onto data by modulo.
        return if (isInfinite) Int.MAX_VALUE else dataSize
    }

    override fun getItemViewType(position: Int): Int {
        // Falls back to the base view type when no entry exists, such as an empty infinite
        // adapter.
        return (getEntry(position))?.getViewType() ?: super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder, position, null)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        bindHolder(holder, position, payloads)
    }

    private fun bindHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        (getEntry(position))?.let { bindHolder(holder, it, position, payloads) }
    }

    protected abstract fun bindHolder(
        holder: RecyclerView.ViewHolder,
        item: Entry<*>,
        position: Int,
        payloads: MutableList<Any>?
    )

    /**
     * Runs after the flag is stamped; the returned list is what gets diffed and cached.
     */
    protected open fun prepareList(list: List<T>): List<T> {
        return list
    }

    protected val dataSize get() = data.size

    protected fun getEntry(position: Int): T? {
        val size = dataSize
        // With 3 entries and isInfinite, position 7 maps to index 1. With no entries the raw
        // position is used, so getOrNull returns null.
        return data.getOrNull(if (isInfinite && size > 0) position % size else position)
    }

    /**
     * Returns -1 when nothing matches.
     */
    protected fun findPosition(predicate: (item: T) -> Boolean): Int {
        return data.indexOfFirst(predicate)
    }

    /**
     * Actions on positions without an entry, or before a listener is set, are dropped.
     */
    override fun onItemAction(action: Any, position: Int) {
        val item = getEntry(position)
        if (item != null) {
            actionListener?.onItemAction(action, item, position)
        }
    }

    class Simple constructor(
        isInfinite: Boolean = false,
        useDiffUtil: Boolean = false,
        private vararg val draggableEntries: Class<*>
    ) : CommonRecyclerAdapter<Entry<*>>(isInfinite, useDiffUtil) {

        override fun bindHolder(
            holder: RecyclerView.ViewHolder,
            item: Entry<*>,
            position: Int,
            payloads: MutableList<Any>?
        ) {
            // Uses a runtime instance check, so subclasses of a listed class also match; the first
            // match wins.
            for (entryClass in draggableEntries) {
                if (entryClass.isInstance(item)) {
                    holder.itemView.setOnLongClickListener {
                        // Errors from startDrag are swallowed, and the drag starts only if the
                        // parent is a CommonRecyclerView. Returning true consumes the long press
                        // either way.
                        kotlin.runCatching {
                            (holder.itemView.parent as? CommonRecyclerView)?.startDrag(holder)
                        }
                        true
                    }
                    break
                }
            }
            holder.bindHolder(item, null, null, payloads)
        }
    }

    /**
     * Takes the asynchronous differ path, since useDiffUtil keeps its default.
     */
    class Selectable(isInfinite: Boolean = false) : CommonRecyclerAdapter<StableIdEntry<*>>(isInfinite = isInfinite), SelectableRecyclerAdapter {

        override var inSelectMode: Boolean = false
        var initSelect: String? = null
        private var tracker: SelectionTracker<String>? = null

        init {
            // getItemId supplies each entry's stableId, or NO_ID where there is none.
            setHasStableIds(true)
        }

        fun setTracker(value: SelectionTracker<String>?) {
            tracker = value
        }

        override fun getItemId(position: Int): Long {
            return getEntry(position)?.stableId ?: RecyclerView.NO_ID
        }

        /**
         * Copies inSelectMode onto entries at submit time, so a later change reaches them only on
         * the next submission.
         */
        override fun prepareList(list: List<StableIdEntry<*>>): List<StableIdEntry<*>> {
            list.forEach {
                it.inSelectMode = inSelectMode
            }
            return list
        }

        override fun bindHolder(
            holder: RecyclerView.ViewHolder,
            item: Entry<*>,
            position: Int,
            payloads: MutableList<Any>?
        ) {
            // Selection state is null without a tracker. The next argument is true only when the
            // entry's tag equals initSelect.
            holder.bindHolder(item, tracker?.isSelected(item.tag), initSelect == item.tag, payloads)
        }
    }

    fun interface ItemActionListener {
        /**
         * Notify of item actions.
         */
        fun onItemAction(action: Any, item: Entry<*>, position: Int)
    }

    /**
     * Maps entry tags to positions when a Selectable is the RecyclerView's own adapter.
     */
    class ItemKeyProvider(private val adapter: Selectable) : androidx.recyclerview.selection.ItemKeyProvider<String>(androidx.recyclerview.selection.ItemKeyProvider.SCOPE_CACHED) {

        override fun getKey(position: Int): String? {
            return adapter.getEntry(position)?.tag
        }

        override fun getPosition(key: String): Int {
            return adapter.findPosition { it.tag == key }
        }
    }

    /**
     * Same mapping when the Selectable is one child of a ConcatAdapter; rows from other children
     * get no key.
     */
    class ConcatAdapterItemKeyProvider(private val concatAdapter: ConcatAdapter, private val adapter: Selectable) : androidx.recyclerview.selection.ItemKeyProvider<String>(androidx.recyclerview.selection.ItemKeyProvider.SCOPE_CACHED) {

        override fun getKey(position: Int): String? {
            val wrapped = concatAdapter.getWrappedAdapterAndPosition(position)
            val adapter = wrapped.first
            val wrappedPosition = wrapped.second
            return if (this.adapter == adapter) {
                this.adapter.getEntry(wrappedPosition)?.tag
            } else null
        }

        /**
         * Adds the item counts of the children ahead of this adapter. For example, a first child
         * of 4 items and a key at local index 2 give position 6.
         */
        override fun getPosition(key: String): Int {
            var prev = 0
            for (adapter in concatAdapter.adapters) {
                if (adapter != this.adapter) {
                    prev += adapter.itemCount
                    continue
                }
                val pos = this.adapter.findPosition { it.tag == key }
                return if (pos < 0) -1 else prev + pos
            }
            // Reached when this adapter is not among the concat adapter's children.
            return -1
        }
    }
}
