/*
 * Creates child scopes that inherit the receiver's context but keep one failing coroutine from
 * cancelling its siblings.
 */
package com.apps.fatal.vpn.dependencies

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * If the receiver has no Job, the SupervisorJob gets no parent and is not cancelled with anything.
 */
fun CoroutineScope.childScope(context: CoroutineContext = EmptyCoroutineContext): CoroutineScope =
    CoroutineScope(coroutineContext + SupervisorJob(coroutineContext[Job]) + context)
