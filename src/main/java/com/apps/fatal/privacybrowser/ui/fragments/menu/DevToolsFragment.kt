/*
 * Shows a developer tools screen: a list of debug actions and toggles built from list entries and
 * handed to one recycler adapter. Every time the screen starts, it collects the VPN connection
 * state flow, saves the latest state and rebuilds the list. The list ends with two test-connect
 * rows when disconnected, or one stop row otherwise. Switch rows are `SwitchData` objects that
 * read stored settings when the list is built and write them when toggled. The protocol switches
 * rebuild the list from the saved state, so they depend on the flow having emitted once.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.common_domain.ClipboardUtil
import com.apps.fatal.common_domain.DEFAULT_BROWSER_DIALOG_COUNT
import com.apps.fatal.common_domain.GlobalStorage
import com.apps.fatal.common_domain.IS_FIRST_TIME_LAUNCH
import com.apps.fatal.common_domain.IS_FIRST_TIME_SEARCH
import com.apps.fatal.common_domain.PREMIUM_STATUS
import com.apps.fatal.common_domain.PerformanceAnalyzer
import com.apps.fatal.common_domain.SHOW_PROMO_OFFER_ON_CONNECT_COUNTER
import com.apps.fatal.common_domain.TUTORIAL_NEEDED
import com.apps.fatal.common_domain.USE_OPENVPN
import com.apps.fatal.common_domain.USE_SHADOWSOCKS
import com.apps.fatal.common_domain.postDelayed
import com.apps.fatal.common_domain.showToast
import com.apps.fatal.common_ui.PermissionUtils
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.recycler.setupOnAction
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.privacybrowser.App
import com.apps.fatal.privacybrowser.common.LogCatFloatingView
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.RemoteConfig
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.launchAndRepeatOnStart
import com.apps.fatal.privacybrowser.databinding.SettingsLayoutBinding
import com.apps.fatal.privacybrowser.ui.holders.IconListItem
import com.apps.fatal.privacybrowser.ui.holders.IconListItem.Compat.handleClicks
import com.apps.fatal.privacybrowser.ui.holders.SwitchListItem
import com.apps.fatal.privacybrowser.ui.holders.SwitchListItem.Companion.onChange
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel
import com.apps.fatal.vpn_domain.VpnUseCase
import com.chuckerteam.chucker.api.Chucker
import com.lanlevio.basevpn.state.ConnectionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import java.io.BufferedReader
import java.io.File
import java.io.FileWriter
import java.io.InputStreamReader
import javax.inject.Inject

class DevToolsFragment : BaseFragment<SettingsViewModel, SettingsLayoutBinding>() {
    /**
     * Created once per fragment instance and reattached in `onBaseCreateView`; `setUpScreen`
     * replaces its whole content through `submitList`.
     */
    private val adapter = CommonRecyclerAdapter.Simple()
    /**
     * Lazy, so `requireContext()` runs only when a row first opens the floating log view, by which
     * time the fragment is attached.
     */
    private val floatingLogCat by lazy { LogCatFloatingView(requireContext()) }

    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets
        get() = WindowInsetsHandler.ApplyWindowInsets.NEVER

    private val recycler: RecyclerView get() = binding.recycler

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    /**
     * Injection must run here, before `viewModelFactory` is read. Scoping to the activity means
     * the view model instance is shared with other fragments of that activity that ask for
     * `SettingsViewModel` the same way.
     */
    override fun provideViewModel(): SettingsViewModel {
        appInjector.inject(this)
        return ViewModelProvider(
            requireActivity(),
            viewModelFactory
        ).get(SettingsViewModel::class.java)

    }

    override fun getInflater(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): SettingsLayoutBinding {
        return SettingsLayoutBinding.inflate(inflater, container, attachToParent)
    }

    override fun onBaseCreateView(view: View): View {
        recycler.adapter = adapter
        // `onChange` passes each toggle's `SwitchData` and new checked state to that object's own
        // `onSwitch`, so the switch logic lives in the objects defined below.
        adapter.setupOnAction {
            handleClicks()
            onChange { data: SwitchData, state: Boolean ->
                data.onSwitch(state)
            }
        }
        setActionBar(binding.toolbar, "Dev Tools")
        lifecycleScope.launchWhenCreated {
            GlobalStorage.getMultipleSettingsFlow(arrayOf(PREMIUM_STATUS))
                .collectLatest {
                }
        }
        // Collection restarts whenever the lifecycle reaches started, so returning to the screen
        // redraws it from the current connection state.
        lifecycle.launchAndRepeatOnStart(lifecycleScope, Dispatchers.Main) {
            vpnUseCase.connectionStateFlow.collectLatest { vpnState ->
                Log.e("ugiyfukgug", vpnState.toString())
                // Saved before rebuilding so the protocol switches can later redraw the list
                // without a new emission.
                lastConnState = vpnState
                setUpScreen(vpnState)
            }
        }
        return super.onBaseCreateView(view)
    }

    /**
     * Stays null until the first connection state arrives; the switch callbacks dereference it
     * with `!!`.
     */
    var lastConnState: ConnectionState? = null

    private fun setUpScreen(vpnState: ConnectionState) {
        // The performance label is computed anew on every rebuild. The three switch rows take
        // their checked state from storage at this moment.
        val items = listOf<Entry<*>>(
            IconListItem.Compat("Open HTTP Interceptor", null) {
                tryLaunchChucker(requireContext())
            },
            IconListItem.Compat("Open LogCat", null) {
                floatingLogCat.open()
            },
            IconListItem.Compat("Performance Level: ${
                PerformanceAnalyzer.getDevicePerformanceLevel(
                    requireContext()
                )
            }", null) {
                floatingLogCat.open()
            },
            IconListItem.Compat("Reset onboarding", null) {
                // Restores the first-run state: launch and search flags go back to true, and the
                // promo and default-browser counters go back to 0.
                showToast("Onboarding has been reset")
                IS_FIRST_TIME_LAUNCH.editBlocking(true)
                IS_FIRST_TIME_SEARCH.edit(true)
                SHOW_PROMO_OFFER_ON_CONNECT_COUNTER.editBlocking(0)
                TUTORIAL_NEEDED.removeAllBlocking()
                DEFAULT_BROWSER_DIALOG_COUNT.editBlocking(0)
            },
            IconListItem.Compat("Reset Remote Config", null) {
                RemoteConfig.reset()
                showToast("Remote Config has been reset")
            },
            IconListItem.Compat("UI Kit", null) {
                Nav.MoreTab.openDevToolsUiKit(this)
            },
            IconListItem.Compat("Notifications", null) {
                Nav.MoreTab.openDevToolsNotifications(this)
            },
            IconListItem.Compat("AdBlock", null) {
                Nav.MoreTab.openDevToolsAdBlock(this)
            },
            IconListItem.Compat("Share Logs", null) {
                writeLogsToFileAndShare(requireContext())
            },
            IconListItem.Compat("Copy Firebase IA token", null) {
                RemoteConfig.debugGetInstallationAuthToken {
                    if (it != null) {
                        showToast("Firebase Installation Auth token copied to clipboard")
                        ClipboardUtil.copyText(requireContext(), it)
                    } else {
                        showToast("Failed to get Firebase Installation Auth token")
                    }
                }
            },
            IconListItem.Compat("Test Crash", null) {
                // Thrown straight out of the click handler so the app crashes on demand.
                throw RuntimeException("Test Crash")
            },
            premiumSwitch.create(),
            useShadowsocksSwitch.create(),
            useOpenVpnSwitch.create()
        ).toMutableList()
        // For example, `DISCONNECTED` appends two connect rows. Any other state appends one stop
        // row labelled with the current server's country and id; if `currentVpnStateFlow` holds
        // null, the label reads "Stop VPN (null - null)".
        when (vpnState) {
            ConnectionState.DISCONNECTED -> {
                items += IconListItem.Compat("Test random Shadowsocks VPN", null) {
                    // The connect call runs only through `onPositive`, that is, after VPN
                    // permission has been granted.
                    with(PermissionUtils) { grantPermissionsVpn(null, onPositive = ::connectShadowsocks) }
                }
                items += IconListItem.Compat("Test random OpenVpn VPN", null) {
                    with(PermissionUtils) { grantPermissionsVpn(null, onPositive = ::connectOpenVpn) }
                }
            }

            else -> {
                items += IconListItem.Compat("Stop VPN (${vpnUseCase.currentVpnStateFlow.value?.country} - ${vpnUseCase.currentVpnStateFlow.value?.id})", null) {
                    stopVpn()
                }
            }
        }
        adapter.submitList(items)
    }

    private fun connectShadowsocks() {
        viewModel.connectAnyShadowSocksVpn()
    }

    private fun connectOpenVpn() {
        viewModel.connectAnyOpenVpnVpn()
    }

    private fun stopVpn() {
        viewModel.stopVpn()
    }

    @Inject
    lateinit var vpnUseCase: VpnUseCase

    /**
     * The checked state falls back to false when no premium value is stored.
     */
    private val premiumSwitch = object : SwitchData("Premium") {
        override fun isChecked(): Boolean = PREMIUM_STATUS.getValueBlocking() ?: false

        override fun onSwitch(state: Boolean) {
            App.setPremiumStatus(state)
        }
    }

    private val useShadowsocksSwitch = object : SwitchData("Use ShadowsocksR protocol") {
        override fun isChecked(): Boolean = USE_SHADOWSOCKS.getValueBlocking() ?: false

        override fun onSwitch(state: Boolean) {
            // Keeps the two protocol flags opposite. Turning Shadowsocks on sets OpenVPN off;
            // turning it off sets OpenVPN on.
            USE_SHADOWSOCKS.editBlocking(state)
            USE_OPENVPN.editBlocking(!state)
            // After 200 ms the list is rebuilt so the other protocol's switch shows its new value.
            // This requires that a connection state has already been saved.
            lifecycleScope.postDelayed(200, Dispatchers.Main) {
                setUpScreen(lastConnState!!)
            }
        }
    }

    private val useOpenVpnSwitch = object : SwitchData("Use OpenVPN protocol") {
        override fun isChecked(): Boolean = USE_OPENVPN.getValueBlocking() ?: false

        override fun onSwitch(state: Boolean) {
            // Mirrors the Shadowsocks switch: the OpenVPN flag gets the new state and the
            // Shadowsocks flag gets its opposite.
            USE_OPENVPN.editBlocking(state)
            USE_SHADOWSOCKS.editBlocking(!state)

            lifecycleScope.postDelayed(200, Dispatchers.Main) {
                setUpScreen(lastConnState!!)
            }
        }
    }

    /**
     * Base for switch rows: each subclass supplies where its value is read from and what a toggle
     * does.
     */
    abstract class SwitchData(val title: String) {
        abstract fun isChecked(): Boolean
        abstract fun onSwitch(state: Boolean)

        /**
         * Takes a snapshot of `isChecked()` when the row is built, so a row shows the stored value
         * as of the last rebuild.
         */
        fun create(): SwitchListItem<SwitchData> = SwitchListItem(title, this, isChecked = isChecked())
    }

    private fun tryLaunchChucker(context: Context) {
        // The toast is shown before the launch attempt. `runCatching` discards any failure to
        // start the interceptor screen, so a failed launch shows only the toast.
        Toast.makeText(context, "HTTP Inspector", Toast.LENGTH_SHORT).show()
        runCatching {
            ContextCompat.startActivity(context, Chucker.getLaunchIntent(context), null)
        }

    }

    /**
     * Dumps the current logcat buffer to a file and opens a share chooser for it.
     */
    private fun writeLogsToFileAndShare(context: Context) {
        try {
            // `false` for append means each export overwrites the previous `logs.txt` in the app's
            // external files directory.
            val logFile = File(context.getExternalFilesDir(null), "logs.txt")
            val writer = FileWriter(logFile, false)

            // Run logcat command and capture its output
            val process = Runtime.getRuntime().exec("logcat -d -v time *:V")
            // With `-d`, logcat prints the buffer and exits, so reading its output ends. `*:V`
            // includes every tag at verbose level, and `-v time` prefixes each line with a
            // timestamp.
            val reader = BufferedReader(InputStreamReader(process.inputStream, Charsets.UTF_8))

            // Write each line of the log output to the file
            reader.useLines { lines ->
                lines.forEach { line ->
                    writer.write(line + "\n")
                }
            }

            // Closed before the URI is shared, so the receiving app reads a fully flushed file.
            writer.close()

            // Get the file URI using FileProvider
            val fileUri = FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".fileprovider",
                logFile
            )

            // Create an intent to share the file
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_STREAM, fileUri)
                putExtra(Intent.EXTRA_SUBJECT, "Logs")
                // The grant lets the chosen app open the content URI without broad storage access.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            context.startActivity(Intent.createChooser(shareIntent, "Share Logs"))

        } catch (e: Exception) {
            // Any failure, such as running logcat, writing the file or resolving the provider
            // authority, is only logged; the user gets no message and no chooser.
            Log.e("LogWriting", "Error writing logs to file", e)
        }
    }
}
