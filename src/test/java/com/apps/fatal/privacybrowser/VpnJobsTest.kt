/*
 * Drives the app's VPN end to end under Robolectric: each test launches the app through
 * AppHarness, works its screens by clicks, and then waits on the use case's connection state flow,
 * the stored state and the texts on screen. Service starts that the app queues are pulled from the
 * shadow application and replayed by deliverServiceStarts. That method creates one
 * ServiceController for SingBoxVpnService on the first start, feeds every intent to startCommand,
 * and destroys the controller once the service has stopped itself. startVpnProcess sets up the
 * :singBox process before that first creation, and listRunningService keeps the ActivityManager's
 * list of running services in step with the controller. The service field and serviceStarts are
 * shared by every helper, and the @After hook relies on them to bring the VPN down before Koin is
 * stopped.
 */
package com.apps.fatal.privacybrowser

import android.app.Activity
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.telephony.TelephonyManager
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.common_domain.CURRENT_VPN_SERVER
import com.apps.fatal.common_domain.LAST_VPN_CONFIG_UPDATE
import com.apps.fatal.common_domain.TUTORIAL_NEEDED
import com.apps.fatal.common_domain.USE_OPENVPN
import com.apps.fatal.common_domain.USE_SHADOWSOCKS
import com.apps.fatal.privacybrowser.ui.fragments.TabFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.MenuTabFragment
import com.apps.fatal.privacybrowser.ui.fragments.vpn.VpnFragment
import com.apps.fatal.privacybrowser.ui.fragments.vpn.VpnLocationFragment
import com.apps.fatal.privacybrowser.ui.tutorial.VpnTutorialDialog
import com.apps.fatal.vpn.VpnNotification
import com.apps.fatal.vpn.dependencies.ConnectionStateManagerImpl
import com.apps.fatal.vpn_domain.entities.VpnServerEntity
import com.apps.fatal.vpn_domain.repositories.VPN_CONFIG
import com.lanlevio.basevpn.IConnectionStateListener
import com.lanlevio.basevpn.IVPNService
import com.lanlevio.basevpn.logger.DefaultLogger
import com.lanlevio.basevpn.refactor.initVpnLib
import com.lanlevio.basevpn.state.ConnectionState
import com.lanlevio.singBox.service.SingBoxVpnService
import java.time.Duration
import java.util.Base64
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowVpnService
import stubs.server.LocalServer

