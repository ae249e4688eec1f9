/*
 * Sends the user to choose a default browser, through the system role dialog when the dialog
 * helper says it should be shown and otherwise through the system default-apps settings screen,
 * logging an analytics event that names which path was taken. Either an activity or a fragment can
 * drive it, because every context lookup, start call and coroutine scope goes through the wrapper.
 * After opening, an optional callback runs twice on the main dispatcher. Any exception during show
 * is logged and swallowed.
 */
package com.apps.fatal.privacybrowser.common.helper

import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.apps.fatal.common_domain.ActivityOrFragmentWrapper
import com.apps.fatal.common_domain.ActivityWrapper
import com.apps.fatal.common_domain.FragmentWrapper
import com.apps.fatal.common_domain.analytics.AnalyticsEvent
import com.apps.fatal.common_domain.lifecycleScope
import com.apps.fatal.common_domain.postDelayed
import com.apps.fatal.common_domain.requireContext
import com.apps.fatal.common_domain.startActivity
import com.apps.fatal.common_domain.startActivityForResult
import com.apps.fatal.privacybrowser.common.FEvent
import com.apps.fatal.privacybrowser.common.FirebaseEvents
import kotlinx.coroutines.Dispatchers
import timber.log.Timber

class DefaultBrowserChooserHelper(private val activityOrFragmentWrapper: ActivityOrFragmentWrapper) {
    /**
     * Created here rather than passed in, so every helper instance gets its own dialog helper.
     */
    private val defaultRoleBrowserDialog: DefaultRoleBrowserDialog = RealDefaultRoleBrowserDialog()

    companion object {
        // Request code handed to startActivityForResult when launching the role dialog.
        private const val DEFAULT_BROWSER_ROLE_MANAGER_DIALOG = 101
    }

    constructor(activity: AppCompatActivity) : this(ActivityWrapper(activity))

    constructor(fragment: Fragment) : this(FragmentWrapper(fragment))


    fun show(source: AnalyticsEvent.Source, postCheck: (() -> Unit)? = null) {
        try {
            val activityOrFragmentWrapper = activityOrFragmentWrapper

            if (defaultRoleBrowserDialog.shouldShowDialog()) {
                val intent = defaultRoleBrowserDialog.createIntent(activityOrFragmentWrapper.requireContext())

                sendAnalytics(source, FEvent.RequestSetDefault.ChooserType.SYSTEM_DIALOG)

                // If createIntent returns null, the force-unwrap throws, the outer catch logs it,
                // and neither the dialog nor dialogShown happens.
                activityOrFragmentWrapper.startActivityForResult(
                    intent!!,
                    DEFAULT_BROWSER_ROLE_MANAGER_DIALOG,
                )

                // Called only after the launch call returns without throwing, so a failed launch
                // is not recorded as shown.
                defaultRoleBrowserDialog.dialogShown()
            } else {
                val intent =
                    Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS).apply {
                        // The new-task flag lets the settings screen start from the wrapper's
                        // context.
                        this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }

                sendAnalytics(source, FEvent.RequestSetDefault.ChooserType.SYSTEM_SETTINGS)
                activityOrFragmentWrapper.startActivity(intent)
            }

            if (postCheck != null) {
                // The wrapper keeps a failing callback from escaping into the delayed coroutine;
                // its error is only logged.
                val runPostCheck: () -> Unit = {
                    try {
                        postCheck()
                    } catch (e: Exception) {
                        Timber.e(e, "Error running post check")
                    }
                }

                // first check 5 seconds after the chooser was opened
                activityOrFragmentWrapper.lifecycleScope.postDelayed(5_000, Dispatchers.Main) {
                    runPostCheck()

                    // and one more check 10 seconds later
                    activityOrFragmentWrapper.lifecycleScope.postDelayed(10_000, Dispatchers.Main) {
                        // This delay starts inside the first callback, so the second run comes
                        // about 15 seconds after the chooser opened.
                        runPostCheck()
                    }
                }
            }

        } catch (e: Throwable) {
            // Catches Throwable, so even errors from intent creation or starting an activity never
            // reach the caller.
            Timber.e(e, "Error showing default browser chooser")
        }
    }

    private fun sendAnalytics(
        source: AnalyticsEvent.Source,
        chooserType: FEvent.RequestSetDefault.ChooserType
    ) {
        FirebaseEvents.send(
            FEvent.RequestSetDefault(
                source, chooserType
            )
        )
    }
}
