/*
 * Defines a list entry for a checkbox row with a title, subtitle, icon, initial checked state and
 * a callback that takes a checked state. Its diff callback treats rows with equal titles as the
 * same item and rebinds them when the subtitle or checked state changes. When the checked state
 * differs, it builds a payload so the holder can update that part alone.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import com.apps.fatal.common_ui.recycler.Entry

class CheckBoxWithSubtitleItem(
    val title: String?,
    val subtitle: String?,
    val icon: Drawable?,
    val isChecked: Boolean = false,
    val onClick: (isChecked: Boolean) -> Unit,
) : Entry<CheckBoxWithSubtitleItemHolder>() {

    override fun createViewHolder(parent: ViewGroup): CheckBoxWithSubtitleItemHolder {
        return CheckBoxWithSubtitleItemHolder.inflate(parent)
    }

    override val diffUtilCallback: DiffUtilCallback get() {
        return object : DiffUtilCallback() {
            override fun isSameItem(other: Entry<*>): Boolean {
                // An exception thrown while comparing counts as a different item instead of being
                // passed on.
                try {
                    return if (other is CheckBoxWithSubtitleItem) title == other.title
                    else false
                } catch (_: Exception) {
                }
                return false
            }

            override fun isSameContent(other: Entry<*>): Boolean {
                try {
                    return if (other is CheckBoxWithSubtitleItem)
                        // The icon and onClick are not compared, so changing only them does not
                        // rebind the row.
                        subtitle == other.subtitle && isChecked == other.isChecked
                    else false
                } catch (_: Exception) {
                }
                return false
            }

            override fun getPayload(other: Entry<*>): Any? {
                try {
                    return if (other is CheckBoxWithSubtitleItem) {
                        // Adds true only when the checked state differs; otherwise nothing is
                        // added.
                        Entry.Payload.aggregate<Boolean> {
                            if (isChecked != other.isChecked) add(true)
                        }
                    } else null
                } catch (_: Exception) {
                }
                // Returns null for other entry types and when the comparison throws.
                return null
            }
        }
    }
}
