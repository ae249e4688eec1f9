/*
 * Binds an InputFieldListItem to the TextInputView from the InputFieldItemBinding layout. It sets
 * the hint, sends each text change to the entry's onChange callback, then fills in the text and,
 * if given, the input type.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.view.widgets.TextInputView
import com.apps.fatal.privacybrowser.databinding.InputFieldItemBinding

class InputFieldListItemHolder(private val binding: InputFieldItemBinding) :
    BaseViewHolder(binding) {

    private val inputView: TextInputView get() = binding.inputView

    override fun bind(entry: Entry<*>) {
        if (entry !is InputFieldListItem) return
        inputView.hint = entry.hint
        inputView.setOnTextChangedListener { text -> entry.onChange(text.toString()) }
        // A null text shows as an empty field, which also clears text left over from an earlier
        // entry.
        inputView.text = entry.text ?: ""
        // A null inputType leaves the view's current input type unchanged, even when that type
        // came from an earlier bound entry.
        entry.inputType?.apply { inputView.inputType = this }
    }

    companion object {
        fun inflate(parent: ViewGroup): InputFieldListItemHolder {
            return parent.inflate(::InputFieldListItemHolder, InputFieldItemBinding::inflate)
        }
    }
}
