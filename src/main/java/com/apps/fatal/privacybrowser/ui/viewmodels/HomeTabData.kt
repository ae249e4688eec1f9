/*
 * Bundles what the home tab renders into one value: settings, privacy statistics, recent bookmarks
 * and downloads, optional VPN status and a compact layout flag.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.common_ui.DownloadsHelper
import com.apps.fatal.vpn_domain.entities.VpnServerEntity
import com.lanlevio.basevpn.state.ConnectionState

data class HomeTabData(
    val settings: HomePageSettings,
    val statistics: Statistics,
    val lastBookmarks: List<TabEntity>,
    val lastDownloads: List<DownloadsHelper.DownloadEntity>,
    val vpnData: VpnData?,
    val useCompactPrivacyCenter: Boolean,
) {
    /**
     * The counters are Int, so the byte and millisecond totals cannot exceed Int.MAX_VALUE.
     */
    data class Statistics(
        val blockedTrackers: Int,
        val savedBytes: Int,
        val savedTimeMs: Int,
    )

    data class VpnData(
        val server: VpnServerEntity?,
        val connectionState: ConnectionState,
    )

    /**
     * Replaces the generated toString so logs show only list sizes, for example "(3 items)" for
     * three bookmarks, instead of every entry.
     */
    override fun toString(): String {
        return "HomeTabData(settings=$settings, statistics=$statistics, lastBookmarks=${bookmarksToString()}, lastDownloads=${downloadsToString()}, vpnData=$vpnData, useCompactPrivacyCenter=$useCompactPrivacyCenter)"
    }

    private fun bookmarksToString(): String {
        return "(${lastBookmarks.size} items)"
    }

    private fun downloadsToString(): String {
        return "(${lastDownloads.size} items)"
    }
}
