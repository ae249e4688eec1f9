/*
 * Shows a dialog with a title, an optional description, either a radio list built from an enum's
 * constants or one or two text fields, and an optional checkbox, then reports what the user chose
 * through a callback. A showWithParams call shows the fragment, seeds dialogResult with the
 * defaults, stores the typed callback and stores an onCreated lambda that fills the views.
 * onViewCreated runs that lambda once the binding's views exist, and the listeners it attaches
 * write the user's edits into dialogResult. The positive or negative button sets isCanceled and
 * dismisses, and onDismiss passes dialogResult to onResultCallback. The two showWithParams
 * overloads differ only in where the FragmentManager and tag come from.
 */
package com.apps.fatal.common_ui.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.common_domain.ActivityOrFragmentWrapper
import com.apps.fatal.common_domain.ActivityWrapper
import com.apps.fatal.common_domain.BaseOption
import com.apps.fatal.common_domain.FragmentWrapper
import com.apps.fatal.common_domain.NoOption
import com.apps.fatal.common_ui.R
import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding
import com.apps.fatal.common_ui.extension.createButton
import com.apps.fatal.common_ui.extension.createSubtitleButton
import com.apps.fatal.common_ui.extension.setStartIcon
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.view.widgets.TextInputView
import com.apps.fatal.common_ui.visible
import timber.log.Timber

class MultiParameterDialog : DialogFragment() {

    /**
     * CreateMethod.INFLATE makes the delegate inflate a new layout, and onCreateView returns its
     * root as the dialog's content.
     */
    val binding by viewBinding<MultiParameterDialogBinding>(CreateMethod.INFLATE)

