/*
 * Shows a titled header over a nested vertical list of entries, which the user expands or
 * collapses by tapping the header. Each bind takes the collapsed flag from the item, and later
 * taps toggle it locally. collapse() applies the flag to the arrow icon and to the list's
 * visibility. The holder owns the nested adapter and refills it on every bind.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.common_domain.drawable
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.recycler.BaseRecyclerAdapter
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.R
import com.google.android.material.textview.MaterialTextView

class CollapsingRecyclerBarHolder(parent: View) : BaseViewHolder(parent) {

	private val recycler = itemView.findViewById<RecyclerView>(R.id.recycler)
	private val title = itemView.findViewById<MaterialTextView>(R.id.title)
	private val header = itemView.findViewById<FrameLayout>(R.id.header)
	private val arrow = itemView.findViewById<ImageView>(R.id.arrow)

	/**
	 * The flag lives only in the holder. Taps are not written back to the item, whose isCollapsed
	 * is read-only, so a rebind restores the item's value.
	 */
	private var isCollapsed = true

	private val adapter = BaseRecyclerAdapter()

	init {
		recycler.layoutManager = LinearLayoutManager(recycler.context)
		recycler.adapter = adapter
	}

	override fun bind(entry: Entry<*>) {
		val safeEntry = entry as? CollapsingRecyclerBarItem ?: return
		isCollapsed = safeEntry.isCollapsed
		// Runs before the title and rows are set, so a recycled holder shows the new item's state
		// at once instead of keeping the previous toggle.
		collapse()
		title.text = safeEntry.title
		header.setOnClickListener {
			isCollapsed = !isCollapsed
			Log.e("lhkjhlh-2", isCollapsed.toString())
			collapse()
		}
		// The adapter is cleared before the rows are added, so a recycled holder does not keep the
		// previous item's rows.
		adapter.clear()
		adapter.addAll(safeEntry.data)
	}

	private fun collapse() {
		if (isCollapsed) {
			arrow.setImageDrawable(drawable(R.drawable.ic_arrow_down))
			recycler.gone()
		} else {
			arrow.setImageDrawable(drawable(R.drawable.ic_arrow_up))
			recycler.visible()
		}
	}

	companion object {
		fun inflate(parent: ViewGroup): CollapsingRecyclerBarHolder {
			val view = LayoutInflater.from(parent.context)
				.inflate(R.layout.collapsing_recycler_bar, parent, false)
			return CollapsingRecyclerBarHolder(view)
		}
	}

}
