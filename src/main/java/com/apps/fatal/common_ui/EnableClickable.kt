package com.apps.fatal.common_ui

import android.view.View

/**
 * Marked suspend but never suspends. It sets the flag at once.
 */
private suspend fun enableClickable(view: View) {
    view.isClickable = true
}
