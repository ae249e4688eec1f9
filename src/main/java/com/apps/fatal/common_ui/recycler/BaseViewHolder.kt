/*
 * Base RecyclerView holder that subclasses extend to bind entries, forward user actions to their
 * adapter and report selection details. The payload and multiselect overloads fall back to the
 * plain ones by default, so a subclass overrides only the variant it needs. The multiselect bind
 * stores the entry's tag, which getItemDetails later hands to the selection library as the key, so
 * that bind must run before selection reads the details.
 */
package com.apps.fatal.common_ui.recycler

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.apps.fatal.common_domain.forEachChildTraversed
import timber.log.Timber

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var tag: String? = null

    companion object {
        /**
         * The binding is inflated with attachToParent false because RecyclerView attaches item
         * views itself; the result goes straight to factory, e.g. parent.inflate(::SomeHolder,
         * SomeBinding::inflate).
         */
        fun <THolder, TBinding> ViewGroup.inflate(
            factory: (binding: TBinding) -> THolder,
            inflate: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> TBinding,
        ): THolder {
            val inflater = LayoutInflater.from(context)
            return factory(inflate(inflater, this, false))
        }
    }

    constructor(binding: ViewBinding) : this(binding.root)

    open fun bind(entry: Entry<*>) = Unit

    open fun bind(entry: Entry<*>, payloads: List<Any>) {
        bind(entry)
    }

    open fun bindMultiselect(entry: Entry<*>, isSelected: Boolean, isInitSelect: Boolean) {
        // This tag is the selection key that getItemDetails reports, so a null tag gives a null
        // key.
        tag = entry.tag
    }

    open fun bindMultiselect(entry: Entry<*>, isSelected: Boolean, isInitSelect: Boolean, payloads: List<Any>) {
        bindMultiselect(entry, isSelected, isInitSelect)
    }

    /**
     * The action goes to the adapter with this holder's bindingAdapterPosition; if the adapter
     * lacks ItemActionSupportRecyclerAdapter, it is dropped and only an error is logged.
     */
    protected fun onAction(action: Any) {
        (bindingAdapter as? ItemActionSupportRecyclerAdapter)?.let {
            it.onItemAction(action, bindingAdapterPosition)
        } ?: Timber.e("Adapter must implement ItemActionSupportRecyclerAdapter to support actions")
    }

    /**
     * With useAbsoluteAdapterPosition true, the position is counted in the outermost adapter, such
     * as a ConcatAdapter, instead of the adapter that bound this holder.
     */
    fun getItemDetails(
        useAbsoluteAdapterPosition: Boolean = false,
    ) = object : ItemDetailsLookup.ItemDetails<String>() {
        override fun getPosition(): Int =
            if (useAbsoluteAdapterPosition) absoluteAdapterPosition else bindingAdapterPosition

        override fun getSelectionKey(): String? =
            tag

        // Under a SelectableRecyclerAdapter its inSelectMode decides whether a touch selects;
        // other adapters keep the library default.
        override fun inSelectionHotspot(e: MotionEvent) =
            (bindingAdapter as? SelectableRecyclerAdapter)?.inSelectMode
                ?: super.inSelectionHotspot(e)
    }

    /**
     * A null entry counts as enabled; a ViewGroup gets the flag through forEachChildTraversed
     * instead of directly.
     */
    open fun checkEnabled(entry: Entry<*>?) {
        if (itemView !is ViewGroup) {
            itemView.isEnabled = entry?.enabled ?: true
        } else
            (itemView as? ViewGroup)?.forEachChildTraversed { it.isEnabled = entry?.enabled ?: true }
    }
}
