/*
 * Controls a search field whose container, divider, clear button and input are supplied by
 * subclasses. setup wires text changes so that the clear button's visibility follows the text and
 * every edit reaches the caller. show, hide and applySearchMode toggle the bar and sync its query.
 * The keyboard helpers defer hiding until the input is attached to a window.
 */
package com.apps.fatal.common_ui.view.helpers

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.hideKeyboard
import com.apps.fatal.common_ui.invisible
import com.apps.fatal.common_ui.showKeyboard
import com.apps.fatal.common_ui.visible
import timber.log.Timber

abstract class SearchBarSupport(
    val hintResId: Int? = null
) {

    abstract val searchView: View
    abstract val appBarDivider: View?

    abstract val clearBtn: AppCompatImageButton

    abstract val input: AppCompatEditText

    /**
     * Each call adds another TextWatcher, so calling setup twice reports every change twice.
     */
    fun setup(onChanged: (text: String) -> Unit) {
        Timber.v("setup()")
        clearBtn.setOnClickListener {
            // Clearing goes through afterTextChanged, so the callback receives "" and the button
            // becomes invisible.
            input.text = null
        }
        // The hint is only set when a resource id was given; setHint can replace it later.
        hintResId?.let { input.hint = string(it) }
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit

            override fun afterTextChanged(s: Editable?) {
                Timber.v("Search input changed: '$s'")
                if (s != null && s.isNotEmpty()) {
                    clearBtn.visible()
                } else {
                    clearBtn.invisible()
                }
                // A null Editable is reported as an empty string, so callers never see null.
                onChanged.invoke(s?.toString() ?: "")
            }
        })
    }

    fun show() {
        Timber.v("show()")
        searchView.visible()
        appBarDivider?.visible()
    }

    fun hide() {
        Timber.v("hide()")
        // The container is removed from layout, while the divider keeps its space.
        searchView.gone()
        appBarDivider?.invisible()
    }

    fun hideKeyboardIfInputFocused() {
        Timber.v("hideKeyboardIfInputFocused()")
        if (input.hasFocus()) {
            input.hideKeyboard()
        }
    }

    /**
     * If the view is detached, hiding waits until it is attached and then another 200 ms.
     */
    fun hideKeyboard() {
        Timber.v("hideKeyboard()")
        if (input.isAttachedToWindow) {
            // View is already attached to window, hide the keyboard right away
            input.hideKeyboard()
        } else {
            val inputView = input
            // View is not attached to window yet, need to wait until it is
            if (!inputView.isAttachedToWindow) {
                inputView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(view: View) {
                        // Once the view is attached, remove the listener and delay before hiding the keyboard
                        inputView.removeOnAttachStateChangeListener(this)

                        view.postDelayed({
                            view.hideKeyboard()
                        }, 200)
                    }

                    override fun onViewDetachedFromWindow(view: View) {}
                })
            } else {
                // View is attached by now, hide the keyboard after a short delay
                inputView.postDelayed({
                    inputView.hideKeyboard()
                }, 200)
            }
        }
    }

    fun clearInput() {
        // Like the clear button, this triggers the watcher with an empty string.
        input.text?.clear()
    }

    fun applySearchMode(searchQuery: String?, autofocus: Boolean) {
        Timber.v("applySearchMode($searchQuery, autofocus=$autofocus)")
        show()
        val currentInputText = input.text?.toString() ?: ""
        // setText is skipped when the text already matches, so no redundant change is reported.
        // For example, a null query with empty input leaves the input untouched and onChanged is
        // not called.
        if (currentInputText != (searchQuery ?: "")) {
            input.setText(searchQuery ?: "")
        }
        if (autofocus) {
            // The keyboard is requested 100 ms after the bar was shown, rather than synchronously.
            input.postDelayed({
                input.showKeyboard()
            }, 100)
        }
    }

    fun setHint(text: String) {
        input.hint = text
    }
}
