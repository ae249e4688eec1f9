/*
 * Lists two VPN protocol choices as BaseOption entries, with fixed labels and no subtitle.
 */
package com.apps.fatal.common_domain

enum class Options_VpnProtocol(
    override val stringFun: () -> String,
    override val subtitleFun: () -> String? = { null }
) : BaseOption {

    Shadowsocks(
        { "Shadowsocks" },
    ),
    OpenVPN(
        { "OpenVpn" },
    )

}
