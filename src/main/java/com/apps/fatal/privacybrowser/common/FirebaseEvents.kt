/*
 * Logs analytics events to Firebase and throttles them per event name. An event is dropped when
 * the same name was sent less than 3000 TIME_NOW units earlier. Any failure is logged and
 * swallowed.
 */
package com.apps.fatal.privacybrowser.common

import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.common_domain.analytics.AnalyticsEvent
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.HashMap
import timber.log.Timber

object FirebaseEvents {
    private const val THRESHOLD = 3000L
    private val timeMap = HashMap<String, Long>()

    fun send(event: FEvent) {
        try {
            val time = TIME_NOW
            // An event name never sent before defaults to 0, so its first send passes once
            // TIME_NOW is at least the threshold.
            val lastTime = timeMap.getOrDefault(event.name, 0L)
            // For example, after a send at 10_000, an event at 12_000 is dropped and one at 13_000
            // is sent.
            if (time - lastTime >= THRESHOLD) {
                timeMap[event.name] = TIME_NOW
                FirebaseAnalytics.getInstance(BaseApplication.appContext).logEvent(event.name, event.params)
            }
        } catch (t: Throwable) {
            Timber.e(t, "FAILED to send Firebase event: ${event.name}")
        }
    }

    fun getContext(source: AnalyticsEvent.Source): FAnalyticsContext {
        return FAnalyticsContext(source)
    }
}
