/*
 * Supplies the Robolectric application class and a helper that runs suspending test code off the
 * main thread while the main looper keeps being pumped.
 */
package com.apps.fatal.common_domain

import com.apps.fatal.privacybrowser.AppHarness
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

/** The app's own base Application without App's start (it sets BaseApplication.appContext), for the layer tests. */
class LayerTestApp : BaseApplication()

/** Runs [block] on an IO thread while the main looper keeps running (the app's code hops to Main); rethrows its failure. */
fun onIo(block: suspend CoroutineScope.() -> Unit) {
    val result = CoroutineScope(Dispatchers.IO).async(block = block)
    /**
     * Polling through AppHarness idles the main looper, so work that the block posts to Main can
     * run instead of waiting forever.
     */
    AppHarness.waitUntil { result.isCompleted }
    /**
     * await rethrows the block's exception on the test thread, which fails the test.
     */
    runBlocking { result.await() }
}
