/*
 * Each Timber log that passes isLoggable, which drops anything below INFO, takes one of three
 * paths. ErrorReport throwables are recorded as exceptions. Logs at ERROR or above become recorded
 * exceptions only while RemoteConfig.reportAllErrors is set. Everything else becomes a Crashlytics
 * log line.
 */
package com.apps.fatal.privacybrowser

import android.util.Log
import com.apps.fatal.common_domain.error_reporting.ErrorReport
import com.apps.fatal.privacybrowser.common.RemoteConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * A [Timber.Tree] that forwards logs and errors to Firebase Crashlytics.
 */
class CrashlyticsTree(private val crashlytics: FirebaseCrashlytics) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when {
            t is ErrorReport -> reportToCrashlytics(t)
            priority >= Log.ERROR && RemoteConfig.reportAllErrors -> reportToCrashlytics(message, t)
            else -> logToCrashlytics(priority, tag, message)
        }
    }

    private fun reportToCrashlytics(message: String, t: Throwable?) {
        val error = t ?: ErrorReport(message)
        // The throwable is wrapped only when the message's first line differs from t.toString().
        // Timber.e(ex) with no message builds the message from the stack trace, whose first line
        // equals ex.toString(), so ex is recorded as it is.
        val throwable = if (t != null && message.lines().firstOrNull() != t.toString())
            ErrorReport(message, t)
        else error
        report(throwable)
    }

    private fun reportToCrashlytics(report: ErrorReport) {
        // An ErrorReport with a null message records its cause instead; if the cause is null too,
        // the report itself is recorded.
        report(report.cause.takeIf { report.message == null } ?: report)
    }

    private fun report(throwable: Throwable) {
        crashlytics.recordException(throwable)
    }

    private fun logToCrashlytics(priority: Int, tag: String?, message: String) {
        // Builds lines such as "[Net] W/ timeout"; only WARN, ERROR and ASSERT get a letter
        // prefix, and a null tag drops the bracket part.
        val logMessage: StringBuffer = StringBuffer().let {
            if (tag != null) it.append("[").append(tag).append("] ")
            if (priority >= Log.WARN)
                when (priority) {
                    Log.ERROR -> "E/ "
                    Log.WARN -> "W/ "
                    Log.ASSERT -> "A/ "
                    else -> ""
                }.run(it::append)
            message.run(it::append)
        }
        crashlytics.log(logMessage.toString())
    }

    override fun isLoggable(tag: String?, priority: Int): Boolean = super.isLoggable(tag, priority) && priority >= Log.INFO
}
