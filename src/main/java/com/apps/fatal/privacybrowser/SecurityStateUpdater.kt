/*
 * Suspending callback that, for each connection state it receives, switches to the main dispatcher
 * and refreshes the activity's search bar.
 */
package com.apps.fatal.privacybrowser

import com.apps.fatal.privacybrowser.common.SecureConnectionState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SecurityStateUpdater(
    private val activity: MainActivity,
) : suspend (SecureConnectionState) -> Unit {

    override suspend fun invoke(
        stateToSet: SecureConnectionState,
    ) = withContext(Dispatchers.Main) {
        // Touches views, so it must run on Main.
        activity.updateSearchBar()
    }
}
