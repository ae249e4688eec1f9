/*
 * Click listener that ignores the clicked view and toggles the fragment's advanced SSL-details
 * state.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.view.View

internal class ShowErrorAdvancedClickListener(private val fragment: TabFragment) :
    (View) -> Unit {
    override fun invoke(view: View) {
        fragment.changeSslAdvancedState()
    }
}
