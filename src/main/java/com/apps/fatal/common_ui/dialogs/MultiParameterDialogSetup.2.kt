/*
 * Fills in a MultiParameterDialog's views from the constructor arguments when invoked: title,
 * description, either a radio group of enum options or one or two text inputs, an optional
 * checkbox, and the two buttons. Radio choices, input text and checkbox state reach
 * dialog.dialogResult through RadioGroupIdListener, RadioGroupInputListener, MultiInputListener
 * and the checkbox listener. The buttons record whether the dialog was canceled before dismissing
 * it. The binding is read from the dialog each time invoke runs.
 */
package com.apps.fatal.common_ui.dialogs

import android.widget.RadioGroup
import androidx.viewbinding.ViewBinding
import com.apps.fatal.common_domain.BaseOption
import com.apps.fatal.common_domain.NoOption
import com.apps.fatal.common_ui.R
import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding
import com.apps.fatal.common_ui.extension.createButton
import com.apps.fatal.common_ui.extension.createSubtitleButton
import com.apps.fatal.common_ui.extension.setStartIcon
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.visible
import com.google.android.material.radiobutton.MaterialRadioButton

internal class MultiParameterDialogSetup(
    private val dialog: MultiParameterDialog,
    private val description: String?,
    private val defRadioValue: Enum<*>?,
    private val radioButtons: List<Enum<*>>?,
    private val inputHint: List<String>?,
    private val defInputValue: List<String>?,
    private val autofocusInput: Boolean,
    private val checkBoxText: String?,
    private val positiveLabel: String?,
    private val titleText: String?,
    private val singleLineTitle: Boolean,
    private val allowEmptyText: Boolean
) : () -> Unit {
    override fun invoke() {
        val binding = dialog.binding
        binding.title.also { textView ->
            textView.text = titleText
            // Title sizing is posted to the view's message queue, so it runs after the current
            // call rather than immediately.
            textView.post(SingleLineTitleRunnable(this.singleLineTitle, textView))
        }
        if (description.isNullOrEmpty()) {
            binding.description.gone()
        } else binding.description.text = description

        // A radio group is shown only for a non-null default that is not NoOption, and that
        // default becomes the checked button. The input block below can still hide the group
        // again.
        if (defRadioValue != null && defRadioValue !is NoOption) {
            binding.inputView.gone()
            binding.inputView2.gone()
            binding.group.run {
                visible()
                setupRadioButtons(
                    this,
                    radioButtons.orEmpty(),
                    defRadioValue
                )
            }
        }
        // Only hint lists of size 1 or 2 set up inputs. Any other size, including empty, leaves
        // the input views as the layout or the radio branch left them. Missing default values fall
        // back to empty strings.
        if (inputHint != null) {
            if (inputHint.size == 1) {
                binding.group.gone()
                binding.inputView.apply {
                    visible()
                    dialog.setupInput(
                        binding.inputView,
                        inputHint.getOrNull(0) ?: "",
                        defInputValue?.getOrNull(0) ?: "",
                        autofocusInput,
                        RadioGroupInputListener(
                            binding,
                            allowEmptyText,
                            dialog
                        )
                    )
                }
            }
            // Each field gets its own MultiInputListener. The boolean marks the second field, so
            // the stored list always stays in first, second order.
            if (inputHint.size == 2) {
                binding.group.gone()
                binding.inputView.apply {
                    visible()
                    dialog.setupInput(
                        this@apply,
                        inputHint.getOrNull(0) ?: "",
                        defInputValue?.getOrNull(0) ?: "",
                        autofocusInput,
                        MultiInputListener(
                            binding,
                            allowEmptyText,
                            false,
                            dialog
                        )
                    )
                }
                binding.inputView2.apply {
                    visible()
                    dialog.setupInput(
                        this@apply,
                        inputHint.getOrNull(1) ?: "",
                        defInputValue?.getOrNull(1) ?: "",
                        autofocusInput,
                        MultiInputListener(
                            binding,
                            allowEmptyText,
                            true,
                            dialog
                        )
                    )
                }
            }
        }
        // The result is updated only on a change event, so setCheckBoxChecked is not called for
        // the initial state.
        if (checkBoxText != null) {
            binding.checkbox.apply {
                visible()
                text = checkBoxText
                setOnCheckedChangeListener { _, isChecked ->
                    dialog.dialogResult.setCheckBoxChecked(isChecked)
                }
            }
        } else {
            binding.checkbox.gone()
        }
        // The label falls back to the R.string.ok resource. The canceled flag is set before
        // dismiss, so the result is already marked when the dialog closes.
        binding.positive.run {
            text = positiveLabel ?: dialog.getString(R.string.ok)
            setOnClickListener {
                dialog.dialogResult.setCanceled(false)
                dialog.dismiss()
            }
        }
        // Cancel marks the result as canceled, then dismisses the dialog.
        binding.negative.setOnClickListener {
            dialog.dialogResult.setCanceled(true)
            dialog.dismiss()
        }
    }

    private fun setupRadioButtons(
        group: RadioGroup,
        radioButtonEnums: List<Enum<*>>,
        checkedItem: Enum<*>?
    ) {
        // Clears earlier children so a repeated setup does not duplicate options.
        group.removeAllViews()
        val buttons = radioButtonEnums
        // Every entry is cast to BaseOption, so an enum that is not one throws ClassCastException.
        // If any option has a subtitle, all buttons use the subtitle layout, with the subtitle
        // view hidden where it is missing.
        val hasOptionsSubtitles = buttons.any { (it as BaseOption).subtitle != null }
        val pairs = mutableListOf<Pair<ViewBinding, MaterialRadioButton>>()
        val idsMap = hashMapOf<Int, Enum<*>>()
        buttons.forEach {
            val option = it as BaseOption
            pairs += if (hasOptionsSubtitles) {
                val viewBinding =
                        group.createSubtitleButton(option.string, option.subtitle ?: "")
                if (option.subtitle == null) viewBinding.subtitleView.gone()
                viewBinding to viewBinding.materialRadioButton
            } else {
                val viewBinding = group.createButton(option.string)
                viewBinding to viewBinding.materialRadioButton
            }
            pairs.last().second.apply {
                // The checked state is set before the button is added. idsMap links each button's
                // view id back to its enum, so selections can be translated later.
                this.isChecked = it == checkedItem
                setStartIcon(option.icon)
                idsMap[id] = it
            }
        }
        // Views are added first, then group.check is called for the preselected button so the
        // group records its id.
        pairs.forEach { (binding, radioButton) ->
            group.addView(binding.root)
            if (radioButton.isChecked) group.check(radioButton.id)
        }
        // The listener is attached after the initial check, so the default selection does not fire
        // it. dialogResult.option changes only on later selections.
        group.setOnCheckedChangeListener(RadioGroupIdListener(idsMap, dialog))
    }
}
