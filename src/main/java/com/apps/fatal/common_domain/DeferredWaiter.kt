package com.apps.fatal.common_domain

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Helper class that allows to wait for completion of a task. Use it
 * when the task may not have been started yet; waiting is skipped
 * until [newTask] has been called.
 */
class DeferredWaiter {
    /**
     * Stays null until newTask is called, so awaitIfNeeded returns immediately.
     */
    private var deferred: Deferred<Unit>? = null

    fun newTask() {
        // Replaces the previous task. Callers already waiting keep waiting on the old one.
        deferred = CompletableDeferred()
    }

    fun complete() {
        (deferred as CompletableDeferred<Unit>).complete(Unit)
    }

    suspend fun awaitIfNeeded() {
        deferred?.await()
    }
}
