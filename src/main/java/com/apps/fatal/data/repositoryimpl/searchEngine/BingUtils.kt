/*
 * Supplies a persistent Bing client ID. The ID stored in SharedPrefs is returned if present;
 * otherwise a new one is generated, saved and returned, so later calls reuse it.
 */
package com.apps.fatal.data.repositoryimpl.searchEngine

import android.util.Log

import com.apps.fatal.common_domain.SharedPrefs

import java.util.UUID

object BingUtils {
    fun getClientId(): String {
        return SharedPrefs.getBingClientId() ?: generateClientId().also {
            SharedPrefs.setBingClientId(it)
        }
    }

    private fun generateClientId(): String {
        // A random UUID with its four hyphens removed and uppercased gives 32 characters.
        return UUID.randomUUID().toString().replace("-", "").uppercase().also {
            Log.d("BingUtils", "Generated new Bing client ID: $it")
        }
    }
}
