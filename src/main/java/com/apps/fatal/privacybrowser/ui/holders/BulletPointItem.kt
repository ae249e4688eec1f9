/*
 * Defines a list entry for one line of bullet text with a color resource. It creates its holder
 * and tells the diff whether two entries are the same row and whether that row needs rebinding.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup
import androidx.annotation.ColorRes
import com.apps.fatal.common_ui.R
import com.apps.fatal.common_ui.recycler.Entry

class BulletPointItem(val text: CharSequence, @ColorRes val colorRes: Int = R.color.on_surface) :
    Entry<BulletPointItemHolder>() {

    override fun createViewHolder(parent: ViewGroup): BulletPointItemHolder {
        return BulletPointItemHolder.inflate(parent)
    }

    override val diffUtilCallback: DiffUtilCallback get() {
        return object : DiffUtilCallback() {
            override fun isSameItem(other: Entry<*>): Boolean {
                if (other !is BulletPointItem) return false
                // Identity compares the plain string form, so the same wording with different
                // styling counts as the same item.
                return text.toString() == other.text.toString()
            }

            override fun isSameContent(other: Entry<*>): Boolean {
                if (other !is BulletPointItem) return false
                // Content also compares the color, so changing only the color rebinds the existing
                // row.
                return text == other.text && colorRes == other.colorRes
            }
        }
    }

    companion object {
        /**
         * Uses text_subtle instead of the default on_surface color.
         */
        fun subtle(text: CharSequence): BulletPointItem {
            return BulletPointItem(text, R.color.text_subtle)
        }
    }
}
