/*
 * When invoked, fills a MultiParameterDialog's views from its constructor values: title,
 * description, then either a radio group of enum options or one or two text inputs, an optional
 * checkbox, and the two buttons. The radio section runs before the input section, and a one- or
 * two-entry inputHint hides the group again, so inputs win when both are given. Each section wires
 * its own listener class to the dialog, which collects the user's choices in its result.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import androidx.viewbinding.ViewBinding
import com.apps.fatal.common_domain.BaseOption
import com.apps.fatal.common_domain.NoOption
import com.apps.fatal.common_ui.R
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.visible
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog
import com.apps.fatal.common_ui.extension.createButton
import com.apps.fatal.common_ui.extension.createSubtitleButton
import com.apps.fatal.common_ui.extension.setStartIcon
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.PositiveClickListener
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.RadioCheckedChangeListener
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.SingleLineTitleRunnable
import com.google.android.material.radiobutton.MaterialRadioButton

class RadioGroupDialogContent(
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
        with(dialog.binding) {
            dialog.binding.title.apply {
                text = this@RadioGroupDialogContent.title
                // Posted to the title view's queue, so the runnable runs later, after the new text
                // is set.
                post(SingleLineTitleRunnable(singleLineTitle, this))
            }
            if (!this@RadioGroupDialogContent.description.isNullOrEmpty()) {
                dialog.binding.description.text = this@RadioGroupDialogContent.description
            } else {
                // Null and empty descriptions both hide the view instead of showing blank space.
                dialog.binding.description.gone()
            }
            //Initiate Radio Buttons
            if (defRadioValue != null) {
                // A NoOption default means no radio options; the group keeps whatever visibility
                // it already had.
                if (defRadioValue !is NoOption) {
                    inputView.gone()
                    inputView2.gone()
                    group.visible()
                    // Clears buttons from any earlier invoke so options are not added twice.
                    group.removeAllViews()
                    // Maps each radio button's view id to its option so the change listener can
                    // turn a checked id back into an enum value. Enum constants declared with a
                    // body belong to a subclass that is not itself an enum, hence the superclass
                    // fallback below.
                    val checkMap = hashMapOf<Int, Enum<*>>()
                    // The options are the constants of defRadioValue's enum, which also picks the
                    // option that starts checked. Each entry is cast to BaseOption.
                    defRadioValue.javaClass.let { if (it.isEnum) it else it.superclass }.enumConstants.map { it as Enum<*> }.run {
                        val rb = mutableListOf<Pair<ViewBinding, MaterialRadioButton>>()
                        val hasSubtitle = any { (it as BaseOption).subtitle != null }
                        forEach { op ->
                            val simpleButton = when {
                                hasSubtitle -> {
                                    (op as BaseOption).run {
                                        group.createSubtitleButton(string, subtitle ?: "").apply {
                                            if (subtitle == null) subtitleView.gone()
                                        }.let { it to it.materialRadioButton }
                                    }
                                }
                                else -> group.createButton((op as BaseOption).string)
                                    .let { it to it.materialRadioButton }
                            }
                            simpleButton.second.apply {
                                val id = id
                                // Only the option equal to defRadioValue starts checked; with a
                                // NoOption-free enum exactly one matches.
                                isChecked = (op == defRadioValue)
                                setStartIcon((op as BaseOption).icon)
                                checkMap[id] = op
                            }
                            rb.add(simpleButton)
                        }
                        // Buttons are added only after all are built, and the checked one is also
                        // passed to group.check so the RadioGroup records it as the selection.
                        rb.forEach {
                            group.addView(it.first.root)
                            if (it.second.isChecked) {
                                group.check(it.second.id)
                            }
                        }

                        // Set after the initial check, so that preselection is not reported to
                        // RadioCheckedChangeListener as a user change.
                        group.setOnCheckedChangeListener(
                            RadioCheckedChangeListener(checkMap, dialog)
                        )
                    }
                }
            }
            //Initiate Input Views
            if (inputHint != null) {
                // Sizes other than 1 or 2 leave the input and group views as they were.
                when (inputHint.size) {
                    1 -> {
                        group.gone()
                        inputView.visible()
                        // Missing hint or default entries fall back to empty strings, e.g.
                        // defInputValue of null gives an empty field.
                        dialog.setupInput(
                            inputView,
                            inputHint.getOrNull(0) ?: "",
                            defInputValue?.getOrNull(0) ?: "",
                            autofocusInput,
                            SingleInputHandler(dialog.binding, allowEmptyText, dialog)
                        )
                    }
                    2 -> {
                        group.gone()
                        inputView.visible()
                        inputView2.visible()
                        // Each of the two fields gets its own handler, with the second field using
                        // the swapped variant; both share the same autofocus flag.
                        dialog.setupInput(
                            inputView,
                            inputHint.getOrNull(0) ?: "",
                            defInputValue?.getOrNull(0) ?: "",
                            autofocusInput,
                            DualInputHandler(dialog.binding, allowEmptyText, dialog)
                        )
                        dialog.setupInput(
                            inputView2,
                            inputHint.getOrNull(1) ?: "",
                            defInputValue?.getOrNull(1) ?: "",
                            autofocusInput,
                            DualInputSwappedHandler(dialog.binding, allowEmptyText, dialog)
                        )
                    }
                }
            }
            //Initiate Check Box
            if (checkBoxText != null) {
                dialog.binding.checkbox.visible()
                dialog.binding.checkbox.text = checkBoxText
                // CheckBoxListener is attached only when the checkbox is shown.
                dialog.binding.checkbox.setOnCheckedChangeListener(CheckBoxListener(dialog))
            } else dialog.binding.checkbox.gone()
            //Initiate Dialog Buttons
            dialog.binding.positive.text =
                positiveLabel ?: dialog.getString(R.string.ok)
            // The label falls back to the shared "ok" string when positiveLabel is null.
            dialog.binding.positive.setOnClickListener(PositiveClickListener(dialog))
            dialog.binding.negative.setOnClickListener(DialogCancelClickListener(dialog))
        }
    }
}
