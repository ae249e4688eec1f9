/*
 * Shorthand functions that build a CustomSnackbar and show it immediately: plain text, a custom
 * Drawable, or fixed success and error icons and colors. View extensions forward to the companion
 * helpers. The Activity variants post the work onto the window's decor view.
 */
@file:JvmName("ExtKt")

package com.apps.fatal.common_ui.snackbar

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import com.apps.fatal.common_ui.R

fun CustomSnackbar.Companion.showSimple(view: View, text: String) =
    make(view, text).show()

/**
 * The success and error variants differ only in their icon and color resources.
 */
fun CustomSnackbar.Companion.showDone(view: View, text: String) =
    make(view, text, R.drawable.ic_done_fill, R.color.custom_snackbar_icon_success).show()

fun CustomSnackbar.Companion.showError(view: View, text: String) =
    make(view, text, R.drawable.ic_cancel_fill, R.color.custom_snackbar_icon_danger).show()

fun View.showSimpleSnackbar(text: String) =
    CustomSnackbar.showSimple(this, text)

fun View.showCustomSnackbar(text: String, icon: Drawable) =
    CustomSnackbar.make(this, text, icon).show()

fun View.showDoneSnackbar(text: String) =
    CustomSnackbar.showDone(this, text)

fun View.showErrorSnackbar(text: String) =
    CustomSnackbar.showError(this, text)

fun Activity.showDoneSnackbarGlobal(text: String) =
    showGlobal { CustomSnackbar.showDone(it, text) }

fun Activity.showErrorSnackbarGlobal(text: String) =
    showGlobal { CustomSnackbar.showError(it, text) }

/**
 * Posting defers the action until the decor view's message queue runs it. The function returns the
 * decor view, not the snackbar. The parent search starts at the decor view and walks only upward,
 * so it never picks a frame below it.
 */
private fun Activity.showGlobal(action: (View) -> Unit): View =
    window.decorView.apply { post { action(this) } }
