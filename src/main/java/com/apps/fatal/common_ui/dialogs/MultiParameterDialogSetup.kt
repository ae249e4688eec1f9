/*
 * Fills a multi-parameter dialog's views from its arguments and wires listeners that write into
 * the dialog's shared dialogResult; it reads dialog.binding, so that must exist first. Steps run
 * in order: title, description, either a radio list of enum options or one or two text inputs, an
 * optional checkbox, then the buttons. If both a radio default and input hints are given, the
 * input step runs last and hides the group, so the inputs show. The two buttons set isCanceled and
 * then dismiss.
 */
package com.apps.fatal.common_ui.dialogs

import com.apps.fatal.common_domain.BaseOption
import com.apps.fatal.common_domain.NoOption
import com.apps.fatal.common_ui.R
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.visible
import com.apps.fatal.common_ui.extension.createButton
import com.apps.fatal.common_ui.extension.createSubtitleButton
import com.apps.fatal.common_ui.extension.setStartIcon

internal class MultiParameterDialogSetup(
    private val dialog: MultiParameterDialog,
    private val description: String?,
    private val defRadioValue: Enum<*>?,
    private val inputHint: List<String>?,
    private val defInputValue: List<String>?,
    private val autofocusInput: Boolean,
    private val checkBoxText: String?,
    private val positiveLabel: String?,
    private val title: String,
    private val singleLineTitle: Boolean,
    private val allowEmptyText: Boolean,
) : () -> Unit {
    
    override fun invoke() {
        val binding = dialog.binding
        
        binding.title.apply {
            text = title
            // Deferred with post so the auto-size setup runs from the view's message queue after
            // this pass finishes.
            post(TitleAutoSizeRunnable(singleLineTitle, this))
        }
        if (description.isNullOrEmpty()) {
            binding.description.gone()
        } else {
            binding.description.text = description
        }
        
        // A NoOption default means no radio list; only this branch hides the text inputs.
        if (defRadioValue != null && defRadioValue !is NoOption) {
            binding.inputView.gone()
            binding.inputView2.gone()
            binding.group.visible()
            // Clears buttons from any earlier setup so options are not added twice.
            binding.group.removeAllViews()
            
            // Maps radio button ids to the option they stand for
            val idsMap = HashMap<Int, Enum<*>>()
            // Every constant of the default value's enum becomes a radio button
            // An enum constant with a body is a subclass of its enum, whose constants are asked for
            // then.
            val enumClass = defRadioValue.javaClass.let { if (it.isEnum) it else it.superclass }
            val options = enumClass.enumConstants
                .map { it as Enum<*> }
            
            // If any option has a subtitle, every row uses the subtitle layout and rows without
            // one hide that view; every constant must be a BaseOption or the cast throws.
            val includeSubtitle = options.any { (it as BaseOption).subtitle != null }
            
            options.map { entry ->
                val option = entry as BaseOption
                val (root, radio) = if (includeSubtitle) {
                    val button = binding.group.createSubtitleButton(option.string, option.subtitle ?: "")
                    if (option.subtitle == null) button.subtitleView.gone()
                    button to button.materialRadioButton
                } else {
                    val button = binding.group.createButton(option.string)
                    button to button.materialRadioButton
                }
                val id = radio.id
                radio.isChecked = entry == defRadioValue
                radio.setStartIcon(option.icon)
                idsMap[id] = entry
                root to radio
            }.forEach { (root, radio) ->
                binding.group.addView(root.root)
                // Checking through the group after addView makes the group track the default as
                // its checked id.
                if (radio.isChecked) binding.group.check(radio.id)
            }
            
            // Set after the default is checked, so building the list does not write an option into
            // the result.
            binding.group.setOnCheckedChangeListener(RadioOptionCheckedListener(idsMap, dialog))
        }
        
        if (inputHint != null) {
            // Only one or two hints configure inputs; any other size skips input setup.
            if (inputHint.size == 1) {
                binding.group.gone()
                binding.inputView.visible()
                dialog.setupInput(
                    binding.inputView,
                    inputHint.getOrNull(0) ?: "",
                    defInputValue?.getOrNull(0) ?: "",
                    autofocusInput,
                    SingleInputChangeListener(binding, allowEmptyText, dialog),
                )
            }
            
            if (inputHint.size == 2) {
                binding.group.gone()
                binding.inputView.visible()
                binding.inputView2.visible()
                
                // Each field's listener reads the other field, so typing in either keeps both
                // entries of the input list current; a missing hint or default becomes an empty
                // string.
                dialog.setupInput(
                    binding.inputView,
                    inputHint.getOrNull(0) ?: "",
                    defInputValue?.getOrNull(0) ?: "",
                    autofocusInput,
                    InputWithSecondListener(binding, allowEmptyText, dialog),
                )
                dialog.setupInput(
                    binding.inputView2,
                    inputHint.getOrNull(1) ?: "",
                    defInputValue?.getOrNull(1) ?: "",
                    autofocusInput,
                    InputWithFirstListener(binding, allowEmptyText, dialog),
                )
            }
        }
        
        if (checkBoxText != null) {
            binding.checkbox.visible()
            binding.checkbox.text = checkBoxText
            binding.checkbox.setOnCheckedChangeListener(DialogCheckBoxListener(dialog))
        } else {
            binding.checkbox.gone()
        }
        
        // Falls back to the R.string.ok label when no positive label is given.
        binding.positive.text = positiveLabel ?: dialog.getString(R.string.ok)
        binding.positive.setOnClickListener(PositiveClickListener(dialog))
        binding.negative.setOnClickListener(NegativeClickListener(dialog))
    }
    
}
