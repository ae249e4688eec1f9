/*
 * Models two commands: Start holds a VpnConfiguration of some payload type, and Stop is one shared
 * object.
 */
package com.lanlevio.basevpn.refactor

import com.lanlevio.basevpn.configuration.IVpnConfiguration
import com.lanlevio.basevpn.configuration.VpnConfiguration

interface VpnCommand<T : IVpnConfiguration> {
    data class Start<T : IVpnConfiguration>(val config: VpnConfiguration<T>) : VpnCommand<T>
    object Stop : VpnCommand<IVpnConfiguration>
}
