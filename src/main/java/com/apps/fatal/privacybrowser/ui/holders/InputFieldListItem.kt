/*
 * Describes one text input row: a hint, optional starting text, an optional input type and a
 * callback for each edit. Diffing treats the hint as the row's identity.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup
import com.apps.fatal.common_ui.recycler.Entry

class InputFieldListItem(
    val hint: String,
    val text: String? = null,
    val inputType: Int? = null,
    val onChange: (String) -> Unit
) : Entry<InputFieldListItemHolder>() {

    /**
     * Two fields with the same hint count as the same row. Content also compares text and
     * inputType but never onChange, so a new lambda alone does not cause a rebind.
     */
    override val diffUtilCallback: DiffUtilCallback = object : DiffUtilCallback() {
        override fun isSameItem(other: Entry<*>): Boolean {
            return other is InputFieldListItem
                    && hint == other.hint
        }

        override fun isSameContent(other: Entry<*>): Boolean {
            return other is InputFieldListItem
                    && hint == other.hint
                    && text == other.text
                    && inputType == other.inputType
        }
    }

    override fun createViewHolder(parent: ViewGroup): InputFieldListItemHolder {
        return InputFieldListItemHolder.inflate(parent)
    }
}
