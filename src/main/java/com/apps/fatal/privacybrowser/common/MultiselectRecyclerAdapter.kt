package com.apps.fatal.privacybrowser.common

import android.util.Log
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.CommonDiffUtilCallback
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.recycler.NonSelectEntry
import com.apps.fatal.common_ui.recycler.bindHolder
import com.apps.fatal.common_ui.recycler.createHolder
import com.apps.fatal.privacybrowser.ui.holders.GridImagesListItem
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

/**
 * Adapter over a mutable list of entries that keeps a set of selected entry tags by collecting
 * each entry's isSelectedFlow, and moves every entry (and every inner entry of a
 * GridImagesListItem) into select mode when the set becomes non-empty and out of it when the set
 * empties.
 */
@Suppress("UNCHECKED_CAST")
open class MultiselectRecyclerAdapter(
    val data: MutableList<Entry<*>> = mutableListOf()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This same set instance is the LiveData value, so each change is published by setting the
     * value again rather than by assigning a new set.
     */
    val selectedTags = mutableSetOf<String>()
    var inSelectMode = false
    private val selectedData = MutableLiveData(selectedTags)
    /**
     * Each read builds a new flow from the LiveData, which emits the current set when collection
     * starts and again on every value assignment.
     */
    val selectedFlow: Flow<Set<String>>
        get() = selectedData.asFlow()
    /**
     * While binding, the entry whose tag equals this value is bound with init = true.
     */
    var initSelect: String? = null
    /**
     * Clears select mode and selection flags on all entries, including each grid item's inner
     * entries and its inner adapter, then empties and republishes the tag set and resubmits the
     * list so rows are rebound.
     */
    fun unselectAll() {
        inSelectMode = false
        data.forEach {
            if (it is GridImagesListItem) {
                it.entries.forEach { itm ->
                    it.adapter.inSelectMode = false
                    itm.inSelectMode = false
                    itm.isSelected = false
                }
            } else {
                it.inSelectMode = false
                it.isSelected = false
            }
        }
        selectedTags.clear()
        selectedData.value = selectedTags
        submitList(data)
    }

    /**
     * Replaced after every cancel, because a cancelled scope cannot launch new coroutines; the
     * empty handler absorbs exceptions thrown by collectors.
     */
    var scope =
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
        })
    private val jobs = mutableListOf<Job>()
    /**
     * Restarts collectors from scratch: a NonSelectEntry gets none unless it is a
     * GridImagesListItem, whose inner entries each get one, and every other entry gets one; any of
     * these tags being null throws here.
     */
    private fun collectSelects() {
        jobs.forEach { it.cancel() }
        jobs.clear()
        scope.cancel()
        scope = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
        })
        data.forEach {
            if (it is NonSelectEntry) {
                if (it is GridImagesListItem) {
                    it.entries.forEach { itm ->
                        val tag = itm.tag
                        Log.e("ljbkjlk", tag.toString())
                        launchSelectCollector(tag!!, itm)
                    }
                }

            } else {
                val tag = it.tag!!
                launchSelectCollector(tag, it)
            }
        }
    }

    // Tracks the entry's selection; select mode turns on with the first selected tag and off with the last one
    private fun launchSelectCollector(tag: String, en: Entry<*>) {
        // Launched on Main despite the IO scope, so the tag set, the mode flags and submitList are
        // only touched from the main thread.
        jobs.add(scope.launch(Dispatchers.Main) {
            en.isSelectedFlow.collect { isSelected ->
                if (isSelected) {
                    selectedTags.add(tag)
                } else {
                    selectedTags.remove(tag)
                }
                withContext(Dispatchers.Main) {
                    selectedData.value = selectedTags
                }
                Log.e("hfhjhfgh-11", selectedTags.toString())
                // Example: with an empty set and select mode off, an entry tagged "a" emits true,
                // the set becomes {a}, every entry is flagged and the list resubmitted; when "a"
                // later emits false, the set empties and the same steps turn the mode off.
                if (selectedTags.isNotEmpty() && !inSelectMode) {
                    inSelectMode = true
                    data.forEach { e ->
                        if (e is GridImagesListItem) {
                            e.entries.forEach { entr ->
                                e.adapter.inSelectMode = true
                                entr.inSelectMode = true

                            }
                        } else {
                            e.inSelectMode = true
                        }
                    }
                    withContext(Dispatchers.Main) {
                        submitList(data)
                    }
                } else if (selectedTags.isEmpty() && inSelectMode) {
                    inSelectMode = false
                    data.forEach { e ->
                        if (e is GridImagesListItem) {
                            e.entries.forEach { entr ->
                                Log.e("kjhjkhhj", data.size.toString())
                                e.adapter.inSelectMode = false
                                entr.inSelectMode = false
                            }
                        } else {
                            e.inSelectMode = false
                        }
                    }
                    withContext(Dispatchers.Main) {
                        submitList(data)
                    }
                }
            }
        })
    }

    /**
     * Stops every collector and installs a fresh scope, so a later submitList can launch new ones.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        jobs.forEach { it.cancel() }
        scope.cancel()
        scope = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
        })
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return parent.createHolder(viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        this.bindHolder(holder, position, null)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        this.bindHolder(holder, position, payloads)
    }

    /**
     * Positions past the end of data bind nothing; the selected flag comes from tag membership in
     * selectedTags.
     */
    private fun bindHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>?) {
        val entry = data.getOrNull(position)
        entry?.let {
            holder.bindHolder(
                entry = entry as Entry<BaseViewHolder>,
                selected = selectedTags.contains(entry.tag),
                init = initSelect == entry.tag,
                payloads = payloads
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return data[position].getViewType()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Ids equal positions, so an entry's id changes whenever it moves.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every entry takes the adapter's current inSelectMode; an empty-view entry is appended when
     * the list is empty or showEmpty is set and getEmptyView returns one, e.g. submitting an empty
     * list over three rows diffs 3 old against 1 new.
     */
    fun submitList(
        list: List<Entry<*>>,
        showEmpty: Boolean = false,
        selects: Boolean = true
    ) {
        Log.d("asdsaasdsd", "submit ${list.size}")
        // Mapping into a new list before data is cleared is what lets callers pass data itself, as
        // unselectAll does.
        val newList = list.map {
            it.inSelectMode = inSelectMode
            return@map it
        }.toMutableList()
        if (list.isEmpty() || showEmpty) {
            getEmptyView()?.let { newList.add(it) }
        }
        // Diffed against a snapshot of the old contents, since data is replaced before the updates
        // are dispatched.
        val diff = CommonDiffUtilCallback(data.toList(), newList)
        val diffResult = DiffUtil.calculateDiff(diff)
        Log.d("asdsaasdsd", "calced diff")
        data.clear()
        data.addAll(newList)
        if (selects)
            collectSelects()
        diffResult.dispatchUpdatesTo(this)
    }

    @Throws(InterruptedException::class)
    fun clear() {
        // Runs on the caller's thread; rows are removed without any notify call.
        runBlocking {
            jobs.forEach { it.cancel() }
            scope.cancel()
            scope = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
            })
            data.clear()
        }
    }

    @Throws(InterruptedException::class)
    fun addAll(list: List<Entry<*>>, clearFirst: Boolean = false, notify: Boolean = true) {
        if (clearFirst)
            clear()
        data.addAll(list)
        if (notify)
            notifyDataSetChanged()
    }

    /**
     * Returns null by default, so no empty row is shown unless a subclass overrides this;
     * submitList calls it without a title.
     */
    open fun getEmptyView(title: String? = null): Entry<*>? = null
}
