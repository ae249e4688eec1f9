/*
 * Debug helpers for timing code and tracing messages, plus three compile-time flags that are all
 * false. Every tracing path ends in the four-argument trace, whose body is Unit, so messages are
 * built but go nowhere.
 */
package com.apps.fatal.common_domain

@Suppress("SameParameterValue", "unused", "MemberVisibilityCanBePrivate", "ConstPropertyName")
object DebugUtils {

    private const val TRACE_TAG = "JetDebug"
    private val qualifiedName = DebugUtils.javaClass.kotlin.qualifiedName

    const val ALWAYS_SHOW_MAKE_DEFAULT = false
    const val ALWAYS_RATE_REQUEST_ON_START = false
    const val ALWAYS_ALLOW_DARK_MODE = false

    /**
     * Fills an empty subtag and forwards to the four-argument trace.
     */
    fun trace(msg: String, callStackDepth: Int = 0, callStackShift: Int = 1) =
        trace("", msg, callStackDepth, callStackShift)

    fun traceWithCallStack(msg: String, depth: Int = 5, shift: Int = 1) =
        trace(msg, depth, shift)

    /**
     * Times block with wall-clock millis and returns its result unchanged; if block throws, no
     * timing is traced.
     */
    fun <T> traceExecutionTime(label: String, block: () -> T): T {
        val startTime = System.currentTimeMillis()
        val r = block()
        trace("$label took ${System.currentTimeMillis() - startTime} ms")
        return r
    }

    fun trace(
        subtag: String,
        msg: String,
        callStackDepth: Int = 0,
        callStackShift: Int = 1
    ) = Unit

    /**
     * start() sets both start and lastLap. Each lap reports the time since the previous lap and
     * then moves lastLap; stop adds a final lap and the total since start. With autoStart false,
     * start() must be called first, or times count from zero.
     */
    class Stopwatch(
        private val label: String,
        autoStart: Boolean = true
    ) {
        private var start = 0L
        private var lastLap = 0L

        init {
            if (autoStart) start()
        }

        private fun log(msg: String) = trace("[$label] $msg")

        fun start() {
            start = System.currentTimeMillis()
            lastLap = start
            log("Start")
        }

        fun lap(label: String) {
            val now = System.currentTimeMillis()
            log("$label took ${now - lastLap} ms")
            lastLap = now
        }

        fun stop() {
            lap("Stop")
            log("Total: ${System.currentTimeMillis() - start} ms")
        }
    }
}
