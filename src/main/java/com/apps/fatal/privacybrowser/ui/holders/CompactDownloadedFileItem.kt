/*
 * Pairs a downloaded file's display data with a click action and tells list diffing which entries
 * match.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup
import com.apps.fatal.common_ui.recycler.Entry

class CompactDownloadedFileItem(
	val data: CompactDownloadedFileItemData,
	val onClick: () -> Unit
) : Entry<CompactDownloadedFileItemHolder>() {

	override val diffUtilCallback: DiffUtilCallback = object : DiffUtilCallback() {
		// Two entries are the same item when their titles match, and they have the same content
		// when their icon data is equal. Comparing with another entry type fails the cast and
		// returns false.
		override fun isSameItem(other: Entry<*>) = try {
			data.title == (other as CompactDownloadedFileItem).data.title
		} catch (e: Exception) {
			false
		}

		override fun isSameContent(other: Entry<*>) = try {
			data.iconData == (other as CompactDownloadedFileItem).data.iconData
		} catch (e: Exception) {
			false
		}
	}

	override fun createViewHolder(parent: ViewGroup) = CompactDownloadedFileItemHolder.inflate(parent)

}
