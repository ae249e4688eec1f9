/*
 * Copies each outgoing request, adds two headers taken from the device info map, and passes the
 * copy down the chain.
 */
package com.apps.fatal.data.common

import com.apps.fatal.common_domain.BaseApplication
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app headers to every request of the browser API client.
 */
class BrowserAuthenticator : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        // header replaces any existing value with the same name. A missing map entry sends the
        // fallback instead, for example "0".
        requestBuilder.header("app-version", BaseApplication.deviceInfoMapInit["version_code"] ?: "0")
        requestBuilder.header("package", BaseApplication.deviceInfoMapInit["app_package"] ?: "unknown")
        return chain.proceed(requestBuilder.build())
    }
}
