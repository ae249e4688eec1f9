/*
 * Runs the block in the owner's lifecycle scope only while the lifecycle is at least STARTED,
 * returning the Job for cancellation.
 */
package com.apps.fatal.common_ui.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun LifecycleOwner.launchOnStarted(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launch {
    @Suppress("DEPRECATION")
    lifecycle.whenStarted(block)
}
