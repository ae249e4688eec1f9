/*
 * Decides whether to ask the system for the default browser role and builds that request, keeping
 * a show count in private shared preferences. The caller checks shouldShowDialog, launches
 * createIntent, and must call dialogShown after each show so the count grows toward the limit.
 */
package com.apps.fatal.privacybrowser.common.helper

import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.os.Build
import com.apps.fatal.common_domain.BaseApplication

/**
 * The system "default browser" role request (Android 10+). It is offered while the role is
 * available and not held, at most [MAX_SHOWN] times: after the second refusal the system dialog
 * may be set to "don't ask again" and then closes silently, so later requests go to the default
 * apps settings instead (see DefaultBrowserChooserHelper).
 */
class RealDefaultRoleBrowserDialog(
    private val context: Context = BaseApplication.appContext
) : DefaultRoleBrowserDialog {

    private val prefs by lazy { context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) }

    /**
     * False below Android 10, when RoleManager is missing, when the browser role is unavailable or
     * already held, or once the stored count reaches MAX_SHOWN. With nothing stored the count
     * starts at 0.
     */
    override fun shouldShowDialog(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false
        val roleManager = context.getSystemService(RoleManager::class.java) ?: return false
        return roleManager.isRoleAvailable(RoleManager.ROLE_BROWSER)
                && !roleManager.isRoleHeld(RoleManager.ROLE_BROWSER)
                && prefs.getInt(KEY_SHOWN_COUNT, 0) < MAX_SHOWN
    }

    /**
     * Uses the context passed in, not the stored one. Returns null below Android 10 or without
     * RoleManager.
     */
    override fun createIntent(context: Context): Intent? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return null
        return context.getSystemService(RoleManager::class.java)
            ?.createRequestRoleIntent(RoleManager.ROLE_BROWSER)
    }

    override fun dialogShown() {
        // Read-modify-write committed with apply, so it is written asynchronously. Two calls move
        // the count 0, 1, 2, after which shouldShowDialog returns false.
        prefs.edit().putInt(KEY_SHOWN_COUNT, prefs.getInt(KEY_SHOWN_COUNT, 0) + 1).apply()
    }

    private companion object {
        const val PREFS_NAME = "default_role_browser_dialog"
        const val KEY_SHOWN_COUNT = "shown_count"
        const val MAX_SHOWN = 2
    }
}
