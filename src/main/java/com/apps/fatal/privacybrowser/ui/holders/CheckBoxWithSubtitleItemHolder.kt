/*
 * Binds a row holding a checkbox, an optional icon, a title and an optional subtitle, and shows or
 * hides each view depending on whether the entry supplies it. A full bind sets every view and a
 * container click listener that flips the box and reports the new state to the entry. A bind with
 * payloads only refreshes the checked state. inflate builds the holder from its row layout.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.R
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textview.MaterialTextView

class CheckBoxWithSubtitleItemHolder(parent: View) : BaseViewHolder(parent) {

	private val container = itemView.findViewById<ConstraintLayout>(R.id.container)
	private val checkbox = itemView.findViewById<MaterialCheckBox>(R.id.checkbox)
	private val icon = itemView.findViewById<ImageView>(R.id.icon)
	private val subtitle = itemView.findViewById<MaterialTextView>(R.id.subtitle)
	private val title = itemView.findViewById<MaterialTextView>(R.id.title)

	override fun bind(entry: Entry<*>, payloads: List<Any>) {
		// Entries of any other type are ignored. Each Boolean change that is true copies isChecked
		// from the entry, and false changes do nothing. A null change list becomes empty, so
		// nothing is redrawn.
		val safeEntry = entry as? CheckBoxWithSubtitleItem ?: return
		if (payloads.isEmpty()) bind(safeEntry) else Entry.Payload.getChanges<Boolean>(payloads).orEmpty().forEach { isChanged ->
			when (isChanged) {
				true -> {
					checkbox.isChecked = safeEntry.isChecked
				}
				else -> {}
			}
		}
	}

	override fun bind(entry: Entry<*>) {
		val safeEntry = entry as? CheckBoxWithSubtitleItem ?: return

		icon.setImageDrawable(safeEntry.icon)
		if (safeEntry.icon == null) {
			icon.gone()
		} else {
			icon.visible()
		}

		if (safeEntry.title == null) {
			checkbox.visibility = View.INVISIBLE
		} else {
			checkbox.visibility = View.VISIBLE
		}
		title.text = safeEntry.title

		subtitle.text = safeEntry.subtitle
		if (safeEntry.subtitle == null) {
			subtitle.gone()
		} else {
			subtitle.visible()
		}
		checkbox.isChecked = safeEntry.isChecked

		// The box is flipped before the callback, so the entry gets the new state: an unchecked
		// row that is tapped becomes checked and calls onClick(true). Setting the listener on each
		// bind replaces the old one, so a recycled row reports to its current entry.
		container.setOnClickListener {
			checkbox.isChecked = !checkbox.isChecked
			safeEntry.onClick.invoke(checkbox.isChecked)
		}
	}

	companion object {
		fun inflate(parent: ViewGroup): CheckBoxWithSubtitleItemHolder {
			val view = LayoutInflater.from(parent.context)
				.inflate(R.layout.checkbox_subtitle_layout, parent, false)
			return CheckBoxWithSubtitleItemHolder(view)
		}
	}

}
