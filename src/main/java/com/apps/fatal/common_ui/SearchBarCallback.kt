package com.apps.fatal.common_ui

import android.view.KeyEvent
import android.view.View

/**
 * Routes focus changes to onSearchBarFocusChange and calls onSearchBtnClick when Enter goes down.
 * Returning false leaves every key event unconsumed for normal handling.
 */
interface SearchBarCallback : View.OnFocusChangeListener, View.OnKeyListener {
    fun onSearchBarFocusChange(v: View?, isFocused: Boolean)

    fun onSearchBtnClick()

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        onSearchBarFocusChange(v = v, isFocused = hasFocus)
    }

    override fun onKey(v: View?, code: Int, e: KeyEvent): Boolean {
        if (e.action == KeyEvent.ACTION_DOWN && code == KeyEvent.KEYCODE_ENTER) {
            onSearchBtnClick()
        }

        return false
    }
}
