/*
 * Collects the activity's requestFlow, skipping null values, and hands each request call to the
 * opened-tabs manager on the main thread.
 */
package com.apps.fatal.privacybrowser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext

class RequestFlowObserver(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(flowScope: CoroutineScope) {
        // collect suspends until the flow completes or the calling coroutine is cancelled.
        activity.requestFlow.filterNotNull().collect { call ->
            MainActivity.timber.v("requestFlow collect: $call")
            // Main.immediate avoids a re-dispatch when the collector is already on the main
            // thread.
            withContext(Dispatchers.Main.immediate) {
                activity.openedTabsManager.onRequestToCurrentTab(
                    call.r, call.tid, call.isRedirect, call.isAuto
                )
            }
        }
    }
}
