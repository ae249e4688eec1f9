package com.apps.fatal.common_domain

import android.content.Context
import android.content.Intent

object XiaomiUtil {

    /**
     * MIUI sets the ro.miui.ui.version.name system property and has its own permission editor.
     */
    fun isMIUI(context: Context): Boolean {
        val version = try {
            Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java)
                .invoke(null, "ro.miui.ui.version.name") as? String
        } catch (e: Exception) {
            null
        }
        return !version.isNullOrEmpty() ||
            Intent("miui.intent.action.APP_PERM_EDITOR").resolveActivity(context.packageManager) != null
    }
}
