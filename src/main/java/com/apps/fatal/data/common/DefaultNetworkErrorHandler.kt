/*
 * Holds the default network-error handler, which switches to the main dispatcher and does nothing
 * else.
 */
package com.apps.fatal.data.common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object DefaultNetworkErrorHandler : OnNetworkError {
    // Switches to the main thread but shows nothing to the user.
    override suspend fun onError() = withContext(Dispatchers.Main) {
    }
}
