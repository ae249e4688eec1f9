/*
 * Describes a collapsible section by its title, its child entries and its starting state, which is
 * collapsed unless set otherwise, and creates its holder through the holder's inflate.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup
import com.apps.fatal.common_ui.recycler.Entry

class CollapsingRecyclerBarItem(
	val title: String,
	val data: List<Entry<*>>,
	val isCollapsed: Boolean = true
) : Entry<CollapsingRecyclerBarHolder>() {
	override fun createViewHolder(parent: ViewGroup): CollapsingRecyclerBarHolder {
		return CollapsingRecyclerBarHolder.inflate(parent)
	}
}
