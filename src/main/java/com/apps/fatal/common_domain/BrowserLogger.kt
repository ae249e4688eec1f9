/*
 * Provides a small logger that sends messages to Timber, with an optional tag per instance. The
 * companion forwards its static calls to one shared instance that has no tag. Every level method
 * passes through the private Log object, which sets the tag and then logs at the matching Android
 * priority. measure wraps a block with entry and exit debug lines that report the elapsed
 * milliseconds.
 */
package com.apps.fatal.common_domain

import android.os.SystemClock
import timber.log.Timber

class BrowserLogger(
    private val tag: String? = null,
) {

    companion object {
        /**
         * Shared untagged instance behind the companion's static methods.
         */
        private val DEFAULT: BrowserLogger = BrowserLogger()

        fun debug(message: String? = null, throwable: Throwable? = null) {
            DEFAULT.debug(message = message, throwable = throwable)
        }

        fun info(message: String? = null, throwable: Throwable? = null) {
            DEFAULT.info(message = message, throwable = throwable)
        }

        fun warn(message: String? = null, throwable: Throwable? = null) {
            DEFAULT.warn(message = message, throwable = throwable)
        }

        fun error(message: String? = null, throwable: Throwable? = null) {
            DEFAULT.error(message = message, throwable = throwable)
        }

        fun measure(message: String, block: () -> Unit) {
            DEFAULT.measure(message = message, block = block)
        }
    }

    fun debug(message: String? = null, throwable: Throwable? = null) {
        Log.log(
            Log.Priority.DEBUG,
            tag,
            throwable,
            message,
        )
    }

    fun info(message: String? = null, throwable: Throwable? = null) {
        Log.log(
            Log.Priority.INFO,
            tag,
            throwable,
            message,
        )
    }

    fun warn(message: String? = null, throwable: Throwable? = null) {
        Log.log(
            Log.Priority.WARN,
            tag,
            throwable,
            message,
        )
    }

    fun error(message: String? = null, throwable: Throwable? = null) {
        Log.log(
            Log.Priority.ERROR,
            tag,
            throwable,
            message,
        )
    }

    /**
     * The finally block writes the exit line even when the block throws, and the exception still
     * propagates. The time comes from elapsedRealtime, which is monotonic; for example, start 1000
     * and end 1250 log "⇠ msg [250ms]".
     */
    fun measure(message: String, block: () -> Unit) {
        debug("⇢ $message")
        val start = SystemClock.elapsedRealtime()
        try {
            block()
            return
        } finally {
            val end = SystemClock.elapsedRealtime()
            debug("⇠ $message [${end - start}ms]")
        }
    }
}

/**
 * Sink of BrowserLogger: messages go through Timber with their priority and optional tag.
 */
private object Log {
    /**
     * Maps each level to the android.util.Log constant that Timber.log expects.
     */
    enum class Priority(val value: Int) {
        DEBUG(android.util.Log.DEBUG),
        INFO(android.util.Log.INFO),
        WARN(android.util.Log.WARN),
        ERROR(android.util.Log.ERROR),
    }

    /**
     * Timber.tag applies only to the next log call, so it is set right before logging. A null tag
     * sets nothing.
     */
    fun log(priority: Priority, tag: String?, throwable: Throwable?, message: String?) {
        if (tag != null) Timber.tag(tag)
        Timber.log(priority.value, throwable, message)
    }
}
