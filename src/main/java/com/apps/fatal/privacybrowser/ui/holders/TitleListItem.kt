/*
 * Defines a heading entry with text, an optional color and padding values, shown by
 * TitleListItemHolder.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup
import androidx.annotation.ColorInt
import com.apps.fatal.common_domain.dp
import com.apps.fatal.common_ui.recycler.Entry

class TitleListItem(
    val text: String,
    @ColorInt
    val textColor: Int? = null,
    val paddingTop: Int = dp(16f).toInt(),
    val paddingBottom: Int = dp(10f).toInt(),
    val paddingStart: Int = dp(16f).toInt(),
    val paddingEnd: Int = dp(16f).toInt()
) : Entry<TitleListItemHolder>() {

    override fun createViewHolder(parent: ViewGroup): TitleListItemHolder {
        return TitleListItemHolder.inflate(parent)
    }

    /**
     * A new callback object is built on every access. It defines only isSameItem, which matches
     * headings by text alone, so two headings with equal text count as the same item whatever
     * their color or padding.
     */
    override val diffUtilCallback: DiffUtilCallback get() {
        return object : DiffUtilCallback() {
            override fun isSameItem(other: Entry<*>): Boolean {
                // Any exception thrown during the comparison is treated as a mismatch.
                return try {
                    if (other !is TitleListItem) return false
                    text == other.text
                } catch (e: Exception) {
                    false
                }
            }
        }
    }
}
