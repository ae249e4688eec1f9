/*
 * Maps a VPN server's country to its flag icon resource id through CountryFlag.
 */
package com.apps.fatal.privacybrowser.common.extension

import com.apps.fatal.common_ui.assets.CountryFlag
import com.apps.fatal.vpn_domain.entities.VpnServerEntity

fun VpnServerEntity.getFlagIconResId() =
    CountryFlag.byCountry(country)
