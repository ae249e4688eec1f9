/*
 * Wraps a message, a cause or both in a Throwable and logs it through Timber trees as an error.
 */
package com.apps.fatal.common_domain.error_reporting

import timber.log.Timber

class ErrorReport : Throwable {
    constructor(throwable: Throwable) : super(null, throwable)
    constructor(message: String) : super(message, null)
    constructor(message: String, throwable: Throwable) : super(message, throwable)

    companion object {
        // Picks the constructor by which arguments are non-null; returns null when both are null.
        fun createBy(message: String?, throwable: Throwable?): ErrorReport? {
            return when {
                message != null && throwable != null -> ErrorReport(message, throwable)
                message != null -> ErrorReport(message)
                throwable != null -> ErrorReport(throwable)
                else -> null
            }
        }
    }
}

/**
 * Logs nothing when both arguments are null, since createBy then returns null.
 */
fun Timber.Tree.reportError(t: Throwable?, message: String?) {
    ErrorReport.createBy(message, t)
        ?.let { e(it) }
}

fun Timber.Tree.reportError(t: Throwable) {
    e(ErrorReport(t))
}

fun Timber.Tree.reportError(message: String) {
    e(ErrorReport(message))
}
