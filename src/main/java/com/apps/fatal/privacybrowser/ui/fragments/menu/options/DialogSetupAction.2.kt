/*
 * Fills in a MultiParameterDialog's views when invoked: title, description, then either a radio
 * group of Options_BlockCookies values or one or two text inputs, then an optional checkbox and
 * the two buttons. User choices go into dialog.dialogResult as they happen, and the buttons record
 * the cancel flag there before dismissing.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import androidx.viewbinding.ViewBinding

import com.apps.fatal.common_domain.BaseOption
import com.apps.fatal.common_domain.NoOption
import com.apps.fatal.common_domain.Options_BlockCookies
import com.apps.fatal.common_ui.R
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.visible
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog
import com.apps.fatal.common_ui.extension.createButton
import com.apps.fatal.common_ui.extension.createSubtitleButton
import com.apps.fatal.common_ui.extension.setStartIcon
import com.google.android.material.radiobutton.MaterialRadioButton

/**
 * Implements () -> Unit so it can be passed wherever a no-argument action is expected; all setup
 * happens when invoke runs.
 */
class DialogSetupAction(
    val dialog: MultiParameterDialog,
    val description: String?,
    val defRadioValue: Enum<*>?,
    val inputHint: List<String>?,
    val defInputValue: List<String?>?,
    val autofocusInput: Boolean,
    val checkBoxText: String?,
    val positiveLabel: String?,
    private val title: String,
    private val singleLineTitle: Boolean,
    private val allowEmptyText: Boolean,
) : () -> Unit {
    override fun invoke() {
        setup()
    }

    /**
     * Inside with(dialog.binding), plain names such as title and description refer to the
     * binding's views, so clashing constructor properties need this@DialogSetupAction.
     */
    private fun setup() = with(dialog.binding) {
        title.apply {
            text = this@DialogSetupAction.title

            // post runs TitleRunnable later on the view's queue, after the text above has been
            // set.
            post(TitleRunnable(singleLineTitle, this))
        }
        // Both null and "" hide the description view.
        if (this@DialogSetupAction.description.isNullOrEmpty()) description.gone()
        else description.text = this@DialogSetupAction.description

        //setup radiobuttons
        if (defRadioValue != null && defRadioValue !is NoOption) {
            inputView.gone()
            inputView2.gone()
            group.visible()
            // Clears any buttons already in the group so running setup twice does not duplicate
            // them.
            group.removeAllViews()
            // The buttons always come from Options_BlockCookies; defRadioValue only picks which
            // one starts checked.
            val values = Options_BlockCookies.values().toList()

            // If even one option has a subtitle, every row uses the subtitle layout, and rows
            // without one hide their subtitle view.
            val withSubtitles = values.any { (it as BaseOption).subtitle != null }

            // radio button id -> option it stands for
            val valuesMap = HashMap<Int, Enum<*>>()

            val radioButtons = values.map { value ->
                val (binding, rb) = if (withSubtitles) {
                    group.createSubtitleButton((value as BaseOption).string, value.subtitle ?: "")
                        .apply {
                            if (value.subtitle == null) subtitleView.gone()
                        }.let {
                            it to it.materialRadioButton
                        }
                } else {
                    group.createButton((value as BaseOption).string)
                        .let {
                            it to it.materialRadioButton
                        }
                }
                rb.isChecked = value == defRadioValue
                rb.setStartIcon((value as BaseOption).icon)
                // The listener uses this map to turn the checked view id back into its option.
                valuesMap[rb.id] = value
                Pair<ViewBinding, MaterialRadioButton>(binding, rb)
            }
            // Buttons are added only after all are built, and group.check keeps the group's
            // selection in step with the button marked checked.
            radioButtons.forEach { (binding, rb) ->
                group.addView(binding.root)
                if (rb.isChecked) group.check(rb.id)
            }

            group.setOnCheckedChangeListener(OptionCheckedChangeListener(valuesMap, dialog))
        }

        // Only one or two hints are handled; any other size leaves the inputs as the layout has
        // them. Either handled case hides the radio group even if it was filled above.
        if (inputHint != null) {
            if (inputHint.size == 1) {
                group.gone()
                inputView.visible()
                dialog
                    .setupInput(
                        inputView,
                        inputHint.getOrNull(0) ?: "",
                        defInputValue?.getOrNull(0) ?: "",
                        autofocusInput,
                        SingleInputListener(this, allowEmptyText, dialog),
                    )
            }
            // Each field's callback reads the other field's trimmed text, so with allowEmptyText
            // false, first "a" and second "" leave positive disabled.
            if (inputHint.size == 2) {
                group.gone()
                inputView.visible()
                inputView2.visible()

                dialog
                    .setupInput(
                        inputView,
                        inputHint.getOrNull(0) ?: "",
                        defInputValue?.getOrNull(0) ?: "",
                        autofocusInput,
                    ) { text ->
                        val text1 = inputView2.text.toString().trim()
                        positive.isEnabled =
                            allowEmptyText || (text.isNotEmpty() && text1.isNotEmpty())
                        dialog.dialogResult.setInput(listOf(text, text1))
                    }

                dialog
                    .setupInput(
                        inputView2,
                        inputHint.getOrNull(1) ?: "",
                        defInputValue?.getOrNull(1) ?: "",
                        autofocusInput,
                    ) { text ->
                        val text1 = inputView.text.toString().trim()
                        positive.isEnabled =
                            allowEmptyText || (text.isNotEmpty() && text1.isNotEmpty())
                        // The order is swapped here so the first field's text stays at index 0 of
                        // the result.
                        dialog.dialogResult.setInput(listOf(text1, text))
                    }
            }
        }

        //checkbox
        if (checkBoxText != null) {
            checkbox.visible()
            checkbox.text = checkBoxText
            // Every change of the checkbox is copied into dialogResult at once.
            checkbox.setOnCheckedChangeListener { _, b ->
                dialog.dialogResult.setCheckBoxChecked(b)
            }
        } else checkbox.gone()

        positive.text = positiveLabel ?: dialog.getString(R.string.ok)
        positive.setOnClickListener {
            // Positive records canceled = false before dismissing; negative below records true, so
            // the result shows which button closed the dialog.
            dialog.dialogResult.setCanceled(false)
            dialog.dismiss()
        }

        negative.setOnClickListener {
            dialog.dialogResult.setCanceled(true)
            dialog.dismiss()
        }

    }

}
