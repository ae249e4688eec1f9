/*
 * Checks connectivity in two ways. One reads the system's capabilities for the active network; the
 * other makes an HTTP request and counts only a 204 status as success.
 */
package com.apps.fatal.common_domain

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.flow.MutableStateFlow

object DetectConnection {

    private const val tagLog = "PrivacyBrowserNetworkState"

    private val isInternetAvailableFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Returns false when there is no active network or its capabilities are null. Otherwise all
     * three of internet, validated and not-suspended are required, so a network that is up but not
     * validated counts as not connected.
     */
    fun isDeviceOnline(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: run {
            Log.d(tagLog, "Device Offline")
            return false
        }

        Log.d(tagLog, "Device Online")

        return if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED)
        ) {
            Log.d(tagLog, "Connected to Internet")
            true
        } else {
            Log.d(tagLog, "Not connected to Internet")
            false
        }
    }

    /**
     * This makes a blocking network call, and Android rejects that on the main thread. An
     * exception while connecting or reading the status gives false, but a failure in URL building
     * or openConnection propagates. The connect timeout is 1000 ms, and any status other than 204,
     * such as 200, returns false.
     */
    @Throws(IOException::class)
    fun isInternetAvailable(): Boolean {
        // HttpURLConnection, as the stand-in server (serverUrl) answers over plain http.
        val urlConnection = URL(serverUrl("https://clients3.google.com/generate_204"))
            .openConnection() as HttpURLConnection
        return try {
            urlConnection.setRequestProperty("User-Agent", "Android")
            urlConnection.setRequestProperty("Connection", "close")
            urlConnection.connectTimeout = 1000
            urlConnection.connect()
            urlConnection.responseCode == 204
        } catch (e: Exception) {
            false
        }
    }
}
