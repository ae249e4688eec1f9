/*
 * Application class that installs a builder for the VPN-connected notification and then, inside
 * the runIfNotVpnProcess block, sets up the device id, Firebase, Dagger injection, ad blocking,
 * clear-on-exit handling, dark mode, a device-info map and the API repository. After that block,
 * every start hands the connection-state manager to initVpnLibProcess. The @Inject fields are
 * lateinit, so anything that reads them has to run after appInjector.inject(this). The companion's
 * helpers compare stored settings with the current state and write them back with blocking calls.
 */
package com.apps.fatal.privacybrowser

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import com.apps.fatal.app_domain.repositories.BrowserApiRepository
import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.common_domain.CLEAR_DATA_ON_EXIT_SETTING
import com.apps.fatal.common_domain.CURRENT_VPN_COUNTRY
import com.apps.fatal.common_domain.CURRENT_VPN_SERVER
import com.apps.fatal.common_domain.DARK_MODE
import com.apps.fatal.common_domain.INCOGNITO_MODE
import com.apps.fatal.common_domain.IS_FIRST_TIME_LAUNCH
import com.apps.fatal.common_domain.MUTABLE_PREMIUM_STATUS
import com.apps.fatal.common_domain.Options_ClearOnExit
import com.apps.fatal.common_domain.PREMIUM_STATUS
import com.apps.fatal.common_domain.PREV_IS_APP_DEFAULT
import com.apps.fatal.common_domain.appName
import com.apps.fatal.common_domain.runIfNotVpnProcess
import com.apps.fatal.common_ui.AdBlockUtil
import com.apps.fatal.common_ui.AdBlocker
import com.apps.fatal.privacybrowser.common.AnalyticsCustomProperty
import com.apps.fatal.privacybrowser.common.AppNotificationManager
import com.apps.fatal.privacybrowser.common.FEvent
import com.apps.fatal.privacybrowser.common.FirebaseEvents
import com.apps.fatal.privacybrowser.common.OpenedTabsManager
import com.apps.fatal.privacybrowser.common.RemoteConfig
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.enableDarkMode
import com.apps.fatal.privacybrowser.common.isAllowDarkModeBlocking
import com.apps.fatal.privacybrowser.common.notifications.VpnConnectedNotification
import com.apps.fatal.privacybrowser.di.DaggerAppComponent
import com.apps.fatal.vpn.dependencies.ConnectionStateManagerMainProcessImpl
import com.apps.fatal.vpn.dependencies.StateStorage
import com.apps.fatal.vpn.dependencies.initVpnLibProcess
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lanlevio.basevpn.refactor.ConnectionStateManager
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

class App : BaseApplication() {

    override fun onCreate() {
        super.onCreate()

        // The lambda reads the stored server and country each time it is invoked, not once at
        // startup, and passes "Connected" and "us" as the fallbacks to getValueBlockingOr.
        getVpnNotification = {
            val city = CURRENT_VPN_SERVER.getValueBlockingOr("Connected")
            val country = CURRENT_VPN_COUNTRY.getValueBlockingOr("us")
            AppNotificationManager.makeNotification(
                VpnConnectedNotification(city, country),
                VPN_NOTIFICATION_CHANNEL
            )
        }


        // When this block does not run, connectionStateManagerForMainProcess stays null, and
        // initVpnLibProcess below receives null.
        runIfNotVpnProcess {
            deviceIdLocal = deviceID
            initFirebase()

            // The component must be built and injected before processClearOnExit and
            // browserApiRepository are used further down; reading a lateinit field earlier throws
            // UninitializedPropertyAccessException.
            appComponent = DaggerAppComponent.builder().application(this).build()
            appInjector.inject(this)

            // onCreate runs on the main thread, and Main.immediate starts AdBlocker.init right
            // away, up to its first suspension point, instead of posting it.
            applicationScope.launch(Dispatchers.Main.immediate) {
                AdBlocker.init(this@App)
            }

            processClearOnExit()
            // Dark mode is applied only when the flag is explicitly false; a null or true value
            // skips it.
            if (IS_FIRST_TIME_LAUNCH.getValueBlocking() == false)
                checkAndUpdateDarkMode()

            val ctx = appContext
            // Any exception while reading package or display info yields null, and the map falls
            // back to an empty one below.
            val map = try {
                val pInfo = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
                val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val outMetrics = DisplayMetrics()
                // getRealMetrics reports the full display size, including areas that system
                // decorations cover.
                @Suppress("DEPRECATION")
                wm.defaultDisplay.getRealMetrics(outMetrics)
                // On API 28 and later app_build holds longVersionCode, which includes the major
                // version bits; for example, major 0 and code 42 give "42". version_code always
                // uses the int versionCode.
                hashMapOf(
                    "app_package" to pInfo.packageName,
                    "project_name" to ctx.appName,
                    "app_version" to (pInfo.versionName ?: "0"),
                    "version_code" to pInfo.versionCode.toString(),
                    "app_build" to if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pInfo.longVersionCode.toString() else pInfo.versionCode.toString(),
                    "device_os" to "Android",
                    "device_os_version" to Build.VERSION.RELEASE,
                    "device_locale" to Locale.getDefault().toString(),
                    "device_name" to Build.MODEL,
                    "build_type" to "release",
                    "device_screen_height" to outMetrics.heightPixels.toString(),
                    "device_screen_width" to outMetrics.widthPixels.toString()
                )
            } catch (e: Exception) {
                null
            }

            deviceInfoMapInit = map ?: hashMapOf()
            // GET app/init, the Firebase Storage file, then GET app-configuration, in the background;
            // after deviceInfoMapInit, which BrowserAuthenticator adds to these requests.
            browserApiRepository.init()

            // Incognito is reset to false on every run of this block, so it never carries over
            // from a previous start.
            INCOGNITO_MODE.edit(false)

            AdBlockUtil.loadAdServers(this)
            AdBlockUtil.loadGoodByeServers(this)
            // This manager gets a fresh MainScope and the injected stateStorage, which is why it
            // is created after injection.
            connectionStateManagerForMainProcess = ConnectionStateManagerMainProcessImpl(
                stateStorage,
                MainScope()
            )
        }
        initVpnLibProcess(this, connectionStateManagerForMainProcess)
    }

