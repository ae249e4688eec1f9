/*
 * Coroutine exception handler for the nav bar's scope that logs failures rather than rethrowing
 * them.
 */
package com.apps.fatal.common_ui.custom_view

import android.util.Log

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class NavBarExceptionHandler(): AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only the context string is logged, at error level.
        Log.e("NavBarError", context.toString())
    }
}
