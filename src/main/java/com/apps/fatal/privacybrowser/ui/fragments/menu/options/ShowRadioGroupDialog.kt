/*
 * Fills the binding of a MultiParameterDialog with a title, an optional description, a radio
 * group, one or two text fields, and an optional checkbox. The radio group is built from every
 * constant of the default value's enum class. Each control writes its state into
 * dialog.dialogResult as the user acts, so the result holds the latest edits whenever the dialog
 * is dismissed. The positive and negative buttons set isCanceled and then dismiss. Invoking the
 * object just runs showDialog, so it can be passed where a no-argument function is expected.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import android.view.View
import android.widget.CompoundButton
import com.apps.fatal.common_domain.BaseOption
import com.apps.fatal.common_domain.NoOption
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog
import com.apps.fatal.common_ui.extension.createButton
import com.apps.fatal.common_ui.extension.createSubtitleButton
import com.apps.fatal.common_ui.extension.setStartIcon
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.visible

internal class ShowRadioGroupDialog(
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
    private val allowEmptyText: Boolean
) : () -> Unit {

    override fun invoke() {
        showDialog()
    }

    fun showDialog() {
        val binding = dialog.binding

        binding.title.text = this.title
        // Posting the runnable queues it on the title view, so it runs after this text has been
        // set.
        binding.title.post(
            SingleLineTitleRunnable(
                this.singleLineTitle,
                binding.title
            )
        )

        if (this.description.isNullOrEmpty()) {
            binding.description.gone()
        } else {
            binding.description.text = this.description
        }

        // NoOption means there is no radio choice, so only a real enum value builds the group.
        // Every constant of that value's class becomes one option, and each constant must
        // implement BaseOption or the casts below throw.
        if (defRadioValue != null && defRadioValue !is NoOption) {
            binding.inputView.gone()
            binding.inputView2.gone()
            binding.group.visible()
            binding.group.removeAllViews()

            val enumArray = defRadioValue::class.java.enumConstants
            val enumList = mutableListOf<Enum<*>>()
            val map = HashMap<Int, Enum<*>>()

            for (e in enumArray) {
                enumList.add(e)
            }

            // Subtitle buttons are used for every option as soon as one option has a subtitle
            val useSubtitle = enumList.any { (it as BaseOption).subtitle != null }

            enumList.map { enumCont ->
                val binding = if (useSubtitle) {
                    (enumCont as BaseOption).let { opt ->
                        binding.group.createSubtitleButton(
                            opt.string,
                            opt.subtitle ?: ""
                        ).let {
                            // In subtitle mode, an option without its own subtitle gets an empty
                            // string and a hidden subtitle view.
                            if (opt.subtitle == null)
                                it.subtitleView.gone()
                            it to it.materialRadioButton
                        }
                    }

                } else {
                    (enumCont as BaseOption).let {
                        binding.group.createButton(
                            enumCont.string
                        ).let { it to it.materialRadioButton }
                    }
                }

                // Each pair holds a row binding and its radio button. The button's view id keys
                // map, so the listener can turn a checked id back into its enum constant.
                val radioButton = binding.second
                val id = binding.second.id
                // Only the constant equal to defRadioValue starts checked. For example, with a
                // default of B among A, B and C, only the B row is checked.
                radioButton.isChecked = enumCont == defRadioValue
                radioButton.setStartIcon(
                    (enumCont as BaseOption).icon
                )
                map[id] = enumCont
                binding
            }.let {
                // Rows are added only after all of them are built. Calling check on the group
                // makes the group's own checked id match the preselected button.
                it.map { pair ->
                    binding.group.addView(pair.first.root)
                    if (pair.second.isChecked)
                        binding.group.check(pair.second.id)
                }
            }

            // The listener is attached after the initial check, so setting up the default does not
            // fire it.
            binding.group.setOnCheckedChangeListener(RadioCheckedChangeListener(map, dialog))
        }
        if (inputHint != null) {

            // A single hint hides the radio group and shows one field. Positive is enabled when
            // empty text is allowed or the field is non-empty. Hint lists whose size is neither 1
            // nor 2 add no fields.
            if (inputHint.size == 1) {
                binding.group.gone()
                binding.inputView.visible()
                dialog.setupInput(
                    binding.inputView,
                    inputHint.getOrNull(0) ?: "",
                    defInputValue?.getOrNull(0) ?: "",
                    autofocusInput

                ) { res ->
                    binding.positive.isEnabled = allowEmptyText || res.isNotEmpty()
                    dialog.dialogResult.input = listOf(res)
                }
            }

            // With two hints, each field's callback reads the other field's trimmed text, so input
            // always keeps the order of first field, then second field. Positive needs both fields
            // filled unless empty text is allowed. For example, "a" in the first field and an
            // empty second field leaves it disabled.
            if (inputHint.size == 2) {
                binding.group.gone()

                binding.inputView.visible()
                binding.inputView2.visible()
                dialog.setupInput(
                    binding.inputView,
                    inputHint.getOrNull(0) ?: "",
                    defInputValue?.getOrNull(0) ?: "",
                    autofocusInput
                ) { res ->
                    val input2 = binding.inputView2.text.toString().trim()
                    binding.positive.isEnabled =
                        allowEmptyText || (res.isNotEmpty() && input2.isNotEmpty())
                    dialog.dialogResult.input = listOf(res, input2)
                }

                dialog.setupInput(
                    binding.inputView2,
                    inputHint.getOrNull(1) ?: "",
                    defInputValue?.getOrNull(1) ?: "",
                    autofocusInput
                ) { res ->
                    val input2 = binding.inputView.text.toString().trim()
                    binding.positive.isEnabled =
                        allowEmptyText || (res.isNotEmpty() && input2.isNotEmpty())
                    // Here input2 is the first field, so the first field stays first in the list.
                    dialog.dialogResult.input = listOf(input2, res)
                }

            }
        }
        // Without checkbox text the checkbox is hidden and isCheckBoxChecked is never written
        // here.
        if (checkBoxText != null) {
            binding.checkbox.visible()
            binding.checkbox.text = checkBoxText
            binding.checkbox.setOnCheckedChangeListener(object :
                CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                    dialog.dialogResult.isCheckBoxChecked = isChecked
                }
            })
        } else binding.checkbox.gone()

        // A null positiveLabel falls back to the shared ok string.
        binding.positive.text = positiveLabel ?: dialog.getString(com.apps.fatal.common_ui.R.string.ok)
        binding.positive.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The flag is set before dismiss, so it is already in place when the dialog
                // closes.
                dialog.dialogResult.isCanceled = false
                dialog.dismiss()
            }

        })

        binding.negative.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Cancel marks the result as canceled but leaves any input already stored in
                // dialogResult.
                dialog.dialogResult.isCanceled = true
                dialog.dismiss()
            }

        })
    }
}
