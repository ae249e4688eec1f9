/*
 * When invoked, logs a DefaultRequested analytics event, opens the More tab's default route for
 * the activity, then stores true in IS_DEFAULT_WAS_REQUESTED.
 */
package com.apps.fatal.privacybrowser

import com.apps.fatal.common_domain.IS_DEFAULT_WAS_REQUESTED
import com.apps.fatal.privacybrowser.common.FEvent
import com.apps.fatal.privacybrowser.common.FirebaseEvents
import com.apps.fatal.privacybrowser.common.Nav

class DefaultRequestCallback(
    private val activity: MainActivity,
) : () -> Unit {

    override fun invoke() {
        FirebaseEvents.send(FEvent.DefaultRequested)
        Nav.MoreTab.openDefault(activity)
        IS_DEFAULT_WAS_REQUESTED.edit(true)
    }
}
