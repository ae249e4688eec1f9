/*
 * Wraps a close callback as a function object that forwards to it.
 */
package com.apps.fatal.privacybrowser.ui.fragments

internal class SearchEngineCloseAction(private val onClose: () -> Unit) : () -> Unit {
    override fun invoke() = onClose()
}
