/*
 * Logs a message as an error by wrapping it in an ErrorReport.
 */
@file:JvmName("DebugUtilsKt")

package com.apps.fatal.common_domain

import com.apps.fatal.common_domain.error_reporting.ErrorReport

import timber.log.Timber

fun Timber.Tree.wat(msg: String) {
    e(ErrorReport(msg))
}