/**
 * The VPN from its screens (sheet, server list, menu row, home card, toolbar icon, tutorial) through VpnUseCase
 * and VpnManagerImpl to SingBoxVpnService and the engine stand-in, with the state coming back through the state storage.
 * The test plays the system's part for the service: it runs each start the app makes (creating the service, and the
 * :singBox process before it, on the first) and destroys the service once it has stopped itself.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class])
class VpnJobsTest {

    /**
     * A getter, not a stored value: it reads the Robolectric application at each use, so it always
     * matches the running test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * Set by start(), so every helper that reaches main needs start() to have run first; reading
     * the lateinit property earlier throws.
     */
    private lateinit var launch: AppHarness.Launch
    private val main get() = launch.activity as MainActivity
    /**
     * Non-null from the first delivered start until deliverServiceStarts sees that the service
     * stopped itself and destroys it; the teardown and several waits treat null as meaning no
     * service is running.
     */
    private var service: ServiceController<SingBoxVpnService>? = null
    /** Every start of SingBoxVpnService the app made, in order. */
    private val serviceStarts = mutableListOf<Intent>()

    /** The VPN goes down (and its notification check with it) before the next test's app starts; Koin goes too. */
    @After
    fun stopVpnProcess() {
        // With no start ever delivered there is no service to stop, and the wait below is skipped.
        if (service != null) {
            main.vpnUseCase.stop()
            // The stop only queues another start of the service, so the loop keeps delivering
            // starts until the service has gone and no notification is left on the VPN channel.
            AppHarness.waitUntil { deliverServiceStarts(); service == null && vpnNotification() == null }
        }
        // Koin's context is global to the JVM; stopping it lets the next test's app start its own
        // context instead of finding one already running.
        GlobalContext.stopKoin()
    }

    // the sheet's connect runs the service with the server's configuration; the state, the toolbar icon and
    // the notification follow; disconnect ends it all.
    @Test
    fun vpnSheetConnectsThroughTheTunnelServiceAndDisconnects() {
        // Premium together with earlier consent means the connect goes straight to the service,
        // with no consent screen in between.
        startWithPremiumAndConsent()
        val icon = main.findViewById<ImageView>(R.id.burnBtn)
        // createdFromResId tells which drawable resource the icon was last set from, so the off
        // and on icons can be told apart.
        assertEquals(R.drawable.ic_vpn_off, shadowOf(icon.drawable).createdFromResId)
        icon.performClick()
        val sheet = vpnSheet()
        sheet.binding.connectBtn.performClick()
        // The sheet connects to the first server in the cached list, so that server's title is
        // what the notification and the sheet must show.
        val server = servers().first()
        waitState(ConnectionState.CONNECTED)
        assertEquals(server.title, shownVpnNotification().extras.getString("android.title"))

        // single() also asserts there was exactly one start: a connect that started the service
        // twice would fail here.
        val config = JSONObject(serviceStarts.single().getStringExtra(SingBoxVpnService.CONFIGURATION_KEY)!!)
        // The stored configuration is Base64-encoded JSON; both sides are parsed as JSONObject and
        // compared as strings, so the service must have received exactly the stored configuration.
        assertEquals(JSONObject(String(Base64.getDecoder().decode(VPN_CONFIG.getValueBlocking()))).toString(), config.toString())
        assertTrue(BaseApplication.isVpnConnected) // the engine opened the TUN of the configuration
        assertEquals(ConnectionState.CONNECTED, runBlocking { app.stateStorage.getCurrentState() })
        AppHarness.waitUntil { "Connected" in AppHarness.screenTexts(sheet.requireView()) }
        assertTrue(server.title in AppHarness.screenTexts(sheet.requireView()))
        assertEquals(R.drawable.ic_vpn_on, shadowOf(icon.drawable).createdFromResId)

        AppHarness.idle(1100) // the button takes one tap a second
        // A second tap on the same button disconnects.
        sheet.binding.connectBtn.performClick()
        // Delivering the queued stop lets the service stop itself, and the wait ends once
        // deliverServiceStarts has destroyed it.
        AppHarness.waitUntil { deliverServiceStarts(); service == null }
        waitState(ConnectionState.DISCONNECTED)
        AppHarness.waitUntil { "Disconnected" in AppHarness.screenTexts(sheet.requireView()) }
        assertEquals(R.drawable.ic_vpn_off, shadowOf(icon.drawable).createdFromResId)
        assertFalse(BaseApplication.isVpnConnected)
        AppHarness.waitUntil { vpnNotification() == null } // the notification's check every 2 s sees the VPN gone
    }

    // the service started by the app runs the engine; when the engine cannot open the TUN (the consent was taken back
    // meanwhile) the service stops itself without reporting CONNECTED (its binder's listeners see it) and the app reads
    // DISCONNECTED.
    @Test
    fun tunnelServiceStopsItselfWhenTheEngineFails() {
        startWithPremiumAndConsent()
        main.findViewById<View>(R.id.burnBtn).performClick()
        val sheet = vpnSheet()
        sheet.binding.connectBtn.performClick()
        // The start is queued by the app but not yet delivered, which leaves room to take the
        // consent back before the service runs the engine.
        AppHarness.waitUntil { shadowOf(app).peekNextStartedService() != null }
        ShadowVpnService.setPrepareResult(Intent()) // the user turned the app's VPN off in Settings
        // The first delivery creates the service; with a non-null prepare result the engine fails
        // to open the TUN.
        AppHarness.waitUntil { deliverServiceStarts(); service != null }
        val states = mutableListOf<ConnectionState>()
        // The listener is registered on the service's own binder through the AIDL stub, so it
        // records the states the service reports, not what the app reads from storage.
        IVPNService.Stub.asInterface(service!!.get().onBind(Intent())).registerCallback(object : IConnectionStateListener.Stub() {
            override fun stateChanged(newState: ConnectionState) { states += newState }
            override fun trafficUpdate(uploadSpeed: Long, downloadSpeed: Long, uploadTotal: Long, downloadTotal: Long) {}
        })
        AppHarness.waitUntil { deliverServiceStarts(); service == null }
        // Exactly these two states in this order, so CONNECTED never appears between them.
        assertEquals(listOf(ConnectionState.DISCONNECTING, ConnectionState.DISCONNECTED), states)
        waitState(ConnectionState.DISCONNECTED)
        assertFalse(BaseApplication.isVpnConnected)
        AppHarness.waitUntil { "Disconnected" in AppHarness.screenTexts(sheet.requireView()) }
        AppHarness.waitUntil { vpnNotification() == null }
    }

    // while connected, the "jetvpn" notification names the server and opens the app; it goes once the VPN drops.
    @Test
    fun vpnNotificationOpensTheAppAndGoesWhenTheVpnDrops() {
        startWithPremiumAndConsent()
        main.findViewById<View>(R.id.burnBtn).performClick()
        vpnSheet().binding.connectBtn.performClick()
        // Waiting for the foreground notification also delivers the starts, so the service exists
        // by the time the channel and the content intent are read.
        val notification = shownVpnNotification()
        assertEquals(servers().first().title, notification.extras.getString("android.title"))
        val nm = app.getSystemService(NotificationManager::class.java)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel(BaseApplication.VPN_NOTIFICATION_CHANNEL).importance)
        // Tapping the notification opens SplashScreenActivity.
        assertEquals(ComponentName(app, SplashScreenActivity::class.java), shadowOf(notification.contentIntent).savedIntent.component)
        waitState(ConnectionState.CONNECTED)

        // The system's callback is made by hand here, since no other VPN app runs in the test.
        service!!.get().onRevoke() // another VPN app took over
        ShadowVpnBuilder.revoke()
        AppHarness.waitUntil { deliverServiceStarts(); vpnNotification() == null }
    }

    // the server card opens the list; picking another server stops the VPN and the next connect goes to it.
    @Test
    fun choosingAServerStopsTheVpnAndTheNextConnectUsesIt() {
        startWithPremiumAndConsent()
        main.findViewById<View>(R.id.burnBtn).performClick()
        vpnSheet().binding.connectBtn.performClick()
        waitState(ConnectionState.CONNECTED)

        // The current-server card on the sheet opens the location list while the VPN is connected.
        vpnSheet().binding.currentServer.performClick()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is VpnLocationFragment }
        val list = AppHarness.visibleFragment(main)!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        // Rows show only after the list is bound, so the wait polls the visible children until the
        // city appears.
        AppHarness.waitUntil { rows(list).any { "Los Angeles" in AppHarness.screenTexts(it) } }
        rows(list).first { "Los Angeles" in AppHarness.screenTexts(it) }.findViewById<View>(R.id.container).performClick()
        // Choosing the server stops the VPN; the service must be destroyed before the state is
        // expected to read DISCONNECTED.
        AppHarness.waitUntil { deliverServiceStarts(); service == null }
        waitState(ConnectionState.DISCONNECTED)

        val sheet = vpnSheet()
        AppHarness.waitUntil { "Los Angeles" in AppHarness.screenTexts(sheet.requireView()) }
        sheet.binding.connectBtn.performClick()
        waitState(ConnectionState.CONNECTED)
        // CURRENT_VPN_SERVER holds the chosen server's title, here the city shown in the row.
        assertEquals("Los Angeles", CURRENT_VPN_SERVER.getValueBlocking())
    }

    // the menu's VPN row opens the sheet; once a server is in use its switch turns the VPN off and on again.
    @Test
    fun menuVpnRowOpensTheSheetAndItsSwitchTogglesTheVpn() {
        startWithPremiumAndConsent()
        main.findViewById<View>(com.apps.fatal.common_ui.R.id.moreTab).performClick()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is MenuTabFragment }
        val menu = AppHarness.visibleFragment(main) as MenuTabFragment
        vpnRow(menu).performClick()
        vpnSheet().binding.connectBtn.performClick()
        waitState(ConnectionState.CONNECTED)
        // performIdentifierAction fires the close item of the sheet's toolbar, the same action a
        // tap on it takes.
        vpnSheet().binding.toolbar.menu.performIdentifierAction(R.id.close, 0)

        // The row's switch only appears once a server is in use, so isShown is checked together
        // with isChecked.
        AppHarness.waitUntil { vpnSwitch(menu).isShown && vpnSwitch(menu).isChecked }
        assertTrue(servers().first().title in AppHarness.screenTexts(vpnRow(menu)))
        vpnSwitch(menu).performClick()
        AppHarness.waitUntil { deliverServiceStarts(); service == null }
        waitState(ConnectionState.DISCONNECTED)
        AppHarness.waitUntil { !vpnSwitch(menu).isChecked }

        Thread.sleep(400) // the switch drops a toggle that comes within 300 ms (wall clock) of the last one
        vpnSwitch(menu).performClick()
        waitState(ConnectionState.CONNECTED)
        AppHarness.waitUntil { vpnSwitch(menu).isChecked }
    }

    // with show_vpn_on_home the home page has the VPN card, and the tutorial is not offered.
    @Test
    fun homeCardConnectsAndOpensTheServerList() {
        // The remote config is published before the app starts, so the app's first fetch already
        // sees show_vpn_on_home.
        LocalServer.startForApp().publishRemoteConfig(mapOf("show_vpn_on_home" to "true"))
        startWithPremiumAndConsent()
        val home = AppHarness.visibleFragment(main) as TabFragment
        AppHarness.waitUntil { home.requireView().findViewById<View>(R.id.connectionStatusView)?.isShown == true }
        // The card is the parent of the status view, and its texts and buttons are read from
        // there.
        val card = home.requireView().findViewById<View>(R.id.connectionStatusView).parent as View
        assertTrue("Disconnected" in AppHarness.screenTexts(card))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // the button drops taps in the device's first 600 ms of uptime
        card.findViewById<View>(R.id.connectBtn).performClick()
        waitState(ConnectionState.CONNECTED)
        AppHarness.waitUntil { "Connected" in AppHarness.screenTexts(card) }
        assertTrue(servers().first().title in AppHarness.screenTexts(card))

        card.findViewById<View>(R.id.currentServerView).performClick()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is VpnLocationFragment }
        // After the card has been used, the flag for the VPN tutorial reads false.
        assertEquals(false, runBlocking { TUTORIAL_NEEDED.getValue(VpnTutorialDialog.tutorialType) })
    }

    // the first start fetches the server list and the configuration; a later start refetches once they are a day old.
    @Test
    fun serverListAndConfigurationComeFromTheVpnApi() {
        // start() already waits for a non-empty server list, so the first fetch has finished here.
        start()
        // Blank lines and lines starting with # are skipped; each remaining line splits into id,
        // country and title, in that order, as the Triple below shows.
        val csv = javaClass.classLoader!!.getResourceAsStream("vpn-servers.csv")!!.bufferedReader().readLines()
            .filter { it.isNotBlank() && !it.startsWith("#") }.map { it.split(",") }
        // Both sides are sorted by id, so the order of servers in the cache does not matter.
        assertEquals(csv.map { Triple(it[0].toInt(), it[2], it[1]) }.sortedBy { it.first },
            servers().map { Triple(it.id, it.title, it.country) }.sortedBy { it.first })
        val config = JSONObject(String(Base64.getDecoder().decode(VPN_CONFIG.getValueBlocking())))
        assertEquals("tun", config.getJSONArray("inbounds").getJSONObject(0).getString("type"))
        // For example, three servers in the file give four outbounds.
        assertEquals(csv.size + 1, config.getJSONArray("outbounds").length()) // one per server and the selector

        val fetched = VPN_CONFIG.getValueBlocking()
        // An encoded empty JSON object replaces the fetched configuration, so a refetch shows up
        // as the value changing back.
        VPN_CONFIG.editBlocking(Base64.getEncoder().encodeToString("{}".toByteArray())) // an older configuration
        // 25 hours ago is more than a day old, so the next start has to refetch.
        val dayAgo = System.currentTimeMillis() - 25 * 60 * 60 * 1000L
        LAST_VPN_CONFIG_UPDATE.editBlocking(dayAgo)
        val next = Robolectric.buildActivity(MainActivity::class.java).setup() // the next start
        AppHarness.waitUntil { VPN_CONFIG.getValueBlocking() == fetched && servers().size == csv.size }
        // The update time must have been rewritten to the moment of the refetch.
        assertTrue(LAST_VPN_CONFIG_UPDATE.getValueBlocking()!! > dayAgo)
        // The second activity is torn down so that no part of its lifecycle is still running when
        // the @After hook runs.
        next.pause().stop().destroy()
    }

    // the first connect asks for the system consent; declined, nothing starts; allowed, the connection goes ahead.
    @Test
    fun firstConnectAsksForTheSystemConsent() {
        // Unlike startWithPremiumAndConsent, this test never sets a null prepare result, so the
        // connect has to ask for consent.
        AppHarness.makeDefaultBrowser()
        start()
        main.findViewById<View>(R.id.burnBtn).performClick()
        val sheet = vpnSheet()
        sheet.binding.connectBtn.performClick()
        var consent = consentRequest()
        // The result is handed back the way the system's consent screen would hand it back, here
        // declined.
        shadowOf(main).receiveResult(consent, Activity.RESULT_CANCELED, null)
        // The wait gets past the button's tap limit and gives any start the app might make time to
        // be queued.
        AppHarness.idle(1100)
        deliverServiceStarts()
        // No start was delivered at all, so a declined consent never reaches the service.
        assertTrue(serviceStarts.isEmpty())

        sheet.binding.connectBtn.performClick()
        consent = consentRequest()
        // The activity goes to the background while the consent screen is up and comes back after
        // the result, as it does on a device.
        launch.controller!!.pause().stop()
        ShadowVpnService.setPrepareResult(null) // the user allowed the VPN
        shadowOf(main).receiveResult(consent, Activity.RESULT_OK, null)
        launch.controller!!.restart().resume()
        waitState(ConnectionState.CONNECTED)
        // Allowing the consent leads to exactly one start of the service.
        assertEquals(1, serviceStarts.size)
    }

    // a connection stuck in CONNECTING is left alone when the app comes back to the front (the stale-service
    // stop looks for a ".service.VPNService", which is not this service), and after 10 s it is stopped and started again
    // with the same server.
    @Test
    fun stuckConnectionIsStoppedAndRetried() {
        startWithPremiumAndConsent()
        main.findViewById<View>(R.id.burnBtn).performClick()
        vpnSheet().binding.connectBtn.performClick()
        AppHarness.waitUntil { shadowOf(app).peekNextStartedService() != null }
        // the :singBox process starts, its service reports CONNECTING and then hangs: the start never completes
        startVpnProcess()
        // The queued start is drained and never delivered, so the service is never created and the
        // start never completes.
        startedServiceIntents()
        // The service is listed as running, as it would be in the :singBox process.
        listRunningService(true)
        // A state manager built the same way as the :singBox process builds it writes CONNECTING
        // to the shared state storage, and the app reads it from there.
        ConnectionStateManagerImpl(DefaultLogger(), app.stateStorage, MainScope()).updateState(ConnectionState.CONNECTING)
        AppHarness.waitUntil { main.vpnUseCase.connectionStateFlow.value == ConnectionState.CONNECTING }
        // Going to the background and back to the front runs the app's stale-service check, which
        // must leave this connection alone.
        launch.controller!!.pause().stop().restart().resume()

        // the system runs each start as it comes: the watcher's stop (the state goes DISCONNECTED), then its new start
        val retry = mutableListOf<Intent>()
        // Each drained batch is both recorded and delivered, so the stop lets the state reach
        // DISCONNECTED before the new start runs; the 15 s wait covers the 10 s before the retry.
        AppHarness.waitUntil(15_000) { retry += startedServiceIntents().also { deliverServiceStarts(it) }; retry.size >= 2 }
        // ACTION_KEY carries the request: a stop first, then the start.
        assertEquals(listOf("STOP", "START"), retry.map { it.getStringExtra("ACTION_KEY") })
        assertEquals(servers().first().title, CURRENT_VPN_SERVER.getValueBlocking())
        waitState(ConnectionState.CONNECTED)
    }

    // the protocol flags follow the country of the SIM or the network: "ru" picks Shadowsocks, any other OpenVPN.
    @Test
    fun protocolFollowsTheCountry() {
        start()
        // With no country set, the flags choose OpenVPN.
        assertEquals(listOf(false, true), listOf(USE_SHADOWSOCKS.getValueBlocking(), USE_OPENVPN.getValueBlocking()))
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("ru")
        // The flags are worked out again on this start, from the country just set.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup() // the next start, in Russia
        assertEquals(listOf(true, false), listOf(USE_SHADOWSOCKS.getValueBlocking(), USE_OPENVPN.getValueBlocking()))
        next.pause().stop().destroy()
    }

    // on the first start the tutorial points at the VPN button; "Turn on" opens the VPN sheet, and it is not shown again.
    @Test
    fun vpnTutorialTurnOnOpensTheVpnSheet() {
        start()
        AppHarness.waitUntil { main.supportFragmentManager.findFragmentByTag("vpn_tutorial")?.isResumed == true }
        val tutorial = main.supportFragmentManager.findFragmentByTag("vpn_tutorial") as VpnTutorialDialog
        AppHarness.waitUntil { tutorial.requireView().findViewById<View>(R.id.dialogView).isShown }
        // acceptBtn is the tutorial's "Turn on".
        tutorial.requireView().findViewById<View>(R.id.acceptBtn).performClick()
        vpnSheet()
        // takeIf drops a fragment that is still found by its tag but is no longer added, so the
        // assertion treats it as gone.
        assertNull(main.supportFragmentManager.findFragmentByTag("vpn_tutorial")?.takeIf { it.isAdded })
        assertEquals(false, runBlocking { TUTORIAL_NEEDED.getValue(VpnTutorialDialog.tutorialType) })
    }

    // --- the device, the user and the system

    private fun start() {
        launch = AppHarness.launchApp(firstRun = false)
        // The wait also covers the server fetch, for up to 15 s, so every test begins with servers
        // in the cache.
        AppHarness.waitUntil(15_000) { servers().isNotEmpty() }
    }

    /** Premium as the code grants it (the app is the default browser) and the VPN consent given earlier. */
    private fun startWithPremiumAndConsent() {
        AppHarness.makeDefaultBrowser()
        // A null prepare result makes VpnService.prepare return no intent, which is how the system
        // signals that consent was already given.
        ShadowVpnService.setPrepareResult(null)
        start()
    }

    /**
     * first() takes the current value of the cached flow, blocking until there is one.
     */
    private fun servers(): List<VpnServerEntity> = runBlocking { main.vpnUseCase.getServersCachedFlow().first() }

    private fun vpnSheet(): VpnFragment {
        AppHarness.waitUntil { findSheet()?.isResumed == true }
        return findSheet()!!
    }

    /**
     * The sheet is a child fragment of one of the activity's fragments, so each top-level
     * fragment's child manager is searched; only a sheet that is still added counts.
     */
    private fun findSheet() = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        .filterIsInstance<VpnFragment>().firstOrNull { it.isAdded }

    /**
     * Only the children laid out now are returned, not the adapter's full item count.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * The VPN row is recognised as the only menu row that holds a switchBtn.
     */
    private fun vpnRow(menu: MenuTabFragment) = rows(menu.recycler).first { it.findViewById<View>(R.id.switchBtn) != null }

    private fun vpnSwitch(menu: MenuTabFragment) = vpnRow(menu).findViewById<CompoundButton>(R.id.switchBtn)

    /**
     * The notification the service posts as it starts connecting (the last one it put in the foreground: the app's own
     * check may already have taken it down when connecting took over 2 s of wall-clock time).
     */
    private fun shownVpnNotification(): Notification {
        // Each poll delivers the queued starts first, since no service exists to post a
        // notification until a start has run.
        AppHarness.waitUntil(15_000) { deliverServiceStarts(); service?.let { shadowOf(it.get()).lastForegroundNotification } != null }
        return shadowOf(service!!.get()).lastForegroundNotification
    }

    /**
     * Returns null both when nothing and when more than one notification is posted on the VPN
     * channel.
     */
    private fun vpnNotification() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .singleOrNull { it.channelId == BaseApplication.VPN_NOTIFICATION_CHANNEL }

    /** The system's VPN consent screen, started for a result. */
    private fun consentRequest(): Intent {
        // peek leaves the request in the queue; nextStartedActivityForResult then removes it, so a
        // later call sees the next request.
        AppHarness.waitUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        return shadowOf(main).nextStartedActivityForResult.intent
    }

    /**
     * Each poll delivers queued starts first, because the state only moves once the service has
     * run them.
     */
    private fun waitState(state: ConnectionState) =
        AppHarness.waitUntil(15_000) { deliverServiceStarts(); main.vpnUseCase.connectionStateFlow.value == state }

    /**
     * nextStartedService removes every intent it returns until the queue is empty; starts of other
     * services are drained and dropped.
     */
    private fun startedServiceIntents() = generateSequence { shadowOf(app).nextStartedService }
        .filter { it.component?.className == SingBoxVpnService::class.java.name }.toList()

    /** The system runs each start of SingBoxVpnService the app made; the first creates the service. */
    private fun deliverServiceStarts(intents: List<Intent> = startedServiceIntents()) {
        for (intent in intents) {
            // The intent is recorded before delivery, so serviceStarts.size is the start id handed
            // to startCommand: the first start gets 1, the second 2.
            serviceStarts += intent
            val running = service ?: run {
                // The process setup runs only if :singBox is not already among the running
                // processes, for example after the stuck-connection test set it up by hand.
                if (!app.isVpnProcessRunning()) startVpnProcess()
                Robolectric.buildService(SingBoxVpnService::class.java, intent).create()
            }
            service = running
            listRunningService(true)
            // startCommand gets no flags and a start id that counts every start so far.
            running.withIntent(intent).startCommand(0, serviceStarts.size)
        }
        // Once every start has run, a service that stopped itself is destroyed and dropped, as the
        // system would do, and the list of running services is emptied.
        service?.takeIf { shadowOf(it.get()).isStoppedBySelf }?.let {
            it.destroy()
            service = null
            listRunningService(false)
        }
    }

    /**
     * The :singBox process starts: it shows among the running processes, and App.onCreate there runs initVpnLib, which
     * starts Koin with the app's logger, notification and state manager. In this one JVM that state manager writes through
     * the DataStore already open on the state_storage file (one process may not open a second DataStore on a file).
     */
    private fun startVpnProcess() {
        val am = app.getSystemService(ActivityManager::class.java)
        val vpnProcess = ActivityManager.RunningAppProcessInfo("${app.packageName}:singBox", 2, arrayOf(app.packageName))
        // The new process is appended to those already listed, so the app's own process stays
        // visible.
        shadowOf(am).setProcesses(am.runningAppProcesses + vpnProcess)
        // The process name is switched while initVpnLib runs, so code that checks it sees the
        // :singBox process.
        ShadowApplication.setProcessName(vpnProcess.processName)
        val logger = DefaultLogger()
        app.initVpnLib(listOf("singBox"), null, { logger },
            { VpnNotification(it, it.getSystemService(NotificationManager::class.java)) },
            { ConnectionStateManagerImpl(logger, app.stateStorage, MainScope()) })
        // Without this reset the app's later code would still see the :singBox process name.
        ShadowApplication.setProcessName(app.packageName)
    }

    private fun listRunningService(running: Boolean) {
        // The ActivityManager reports either this one started, foreground service in :singBox or
        // nothing, because setServices replaces the whole list.
        val info = ActivityManager.RunningServiceInfo().apply {
            service = ComponentName(app, SingBoxVpnService::class.java)
            process = "${app.packageName}:singBox"
            started = true
            foreground = true
        }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(if (running) listOf(info) else emptyList())
    }
}
