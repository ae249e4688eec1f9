/*
 * Logging contract of four methods, each taking one message string.
 */
package com.lanlevio.basevpn.logger

interface Logger {
    fun i(message: String)
    fun d(message: String)
    fun e(message: String)
    fun v(message: String)
}
