/*
 * Runs the system ping command once per call on a shared four-thread background pool and passes
 * the parsed round-trip time to a caller's callback. Each ping call launches its own coroutine in
 * one scope whose SupervisorJob keeps a failing ping from cancelling the others. pingRegex picks
 * out the reply line and parsePingString extracts its time.
 */
package com.apps.fatal.common_domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.newFixedThreadPoolContext

object PingServerUtil {

    private val pingRegex =
        "(?:\\[(?<ts>[0-9.]+)] )?(?<size>[0-9]+) bytes from (?<ip>[0-9.]+): icmp_seq=(?<seq>[0-9]+) ttl=(?<ttl>[0-9]+)(?: time=(?<rtt>[0-9.]+) (?<rttmetric>\\w+))?"

    private const val READ_THRESHOLD = 1

    /**
     * Called at most once per ping, from the pool thread, only when a reply line is found.
     */
    fun interface OnPingResult {
        suspend fun onPing(ip: String, res: PingResult)
    }

    private val dispatcher = newFixedThreadPoolContext(
        nThreads = 4,
        name = "App Background"
    ).limitedParallelism(4)
    /**
     * A ping that throws reaches this empty handler, and its callback is never called.
     */
    private val scope = CoroutineScope(
        dispatcher + SupervisorJob() + CoroutineExceptionHandler { _, _ ->

        }
    )

    fun ping(ip: String, onPingResult: OnPingResult) = scope.launch {
        val runtime = Runtime.getRuntime()
        // -D prefixes replies with a bracketed timestamp, which the optional ts group in pingRegex
        // accepts; -c 1 sends a single probe.
        val ipProcessCmd = mutableListOf("ping", "-D")

        ipProcessCmd.addAll(arrayOf("-c", "1", ip))

        val processBuilder = ProcessBuilder()
        val process = processBuilder.command(ipProcessCmd).start()

        val reader = process.inputStream.bufferedReader()

        var i = 0

        var line: String? = reader.readLine()

        // Checks at most READ_THRESHOLD + 1 lines of output for a reply line
        while (line != null) {
            if (pingRegex.toRegex().find(line) != null) {
                val result = parsePingString(line)
                onPingResult.onPing(ip = ip, res = result)
                break
            }
            if (i >= READ_THRESHOLD) break
            line = reader.readLine()
            i++
        }

        // Stops the ping process even when the loop exits before its output ends.
        process.destroy()
        reader.close()
    }

    /**
     * Takes the text after "time=", cuts it at "ms" and then at a space, and truncates it to an
     * Int: "time=12.7 ms" gives 12. A line with no number there gives null.
     */
    private suspend fun parsePingString(line: String) = PingResult(
        line.substringAfter("time=")
            .substringBefore("ms")
            .substringBefore(" ").toFloatOrNull()?.toInt()
    )

}
