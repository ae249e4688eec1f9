/*
 * Toggles optional menu icon visibility only for MenuBuilder menus; any other Menu is left as is.
 */
package com.apps.fatal.common_ui.extension

import android.view.Menu
import androidx.appcompat.view.menu.MenuBuilder

fun Menu.trySetShowIcons(value: Boolean = true) {
    if (this is MenuBuilder) this.setOptionalIconsVisible(value)
}
