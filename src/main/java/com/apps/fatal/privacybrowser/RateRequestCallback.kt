/*
 * When invoked, logs a ReviewRequested analytics event, opens the More tab's rate route for the
 * activity, then stores true in IS_RATE_WAS_REQUESTED.
 */
package com.apps.fatal.privacybrowser

import com.apps.fatal.common_domain.IS_RATE_WAS_REQUESTED
import com.apps.fatal.privacybrowser.common.FEvent
import com.apps.fatal.privacybrowser.common.FirebaseEvents
import com.apps.fatal.privacybrowser.common.Nav

class RateRequestCallback(
    private val activity: MainActivity,
) : () -> Unit {

    override fun invoke() {
        FirebaseEvents.send(FEvent.ReviewRequested)
        Nav.MoreTab.openRate(activity)
        IS_RATE_WAS_REQUESTED.edit(true)
    }
}
