/*
 * Coroutine exception handler that logs uncaught failures with Timber under the
 * openTabWithAnimation tag and does nothing else with them.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import timber.log.Timber

class TabsExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.tag("openTabWithAnimation").e(exception)
    }

}
