/*
 * Sends each Logger call to android.util.Log at the matching level under one tag, "VPNService"
 * unless another is passed.
 */
package com.lanlevio.basevpn.logger

import android.util.Log

class DefaultLogger(private val tag: String = "VPNService") : Logger {
    override fun i(message: String) {
        Log.i(tag, message)
    }

    override fun d(message: String) {
        Log.d(tag, message)
    }

    override fun e(message: String) {
        Log.e(tag, message)
    }

    override fun v(message: String) {
        Log.v(tag, message)
    }
}
