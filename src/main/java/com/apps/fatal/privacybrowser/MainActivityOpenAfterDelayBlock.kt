/*
 * Waits the given delay and then runs the action on the main dispatcher, logging any Exception it
 * throws instead of passing it on.
 */
package com.apps.fatal.privacybrowser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class MainActivityOpenAfterDelayBlock(
        private val delayMillis: Long,
        private val action: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused, and cancellation during the delay means the action never runs.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        delay(delayMillis)
        withContext(Dispatchers.Main) {
            try {
                action()
            } catch (e: Exception){
                MainActivity.timber.e(e, "openAfterDelay() -- FAILED")
            }
        }
    }
}
