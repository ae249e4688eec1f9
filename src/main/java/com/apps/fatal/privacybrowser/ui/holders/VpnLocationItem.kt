/*
 * Entry for one VPN server row that carries the server and a click callback and tells the list
 * differ how to compare rows.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.vpn_domain.entities.VpnServerEntity

class VpnLocationItem(
    val server: VpnServerEntity,
    val onClick: (VpnServerEntity) -> Unit,
) : Entry<VpnLocationHolder>() {
    override val diffUtilCallback = object : DiffUtilCallback() {
        // Rows are the same item when their server ids match, and any exception during the
        // comparison counts as different.
        override fun isSameItem(other: Entry<*>): Boolean = runCatching {
            other is VpnLocationItem
                    && server.id == other.server.id
        }.getOrDefault(false)

        override fun isSameContent(other: Entry<*>): Boolean = runCatching {
            // Content is compared on title, country and load only, so a change to the callback
            // does not count as new content.
            other is VpnLocationItem &&
                    server.title == other.server.title &&
                    server.country == other.server.country &&
                    server.load == other.server.load
        }.getOrDefault(false)
    }

    override fun createViewHolder(parent: ViewGroup): VpnLocationHolder {
        return VpnLocationHolder.inflate(parent)
    }
}
