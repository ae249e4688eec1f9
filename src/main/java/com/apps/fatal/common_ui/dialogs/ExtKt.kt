/*
 * Extension functions that build and show the app's dialogs: browser-style JavaScript alerts and
 * prompts, themed alerts and confirms, a hand-built text prompt, and radio and input dialogs
 * backed by MultiParameterDialog. The JavaScript entry points take their title from the page host
 * and hand off to the generic helpers. The alert and confirm variants end in showThemedAlert with
 * a single dialog style, filling missing button labels from string resources. Radio, single-input
 * and double-input dialogs all go through showMultiParameterDialog, and each turns the returned
 * DialogResult into an accept or a cancel callback.
 */
package com.apps.fatal.common_ui.dialogs

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.setPadding
import androidx.fragment.app.Fragment
import com.apps.fatal.common_domain.ActivityOrFragmentWrapper
import com.apps.fatal.common_domain.ActivityWrapper
import com.apps.fatal.common_domain.BaseOption
import com.apps.fatal.common_domain.FragmentWrapper
import com.apps.fatal.common_domain.NoOption
import com.apps.fatal.common_domain.color
import com.apps.fatal.common_domain.dp
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.BrowserActivity
import com.apps.fatal.common_ui.showThemedAlert
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import timber.log.Timber

private const val TAG = "common_ui.dialog.ext"

private val timber: Timber.Tree get() = Timber.tag(TAG)

fun BrowserActivity.showJsAlert(
    url: String?,
    message: String?,
    onPositive: () -> Unit,
    onNegative: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    negativeTxt: String? = null
) {
    // The title is the host of the page that raised the alert, so the user can see which site is
    // asking.
    showBrowserAlert(getJsAlertTitle(url), message.toString(), onPositive, onNegative, onDismiss, negativeTxt)
}

fun BrowserActivity.showJsPrompt(
    url: String?, message: String?, defaultValue: String?,
    onPositive: (String) -> Unit,
    onNegative: (() -> Unit)? = null
) {
    // The prompt's message goes in as the description and the hint is left empty. Trimming is off
    // and empty text is allowed, so the page gets back exactly what was typed, even an empty
    // string.
    showInputDialog(
        getJsAlertTitle(url),
        "",
        defaultValue,
        message,
        trimResult = false,
        allowEmpty = true,
        singleLineTitle = true,
        onCancel = onNegative,
        onAccept = onPositive
    )
}

fun Context.showBrowserAlert(
    title: String?,
    message: String?,
    onPositive: () -> Unit,
    onNegative: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    negativeTxt: String? = null
) {
    // Passes everything through, leaving positiveTxt unset, so the positive button gets the
    // default OK label from showAlert.
    showAlert(title, message, onPositive, onNegative = onNegative, onDismiss = onDismiss, negativeTxt = negativeTxt)
}

fun Context.showAlert(
    title: String?,
    text: String?,
    onPositive: () -> Unit,
    positiveTxt: String? = null,
    onNegative: (() -> Unit)? = null,
    negativeTxt: String? = null,
    onDismiss: (() -> Unit)? = null
) {
    showThemedAlert(
        com.apps.fatal.common_ui.R.style.Theme_JetBrowser_Dialog_Alert,
        title,
        text,
        positiveTxt ?: getString(com.apps.fatal.common_ui.R.string.ok),
        negativeTxt,
        onPositive,
        onNegative,
        onDismiss
    )
}

fun Context.showConfirm(
    title: String?,
    text: String?,
    positiveTxt: String? = null,
    onNegative: (() -> Unit)? = null,
    negativeTxt: String? = null,
    onDismiss: (() -> Unit)? = null,
    onPositive: () -> Unit
) {
    // Differs from showAlert only in giving the negative button a Cancel label by default.
    // onPositive is the last parameter, so callers can pass it as a trailing lambda.
    showAlert(
        title, text, onPositive,
        positiveTxt = positiveTxt,
        onNegative = onNegative,
        negativeTxt = negativeTxt ?: getString(com.apps.fatal.common_ui.R.string.cancel),
        onDismiss = onDismiss
    )
}

fun Context.showPrompt(
    title: String,
    msg: String,
    defValue: String? = null,
    onPositive: (String) -> Unit,
    onNeg: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    // Uses the same alert style as showAlert, but builds the title and input views by hand instead
    // of calling showThemedAlert.
    val builder = MaterialAlertDialogBuilder(this, com.apps.fatal.common_ui.R.style.Theme_JetBrowser_Dialog_Alert)
    // The title view is created from the builder's context, so it picks up the dialog theme rather
    // than the caller's.
    val titleText = MaterialTextView(builder.context)
    titleText.text = title
    titleText.apply {
        // dp(16F) is truncated to Int and applied as padding on all four sides.
        setPadding(dp(16F).toInt())
        setTextColor(color(com.apps.fatal.common_ui.R.color.on_surface))
        textSize = 16f
        setTypeface(null, Typeface.BOLD)
    }
    builder.setCustomTitle(titleText)
    val inflater = LayoutInflater.from(this)
    // Inflated with no parent; builder.setView attaches it to the dialog later.
    val inputRoot = inflater.inflate(com.apps.fatal.common_ui.R.layout.prompt_alert_layout, null)
    // The !! throws if the prompt layout has no view with the id input.
    val input = inputRoot.findViewById<EditText>(com.apps.fatal.common_ui.R.id.input)!!
    input.setText(defValue)
    builder.setView(inputRoot)
    builder.apply {
        setMessage(msg)
        // The text is read when the button is clicked, so the callback receives the user's edits
        // and not defValue.
        setPositiveButton(string(com.apps.fatal.common_ui.R.string.ok)) { _, _ ->
            onPositive.invoke(input.text.toString())
        }
        setNegativeButton(string(com.apps.fatal.common_ui.R.string.cancel)) { _, _ ->
            onNeg?.invoke()
        }
        // An AlertDialog is dismissed after a button click as well, so onDismiss can run right
        // after onPositive or onNeg.
        setOnDismissListener { onDismiss?.invoke() }
    }
    builder.show()
}

