/*
 * Fills in a MultiParameterDialog's views when invoked, showing either a radio group built from an
 * enum's constants or one or two text fields. Every user action writes into the dialog's shared
 * dialogResult. The radio listener sets option, the input callbacks set input, the checkbox sets
 * isCheckBoxChecked, and the two buttons set isCanceled before dismissing. The dialog's binding
 * must exist before this runs. If a real radio value and one or two input hints are both given,
 * the input branch runs second and hides the group again, so the text fields win.
 */
package com.apps.fatal.common_ui.dialogs

import com.apps.fatal.common_domain.BaseOption
import com.apps.fatal.common_domain.NoOption
import com.apps.fatal.common_ui.R
import com.apps.fatal.common_ui.extension.createButton
import com.apps.fatal.common_ui.extension.createSubtitleButton
import com.apps.fatal.common_ui.extension.setStartIcon
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.visible

internal class RadioGroupDialogSetup(
    private val dialog: MultiParameterDialog,
    private val description: String?,
    private val defRadioValue: Enum<*>?,
    private val inputHint: List<String>?,
    private val defInputValue: List<String>?,
    private val autofocusInput: Boolean,
    private val checkBoxText: String?,
    private val positiveLabel: String?,
    private val title: String?,
    private val singleLineTitle: Boolean,
    private val allowEmptyText: Boolean,
) : () -> Unit {
    override fun invoke() {
        val binding = dialog.binding
        binding.title.text = title

        // Runs later through the title view's message queue, not during this call.
        binding.title.post(
            SingleLineTitleRunnable(
                singleLineTitle = singleLineTitle,
                view = binding.title,
            )
        )

        if (!description.isNullOrEmpty()) {
            binding.description.text = description
        } else {
            binding.description.gone()
        }

        // A NoOption default is treated like null, so no radio group is built.
        if (defRadioValue != null && defRadioValue !is NoOption) {
            binding.inputView.gone()
            binding.inputView2.gone()
            binding.group.visible()
            binding.group.run {
                // Removes any existing children so that only the buttons built below remain.
                removeAllViews()
                val idsMap = HashMap<Int, Enum<*>>()
                // A constant with its own body is an instance of an anonymous subclass, whose
                // isEnum is false. Taking its superclass gives the declared enum class, so all its
                // constants get listed. Every constant is then cast to BaseOption, so the enum
                // must implement it.
                defRadioValue.javaClass.let { if (it.isEnum) it else it.superclass }.enumConstants.map { it as Enum<*> }.let { list ->
                    // All buttons use the subtitle layout once any option has a subtitle
                    val hasSubtitles = list.any { (it as BaseOption).subtitle != null }
                    list.map { enum ->
                        val (viewBinding, button) = if (hasSubtitles) {
                            (enum as BaseOption).run {
                                // A missing subtitle is passed as an empty string, and its view is
                                // hidden just below.
                                val radio = createSubtitleButton(string, subtitle ?: "")
                                if (subtitle == null) {
                                    radio.subtitleView.gone()
                                }
                                radio to radio.materialRadioButton
                            }
                        } else {
                            createButton((enum as BaseOption).string).let { radio ->
                                radio to radio.materialRadioButton
                            }
                        }
                        (enum as BaseOption).run {
                            // Only the constant equal to the default value starts checked.
                            button.isChecked = enum == defRadioValue
                            button.setStartIcon(icon)
                        }
                        // Keys each generated button id to its constant so the listener can turn a
                        // checked id back into an option.
                        idsMap.put(button.id, enum)
                        viewBinding to button
                    }.forEach { (viewBinding, button) ->
                        addView(viewBinding.root)
                        if (button.isChecked) {
                            check(button.id)
                        }
                    }
                }
                // Attached after the default is checked, so the initial selection does not write
                // dialogResult.option. Only later changes do.
                setOnCheckedChangeListener(RadioOptionListener(idsMap, dialog))
            }
        }
        if (inputHint != null) {
            if (inputHint.size == 1) {
                binding.group.gone()
                binding.inputView.visible()
                dialog.setupInput(
                    binding.inputView,
                    inputHint.getOrNull(0) ?: "",
                    defInputValue?.getOrNull(0) ?: "",
                    autofocusInput,
                    SingleInputHandler(
                        binding = binding,
                        allowEmptyText = allowEmptyText,
                        dialog = dialog
                    ),
                )
            }
            // In two-field mode, each field's callback reads the other field's trimmed text, so
            // input is always ordered as [first, second].
            if (inputHint.size == 2) {
                binding.group.gone()
                binding.inputView.visible()
                binding.inputView2.visible()
                dialog.setupInput(
                    binding.inputView,
                    inputHint.getOrNull(0) ?: "",
                    defInputValue?.getOrNull(0) ?: "",
                    autofocusInput,
                    { s ->
                        val secondInputText = binding.inputView2.text.toString().trim()
                        // The positive button needs both fields non-empty unless empty text is
                        // allowed. For example, with the first field "a" and the second field
                        // blank, the button is disabled.
                        binding.positive.isEnabled =
                            allowEmptyText || (s.isNotEmpty() && secondInputText.isNotEmpty())
                        dialog.dialogResult.input = listOf(s, secondInputText)
                    },
                )
                dialog.setupInput(
                    binding.inputView2,
                    inputHint.getOrNull(1) ?: "",
                    defInputValue?.getOrNull(1) ?: "",
                    autofocusInput,
                    { s ->
                        val secondInputText = binding.inputView.text.toString().trim()
                        binding.positive.isEnabled =
                            allowEmptyText || (s.isNotEmpty() && secondInputText.isNotEmpty())
                        // The other field is the first one here, so its text goes first. Typing
                        // "x" while the first field holds " b " gives ["b", "x"].
                        dialog.dialogResult.input = listOf(secondInputText, s)
                    },
                )
            }
        }
        if (checkBoxText != null) {
            binding.checkbox.visible()
            binding.checkbox.text = checkBoxText
            binding.checkbox.setOnCheckedChangeListener { button, b ->
                dialog.dialogResult.isCheckBoxChecked = b
            }
        } else {
            binding.checkbox.gone()
        }
        // Falls back to the shared OK string when no label is given.
        binding.positive.text = positiveLabel ?: dialog.getString(R.string.ok)
        binding.positive.setOnClickListener {
            // Cleared before dismissing so that the result reads as accepted when the dialog
            // closes.
            dialog.dialogResult.isCanceled = false
            dialog.dismiss()
        }
        binding.negative.setOnClickListener {
            dialog.dialogResult.isCanceled = true
            dialog.dismiss()
        }
    }
}
