/*
 * Sets a menu item's enabled state from whether any items were selected when the toggle was built.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.view.MenuItem

class SelectionModeMenuItemToggle(private val hasSelectedItems: Boolean) : (MenuItem) -> Unit {

    override fun invoke(menuItem: MenuItem) {
        menuItem.isEnabled = hasSelectedItems
    }

}
