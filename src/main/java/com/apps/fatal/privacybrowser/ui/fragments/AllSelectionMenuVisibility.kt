/*
 * Shows a menu item only while the list has items and not all are selected.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.view.MenuItem

internal class AllSelectionMenuVisibility(private val hasItems: Boolean, private val isAllSelected: Boolean) : (MenuItem) -> Unit {
    override fun invoke(mi: MenuItem) {
        mi.isVisible = hasItems && !isAllSelected
    }
}
