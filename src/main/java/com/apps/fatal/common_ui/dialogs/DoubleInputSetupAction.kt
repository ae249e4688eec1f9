/*
 * Fills a multi-parameter dialog from its settings: the title, an optional description, then
 * either a radio group built from an enum option or one or two text fields, an optional checkbox,
 * and the two buttons. Each control gets a listener from this package that writes into
 * dialog.dialogResult, so the result is built up as the user interacts. Text fields are set up
 * after the radio group and hide it, so input hints win when both are given. Hint lists whose size
 * is neither one nor two leave the fields as they were.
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
import com.google.android.material.radiobutton.MaterialRadioButton

class DoubleInputSetupAction(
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
    private val allowEmptyText: Boolean
): () -> Unit {
    override fun invoke() {
        val binding = dialog.binding

        //title
        binding.title.let {
            it.text = title
            // post runs the line-limit and auto-size change later on the view's message queue, not
            // during this setup call.
            it.post(DoubleInputTitleRunnable(singleLineTitle, it))
        }

        //description
        description.also {
            // A null or empty description hides its view; non-empty text is set, but the view's
            // visibility is not changed here.
            if (it.isNullOrEmpty()) {
                binding.description.gone()
            } else
                binding.description.text = it
        }

        //radio_group
        defRadioValue?.let {
            // NoOption marks a dialog without radio choices; any other option hides both text
            // fields and rebuilds the group from scratch.
            if (defRadioValue !is NoOption) {
                binding.inputView.gone()
                binding.inputView2.gone()
                binding.group.visible()
                binding.group.removeAllViews()
                // the values of the default option's enum type become the buttons
                val allValues = (if (it.javaClass.isEnum) it.javaClass else it.javaClass.superclass)
                    .enumConstants.map { v -> v as Enum<*> }

                // An enum constant with its own body has an anonymous subclass as javaClass, so
                // the superclass above supplies the constants; this map links each generated
                // button id to its option.
                val idsMap = HashMap<Int, Enum<*>>()
                // Every constant of the enum must implement BaseOption, or the casts below throw.
                val options = allValues.iterator().asSequence().toList()
                //If at least one option has a subtitle, use subtitle buttons for all options
                val showSubtitle = options.any { (it as BaseOption).subtitle != null }
                //Create radio buttons
                options
                    .map { option ->
                        val button: MaterialRadioButton
                        // buttonBinding is the created button's binding, kept so its root can be added
                        // to the group below.
                        val buttonBinding = if (showSubtitle) {
                            // An option without a subtitle gets an empty string here, and its
                            // subtitle view is then hidden.
                            binding.group.createSubtitleButton(
                                (option as BaseOption).string,
                                option.subtitle ?: ""
                            ).also {
                                button = it.materialRadioButton
                                //If there is no subtitle for this radio button, hide the secondary title
                                if (option.subtitle == null) it.subtitleView.gone()
                            }
                        } else {
                            binding.group.createButton((option as BaseOption).string).also {
                                button = it.materialRadioButton
                            }
                        }
                        val buttonId = button.id
                        // Only the constant equal to defRadioValue starts checked, e.g. the second
                        // of three constants when it is the default.
                        button.isChecked = option == defRadioValue
                        button.setStartIcon((option as BaseOption).icon)
                        idsMap[buttonId] = option
                        buttonBinding to button
                    }
                    .forEach { (binding, button) ->
                        binding.root.let(binding@ {
                            // Buttons are added in the enum's declaration order, the order
                            // enumConstants returns.
                            dialog.binding.group.addView(it)
                            //make the checked button the group's selection
                            if (button.isChecked) dialog.binding.group.check(button.id)
                        })
                    }
                // The listener is attached only after the group is built and the default is
                // checked, so neither of those steps calls it.
                binding.group.setOnCheckedChangeListener(DoubleInputRadioCheckedListener(idsMap, dialog))
            }
        }

        //EditText
        inputHint?.let {
            // One hint shows only the first field; a missing hint or default value falls back to
            // an empty string.
            if (it.size == 1) {
                binding.group.gone()
                binding.inputView.visible()

                dialog.setupInput(binding.inputView,
                    inputHint.getOrNull(0) ?: "",
                    defInputValue?.getOrNull(0) ?: "",
                    autofocusInput,
                    DoubleInputFirstTextListener(binding, allowEmptyText, dialog))
            }
            // Two hints show both fields, each with its own listener, so editing either one
            // refreshes the button state and the two-item input.
            if (it.size == 2) {
                binding.group.gone()
                binding.inputView.visible()
                binding.inputView2.visible()

                dialog.setupInput(binding.inputView,
                    inputHint.getOrNull(0) ?: "",
                    defInputValue?.getOrNull(0) ?: "",
                    autofocusInput,
                    DoubleInputBothTextListener(binding, allowEmptyText, dialog))
                dialog.setupInput(binding.inputView2,
                    inputHint.getOrNull(1) ?: "",
                    defInputValue?.getOrNull(1) ?: "",
                    autofocusInput,
                    DoubleInputSecondTextListener(binding, allowEmptyText, dialog))
            }
        }
        //checkbox
        checkBoxText?.let {
            // Without checkbox text the box is hidden and gets no listener, so the result's
            // checkbox flag is not set here.
            binding.checkbox.visible()
            binding.checkbox.text = checkBoxText
            binding.checkbox.setOnCheckedChangeListener(DoubleInputCheckBoxListener(dialog))
        } ?: binding.checkbox.gone()

        //positive
        binding.positive.let {
            // Without a custom label the button shows the app's OK string resource.
            it.text = positiveLabel ?: dialog.getString(R.string.ok)
            it.setOnClickListener(DoubleInputPositiveClickListener(dialog))
        }

        //negative
        binding.negative.let {
            // Only the negative button's click handling is set; its text is left as it is.
            it.setOnClickListener(DoubleInputNegativeClickListener(dialog))
        }
    }
}
