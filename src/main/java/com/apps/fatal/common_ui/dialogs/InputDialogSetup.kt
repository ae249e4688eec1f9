/*
 * Fills a MultiParameterDialog's view binding when an instance is invoked. It sets up the title
 * sizing, the description, and either a radio group built from an enum's constants or one or two
 * text inputs. It then sets up an optional checkbox and the positive and negative buttons. User
 * actions are written into dialog.dialogResult as option, input, isCheckBoxChecked and isCanceled,
 * and both buttons dismiss the dialog. The radio section runs before the input section, so a one-
 * or two-entry inputHint hides the group again and the inputs win.
 */
package com.apps.fatal.common_ui.dialogs

import androidx.core.widget.TextViewCompat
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

/**
 * Implements () -> Unit so an instance can be called like a function; invoke only delegates to
 * populate.
 */
class InputDialogSetup(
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
        populate()
    }

    private fun populate() {
        val binding: MultiParameterDialogBinding = dialog.binding
        binding.title.apply {
            text = title
            // Posted, so the line limit and autosize change run later from the view's message
            // queue rather than during populate.
            post {
                if (singleLineTitle) {
                    maxLines = 1
                    // With uniform autosizing on one line, a long title shrinks to fit instead of
                    // wrapping.
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                } else {
                    maxLines = Int.MAX_VALUE
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
                }
            }
        }

        // A null or empty description hides the view.
        if (description.isNullOrEmpty()) binding.description.gone() else {
            binding.description.text = description
        }

        // NoOption counts as no choice; only a real enum value shows the radio group and hides
        // both inputs.
        if (defRadioValue != null && defRadioValue !is NoOption) {
            binding.inputView.gone()
            binding.inputView2.gone()
            binding.group.visible()
            // Clears earlier buttons so a repeated populate does not duplicate options.
            binding.group.removeAllViews()
            // A constant with its own body has a subclass whose isEnum is false, so its superclass
            // gives the declaring enum and all of its constants.
            val enumArray = defRadioValue.javaClass.let { if (it.isEnum) it else it.superclass }
                .enumConstants.map { it as Enum<*> }
            // Maps each radio button's view id to its constant, so the listener can turn a checked
            // id back into an option.
            val idsMap = HashMap<Int, Enum<*>>()
            // Subtitle layout is used for every option once any option has a subtitle
            val needSubtitle = enumArray.any { (it as BaseOption).subtitle != null }
            // Each constant is cast to BaseOption, so the enum must implement it or the cast
            // throws.
            val buttonAndViews = enumArray.map {
                val pair: Pair<ViewBinding, MaterialRadioButton> = if (needSubtitle) {
                    val subtitleButton = binding.group.createSubtitleButton(
                        title = (it as BaseOption).string,
                        subtitle = it.subtitle ?: "",
                    )

                    if (it.subtitle == null) subtitleButton.subtitleView.gone()
                    Pair(subtitleButton, subtitleButton.materialRadioButton)
                } else {
                    val button = binding.group.createButton((it as BaseOption).string)
                    Pair(button, button.materialRadioButton)
                }
                val btn = pair.second
                val id = btn.id
                // Only the constant equal to defRadioValue starts checked.
                btn.isChecked = it == defRadioValue
                val icon = (it as BaseOption).icon
                btn.setStartIcon(icon)
                idsMap[id] = it
                pair
            }
            buttonAndViews.forEach {
                val btn = it.second
                binding.group.run {
                    addView(it.first.root)
                    // check runs after addView, so the button is already a child of the group when
                    // its id is selected.
                    if (btn.isChecked) this.check(btn.id)
                }
            }

            // The listener is set after the default check, so the initial selection never reaches
            // it.
            binding.group.setOnCheckedChangeListener { _, checkedId ->
                idsMap[checkedId]?.let {
                    (dialog.dialogResult as MultiParameterDialog.DialogResult<Enum<*>>).option = it
                }
            }
        }

        if (inputHint != null) {
            // Only sizes 1 and 2 are handled; any other size leaves the views as set above.
            when (inputHint.size) {
                1 -> {
                    binding.group.gone()
                    binding.inputView.visible()
                    dialog.setupInput(
                        binding.inputView,
                        inputHint.getOrNull(0) ?: "", defInputValue?.getOrNull(0) ?: "", autofocusInput
                    ) {
                        // Positive is enabled if empty text is allowed or the callback's text is
                        // non-empty.
                        binding.positive.isEnabled = allowEmptyText || it.isNotEmpty()
                        dialog.dialogResult.input = listOf(it)
                    }
                }
                2 -> {
                    binding.group.gone()
                    binding.inputView.visible()
                    binding.inputView2.visible()
                    dialog.setupInput(
                        binding.inputView, inputHint.getOrNull(0) ?: "", defInputValue?.getOrNull(0) ?: "", autofocusInput
                    ) {
                        // Reads the other field's current trimmed text, so both values are stored
                        // whenever either one changes.
                        val userInput = binding.inputView2.text
                            .toString()
                            .trim()
                        // && binds tighter than ||. For example, with allowEmptyText false, a
                        // first field of "a" and an empty second field, the button is disabled.
                        binding.positive.isEnabled = allowEmptyText || it.isNotEmpty() && userInput.isNotEmpty()
                        dialog.dialogResult.input = listOf(it, userInput)
                    }
                    dialog.setupInput(
                        binding.inputView2, inputHint.getOrNull(1) ?: "", defInputValue?.getOrNull(1) ?: "", autofocusInput
                    ) {
                        val userInput = binding.inputView.text
                            .toString()
                            .trim()
                        binding.positive.isEnabled = allowEmptyText || it.isNotEmpty() && userInput.isNotEmpty()
                        // Keeps the order first field, then second field, whichever field changed.
                        dialog.dialogResult.input = listOf(userInput, it)
                    }
                }
            }
        }
        if (checkBoxText != null) {
            binding.checkbox.visible()
            binding.checkbox.text = checkBoxText
            // Mirrors each toggle into the dialog result.
            binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
                dialog.dialogResult.isCheckBoxChecked = isChecked
            }
        } else {
            binding.checkbox.gone()
        }

        // Falls back to R.string.ok when no label is given.
        binding.positive.text = positiveLabel ?: dialog.getString(R.string.ok)

        binding.positive.setOnClickListener {
            // isCanceled tells confirm apart from cancel before the dialog closes.
            dialog.dialogResult.isCanceled = false
            dialog.dismiss()
        }
        binding.negative.setOnClickListener {
            dialog.dialogResult.isCanceled = true
            dialog.dismiss()
        }
    }
}
