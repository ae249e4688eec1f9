/*
 * Fills a MultiParameterDialog's binding from the constructor arguments when invoked. It sets the
 * title and description, then either a radio list of options or one or two text inputs, then an
 * optional checkbox and the two buttons. Each control writes into the shared dialog.dialogResult,
 * and the buttons set isCanceled on it before dismissing. The radio branch needs a non-null
 * default that is not NoOption, and the input branch runs only for one or two hints, hiding the
 * radio group again.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import androidx.viewbinding.ViewBinding
import com.apps.fatal.common_domain.NoOption
import com.apps.fatal.common_domain.Options_SafeView
import com.apps.fatal.common_ui.R
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.visible
import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog
import com.apps.fatal.common_ui.extension.createButton
import com.apps.fatal.common_ui.extension.createSubtitleButton
import com.apps.fatal.common_ui.extension.setStartIcon
import com.google.android.material.radiobutton.MaterialRadioButton

class OptionDialogSetup(
    private val dialog: MultiParameterDialog,
    private val description: String?,
    private val defRadioValue: Enum<*>?,
    private val inputHint: List<String>?,
    private val defInputValue: List<String>?,
    private val autofocusInput: Boolean,
    private val checkBoxText: String?,
    private val positiveLabel: String?,
    private val titleText: String,
    private val singleLineTitle: Boolean,
    private val allowEmptyText: Boolean
): () -> Unit {
    override fun invoke() {
        val binding = dialog.binding

        binding.title.text = titleText
        // Posting defers the line and auto-size change to a later turn of the view's message
        // queue, after the text set above.
        binding.title.post(SingleLineTitleRunnable(singleLineTitle, binding.title))

        // A null or empty description hides the view rather than showing blank text.
        if (!description.isNullOrEmpty())
            binding.description.text = description
        else binding.description.gone()

        if (defRadioValue != null && defRadioValue !is NoOption) {
            val selectedOption = defRadioValue
            binding.inputView.gone()
            binding.inputView2.gone()
            binding.group.visible()
            binding.group.removeAllViews()

            // The rows always come from Options_SafeView entries, whatever enum type defRadioValue
            // has.
            val enumValues = Options_SafeView.entries
            val idsMap = hashMapOf<Int, Enum<*>>()
            // If any entry has a subtitle, every row uses the subtitle layout.
            val hasSubtitle = enumValues.any { it.subtitle != null }

            val createdViews = enumValues.map<Options_SafeView, Pair<ViewBinding, MaterialRadioButton>> { option ->
                if (hasSubtitle) {
                    // A null subtitle is passed as an empty string and its view is then hidden, so
                    // rows keep one layout.
                    binding.group.createSubtitleButton(option.string, option.subtitle ?: "").let { itBinding ->
                        if (option.subtitle == null) itBinding.subtitleView.gone()
                        itBinding to itBinding.materialRadioButton
                    }
                } else {
                    binding.group.createButton(option.string).let { itBinding ->
                        itBinding to itBinding.materialRadioButton
                    }
                }.also { (_, mat) ->
                    val id = mat.id
                    // A button starts checked only when its entry equals the default, so a default
                    // of another enum type checks none.
                    mat.isChecked = option == selectedOption
                    mat.setStartIcon(option.icon)
                    // Keys are the buttons' view ids, which OptionCheckedListener reads back on
                    // each change.
                    idsMap[id] = option
                }
            }

            // Rows are added only after all are built, and group.check(id) records the preselected
            // button in the RadioGroup's own state.
            createdViews.forEach { (itemBinding, button) ->
                binding.group.addView(itemBinding.root)
                if (button.isChecked)
                    binding.group.check(button.id)
            }

            // The listener is attached after the initial check, so the preselection above does not
            // trigger it.
            binding.group.setOnCheckedChangeListener(OptionCheckedListener(idsMap, dialog))
        }

        if (inputHint != null) {

            // Hint lists of any other size set up no input.
            if (inputHint.size == 1) {
                binding.group.gone()
                binding.inputView.visible()

                // A missing hint or default value falls back to an empty string.
                dialog.setupInput(
                    input = binding.inputView,
                    hint = inputHint.getOrNull(0) ?: "",
                    value = defInputValue?.getOrNull(0) ?: "",
                    autofocus = autofocusInput,
                    callback = SingleInputHandler(binding, allowEmptyText, dialog)
                )
            }

            if (inputHint.size == 2) {
                binding.group.gone()
                binding.inputView.visible()
                binding.inputView2.visible()

                dialog.setupInput(
                    input = binding.inputView,
                    hint = inputHint.getOrNull(0) ?: "",
                    value = defInputValue?.getOrNull(0) ?: "",
                    autofocus = autofocusInput,
                    callback = FirstInputWatcher(binding, allowEmptyText, dialog)
                )

                // The second callback reads the first field's current trimmed text, so both fields
                // must be non-empty unless allowEmptyText. The first value is stored trimmed and
                // the second as the callback passes it.
                dialog.setupInput(
                    input = binding.inputView2,
                    hint = inputHint.getOrNull(1) ?: "",
                    value = defInputValue?.getOrNull(1) ?: "",
                    autofocus = autofocusInput,
                    callback = {
                        val first = binding.inputView.text.toString().trim()
                        binding.positive.isEnabled = allowEmptyText || ( it.isNotEmpty() && first.isNotEmpty() )
                        dialog.dialogResult.input = listOf(first, it)
                    }
                )
            }
        }

        // Without checkbox text the checkbox is hidden and isCheckBoxChecked is never written
        // here.
        if (checkBoxText != null) {
            binding.checkbox.visible()
            binding.checkbox.text = checkBoxText
            binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
                dialog.dialogResult.isCheckBoxChecked = isChecked
            }
        } else binding.checkbox.gone()

        // Falls back to the shared OK string when no label is given.
        binding.positive.text = positiveLabel ?: dialog.getString(R.string.ok)
        // The buttons only mark isCanceled and dismiss, and a handler such as DialogResultHandler
        // then reads it to choose between accept and cancel.
        binding.positive.setOnClickListener {
            dialog.dialogResult.isCanceled = false
            dialog.dismiss()
        }
        binding.negative.setOnClickListener {
            dialog.dialogResult.isCanceled = true
            dialog.dismiss()
        }
    }
}
