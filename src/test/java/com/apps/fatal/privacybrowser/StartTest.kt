/*
 * Robolectric tests of the app's cold start and of where the splash screen sends the user. The
 * runner creates the App before each test, so App.onCreate has already run when a test body
 * starts. Launches, looper idling and polling go through AppHarness. The block helper asks
 * AdBlockUtil about a built web request and shows whether the ad-block lists have loaded. The
 * remote-config test points the server property at a local socket that never answers. It restores
 * the property before going on.
 */
package com.apps.fatal.privacybrowser

import android.view.View
import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.common_domain.IS_FIRST_TIME_LAUNCH
import com.apps.fatal.common_domain.Options_BlockTrackersAndAds
import com.apps.fatal.common_domain.SERVER_PROPERTY
import com.apps.fatal.common_ui.AdBlockUtil
import com.apps.fatal.data.models.presets.PresetBookmark
import com.apps.fatal.privacybrowser.ui.fragments.TabFragment
import com.lanlevio.basevpn.state.ConnectionState
import io.github.edsuns.adfilter.AdFilter
import java.net.InetAddress
import java.net.ServerSocket
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber

/** The cold start (App.onCreate) and the splash's routing, from the app's own start. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * A getter, not a stored field, so it always returns the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun coldStartSetsUpFirebaseDiAdBlockingAndVpnState() {
        // App.onCreate plants a CrashlyticsTree in Timber's forest.
        assertTrue(Timber.forest().any { it is CrashlyticsTree })
        assertEquals(app.packageName, BaseApplication.deviceInfoMapInit["app_package"])
        assertEquals(ConnectionState.DISCONNECTED, runBlocking { app.stateStorage.getCurrentState() })
        // The AdFilter instance appears first and its lists load after it, so the test waits for
        // each in turn.
        AppHarness.waitUntil { AdFilter.ifExists != null }
        // The test reads a non-null result as blocked; the example.com check below shows that
        // blocking is not applied to every URL.
        AppHarness.waitUntil { block("https://ad.doubleclick.net/ad.js") != null } // the raw host lists are loaded
        assertNull(block("https://example.com/"))
    }

    @Test
    fun firstLaunchShowsOnboardingWhoseEndOpensTheBrowser() {
        val launch = AppHarness.launchApp(firstRun = true)
        assertEquals(listOf("SplashScreenActivity", "OnboardingActivity"), launch.chain)
        // The preset bookmarks are seeded on first launch; both sides are sorted because only the
        // set of URLs is asserted.
        val bookmarks = runBlocking { app.tabsRepository.getBookmarkFlow().first() }.map { it.url.value }
        assertEquals(PresetBookmark.entries.map { it.url }.sorted(), bookmarks.sorted())

        val onboarding = launch.activity
        val skip = onboarding.findViewById<View>(R.id.skipBtn)
        // Presses Next until the Skip button shows; idle(700) lets each page change finish. The
        // loop never ends if Skip never appears.
        while (!skip.isShown) {
            onboarding.findViewById<View>(R.id.nextBtn).performClick()
            AppHarness.idle(700)
        }
        skip.performClick()
        // The follow below reads the activity chain, so it must wait until onboarding has finished
        // and started the next screen.
        AppHarness.waitUntil { onboarding.isFinishing }
        assertEquals(listOf("OnboardingActivity", "MainActivity"), AppHarness.follow(onboarding).chain)
        assertEquals(false, IS_FIRST_TIME_LAUNCH.getValueBlocking())
    }

    @Test
    fun firstLaunchLeftDuringTheRemoteConfigFetchGoesOnOnReturn() {
        // The lists are waited for before the server property changes, so their loading is
        // complete before the start's requests are redirected.
        AppHarness.waitUntil { block("https://ad.doubleclick.net/ad.js") != null } // the ad-block lists are loaded
        val server = System.getProperty(SERVER_PROPERTY)
        // Port 0 takes any free port on loopback with a backlog of 1; soTimeout makes accept throw
        // after 10 seconds instead of hanging.
        val slow = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).apply { soTimeout = 10_000 }
        System.setProperty(SERVER_PROPERTY, "http://127.0.0.1:${slow.localPort}") // a server that is slow to answer
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        var fetch = slow.accept()
        // Reads the request line of each connection and keeps accepting until one contains
        // "firebase:fetch"; each earlier connection is closed only after the next one is accepted.
        while (!fetch.getInputStream().bufferedReader().readLine().contains("firebase:fetch")) fetch = slow.accept().also { fetch.close() }
        // Restored at once, so the requests after the user returns reach the usual server.
        System.setProperty(SERVER_PROPERTY, server)
        splash.pause().stop() // the user leaves before the answer
        // Closing the socket without a reply makes the pending fetch fail while the splash is
        // stopped.
        fetch.close() // the fetch fails
        slow.close()
        // Gives the failure time to reach the stopped splash before it is resumed.
        AppHarness.idle(300)
        splash.start().resume()
        // After returning, the splash must carry on by itself and finish, routing to onboarding as
        // on a normal first launch.
        AppHarness.waitUntil { splash.get().isFinishing }
        assertEquals(listOf("SplashScreenActivity", "OnboardingActivity"), AppHarness.follow(splash.get()).chain)
    }

    @Test
    fun laterLaunchOpensTheBrowserOnItsHomeTab() {
        val launch = AppHarness.launchApp(firstRun = false)
        assertEquals(listOf("SplashScreenActivity", "MainActivity"), launch.chain)
        val main = launch.activity as MainActivity
        assertTrue(AppHarness.visibleFragment(main) is TabFragment)
        assertTrue(main.findViewById<View>(R.id.navBar).isShown)
        assertTrue(main.findViewById<View>(R.id.searchBar).isShown)
    }

    /**
     * Uses the default tracker-and-ad blocking option.
     */
    private fun block(url: String) = AdBlockUtil.checkWebResourceRequest(AppHarness.webRequest(url), Options_BlockTrackersAndAds.DEFAULT)
}
