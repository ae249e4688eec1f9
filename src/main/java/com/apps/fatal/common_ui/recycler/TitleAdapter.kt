/*
 * Shows at most one row, the title, and tells RecyclerView exactly whether it was inserted,
 * removed or changed, so the change can be animated. Alpha changes are sent as a payload. The
 * payload overload then sets only the alpha, without rebinding the text. The holder comes from the
 * caller's factory.
 */
package com.apps.fatal.common_ui.recycler

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A single title row put in front of other adapters in a ConcatAdapter. It shows no row while the
 * title is null. [createHolder] makes the row's holder.
 */
class TitleAdapter(
    stableIds: Boolean,
    private val createHolder: (ViewGroup) -> ViewHolder,
) : RecyclerView.Adapter<TitleAdapter.ViewHolder>() {

    private var title: String? = null

    /**
     * Alpha of the title row, kept across rebinds.
     */
    var alpha: Float = 1f
        set(value) {
            if (field == value) return
            field = value
            // Without a title there is no row at position 0, so a notification would point at a
            // missing item.
            if (title != null) notifyItemChanged(0, PAYLOAD_ALPHA)
        }

    init {
        setHasStableIds(stableIds)
    }

    fun setTitle(title: String?) {
        val old = this.title
        this.title = title
        when {
            old == null && title != null -> notifyItemInserted(0)
            old != null && title == null -> notifyItemRemoved(0)
            // The same non-null text does nothing. For example, "A" to "B" rebinds row 0, and null
            // to "A" inserts it.
            old != title -> notifyItemChanged(0)
        }
    }

    override fun getItemCount(): Int = if (title == null) 0 else 1

    /**
     * One constant id is enough because there is never more than one row.
     */
    override fun getItemId(position: Int): Long = TITLE_ID

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        createHolder(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(title.orEmpty())
        holder.itemView.alpha = alpha
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Empty payloads, or any payload other than the alpha marker, fall back to a full bind;
        // for example [alpha, alpha] sets only the alpha.
        if (payloads.isNotEmpty() && payloads.all { it == PAYLOAD_ALPHA }) {
            holder.itemView.alpha = alpha
        } else {
            onBindViewHolder(holder, position)
        }
    }

    abstract class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(title: String)
    }

    /**
     * Shows the title in the TextView [textViewId] of [view].
     */
    open class DefaultViewHolder(view: View, textViewId: Int) : ViewHolder(view) {
        /**
         * The !! makes a wrong id fail when the holder is built rather than at the first bind.
         */
        private val textView: TextView = view.findViewById(textViewId)!!

        override fun bind(title: String) {
            textView.text = title
        }
    }

    private companion object {
        const val TITLE_ID = 0L
        const val PAYLOAD_ALPHA = "alpha"
    }
}