private fun getJsAlertTitle(
    url: String?
): String {
    // An absolute URL yields its host name. A string with no host part yields an empty title.
    val host = Uri.parse(url).host
    return host ?: ""
}

inline fun <reified OptionT> ActivityOrFragmentWrapper.showMultiParameterDialog(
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
    noinline onResult: (MultiParameterDialog.DialogResult<OptionT>) -> Unit
) where OptionT: Enum<OptionT>, OptionT: BaseOption {
    val dialog = MultiParameterDialog()
    // An activity uses its support fragment manager. A fragment uses its child fragment manager,
    // which ties the dialog to that fragment's lifecycle.
    val fManager = when (this) {
        is ActivityWrapper -> value.supportFragmentManager
        is FragmentWrapper -> value.childFragmentManager
    }
    // The tag is the activity's class name or the fragment's tag, plus a suffix. A fragment with a
    // null tag produces the text null-MultiParameterDialog, because Kotlin concatenation turns the
    // null into that string.
    val tag = when (this) {
        is ActivityWrapper -> value.componentName.className
        is FragmentWrapper -> value.tag
    } + "-MultiParameterDialog"
    Timber.tag("MultiParameterDialog").d("showWithParams(), tag = $tag")
    // show commits a fragment transaction that runs later, so the dialog's views do not exist yet.
    // The result, callback and onCreated set below are all assigned before the dialog is created.
    dialog.show(fManager, tag)
    dialog.dialogResult = MultiParameterDialog.DialogResult(defInputValue, defRadioValue)
    // The unchecked cast erases OptionT, so the dialog can keep a single callback type for every
    // option enum.
    dialog.onResultCallback = onResult as (MultiParameterDialog.DialogResult<*>) -> Unit
    // Configure the dialog once its views are created
    dialog.onCreated = {
        dialog.setupViews(
            description, defRadioValue, inputHint, defInputValue, autofocusInput,
            checkBoxText, positiveLabel, title, singleLineTitle, allowEmptyText
        )
    }
}

inline fun <reified OptionT> Fragment.showMultiParameterDialog(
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
    noinline onResult: (MultiParameterDialog.DialogResult<OptionT>) -> Unit
) where OptionT: Enum<OptionT>, OptionT: BaseOption {
    // Wraps the fragment so the child fragment manager and the fragment's tag are used.
    FragmentWrapper(this).showMultiParameterDialog(
        title, description, defRadioValue, defInputValue, inputHint, checkBoxText,
        positiveLabel, allowEmptyText, autofocusInput, singleLineTitle, onResult
    )
}

inline fun <reified OptionT> ActivityOrFragmentWrapper.showRadioGroupDialog(
    title: String,
    description: String? = null,
    defRadioValue: OptionT? = null,
    positiveLabel: String? = null,
    noinline onCancel: (() -> Unit)? = null,
    noinline onAccept: (OptionT) -> Unit
) where OptionT: Enum<OptionT>, OptionT: BaseOption {
    // Only the radio value and the positive label are set, so the dialog shows no text inputs.
    showMultiParameterDialog<OptionT>(title, description, defRadioValue, positiveLabel = positiveLabel) { result ->
        val option = result.option
        // Accept needs both a confirmed result and a chosen option. A canceled dialog, or a
        // confirm with no selection, goes to onCancel.
        if (!result.isCanceled && option != null) {
            onAccept(option)
        } else {
            onCancel?.invoke()
        }
    }
}

inline fun <reified OptionT> Fragment.showRadioGroupDialog(
    title: String,
    description: String? = null,
    defRadioValue: OptionT? = null,
    positiveLabel: String? = null,
    noinline onCancel: (() -> Unit)? = null,
    noinline onAccept: (OptionT) -> Unit
) where OptionT: Enum<OptionT>, OptionT: BaseOption {
    // Wraps the fragment and passes every argument through in the same order.
    FragmentWrapper(this).showRadioGroupDialog(title, description, defRadioValue, positiveLabel, onCancel, onAccept)
}