    /**
     * Returns null without acting when the setting is unset; a stored string that names no
     * Options_ClearOnExit constant makes valueOf throw IllegalArgumentException.
     */
    private fun processClearOnExit() = CLEAR_DATA_ON_EXIT_SETTING.getValueBlocking()?.let {
        openedTabsManager.actionOnExit(Options_ClearOnExit.valueOf(it), tabsRepository)
    }

    @Inject
    lateinit var browserApiRepository: BrowserApiRepository

    @Inject
    lateinit var stateStorage: StateStorage

    @Inject
    lateinit var openedTabsManager: OpenedTabsManager

    @Inject
    lateinit var tabsRepository: TabsRepository

    /**
     * The SupervisorJob keeps one failing child, such as AdBlocker.init, from cancelling the other
     * coroutines in this scope.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var connectionStateManagerForMainProcess: ConnectionStateManager? = null

    /**
     * This runs before the Dagger component exists, so it can use no injected field. Firebase is
     * initialized before both getInstance calls, and the tree is planted before RemoteConfig.init,
     * so CrashlyticsTree reads reportAllErrors as it is at that moment.
     */
    private fun initFirebase() {
        // Obtain the FirebaseAnalytics instance.
        FirebaseApp.initializeApp(this)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val crashlytics = FirebaseCrashlytics.getInstance()
        firebaseAnalytics.setUserId(BaseApplication.userId)
        crashlytics.setUserId(BaseApplication.userId)
        AnalyticsCustomProperty.entries.forEach {
            it.setToFirebase(this, firebaseAnalytics, crashlytics)
        }
        Timber.plant(CrashlyticsTree(crashlytics))
        RemoteConfig.init()
    }

    companion object {

        /**
         * It writes only on a change and sends the event only when the new value is true. For
         * example, stored false and new true sends PremiumActivated and writes; stored true and
         * new false writes silently; stored true and new true does nothing.
         */
        fun setPremiumStatus(value: Boolean) {
            if (PREMIUM_STATUS.getValueBlocking() != value) {
                if (value)
                    FirebaseEvents.send(FEvent.PremiumActivated)
                MUTABLE_PREMIUM_STATUS.editBlocking(value)
            }
        }

        fun checkAndUpdateDarkMode() = enableDarkMode(DARK_MODE.getValueBlocking() ?: false && isAllowDarkModeBlocking())

        /**
         * The check resolves a VIEW intent for an https URL and compares the owning package with
         * ours; if nothing resolves, the null package makes TextUtils.equals false. While
         * PREV_IS_APP_DEFAULT is still null, the first call always differs from it, so it sends
         * one event and stores the result.
         */
        fun isAppDefault(context: Context = BaseApplication.appContext): Boolean {
            val prevWasDefault = PREV_IS_APP_DEFAULT.getValueBlocking()
            val browserIntent = Intent("android.intent.action.VIEW", Uri.parse("https://www.google.com/"))
            val activity = context.packageManager.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)
            val packageNameDefault = activity?.activityInfo?.packageName
            val isDefault = TextUtils.equals(context.packageName, packageNameDefault)
            if (isDefault != prevWasDefault) {
                FirebaseEvents.send(if (isDefault) FEvent.BrowserSetAsDefault else FEvent.BrowserUnsetAsDefault)
                PREV_IS_APP_DEFAULT.editBlocking(isDefault)
            }
            return isDefault
        }
    }
}
