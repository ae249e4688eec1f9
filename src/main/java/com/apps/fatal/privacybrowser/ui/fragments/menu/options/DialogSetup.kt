/*
 * Fills the views of a MultiParameterDialog's binding from the constructor values when invoked.
 * The radio group or the text inputs are shown, and the other views are hidden. Each interactive
 * view gets a listener from this package that writes into the shared dialog.dialogResult.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_domain.NoOption
import com.apps.fatal.common_domain.BaseOption
import com.apps.fatal.common_ui.R
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog
import com.apps.fatal.common_ui.extension.createButton
import com.apps.fatal.common_ui.extension.createSubtitleButton
import com.apps.fatal.common_ui.extension.setStartIcon
import com.apps.fatal.common_ui.visible
import androidx.viewbinding.ViewBinding

internal class DialogSetup(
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
        setUp()
    }

    private fun setUp() = dialog.binding.run {
        title.text = this@DialogSetup.title
        // Title sizing is posted, so the runnable applies its line limit and auto-sizing after the
        // text has been set.
        title.post(
            SingleLineTitleRunnable(singleLineTitle, title)
        )

        if (!this@DialogSetup.description.isNullOrEmpty())
            description.text = this@DialogSetup.description
        else
            description.gone()

        // The radio group is built only for a real option; null or a NoOption value leaves the
        // group as it is.
        if (defRadioValue != null && defRadioValue !is NoOption) {
            inputView.gone()
            inputView2.gone()
            group.visible()

            // Clearing first keeps buttons from an earlier setup from sitting beside the new ones.
            group.removeAllViews()

            // An enum constant with its own body has an anonymous subclass whose isEnum is false,
            // so the superclass is used to reach the declaring enum's constants. Every constant
            // must implement BaseOption, or the cast throws.
            val allOptions = defRadioValue.javaClass.let { if (it.isEnum) it else it.superclass }.enumConstants.map { it as BaseOption }

            val radioBtnOptionMap = HashMap<Int, Enum<*>>()
            // Subtitle buttons are used for all options as soon as one option has a subtitle
            val hasSubtitle = allOptions.any { it.subtitle != null }

            val allViews = allOptions.map {
                val bindingAndButton = if (hasSubtitle) {
                    val items = group.createSubtitleButton(
                        it.string,
                        it.subtitle ?: ""
                    )
                    // An option without a subtitle still uses the subtitle row layout, so rows
                    // stay uniform, but its empty subtitle view is hidden.
                    if (it.subtitle == null) items.subtitleView.gone()
                    items to items.materialRadioButton
                } else {
                    val items = group.createButton(
                        it.string,
                    )
                    items to items.materialRadioButton
                }

                val id = bindingAndButton.second.id

                // Only the constant equal to the default starts checked. Each button id is mapped
                // back to its constant for the change listener.
                bindingAndButton.second.isChecked = it == defRadioValue
                bindingAndButton.second.setStartIcon(it.icon)
                radioBtnOptionMap[id] = it as Enum<*>
                bindingAndButton
            }

            allViews.forEach { radioBtnsPair ->
                val binding: ViewBinding = radioBtnsPair.first
                val radioBtn = radioBtnsPair.second
                group.addView(binding.root)
                if (radioBtn.isChecked) {
                    // Checking through the group keeps RadioGroup's own checked id in step with
                    // the button.
                    group.check(radioBtn.id)
                }
            }

            // The listener is attached after the initial check, so the preselected default does
            // not fire it.
            group.setOnCheckedChangeListener(RadioCheckedChangeListener(radioBtnOptionMap, dialog))
        }
        // Only hint lists of size one or two build inputs, and those cases hide the radio group.
        // Missing defaults become empty strings.
        if (inputHint != null) {
            if (inputHint.size == 1) {
                group.gone()
                inputView.visible()
                dialog.setupInput(
                    inputView,
                    inputHint.getOrNull(0) ?: "",
                    defInputValue?.getOrNull(0).orEmpty(),
                    autofocusInput,
                    SingleInputWatcher(this, allowEmptyText, dialog)
                )
            }
            if (inputHint.size == 2) {
                group.gone()
                inputView.visible()
                inputView2.visible()

                // With two fields, each has its own watcher, and each watcher reads the other
                // field, so any edit stores both values as a two-element list.
                dialog.setupInput(
                    inputView,
                    inputHint.getOrNull(0) ?: "",
                    defInputValue?.getOrNull(0).orEmpty(),
                    autofocusInput,
                    FirstInputWatcher(this, allowEmptyText, dialog)
                )
                dialog.setupInput(
                    inputView2,
                    inputHint.getOrNull(1) ?: "",
                    defInputValue?.getOrNull(1).orEmpty(),
                    autofocusInput,
                    SecondInputWatcher(this, allowEmptyText, dialog)
                )
            }
        }

        if (checkBoxText != null) {
            checkbox.visible()
            checkbox.text = checkBoxText
            checkbox.setOnCheckedChangeListener(CheckBoxCheckedListener(dialog))
        } else {
            checkbox.gone()
        }

        // Without a label, the positive button falls back to the shared ok string.
        positive.text = positiveLabel ?: dialog.getString(R.string.ok)
        positive.setOnClickListener(PositiveClickListener(dialog))
        negative.setOnClickListener(NegativeClickListener(dialog))
    }
}
