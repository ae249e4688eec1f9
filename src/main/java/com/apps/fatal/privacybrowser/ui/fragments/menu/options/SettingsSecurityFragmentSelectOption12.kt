/*
 * Turns an Options block into the content of a MultiParameterDialog: either a radio list of every
 * constant of an enum, or one or two text fields. selectOption runs the builder at once and stores
 * a callback in onCreated, which later fills the binding from the captured Options. User actions
 * write into the dialog's shared dialogResult. The radio listener sets option, the text callbacks
 * set input and enable the positive button, the checkbox sets isCheckBoxChecked, and both buttons
 * set isCanceled before dismissing.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import androidx.annotation.MainThread
import androidx.core.widget.TextViewCompat
import androidx.viewbinding.ViewBinding

import com.apps.fatal.common_domain.BaseOption
import com.apps.fatal.common_domain.NoOption
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.visible
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog
import com.apps.fatal.common_ui.extension.createButton
import com.apps.fatal.common_ui.extension.createSubtitleButton
import com.apps.fatal.common_ui.extension.setStartIcon
import com.google.android.material.radiobutton.MaterialRadioButton

/**
 * Builds the dialog content from an Options block. The UI is applied later, when onCreated
 * runs, not during this call.
 */
@MainThread
inline infix fun <reified T : Enum<T>> MultiParameterDialog.selectOption(builder: Options<T>.() -> Unit) {
    val options = Options<T>().apply(builder)
    @Suppress("UNCHECKED_CAST")
    onCreated = {
        with(binding) {
            title.text = options.title
            // Deferred with post, so the line limit and auto-size mode are applied on a later pass
            // of the main thread's queue rather than during binding setup; a single-line title
            // shrinks uniformly to fit, otherwise lines are unlimited and the size stays fixed.
            title.post{
                if (options.singleLineTitle) {
                    title.maxLines = 1
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(title, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                } else {
                    title.maxLines = Int.MAX_VALUE
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(title, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
                }
            }
            // A null or empty description hides the view instead of showing blank text.
            if (!options.description.isNullOrEmpty()) {
                description.text = options.description
            } else {
                description.gone()
            }
            val activeOptions = options.defRadioValue
            // The radio list is built only for a real default choice; a null default or a NoOption
            // value leaves the group alone and lets the input branches below decide.
            if (activeOptions != null && activeOptions !is NoOption) {
                inputView.gone()
                inputView2.gone()
                group.visible()
                // Cleared first so that running this callback again starts from an empty group.
                group.removeAllViews()
                val defaultValue = options.defRadioValue
                val buttonsWithViews = ArrayList<Pair<ViewBinding, MaterialRadioButton>>()

                // Every constant of T becomes a button in declaration order, and each must
                // implement BaseOption because it is cast to read its label, subtitle and icon.
                val allEnums = enumValues<T>()
                val allOptions = allEnums.toList()
                val optionsIds = HashMap<Int, T>()
                // Once any option has a subtitle, every option gets a subtitle button
                val needSubtitle = allOptions.any {
                    (it as BaseOption).subtitle != null
                }
                allOptions.forEach {
                    // Example: for an enum A, B, C where only B has a subtitle, all three get
                    // subtitle buttons, and A and C hide their empty subtitle line.
                    val views = if (needSubtitle) {
                        val basicOption = it as BaseOption
                        val buttonBind = group.createSubtitleButton(basicOption.string, basicOption.subtitle ?: "")
                        if (basicOption.subtitle == null) {
                            buttonBind.subtitleView.gone()
                        }
                        Pair(buttonBind, buttonBind.materialRadioButton)
                    } else {
                        val buttonBind = group.createButton((it as BaseOption).string)
                        Pair(buttonBind, buttonBind.materialRadioButton)
                    }
                    val button = views.second
                    val id = button.id
                    // The default is matched by equality, so only the matching constant starts
                    // checked.
                    button.isChecked = it == defaultValue
                    button.setStartIcon((it as BaseOption).icon)
                    optionsIds[id] = it
                    buttonsWithViews.add(views)
                }
                // Buttons are attached and the default checked before the listener is set, so this
                // listener does not write the preselected value into dialogResult.
                buttonsWithViews.forEach { views ->
                    val button = views.second
                    group.addView(views.first.root)
                    if (button.isChecked) {
                        group.check(button.id)
                    }
                }
                // The cast gives dialogResult the option type T; ids missing from optionsIds are
                // ignored.
                group.setOnCheckedChangeListener { _, checkedId ->
                    val selected = optionsIds[checkedId] ?: return@setOnCheckedChangeListener
                    val dialogResult = dialogResult as MultiParameterDialog.DialogResult<T>
                    dialogResult.option = selected
                }
            }
            // Only exactly one or two hints produce fields, and either branch hides the radio
            // group; other counts leave the inputs as they are.
            options.inputHint?.let { inputHints ->
                if (inputHints.size == 1) {
                    group.gone()
                    inputView.visible()
                    setupInput(
                        inputView,
                        inputHints.getOrNull(0) ?: "",
                        options.defInputValue?.getOrNull(0) ?: "",
                        options.autofocusInput
                    ) {
                        // Example with allowEmptyText false: an empty field disables the positive
                        // button; typing "a" enables it and sets input to ["a"].
                        positive.isEnabled = options.allowEmptyText || it.isNotEmpty()
                        dialogResult.input = listOf(it)
                    }
                }
                if (inputHints.size == 2) {
                    group.gone()
                    inputView.visible()
                    inputView2.visible()
                    setupInput(
                        inputView,
                        inputHints.getOrNull(0) ?: "",
                        options.defInputValue?.getOrNull(0) ?: "",
                        options.autofocusInput
                    ) {str ->
                        val secondText = inputView2.text.toString().trim()
                        // Each field's callback reads the other field trimmed, so "a" here with
                        // only spaces in the second field keeps the button disabled and sets input
                        // to ["a", ""].
                        positive.isEnabled = options.allowEmptyText || (str.isNotEmpty() && secondText.isNotEmpty())
                        dialogResult.input = listOf(str, secondText)
                    }
                    setupInput(
                        inputView2,
                        inputHints.getOrNull(1) ?: "",
                        options.defInputValue?.getOrNull(1) ?: "",
                        options.autofocusInput
                    ) {str ->
                        val firstText = inputView.text.toString().trim()
                        positive.isEnabled = options.allowEmptyText || (str.isNotEmpty() && firstText.isNotEmpty())
                        dialogResult.input = listOf(firstText, str)
                    }
                }
            }
            // A null checkbox text hides the checkbox; otherwise each toggle is copied into the
            // result.
            options.checkBoxText?.let { checkboxText ->
                checkbox.visible()
                checkbox.text = checkboxText
                checkbox.setOnCheckedChangeListener { _, b ->
                    dialogResult.isCheckBoxChecked = b
                }
            } ?: run {
                checkbox.gone()
            }
            // Falls back to the shared OK string when no label is given.
            positive.text = options.positiveLabel ?: getString(com.apps.fatal.common_ui.R.string.ok)
            // Both buttons record whether the dialog was canceled before dismissing, so the result
            // reflects which button was pressed.
            positive.setOnClickListener {
                dialogResult.isCanceled = false
                dismiss()
            }
            negative.setOnClickListener {
                dialogResult.isCanceled = true
                dismiss()
            }
        }
    }
}

/**
 * Settings read by selectOption's onCreated callback. defRadioValue selects radio mode, the size
 * of inputHint selects one or two fields, and defInputValue is matched to the hints by index.
 */
class Options<T> {
    var description: String? = null
    var defRadioValue: T? = null
    val defInputValue: MutableList<String> = mutableListOf()
    val inputHint: MutableList<String> = mutableListOf()
    var autofocusInput = true
    var checkBoxText: String? = null
    var positiveLabel: String? = null
    var title = ""
    var singleLineTitle = false
    var allowEmptyText = false
}
