/*
 * Fills a multi-parameter dialog's views from the given settings and wires listeners that write
 * the user's choices into the dialog's shared result. The body is either a radio group built from
 * the enum constants of defRadioValue, or one or two text inputs when inputHint has that many
 * entries. Input setup runs after radio setup and hides the group. The checkbox and the positive
 * and negative buttons are set up last. Their click listeners set isCanceled before dismissing, so
 * whoever reads the result after dismissal sees the choice.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import androidx.viewbinding.ViewBinding
import com.apps.fatal.common_domain.NoOption
import com.apps.fatal.common_domain.BaseOption
import com.apps.fatal.common_ui.R
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog
import com.apps.fatal.common_ui.extension.createButton
import com.apps.fatal.common_ui.extension.createSubtitleButton
import com.apps.fatal.common_ui.extension.setStartIcon
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.visible
import com.google.android.material.radiobutton.MaterialRadioButton

class DialogSetupAction(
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
) : () -> Unit {
    override fun invoke() {
        dialog.binding.run {
            // Inside binding.run, names such as title and description resolve to these locals, so
            // the matching views must be reached through this.title and this.description.
            val description: String? = this@DialogSetupAction.description
            val defRadioValue: Enum<*>? = this@DialogSetupAction.defRadioValue
            val inputHint: List<String>? = this@DialogSetupAction.inputHint
            val dialog: MultiParameterDialog = this@DialogSetupAction.dialog
            val defInputValue: List<String>? = this@DialogSetupAction.defInputValue
            val autofocusInput: Boolean = this@DialogSetupAction.autofocusInput
            val checkBoxText: String? = this@DialogSetupAction.checkBoxText
            val positiveLabel: String? = this@DialogSetupAction.positiveLabel
            val title: String? = this@DialogSetupAction.title
            val singleLineTitle: Boolean = this@DialogSetupAction.singleLineTitle
            val allowEmptyText: Boolean = this@DialogSetupAction.allowEmptyText
            this.title.apply {
                text = title
                // The line limit and auto-size are applied through post, so they run later from
                // the view's message queue rather than during this setup.
                post(TitleSingleLineRunnable(singleLineTitle, this))
            }
            // An empty description is treated like null, so "" hides the view too.
            val descriptionValue = description?.takeIf(String::isNotEmpty)

            if (descriptionValue == null) {
                this.description.gone()
            } else {
                this.description.text = descriptionValue
            }

            // A value that is a NoOption skips the radio setup just as null does.
            if (defRadioValue != null && defRadioValue !is NoOption) {
                inputView.gone()
                inputView2.gone()
                group.visible()
                // Clearing first keeps a repeated setup from duplicating buttons.
                group.removeAllViews()

                // Enum constants with their own bodies are anonymous subclasses whose class is not
                // an enum, so the superclass supplies the constants; every constant must implement
                // BaseOption or the cast throws.
                val options = defRadioValue.javaClass.let { if (it.isEnum) it else it.superclass }.enumConstants.map { it as BaseOption }
                // Maps each radio button's view id to its option, so RadioOptionChangeListener can
                // turn a checked id back into an enum.
                val idsMap = HashMap<Int, Enum<*>>()

                val values = buildList {
                    for (value in options) {
                        add(value)
                    }
                }

                // Subtitle buttons are used for every option as soon as one option has a subtitle
                val hasSubtitles = values.any { it.subtitle != null }

                val bindings = buildList {
                    values.forEach { option ->
                        val pair: Pair<ViewBinding, MaterialRadioButton> = if (hasSubtitles) {
                            // A missing subtitle is passed as "" and its view is then hidden, so
                            // that option shows only its title inside the subtitle layout.
                            val binding = group.createSubtitleButton(
                                title = option.string,
                                subtitle = option.subtitle ?: ""
                            )
                            if (option.subtitle == null) {
                                binding.subtitleView.gone()
                            }
                            binding to binding.materialRadioButton
                        } else {
                            val binding = group.createButton(option.string)
                            binding to binding.materialRadioButton
                        }

                        val radioButton = pair.second.apply {
                            // Only the constant equal to defRadioValue starts checked.
                            isChecked = option == defRadioValue
                        }
                        radioButton.setStartIcon(option.icon)
                        idsMap[radioButton.id] = option as Enum<*>
                        add(pair)
                    }
                }

                // Buttons are attached only after all are built; group.check then records the
                // default as the group's checked id.
                bindings.forEach {
                    val binding = it.first
                    val radioButton = it.second

                    group.addView(binding.root)
                    if (radioButton.isChecked) {
                        group.check(radioButton.id)
                    }
                }

                // The listener is set after the default is checked, so the initial check does not
                // write into the result.
                group.setOnCheckedChangeListener(
                    RadioOptionChangeListener(idsMap = idsMap, dialog = dialog)
                )
            }

            // Exactly one hint gives a single input, and the radio group is hidden even if it was
            // just built; a null hint list counts as size 0.
            if (inputHint?.size ?: 0 == 1) {
                group.gone()
                inputView.visible()
                dialog.setupInput(
                    input = inputView,
                    hint = inputHint?.getOrNull(index = 0) ?: "",
                    value = defInputValue?.getOrNull(index = 0) ?: "",
                    autofocus = autofocusInput,
                    callback = SingleInputChangeListener(
                        binding = this,
                        allowEmptyText = allowEmptyText,
                        dialog = dialog
                    )
                )
            }

            // Two hints show both inputs; a missing default value at either index falls back to
            // "".
            if (inputHint?.size ?: 0 == 2) {
                group.gone()
                inputView.visible()
                inputView2.visible()
                dialog.setupInput(
                    input = inputView,
                    hint = inputHint?.getOrNull(index = 0) ?: "",
                    value = defInputValue?.getOrNull(index = 0) ?: "",
                    autofocus = autofocusInput,
                    callback = DoubleInputChangeListener(
                        binding = this,
                        allowEmptyText = allowEmptyText,
                        dialog = dialog
                    )
                )
                // The second input takes its hint and value from index 1 and has its own listener.
                dialog.setupInput(
                    input = inputView2,
                    hint = inputHint?.getOrNull(index = 1) ?: "",
                    value = defInputValue?.getOrNull(index = 1) ?: "",
                    autofocus = autofocusInput,
                    callback = SecondInputChangeListener(
                        binding = this,
                        allowEmptyText = allowEmptyText,
                        dialog = dialog
                    )
                )
            }

            // Without checkBoxText the checkbox is hidden and no listener is attached.
            if (checkBoxText != null) {
                checkbox.visible()
                checkbox.text = checkBoxText
                checkbox.setOnCheckedChangeListener(CheckBoxCheckedListener(dialog = dialog))
            } else {
                checkbox.gone()
            }

            // Falls back to the shared OK string when no label is given.
            positive.text = positiveLabel ?: dialog.getString(R.string.ok)
            positive.setOnClickListener(PositiveClickListener(dialog = dialog))

            negative.setOnClickListener(NegativeClickListener(dialog = dialog))
        }
    }
}
