/*
 * Fills a MultiParameterDialog's bound views from the constructor settings when invoked. It sets
 * the title and description, then builds a radio list of enum options or one or two text inputs,
 * shows an optional checkbox, and wires the two buttons. Input text and checkbox state are written
 * into the dialog's shared dialogResult. Radio changes go to a RadioCheckedListener that holds the
 * dialog. The buttons store isCanceled on dialogResult before dismissing. Radio mode and input
 * mode hide each other's views; when both apply, the input block runs second, so its hiding of the
 * group wins.
 */
package com.apps.fatal.common_ui.dialogs

import com.apps.fatal.common_domain.BaseOption
import com.apps.fatal.common_domain.NoOption
import com.apps.fatal.common_ui.R
import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding
import com.apps.fatal.common_ui.extension.createButton
import com.apps.fatal.common_ui.extension.createSubtitleButton
import com.apps.fatal.common_ui.extension.setStartIcon
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.visible
import java.util.HashMap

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
    private val options: Array<out Enum<*>>
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val bind = dialog.binding
        bind.title.apply {
            text = this@RadioGroupDialogSetup.title
            // The single-line handling is posted to the title view's message queue, so it runs
            // later rather than during this setup.
            post(SingleLineTitleRunnable(singleLineTitle, this))
        }

        if (!description.isNullOrEmpty())
            bind.description.text = description
        else
            bind.description.gone()

        // A null default or a NoOption default means no radio list is built, and the group keeps
        // whatever visibility it already had.
        if (defRadioValue != null && defRadioValue !is NoOption) {
            bind.inputView.gone()
            bind.inputView2.gone()
            bind.group.visible()
            val group = bind.group

            // Clearing the group first keeps repeated invocations from stacking duplicate buttons.
            group.removeAllViews()

            val optionsList = options.toMutableList()
            val mutableSetEnums = HashMap<Int, Enum<*>>()

            // Subtitle-style buttons are used for all options as soon as one option has a subtitle
            val listButtons = if (optionsList.any { (it as BaseOption).subtitle != null }) {
                optionsList.mapTo(mutableListOf()) {
                    // Every option must implement BaseOption; the casts here and below throw
                    // otherwise.
                    it as BaseOption
                    val btnBinding = group.createSubtitleButton(it.string, it.subtitle ?: "")
                    // An option without a subtitle is given an empty string, and its subtitle line
                    // is then hidden.
                    if (it.subtitle == null) btnBinding.subtitleView.gone()
                    btnBinding to btnBinding.materialRadioButton
                }
            } else optionsList.mapTo(mutableListOf()) {
                val btnBinding = group.createButton((it as BaseOption).string)
                btnBinding to btnBinding.materialRadioButton
            }

            // listButtons was built in the same order as optionsList, so index i pairs each enum
            // with its own radio. The id-to-enum map lets the checked-change listener turn a view
            // id back into an option.
            optionsList.forEachIndexed { i, enum ->
                val radio = listButtons[i].second
                val id = radio.id
                // Example: with options A, B, C and default B, only B's radio is checked.
                radio.isChecked = enum == defRadioValue
                radio.setStartIcon((enum as BaseOption).icon)
                mutableSetEnums[id] = enum
            }

            listButtons.forEachIndexed { _, item ->
                val (btnBinding, radio) = item

                group.addView(btnBinding.root)
                if (radio.isChecked)
                    // check(id) is called after addView, so the button is already inside the group
                    // when it is selected.
                    group.check(radio.id)
            }

            // The listener is attached only after the initial check, so selecting the default does
            // not fire it.
            group.setOnCheckedChangeListener(
                RadioCheckedListener(
                    mutableSetEnums,
                    dialog
                )
            )
        }

        if (inputHint != null) {
            // Only sizes 1 and 2 are handled; any other size leaves the inputs as they were.
            // Example: hints ["Name"] with a null defInputValue give hint "Name" and empty default
            // text.
            if (inputHint.size == 1) {
                bind.group.gone()
                bind.inputView.visible()
                val hint = inputHint.getOrNull(0) ?: ""
                val defText = defInputValue?.getOrNull(0) ?: ""

                dialog.setupInput(bind.inputView, hint, defText, autofocusInput,
                    InputTextHandler(
                        bind,
                        allowEmptyText,
                        dialog
                    )
                )
            }

            if (inputHint.size == 2) {
                bind.group.gone()
                bind.inputView.visible()
                bind.inputView2.visible()

                val hint = inputHint.getOrNull(0) ?: ""
                val defText = defInputValue?.getOrNull(0) ?: ""

                // Each field's callback reads the other field's trimmed text, so dialogResult
                // always gets both values in order [first, second]. The positive button is enabled
                // only when both are non-empty, unless allowEmptyText is set.
                dialog.setupInput(bind.inputView, hint, defText, autofocusInput) {
                    val text = bind.inputView2.text.toString().trim()
                    bind.positive.isEnabled = (allowEmptyText || (it.isNotEmpty() && text.isNotEmpty()))
                    dialog.dialogResult.setInput(listOf(it, text))
                }

                val hint2 = inputHint.getOrNull(1) ?: ""
                val defText2 = defInputValue?.getOrNull(1) ?: ""

                dialog.setupInput(bind.inputView2, hint2, defText2, autofocusInput) {
                    val text = bind.inputView.text.toString().trim()
                    bind.positive.isEnabled = (allowEmptyText || (it.isNotEmpty() && text.isNotEmpty()))
                    dialog.dialogResult.setInput(listOf(text, it))
                }
            }
        }

        if (checkBoxText != null) {
            bind.checkbox.visible()
            bind.checkbox.text = checkBoxText
            // The checkbox state is mirrored into dialogResult on every toggle.
            bind.checkbox.setOnCheckedChangeListener { _, isChecked ->
                dialog.dialogResult.setCheckBoxChecked(isChecked)
            }
        } else {
            bind.checkbox.gone()
        }

        // Falls back to the ok string resource when no positive label was given.
        bind.positive.text = positiveLabel ?: dialog.getString(R.string.ok)
        bind.positive.setOnClickListener {
            // The flag is stored before dismiss(), so it is already set when the dialog closes.
            dialog.dialogResult.isCanceled = false
            dialog.dismiss()
        }
        bind.negative.setOnClickListener {
            dialog.dialogResult.isCanceled = true
            dialog.dismiss()
        }
    }
}
