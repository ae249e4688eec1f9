/*
 * Shows a menu item only while at least one item is selected.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.view.MenuItem

internal class SelectedItemsMenuVisibility(private val hasSelectedItems: Boolean) : (MenuItem) -> Unit {
    override fun invoke(mi: MenuItem) {
        mi.isVisible = hasSelectedItems
    }
}
