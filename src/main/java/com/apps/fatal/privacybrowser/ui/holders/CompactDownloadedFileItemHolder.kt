/*
 * Binds a CompactDownloadedFileItem to a row that shows its title and file icon and passes taps on
 * the container to the item's onClick. The public bind calls the base bind first and then ignores
 * entries of any other type. inflate creates the holder from its row layout.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.ui.widgets.FileIconView

class CompactDownloadedFileItemHolder(parent: View) : BaseViewHolder(parent) {

	private val icon = itemView.findViewById<FileIconView>(R.id.icon)
	private val title = itemView.findViewById<AppCompatTextView>(R.id.title)
	private val container = itemView.findViewById<ConstraintLayout>(R.id.container)

	override fun bind(entry: Entry<*>) {
		super.bind(entry)
		val safeEntry = entry as? CompactDownloadedFileItem ?: return
		bind(safeEntry)
	}

	private fun bind(entry: CompactDownloadedFileItem) {
		val data = entry.data

		title.text = data.title
		icon.data = data.iconData
		// The listener is set on every bind, so a recycled row calls the action of the entry it
		// now shows.
		container.setOnClickListener { entry.onClick() }
	}

	companion object {
		fun inflate(parent: ViewGroup): CompactDownloadedFileItemHolder {
			val view = LayoutInflater.from(parent.context)
				.inflate(R.layout.compact_downloaded_file_item, parent, false)
			return CompactDownloadedFileItemHolder(view)
		}
	}
}