fun ActivityOrFragmentWrapper.showInputDialog(
    title: String,
    hint: String,
    value: String? = null,
    description: String? = null,
    trimResult: Boolean = true,
    acceptLabel: String? = null,
    allowEmpty: Boolean = false,
    autofocusInput: Boolean = true,
    singleLineTitle: Boolean = false,
    onCancel: (() -> Unit)? = null,
    onAccept: (String) -> Unit
) {
    // A null value becomes an empty string. This keeps exactly one entry, lined up with the one
    // hint at index 0.
    val values = listOf(value ?: "")
    val hints = listOf(hint)
    // NoOption is passed as the option type because this dialog has text input only and no radio
    // choice.
    showMultiParameterDialog<NoOption>(
        title, description, defInputValue = values, inputHint = hints,
        positiveLabel = acceptLabel, allowEmptyText = allowEmpty, autofocusInput = autofocusInput,
        singleLineTitle = singleLineTitle
    ) { result ->
        if (!result.isCanceled) {
            // Reads the first input, trimmed if requested, with missing input giving an empty
            // string. For example, "  abc " with trimResult becomes "abc", while "   " becomes "".
            val text = result.input?.get(0)?.let { if (trimResult) it.trim() else it } ?: ""
            // When empty text is not allowed, an empty result is logged and sent to onCancel
            // instead of onAccept.
            if (!allowEmpty && text.isEmpty()) {
                Timber.w("Empty text on accept in input dialog. This is not expected behavior")
                onCancel?.invoke()
            } else {
                onAccept(text)
            }
        } else {
            onCancel?.invoke()
        }
    }
}

fun Fragment.showInputDialog(
    title: String,
    hint: String,
    value: String? = null,
    description: String? = null,
    trimResult: Boolean = true,
    acceptLabel: String? = null,
    allowEmpty: Boolean = false,
    autofocusInput: Boolean = true,
    singleLineTitle: Boolean = false,
    onCancel: (() -> Unit)? = null,
    onAccept: (String) -> Unit
) {
    // Wraps the fragment and forwards all arguments to the wrapper overload.
    FragmentWrapper(this).showInputDialog(title, hint, value, description, trimResult, acceptLabel, allowEmpty, autofocusInput, singleLineTitle, onCancel, onAccept)
}

fun AppCompatActivity.showInputDialog(
    title: String,
    hint: String,
    value: String? = null,
    description: String? = null,
    trimResult: Boolean = true,
    acceptLabel: String? = null,
    allowEmpty: Boolean = false,
    autofocusInput: Boolean = true,
    singleLineTitle: Boolean = false,
    onCancel: (() -> Unit)? = null,
    onAccept: (String) -> Unit
) {
    // Wraps the activity, so the dialog uses the activity's support fragment manager and its
    // class-name tag.
    ActivityWrapper(this).showInputDialog(title, hint, value, description, trimResult, acceptLabel, allowEmpty, autofocusInput, singleLineTitle, onCancel, onAccept)
}

fun ActivityOrFragmentWrapper.showDoubleInputDialog(
    title: String,
    hint: String,
    hint2: String,
    value: String? = null,
    value2: String? = null,
    trimResult: Boolean = true,
    acceptLabel: String? = null,
    allowEmpty: Boolean = false,
    autofocusInput: Boolean = true,
    onCancel: (() -> Unit)? = null,
    onAccept: (String, String) -> Unit
) {
    // Two values and two hints, each null value becoming empty. Index 0 pairs with hint and index
    // 1 with hint2.
    val values = listOf(value ?: "", value2 ?: "")
    val hints = listOf(hint, hint2)
    showMultiParameterDialog<NoOption>(
        title, defInputValue = values, inputHint = hints,
        positiveLabel = acceptLabel, allowEmptyText = allowEmpty, autofocusInput = autofocusInput
    ) { result ->
        if (!result.isCanceled) {
            // Each field is trimmed on its own when trimResult is set, and a missing entry becomes
            // an empty string.
            val text = result.input?.get(0)?.let { if (trimResult) it.trim() else it } ?: ""
            val text2 = result.input?.get(1)?.let { if (trimResult) it.trim() else it } ?: ""
            // When empty text is not allowed, one empty field rejects the whole result. For
            // example, "a" with "" goes to onCancel, and neither value reaches onAccept.
            if (!allowEmpty && (text.isEmpty() || text2.isEmpty())) {
                Timber.w("Empty text on accept in input dialog. This is not expected behavior")
                onCancel?.invoke()
            } else {
                onAccept(text, text2)
            }
        } else {
            onCancel?.invoke()
        }
    }
}

fun Fragment.showDoubleInputDialog(
    title: String,
    hint: String,
    hint2: String,
    value: String? = null,
    value2: String? = null,
    trimResult: Boolean = true,
    acceptLabel: String? = null,
    allowEmpty: Boolean = false,
    autofocusInput: Boolean = true,
    onCancel: (() -> Unit)? = null,
    onAccept: (String, String) -> Unit
) {
    // Wraps the fragment and forwards all arguments unchanged.
    FragmentWrapper(this).showDoubleInputDialog(title, hint, hint2, value, value2, trimResult, acceptLabel, allowEmpty, autofocusInput, onCancel, onAccept)
}
