/*
 * Decides whether to use the system browser-role dialog, supplies its intent, and records display.
 */
package com.apps.fatal.privacybrowser.common.helper

import android.content.Context
import android.content.Intent

interface DefaultRoleBrowserDialog {
    fun shouldShowDialog(): Boolean
    fun createIntent(context: Context): Intent?
    fun dialogShown()
}
