/*
 * Maps a browser language to its country flag icon resource through CountryFlag.
 */
package com.apps.fatal.privacybrowser.common.extension

import com.apps.fatal.common_domain.BrowserLanguage
import com.apps.fatal.common_ui.assets.CountryFlag

fun BrowserLanguage.getIconResId() =
    CountryFlag.byLang(this)
