/*
 * Shows a BulletPointItem by setting its text and resolving its color resource once. That one
 * color is applied as both the bullet icon's tint and the text color, so the two always match.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup
import com.apps.fatal.common_domain.color
import com.apps.fatal.common_ui.extension.setTintColor
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.privacybrowser.databinding.BulletPointItemBinding

class BulletPointItemHolder(private val binding: BulletPointItemBinding) : BaseViewHolder(binding) {

    /**
     * These getters read from binding on each access instead of storing the views.
     */
    private val iconView get() = binding.iconView
    private val textView get() = binding.textView

    override fun bind(entry: Entry<*>) {
        // Entries of any other type leave the row unchanged.
        if (entry !is BulletPointItem) return
        with (textView) {
            text = entry.text
            val color = color(entry.colorRes)
            iconView.setTintColor(color)
            setTextColor(color)
        }
    }

    companion object {
        fun inflate(parent: ViewGroup) = parent.inflate(::BulletPointItemHolder, BulletPointItemBinding::inflate)
    }
}
