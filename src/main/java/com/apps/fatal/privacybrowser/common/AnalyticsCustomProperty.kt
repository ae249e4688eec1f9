/*
 * Pushes per-user properties to Firebase: each constant pairs a key with a function that computes
 * its value from a Context. Every setToFirebase overload ends in the last one, which writes the
 * same key and value both as an Analytics user property and as a Crashlytics custom key.
 */
package com.apps.fatal.privacybrowser.common

import android.content.Context
import com.apps.fatal.common_domain.sessionsCounter
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

enum class AnalyticsCustomProperty(
    val key: String,
    val getValue: (Context) -> String,
) {
    SESSIONS_COUNT("sessions_count",
        getValue = { sessionsCounter.getValueBlocking().toString() }
    ),
    LOCALE("locale",
        getValue = { ctx -> LocaleService.getCurrentSystemLanguage(ctx) }
    );

    fun setToFirebase(context: Context) {
        setToFirebase(context, getValue.invoke(context))
    }

    fun setToFirebase(context: Context, value: String) {
        // A failure to obtain either instance is logged and turns into null, so the other service
        // can still receive the value.
        val firebaseAnalytics = try {
            FirebaseAnalytics.getInstance(context)
        } catch (e: Exception) {
            Timber.e(e, "Failed to get FirebaseAnalytics instance")
            null
        }

        val crashlytics = try {
            FirebaseCrashlytics.getInstance()
        } catch (e: Exception) {
            Timber.e(e, "Failed to get FirebaseCrashlytics instance")
            null
        }

        return setToFirebase(firebaseAnalytics, crashlytics, value)
    }

    fun setToFirebase(context: Context, fbAnalytics: FirebaseAnalytics?, crashlytics: FirebaseCrashlytics?) {
        return setToFirebase(fbAnalytics, crashlytics, getValue.invoke(context))
    }

    fun setToFirebase(fbAnalytics: FirebaseAnalytics?, crashlytics: FirebaseCrashlytics?, value: String) {
        // Null instances are skipped, and any exception from the set calls is logged rather than
        // thrown to the caller.
        try {
            fbAnalytics?.setUserProperty(key, value)
            crashlytics?.setCustomKey(key, value)
        } catch (e: Exception) {
            Timber.e(e, "Failed to set Firebase custom property: $key = $value")
        }
    }
}
