/*
 * A function object that asks FirebaseEvents for the home-screen analytics context on every
 * invocation.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.common_domain.analytics.AnalyticsEvent
import com.apps.fatal.privacybrowser.common.FAnalyticsContext
import com.apps.fatal.privacybrowser.common.FirebaseEvents

internal object HomeAnalyticsContextProvider : () -> FAnalyticsContext by {
    FirebaseEvents.getContext(source = AnalyticsEvent.Source.HOME_SCREEN)
}