    /**
     * Star-projected so either overload can store a result for any enum type. It stays
     * uninitialised until showWithParams runs, which is why onDismiss checks isInitialized.
     */
    lateinit var dialogResult: DialogResult<Enum<*>>
    /**
     * Stored by showWithParams and invoked from onDismiss with the accumulated dialogResult.
     */
    var onResultCallback: ((DialogResult<*>) -> Unit)? = null
    /**
     * Deferred view setup. It is kept until onViewCreated because the binding's views do not exist
     * when showWithParams returns.
     */
    var onCreated: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the dialog window's background transparent.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        // Null when the dialog was not shown through showWithParams, in which case the views keep
        // their layout defaults.
        this.onCreated?.invoke()
    }

    /**
     * isCanceled defaults to true, so any dismissal other than the positive button, such as the
     * back key, reports a cancel. input holds one entry per text field and option holds the chosen
     * enum constant.
     */
    data class DialogResult<OptionT : Enum<*>>(
        var input: List<String>? = null,
        var option: OptionT? = null,
        var isCheckBoxChecked: Boolean = false,
        var isCanceled: Boolean = true
    )

    /**
     * Fills one text field and forwards every later edit to callback, with a null text mapped to
     * "". The listener is attached after the initial text is set, so the default value does not
     * reach callback, and dialogResult.input keeps its seeded value until the user types.
     */
    fun setupInput(input: TextInputView, hint: String, value: String, autofocus: Boolean, callback: (String) -> Unit) {
        input.hint = hint
        input.text = value
        input.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        if (autofocus) {
            input.autoFocus(100L)
        }
        input.setOnTextChangedListener {
            callback(it?.toString() ?: "")
        }
    }

    /**
     * Fills the views from these parameters; see MultiParameterDialogSetup.
     */
    fun setupViews(
        description: String?,
        defRadioValue: Enum<*>?,
        inputHint: List<String>?,
        defInputValue: List<String>?,
        autofocusInput: Boolean,
        checkBoxText: String?,
        positiveLabel: String?,
        title: String,
        singleLineTitle: Boolean,
        allowEmptyText: Boolean,
    ) = MultiParameterDialogSetup(
        this, description, defRadioValue, inputHint, defInputValue, autofocusInput,
        checkBoxText, positiveLabel, title, singleLineTitle, allowEmptyText
    ).invoke()

    /**
     * Chooses the FragmentManager from the host: an activity's supportFragmentManager or a
     * fragment's childFragmentManager. OptionT must be reified so enumValues can list its
     * constants, and it must be a BaseOption so each constant supplies string, subtitle and icon.
     */
    inline fun <reified OptionT: Enum<OptionT>> showWithParams(
        host: ActivityOrFragmentWrapper,
        title: String,
        description: String? = null,
        defRadioValue: OptionT? = null,
        defInputValue: List<String>? = null,
        inputHint: List<String>? = null,
        checkBoxText: String? = null,
        positiveLabel: String? = null,
        allowEmptyText: Boolean = false,
        autofocusInput: Boolean = false,
        singleLineTitle: Boolean = false,
        noinline onResult: (DialogResult<OptionT>) -> Unit
    ) where OptionT: BaseOption {
        val manager = when (host) {
            is ActivityWrapper -> host.value.supportFragmentManager
            is FragmentWrapper -> host.value.childFragmentManager
        }
        val dialogId = when (host) {
            is ActivityWrapper -> host.value.componentName.className
            is FragmentWrapper -> host.value.tag
        }
        // For example, an activity class com.example.MainActivity gives
        // "com.example.MainActivity-MultiParameterDialog". A fragment whose tag is null gives
        // "null-MultiParameterDialog", because nullable string concatenation prints null.
        val tag = dialogId + "-$TAG"
        Timber.tag(TAG).d("showWithParams(), tag = $tag")
        // show commits its fragment transaction without executing it immediately, so onViewCreated
        // runs after the fields below are assigned.
        show(manager, tag)

        // Positional arguments fill input and option. If the user never edits anything, the
        // defaults are what gets reported.
        dialogResult = DialogResult(defInputValue, defRadioValue)
        // Unchecked cast so the typed callback fits the star-typed field. The option later stored
        // in dialogResult always comes from OptionT's own constants.
        onResultCallback = onResult as (DialogResult<*>) -> Unit
        onCreated = {
            binding.title.apply {
                text = title
                // Runs the line-limit and auto-size setup later on the UI thread rather than
                // during onViewCreated.
                post {
                    // A single-line title shrinks uniformly to fit, while a multi-line title wraps
                    // freely at its normal size.
                    if (singleLineTitle) {
                        maxLines = 1
                        TextViewCompat.setAutoSizeTextTypeWithDefaults(
                            this,
                            TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
                        )
                    } else {
                        maxLines = Int.MAX_VALUE
                        TextViewCompat.setAutoSizeTextTypeWithDefaults(
                            this,
                            TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
                        )
                    }
                }
            }
            description?.let { text ->
                if (text.isNotEmpty()) {
                    binding.description.text = text
                } else {
                    binding.description.gone()
                }
            } ?: binding.description.gone()

            if (defRadioValue != null && defRadioValue !is NoOption) {
                binding.inputView.gone()
                binding.inputView2.gone()
                binding.group.visible()
                // Clears any buttons left from the layout or from an earlier setup before
                // rebuilding.
                binding.group.removeAllViews()
                val options = enumValues<OptionT>().toList()
                // If even one constant has a subtitle, every row uses the subtitle layout, and
                // rows without one hide their subtitle view so all rows share a single layout.
                val hasSubtitles = options.any { it.subtitle != null }
                // Maps each radio button's view id back to its constant so the group's
                // checked-change listener can translate an id into an option.
                val idsMap = HashMap<Int, OptionT>()

                val buttons = options.map { option ->
                    (if (hasSubtitles) {
                        binding.group.createSubtitleButton(option.string, option.subtitle ?: "").let { button ->
                            if (option.subtitle == null)
                                button.subtitleView.gone()
                            button to button.materialRadioButton
                        }
                    } else {
                        binding.group.createButton(option.string).let { button ->
                            button to button.materialRadioButton
                        }
                    }).let { entry ->
                        entry.second.isChecked = (option == defRadioValue)
                        entry.second.setStartIcon(option.icon)
                        idsMap[entry.second.id] = option
                        entry
                    }
                }
                // Buttons are added in enum declaration order. group.check also records the
                // default in the RadioGroup's own checked id.
                buttons.forEach {
                    binding.group.addView(it.first.root)
                    if (it.second.isChecked) {
                        binding.group.check(it.second.id)
                    }
                }
                // Ids missing from idsMap are ignored, leaving the previous option in place.
                binding.group.setOnCheckedChangeListener { radioGroup, id ->
                    idsMap[id]?.let {
                        (dialogResult as DialogResult<OptionT>).option = it
                    }
                }
            }

            if (inputHint != null) {
                // One field: the positive button is enabled when allowEmptyText is true or the
                // text is non-empty. With allowEmptyText false, clearing the field disables it.
                if (inputHint.size == 1) {
                    binding.group.gone()
                    binding.inputView.visible()
                    setupInput(
                        binding.inputView,
                        inputHint.getOrNull(0) ?: "",
                        defInputValue?.getOrNull(0) ?: "",
                        autofocusInput
                    ) {
                        binding.positive.isEnabled = allowEmptyText || it.isNotEmpty()
                        dialogResult.input = listOf(it ?: "")
                    }
                }
                // Two fields: each listener reads the other field's current text, trims it and
                // writes both values in field order. Only the other field's text is trimmed.
                // Typing "a " in the first field while the second holds " b" stores ["a ", "b"].
                // The positive button needs both fields non-empty unless allowEmptyText is true.
                if (inputHint.size == 2) {
                    binding.group.gone()
                    binding.inputView.visible()
                    binding.inputView2.visible()
                    setupInput(
                        binding.inputView,
                        inputHint.getOrNull(0) ?: "",
                        defInputValue?.getOrNull(0) ?: "",
                        autofocusInput
                    ) {
                        val second = binding.inputView2.text.toString().trim()
                        binding.positive.isEnabled = allowEmptyText || (it.isNotEmpty() && second.isNotEmpty())
                        dialogResult.input = listOf(it ?: "", second)
                    }
                    setupInput(
                        binding.inputView2,
                        inputHint.getOrNull(1) ?: "",
                        defInputValue?.getOrNull(1) ?: "",
                        autofocusInput
                    ) {
                        val first = binding.inputView.text.toString().trim()
                        binding.positive.isEnabled = allowEmptyText || (it.isNotEmpty() && first.isNotEmpty())
                        dialogResult.input = listOf(first, it ?: "")
                    }
                }
            }

            checkBoxText?.let {
                // A checkbox appears only when checkBoxText is given. Its state is copied into
                // isCheckBoxChecked on every toggle and otherwise stays false.
                binding.checkbox.visible()
                binding.checkbox.text = it
                binding.checkbox.setOnCheckedChangeListener { cB, checked ->
                    dialogResult.isCheckBoxChecked = checked
                }
            } ?: binding.checkbox.gone()
            binding.positive.text = positiveLabel ?: getString(R.string.ok)
            binding.positive.setOnClickListener {
                // isCanceled is cleared before dismiss because onDismiss reads it synchronously
                // when the result is delivered.
                dialogResult.isCanceled = false
                this.dismiss()
            }
            binding.negative.setOnClickListener {
                // Sets the same value as the default, so the negative button and the back key
                // report identically.
                dialogResult.isCanceled = true
                this.dismiss()
            }
        }
    }

    /**
     * Same setup as the host-based overload, except that the caller chooses the FragmentManager
     * and tag directly.
     */
    inline fun <reified OptionT: Enum<OptionT>> showWithParams(
        manager: FragmentManager,
        tag: String,
        title: String,
        description: String? = null,
        defRadioValue: OptionT? = null,
        defInputValue: List<String>? = null,
        inputHint: List<String>? = null,
        checkBoxText: String? = null,
        positiveLabel: String? = null,
        allowEmptyText: Boolean = false,
        autofocusInput: Boolean = false,
        singleLineTitle: Boolean = false,
        noinline onResult: (DialogResult<OptionT>) -> Unit
    ) where OptionT: BaseOption {
        Timber.tag(TAG).d("showWithParams(), tag = $tag")
        // As in the other overload, the state below is assigned before the fragment's view is
        // created.
        show(manager, tag)

        dialogResult = DialogResult(defInputValue, defRadioValue)
        onResultCallback = onResult as (DialogResult<*>) -> Unit
        onCreated = {
            binding.title.apply {
                text = title
                post {
                    if (singleLineTitle) {
                        maxLines = 1
                        TextViewCompat.setAutoSizeTextTypeWithDefaults(
                            this,
                            TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
                        )
                    } else {
                        maxLines = Int.MAX_VALUE
                        TextViewCompat.setAutoSizeTextTypeWithDefaults(
                            this,
                            TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
                        )
                    }
                }
            }
            description?.let { text ->
                if (text.isNotEmpty()) {
                    binding.description.text = text
                } else {
                    binding.description.gone()
                }
            } ?: binding.description.gone()

            if (defRadioValue != null && defRadioValue !is NoOption) {
                binding.inputView.gone()
                binding.inputView2.gone()
                binding.group.visible()
                // From here to the end of the lambda, the steps match the host-based overload one
                // for one.
                binding.group.removeAllViews()
                val options = enumValues<OptionT>().toList()
                val hasSubtitles = options.any { it.subtitle != null }
                val idsMap = HashMap<Int, OptionT>()

                val buttons = options.map { option ->
                    (if (hasSubtitles) {
                        binding.group.createSubtitleButton(option.string, option.subtitle ?: "").let { button ->
                            if (option.subtitle == null)
                                button.subtitleView.gone()
                            button to button.materialRadioButton
                        }
                    } else {
                        binding.group.createButton(option.string).let { button ->
                            button to button.materialRadioButton
                        }
                    }).let { entry ->
                        entry.second.isChecked = (option == defRadioValue)
                        entry.second.setStartIcon(option.icon)
                        idsMap[entry.second.id] = option
                        entry
                    }
                }
                buttons.forEach {
                    binding.group.addView(it.first.root)
                    if (it.second.isChecked) {
                        binding.group.check(it.second.id)
                    }
                }
                binding.group.setOnCheckedChangeListener { radioGroup, id ->
                    idsMap[id]?.let {
                        (dialogResult as DialogResult<OptionT>).option = it
                    }
                }
            }

            if (inputHint != null) {
                if (inputHint.size == 1) {
                    binding.group.gone()
                    binding.inputView.visible()
                    setupInput(
                        binding.inputView,
                        inputHint.getOrNull(0) ?: "",
                        defInputValue?.getOrNull(0) ?: "",
                        autofocusInput
                    ) {
                        binding.positive.isEnabled = allowEmptyText || it.isNotEmpty()
                        dialogResult.input = listOf(it ?: "")
                    }
                }
                if (inputHint.size == 2) {
                    binding.group.gone()
                    binding.inputView.visible()
                    binding.inputView2.visible()
                    setupInput(
                        binding.inputView,
                        inputHint.getOrNull(0) ?: "",
                        defInputValue?.getOrNull(0) ?: "",
                        autofocusInput
                    ) {
                        val second = binding.inputView2.text.toString().trim()
                        binding.positive.isEnabled = allowEmptyText || (it.isNotEmpty() && second.isNotEmpty())
                        dialogResult.input = listOf(it ?: "", second)
                    }
                    setupInput(
                        binding.inputView2,
                        inputHint.getOrNull(1) ?: "",
                        defInputValue?.getOrNull(1) ?: "",
                        autofocusInput
                    ) {
                        val first = binding.inputView.text.toString().trim()
                        binding.positive.isEnabled = allowEmptyText || (it.isNotEmpty() && first.isNotEmpty())
                        dialogResult.input = listOf(first, it ?: "")
                    }
                }
            }

            checkBoxText?.let {
                binding.checkbox.visible()
                binding.checkbox.text = it
                binding.checkbox.setOnCheckedChangeListener { cB, checked ->
                    dialogResult.isCheckBoxChecked = checked
                }
            } ?: binding.checkbox.gone()
            binding.positive.text = positiveLabel ?: getString(R.string.ok)
            binding.positive.setOnClickListener {
                dialogResult.isCanceled = false
                this.dismiss()
            }
            binding.negative.setOnClickListener {
                dialogResult.isCanceled = true
                this.dismiss()
            }
        }
    }

    /**
     * Runs on every dismissal path, including both buttons. The callback fires before
     * super.onDismiss, and the isInitialized guard skips it when no showWithParams call has seeded
     * a result.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (this::dialogResult.isInitialized) onResultCallback?.invoke(dialogResult)
        super.onDismiss(dialog)
    }

    companion object {
        /**
         * Serves both as the Timber log tag and as the suffix of the fragment tag built in the
         * host-based overload.
         */
        const val TAG = "MultiParameterDialog"
    }

}
