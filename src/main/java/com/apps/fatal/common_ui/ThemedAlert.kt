package com.apps.fatal.common_ui

import android.content.Context
import androidx.annotation.StyleRes
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Shows an alert in the dialog theme [themeRes]. The negative button is shown only when
 * [negativeTxt] is given; [onDismiss] runs however the alert closes, after a button's callback.
 */
fun Context.showThemedAlert(
    @StyleRes themeRes: Int,
    title: String?,
    text: String?,
    positiveTxt: String,
    negativeTxt: String?,
    onPositive: () -> Unit,
    onNegative: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    MaterialAlertDialogBuilder(this, themeRes).apply {
        setTitle(title)
        setMessage(text)
        setPositiveButton(positiveTxt) { _, _ -> onPositive() }
        if (negativeTxt != null) {
            setNegativeButton(negativeTxt) { _, _ -> onNegative?.invoke() }
        }
        setOnDismissListener { onDismiss?.invoke() }
    }.show()
}
