/*
 * Shared string keys plus the two action values, START and STOP.
 */
package com.lanlevio.basevpn.refactor

object VpnConstants {
    const val ACTION_KEY = "ACTION_KEY"
    const val ALLOWED_APPS_KEY = "ALLOWED_APPS_KEY"
    const val ACTION_START = "START"
    const val ACTION_STOP = "STOP"
}
