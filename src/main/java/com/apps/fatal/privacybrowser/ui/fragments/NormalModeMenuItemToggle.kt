/*
 * Sets a menu item's enabled state to the tab flag captured at construction.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.view.MenuItem

class NormalModeMenuItemToggle(private val hasTabs: Boolean) : (MenuItem) -> Unit {

    override fun invoke(menuItem: MenuItem) {
        menuItem.isEnabled = hasTabs
    }

}
