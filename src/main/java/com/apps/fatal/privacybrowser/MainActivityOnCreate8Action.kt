/*
 * Handles billing connection changes by running the activity's VPN loading check only when the
 * connection is DISCONNECTED.
 */
package com.apps.fatal.privacybrowser

import com.apps.fatal.privacybrowser.billing.BillingManager.Connection

class MainActivityOnCreate8Action(private val activity: MainActivity) : suspend (Connection) -> Unit {
        override suspend operator fun invoke(connection: Connection) {
            // Every other connection value returns without doing anything.
            when (connection) {
                Connection.DISCONNECTED -> {
                    activity.loadVpnIfNeeded()
                    return
                }

                else -> return
            }
        }
    }
