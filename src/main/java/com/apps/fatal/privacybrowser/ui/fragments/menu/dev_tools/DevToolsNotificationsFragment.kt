/*
 * Posts a sample VPN-connected notification when a button on this developer screen is tapped. The
 * notification is built through AppNotificationManager on a high-importance test channel, which is
 * created the first time it is needed. It is posted at once if notifications are allowed.
 * Otherwise the post action is stored and the POST_NOTIFICATIONS request is launched, and the
 * result callback runs the stored action once if granted or drops it if not. Injection in init
 * must happen before provideViewModel reads viewModelFactory.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.dev_tools

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.privacybrowser.common.AppNotificationManager
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.notifications.CustomNotification
import com.apps.fatal.privacybrowser.common.notifications.VpnConnectedNotification
import com.apps.fatal.privacybrowser.databinding.DevToolsNotificationsLayoutBinding
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel
import javax.inject.Inject

class DevToolsNotificationsFragment :
    BaseFragment<SettingsViewModel, DevToolsNotificationsLayoutBinding>() {

    companion object {
        /**
         * A fixed id means each tap replaces the earlier notification rather than stacking a new
         * one.
         */
        private const val NOTIFICATION_ID_VPN = 10101

        private const val TEST_CHANNEL_ID = "test"

        private const val TEST_CHANNEL_NAME = "Test"

        private const val TEST_CHANNEL_DESC = "Test channel"

        private const val GROUP_KEY_VPN = "vpn"
    }

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets =
        WindowInsetsHandler.ApplyWindowInsets.NEVER

    override val binding: DevToolsNotificationsLayoutBinding by viewBinding<DevToolsNotificationsLayoutBinding>(
        CreateMethod.INFLATE
    )

    init {
        // Runs at construction, so the lateinit factory is set before provideViewModel uses it and
        // does not throw.
        appInjector.inject(this)
    }

    override fun provideViewModel(): SettingsViewModel {
        // Scoped to requireActivity(), so this fragment gets the activity's SettingsViewModel
        // instance instead of a fragment-owned one.
        return ViewModelProvider(requireActivity(), viewModelFactory)[SettingsViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBackHandler(binding.toolbar)
        WindowInsetsHandler.applyInsetsOnly(binding.container, bottom = true)
        binding.vpnConnectedButton.setOnClickListener {
            showVpnConnectedNotification()
        }
    }

    private fun showVpnConnectedNotification() {
        showNotification(
            NOTIFICATION_ID_VPN,
            VpnConnectedNotification(
                "United Kingdom-London",
                "gb"
            ),
            GROUP_KEY_VPN
        )
    }

    private fun showNotification(
        notificationId: Int,
        customNotification: CustomNotification,
        groupKey: String?,
    ) {
        // If the system service is not a NotificationManager, nothing happens: no channel is
        // created and nothing is posted.
        val notificationManager = getNotificationManager() ?: return
        // The notification is built with TEST_CHANNEL_ID, so the channel has to exist before it is
        // posted.
        initNotificationChannel(notificationManager)

        val notification = makeNotification(
            customNotification = customNotification,
            groupKey = groupKey
        )

        // Wrapped in a lambda so the same post can run now or be deferred until the permission
        // result arrives.
        val showNotification = {
            notificationManager.notify(notificationId, notification)
        }

        if (isHasPermission()) {
            showNotification()
        } else {
            // Only one pending action is kept, so a second tap before the result replaces the
            // first.
            afterPermissionGranted = showNotification
            requestPermission()
        }
    }

    private fun initNotificationChannel(notificationManager: NotificationManager) {
        // Settings below apply only when the channel is first created; once it exists, it is
        // reused as is.
        if (notificationManager.getNotificationChannel(TEST_CHANNEL_ID) != null) {
            return
        }

        val channel = NotificationChannel(
            TEST_CHANNEL_ID,
            TEST_CHANNEL_NAME,
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.description = TEST_CHANNEL_DESC

        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        channel.setShowBadge(false)

        channel.enableVibration(false)
        channel.enableLights(true)

        // A null sound keeps the channel silent even though its importance is high.
        channel.setSound(null, null)

        notificationManager.createNotificationChannel(channel)
    }

    private fun makeNotification(
        customNotification: CustomNotification,
        groupKey: String?,
    ): Notification {
        return AppNotificationManager.makeNotification(
            requireContext(),
            customNotification,
            TEST_CHANNEL_ID,
            groupKey
        )
    }

    private fun getNotificationManager(): NotificationManager? {
        // The safe cast yields null instead of throwing when the service has an unexpected type.
        return requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
    }

    // Pending notify action, run once the permission request comes back granted
    private var afterPermissionGranted: (() -> Unit)? = null

    /**
     * Registered in a field initializer, during construction, because the Activity Result API
     * requires registration before the fragment is started.
     */
    private var showNotificationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        // Rechecks notification state rather than using the callback's flag, and clears the
        // pending action before invoking it so it runs at most once.
        if (isHasPermission()) {
            afterPermissionGranted?.let { action ->
                afterPermissionGranted = null
                action.invoke()
            }
        } else {
            // On denial, the pending post is discarded, so a later grant from settings will not
            // replay it.
            afterPermissionGranted = null
        }
    }

    private fun requestPermission() {
        showNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun isHasPermission(): Boolean {
        // Below API 33 there is no runtime notification permission, so it counts as granted. From
        // API 33, areNotificationsEnabled also turns false when the user has switched
        // notifications off.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            true
        } else {
            NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        }
    }
}
