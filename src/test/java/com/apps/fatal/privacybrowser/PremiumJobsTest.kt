/*
 * Drives the whole app under Robolectric to check how premium is offered and earned. Each test
 * launches through AppHarness, taps through the menu, VPN connect, onboarding and promo screens,
 * then asserts on started intents, stored preference values and the visible fragment. System
 * outcomes a JVM test cannot produce, such as the user picking a default browser or coming back
 * from a system screen, are imitated by private helpers. These grant the browser role through the
 * RoleManager shadow and step the activity lifecycle. Timed behaviour is advanced by idling the
 * main looper, so where passTime sits among the assertions decides what they see.
 */
package com.apps.fatal.privacybrowser

import android.app.Activity
import android.app.role.RoleManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.common_domain.IS_DEFAULT_WAS_REQUESTED
import com.apps.fatal.common_domain.IS_FIRST_TIME_LAUNCH
import com.apps.fatal.common_domain.IS_RATE_WAS_REQUESTED
import com.apps.fatal.common_domain.PREMIUM_STATUS
import com.apps.fatal.common_domain.SHOW_PROMO_OFFER_ON_CONNECT_COUNTER
import com.apps.fatal.common_domain.TUTORIAL_NEEDED
import com.apps.fatal.common_domain.analytics.AnalyticsEvent
import com.apps.fatal.common_domain.sessionsCounter
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.privacybrowser.billing.BillingManager
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.PromoBannerVariant
import com.apps.fatal.privacybrowser.onboarding.OnboardingActivity
import com.apps.fatal.privacybrowser.onboarding.OnboardingVideoItem
import com.apps.fatal.privacybrowser.ui.fragments.MakeDefaultFragment
import com.apps.fatal.privacybrowser.ui.fragments.PromoBannerFragment
import com.apps.fatal.privacybrowser.ui.fragments.SubscriptionFragment2
import com.apps.fatal.privacybrowser.ui.fragments.TabFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.FeedbackFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.MenuTabFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.RateUsFragment
import com.apps.fatal.privacybrowser.ui.fragments.vpn.VpnFragment
import com.apps.fatal.privacybrowser.ui.tutorial.VpnTutorialDialog
import com.lanlevio.singBox.service.SingBoxVpnService
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import stubs.server.LocalServer

/**
 * The default-browser offer and the premium it grants, onboarding, the
 * subscription screen (unpaid here), the promo offer, rating, feedback, the fifth-session prompt and sharing.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumJobsTest {

    /**
     * Read on every access rather than cached, so each test sees the application instance
     * Robolectric built for that test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * The shadow lets a test declare which roles exist and which the app holds. Until
     * addAvailableRole is called the app sees no browser role and takes the settings path, as the
     * second test checks first.
     */
    private val roles get() = shadowOf(app.getSystemService(RoleManager::class.java))

    @Test
    fun menuMakeDefaultAsksForTheBrowserRoleAndBeingDefaultGrantsPremium() {
        roles.addAvailableRole(RoleManager.ROLE_BROWSER) // as on any Android 10+ device
        val launch = AppHarness.launchApp(firstRun = false)
        val main = launch.activity as MainActivity
        openMenu(main)
        val menu = AppHarness.screenTexts(main.window.decorView)
        assertTrue(menu.containsAll(listOf("Try for free", "Make default browser")))
        assertFalse("no review API without the Play Store", "Rate app" in menu)

        AppHarness.tap(main, "Make default browser")
        // single() fails the test when no AlertDialog or more than one was shown, so the
        // confirmation must be the only dialog.
        val confirm = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().single()
        assertTrue("Default browser" in AppHarness.screenTexts(confirm.window!!.decorView))
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHarness.idle()
        // nextStartedActivity hands back started intents one at a time in launch order, so each
        // call in these tests inspects the next launch not yet read.
        val request = shadowOf(app).nextStartedActivity
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.action)
        assertEquals(RoleManager.ROLE_BROWSER, request.getStringExtra(Intent.EXTRA_ROLE_NAME))

        chooseThisAppAsDefaultBrowser()
        returnTo(launch.controller!!)
        // The menu entry goes away once the app sees itself as default, yet premium is still false
        // here: the grant waits for the timed re-check, not for the resume.
        AppHarness.waitUntil { "Make default browser" !in texts(main) }
        assertEquals(false, PREMIUM_STATUS.getValueBlocking())
        passTime(5_000) // the chooser's first re-check
        AppHarness.waitUntil { PREMIUM_STATUS.getValueBlocking() == true }
        AppHarness.waitUntil { "Premium is active" in AppHarness.screenTexts(main.window.decorView) }
    }

    @Test
    fun defaultChooserAsksForTheRoleTwiceThenOpensSettingsAndRechecksAfter15s() {
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        // Each call opens the chooser once and returns the intent it started, so repeated calls
        // expose the chooser's counting.
        fun choose(): Intent {
            main.showDefaultChooser(AnalyticsEvent.Source.MENU_ITEM)
            AppHarness.idle()
            return shadowOf(app).nextStartedActivity
        }
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, choose().action) // no browser role on this device
        roles.addAvailableRole(RoleManager.ROLE_BROWSER)
        // With the role available, the first two attempts request the role and the third falls
        // back to the default-apps settings.
        assertEquals(listOf(RoleManager.ACTION_REQUEST_ROLE, RoleManager.ACTION_REQUEST_ROLE,
            Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS), List(3) { choose().action })

        // Six seconds pass the 5 s re-check while the app is not yet default, so premium must stay
        // false. The next 10 s reach the 15 s re-check after the choice is made.
        passTime(6_000)
        assertEquals(false, PREMIUM_STATUS.getValueBlocking())
        chooseThisAppAsDefaultBrowser()
        passTime(10_000) // the second re-check, 15 s after the chooser opened
        AppHarness.waitUntil { PREMIUM_STATUS.getValueBlocking() == true }
    }

    @Test
    fun onboardingVideoPagesSwipeToStartWhichOffersDefaultAndOpensTheBrowser() {
        val launch = AppHarness.launchApp(firstRun = true)
        val onboarding = launch.activity
        // chain lists the activities started from the launch in order; a first run goes through
        // the splash screen to onboarding.
        assertEquals(listOf("SplashScreenActivity", "OnboardingActivity"), launch.chain)
        // the promo banner shows only for a Remote Config promo_banner_variant; the server publishes none
        assertNull((onboarding as OnboardingActivity).supportFragmentManager.findFragmentByTag("promo_banner"))

        val pages = onboarding.findViewById<RecyclerView>(R.id.recycler)
        // Each page item owns its own Player, read from the adapter data in page order.
        val players = (pages.adapter as CommonRecyclerAdapter<*>).data.map { (it as OnboardingVideoItem).player }
        // Every media item must point at a raw resource by an android.resource URI built from the
        // package name and resource id, in the same order as the pages.
        assertEquals(listOf(R.raw.key, R.raw.matrix, R.raw.space).map { "android.resource://${app.packageName}/$it" },
            players.map { it.currentMediaItem!!.localConfiguration!!.uri.toString() })
        assertTrue(players.all { it.playWhenReady && it.repeatMode == Player.REPEAT_MODE_ONE })

        // The first text on screen is taken as the page title. Swiping twice collects all three
        // titles.
        val titles = mutableListOf(texts(onboarding).first())
        repeat(2) { swipeLeft(pages); titles += texts(onboarding).first() }
        assertEquals(listOf("Browse privately, no tracking", "Block ads and trackers", "Free VPN built in"), titles)
        // The last two texts on the final page are its two buttons.
        assertEquals(listOf("Start", "Skip"), texts(onboarding).takeLast(2))

        AppHarness.tap(onboarding, "Start")
        AppHarness.waitUntil { IS_FIRST_TIME_LAUNCH.getValueBlocking() == false }
        // No browser role is available in this test, so Start goes straight to the default-apps
        // settings instead of a role request.
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, shadowOf(app).nextStartedActivity.action)
        returnTo(launch.controller!!)
        // Onboarding only finishes after the user comes back from the settings screen.
        AppHarness.waitUntil { onboarding.isFinishing }
        // follow() continues from onboarding to show the next activity it started.
        assertEquals(listOf("OnboardingActivity", "MainActivity"), AppHarness.follow(onboarding).chain)
    }

    @Test
    fun onboardingPromoOfferShowsTheVariantRemoteConfigNames() {
        // Published before launch, because onboarding adds the banner fragment only when a variant
        // is present.
        LocalServer.startForApp().publishRemoteConfig(mapOf("promo_banner_variant" to "VAR_2_RED_FRAME"))
        val onboarding = AppHarness.launchApp(firstRun = true).activity as OnboardingActivity
        // The fragment is added asynchronously, so the test polls for it instead of checking once.
        AppHarness.waitUntil { onboarding.supportFragmentManager.findFragmentByTag("promo_banner") is PromoBannerFragment }
        assertTrue(onboarding.findViewById<View>(R.id.makeDefaultBtn_2).isShown) // the red-frame variant's panel
    }

    @Test
    fun vpnConnectWithoutPremiumOpensTheSubscriptionScreenWhereBuyingEndsUnpaidAndMakingDefaultGrantsPremium() {
        val launch = AppHarness.launchApp(firstRun = false)
        val main = launch.activity as MainActivity
        main.findViewById<View>(R.id.burnBtn).performClick()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is VpnFragment }
        AppHarness.visibleFragment(main)!!.requireView().findViewById<View>(R.id.connectBtn).performClick()
        // no promo_banner_variant published, so it falls back to the subscription screen
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is SubscriptionFragment2 }
        // generateSequence drains started services until none remain; a connect without premium
        // must never start the VPN service.
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.none { it.component?.className == SingBoxVpnService::class.java.name })
        assertEquals(0, SHOW_PROMO_OFFER_ON_CONNECT_COUNTER.getValueBlocking())
        val screen = AppHarness.visibleFragment(main)!!.requireView()
        assertTrue(AppHarness.screenTexts(screen).containsAll(listOf("Yearly", "Save 50%", "$29.99", "per year",
            "Monthly", "$4.99", "per month", "Make default browser")))

        screen.findViewById<View>(R.id.subscriptionsMonthlyBtn).performClick()
        // Gives the purchase flow time to settle. Nothing is bought, so the state stays
        // NOT_SUBSCRIBED and the plan buttons stay shown.
        AppHarness.idle(300)
        assertEquals(BillingManager.SubscriptionState.NOT_SUBSCRIBED, BillingManager.subscriptionState.value)
        assertTrue(screen.findViewById<View>(R.id.subscriptionsMonthlyBtn).isShown)
        assertEquals(false, PREMIUM_STATUS.getValueBlocking())

        AppHarness.tap(main, "Make default browser")
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, shadowOf(app).nextStartedActivity.action)
        chooseThisAppAsDefaultBrowser()
        returnTo(launch.controller!!)
        // Read right after returning, with no time passed, unlike the menu path in the first test,
        // where premium only turns true at the 5 s re-check.
        assertEquals(true, PREMIUM_STATUS.getValueBlocking())
        // Once premium is active, the screen swaps the plan buttons for a continue button, which
        // returns to the VPN screen.
        AppHarness.waitUntil { screen.findViewById<View>(R.id.premiumContinueBtn).isShown }
        assertFalse(screen.findViewById<View>(R.id.subscriptionsMonthlyBtn).isShown)
        screen.findViewById<View>(R.id.premiumContinueBtn).performClick()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is VpnFragment }
    }

    @Test
    fun promoOfferDeclinedLeadsToSubscriptionAcceptedGrantsPremiumAndNoStoreGivesAToast() {
        LocalServer.startForApp().publishRemoteConfig(mapOf("promo_banner_variant" to "VAR_1_LIMITED_OFFER_BADGE"))
        val launch = AppHarness.launchApp(firstRun = false)
        val main = launch.activity as MainActivity
        openMenu(main)
        // Setting the state directly imitates a lost store connection. Try for free must then show
        // the no-connection toast and stay on the menu.
        BillingManager.connectionState.value = BillingManager.Connection.DISCONNECTED // the store service went away
        AppHarness.tap(main, "Try for free")
        assertEquals(app.getString(R.string.no_billing_connection_msg), ShadowToast.getTextOfLatestToast())
        assertTrue(AppHarness.visibleFragment(main) is MenuTabFragment)
        // Reconnected before going on, so the later promo and subscription screens have a working
        // connection.
        BillingManager.connectToBillingService()
        AppHarness.waitUntil { BillingManager.connectionState.value == BillingManager.Connection.CONNECTED }

        // a VPN connect without premium: the variant Remote Config names, once
        main.findViewById<View>(R.id.burnBtn).performClick()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is VpnFragment }
        AppHarness.visibleFragment(main)!!.requireView().findViewById<View>(R.id.connectBtn).performClick()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is PromoBannerFragment }
        val banner = AppHarness.visibleFragment(main)!!.requireView()
        // Polls until the countdown shows two-digit hours, minutes and seconds, meaning it has
        // rendered at least once.
        AppHarness.waitUntil { banner.findViewById<TextView>(R.id.timerView_1).text.matches(Regex("\\d\\d:\\d\\d:\\d\\d")) }
        banner.findViewById<View>(R.id.closeBtn).performClick()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is SubscriptionFragment2 }
        // The visible top-level fragment holds the stacked screens as children; only one child may
        // be visible at a time.
        val container = main.supportFragmentManager.fragments.first { it.isVisible }
        assertEquals(1, container.childFragmentManager.fragments.count { it.isVisible }) // the VPN screen stays hidden under it

        // Opened directly with another variant, since the connect path shows the offer only once.
        Nav.openPromoOfferForVpnConnect(main, AnalyticsEvent.Source.VPN_BOTTOM_SHEET, PromoBannerVariant.VAR_3_GIFT_BADGE)
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is PromoBannerFragment }
        AppHarness.visibleFragment(main)!!.requireView().findViewById<View>(R.id.makeDefaultBtn_2).performClick()
        AppHarness.idle()
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, shadowOf(app).nextStartedActivity.action)
        chooseThisAppAsDefaultBrowser()
        returnTo(launch.controller!!)
        // After the grant, the app lands back on the subscription screen that the earlier decline
        // opened.
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is SubscriptionFragment2 }
        assertEquals(true, PREMIUM_STATUS.getValueBlocking())
    }

    @Test
    fun rateScreenComesOnTheThirdSessionAndFallsBackToTheStorePage() {
        // Two earlier sessions make this launch the third.
        previousSessions(2)
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        // Each poll first advances 500 ms, so delayed prompts get their turn; waitUntil repeats
        // the block until it returns true.
        AppHarness.waitUntil { passTime(500); AppHarness.visibleFragment(main) is RateUsFragment }
        assertEquals(true, IS_RATE_WAS_REQUESTED.getValueBlocking())

        shadowOf(app).checkActivities(true) // no Play Store here: market:// links resolve to nothing
        // A five-star tap must open the web store page, because no app handles the market link
        // here.
        main.findViewById<View>(R.id.rateStar5).performClick()
        AppHarness.idle(300)
        // Compared as URI strings because Intent has no value equality.
        assertEquals(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${app.packageName}")).toUri(0),
            shadowOf(app).nextStartedActivity.toUri(0))
        // A three-star tap closes the prompt and returns to the tab screen.
        main.findViewById<View>(R.id.rateStar3).performClick()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is TabFragment }
    }

    @Test
    fun feedbackReachesTheServerAndShareSendsTheStoreLink() {
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        openMenu(main)
        AppHarness.tap(main, "Share with friends")
        // The started intent carries the actual send intent in EXTRA_INTENT, so the share content
        // is read from the inner one.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // Trimmed so that surrounding whitespace in the shared text does not fail the comparison.
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", share.getStringExtra(Intent.EXTRA_TEXT)!!.trim())

        AppHarness.tap(main, "Feedback")
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is FeedbackFragment }
        val form = AppHarness.visibleFragment(main)!!.requireView()
        val send = form.findViewById<View>(R.id.sendBtn)
        // The ids may name a wrapper view, so editText() searches it depth-first for the first
        // EditText inside.
        fun type(field: Int, text: String) = form.findViewById<View>(field).editText()!!.setText(text)
        assertFalse("empty fields", send.isEnabled)
        passTime(5_000) // Send ignores taps for 5 s after the last one; a device has been up longer than that
        type(R.id.subjectInput, "Tabs")
        type(R.id.messageInput, "Please add tab groups sync")
        type(R.id.emailInput, "user@mail")
        // Send stays disabled until the e-mail has a dot in its domain, even with subject and
        // message filled.
        assertFalse("an e-mail without a dotted domain", send.isEnabled)
        type(R.id.emailInput, "user@mail.example")
        assertTrue(send.isEnabled)
        send.performClick()
        // LocalServer records every feedback request; waiting on the message text keeps the test
        // from racing the network call.
        AppHarness.waitUntil { LocalServer.startForApp().feedback().any { it["text"] == "Please add tab groups sync" } }
        // The subject field is sent as topic, and the message field as text.
        assertEquals(mapOf("topic" to "Tabs", "email" to "user@mail.example", "text" to "Please add tab groups sync"),
            LocalServer.startForApp().feedback().last())
        val feedback = AppHarness.visibleFragment(main) as FeedbackFragment
        // After sending, a confirmation sheet appears as the form's only child fragment, and its
        // Done button returns to the menu.
        AppHarness.waitUntil { feedback.childFragmentManager.fragments.isNotEmpty() }
        val sheet = feedback.childFragmentManager.fragments.single()
        sheet.requireView().findViewById<View>(R.id.doneBtn).performClick()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is MenuTabFragment }
    }

    @Test
    fun makeDefaultScreenComesOnTheFifthSession() {
        // Four earlier sessions make this launch the fifth.
        previousSessions(4)
        IS_RATE_WAS_REQUESTED.editBlocking(true) // rated at the third session
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        AppHarness.waitUntil { passTime(500); AppHarness.visibleFragment(main) is MakeDefaultFragment }
        assertEquals(true, IS_DEFAULT_WAS_REQUESTED.getValueBlocking())
        // Accepting must both return to the tab screen and open the default-apps settings.
        AppHarness.visibleFragment(main)!!.requireView().findViewById<View>(R.id.acceptBtn).performClick()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is TabFragment }
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    /** This launch is session [count] + 1: a new process id, the VPN tutorial already seen. */
    private fun previousSessions(count: Int) {
        ShadowProcess.setPid(4242) // Robolectric's process id is 0, the stored LAST_PID's default
        // Written blocking, so the counter is stored before the launch reads it.
        sessionsCounter.editBlocking(count)
        // This write is not blocking, so the next line polls until the stored value reads back
        // false.
        TUTORIAL_NEEDED.edit(VpnTutorialDialog.tutorialType, false)
        AppHarness.waitUntil { TUTORIAL_NEEDED.getValueBlocking(VpnTutorialDialog.tutorialType) == false }
    }

    /** What the system does when the user picks this app in the role dialog or the default-apps settings. */
    private fun chooseThisAppAsDefaultBrowser() {
        // Sets both the harness's default-browser state and the held role. The assertion confirms
        // App.isAppDefault sees the choice before the test goes on.
        AppHarness.makeDefaultBrowser()
        roles.addHeldRole(RoleManager.ROLE_BROWSER)
        assertTrue(App.isAppDefault(app))
    }

    /** The user comes back from the system screen the app opened. */
    private fun returnTo(controller: ActivityController<out Activity>) {
        // Steps through the lifecycle of leaving and coming back to the activity, so the code that
        // runs on restart and resume runs as after a real system screen.
        controller.pause().stop().restart().resume()
        AppHarness.idle(300)
    }

    /** Lets [ms] of device time pass at once (delayed tasks on the main looper run). */
    private fun passTime(ms: Long) {
        // Runs every main-looper task that falls due within ms at once. AppHarness.idle then
        // settles anything those tasks posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        AppHarness.idle()
    }

    private fun openMenu(main: MainActivity) {
        // The menu tab's id lives in the common_ui module, hence the fully qualified R.
        main.findViewById<View>(com.apps.fatal.common_ui.R.id.moreTab).performClick()
        // Also waits for the Feedback text, since the menu items may fill in after the fragment is
        // already visible.
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is MenuTabFragment && "Feedback" in texts(main) }
    }

    private fun texts(activity: Activity) = AppHarness.screenTexts(activity.window.decorView)

    /**
     * Returns the view itself when it is an EditText, otherwise the first match found depth-first
     * among its children, or null if there is none.
     */
    private fun View.editText(): EditText? = this as? EditText
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).editText() } }

    /**
     * Builds a leftward drag across the view's middle: a down at 90% of the width, eight moves
     * each 10% further left and 10 ms apart, then an up at 90 ms. On a 1000 px wide view, x goes
     * 900, 800, and so on down to 100.
     */
    private fun swipeLeft(view: View) {
        val t = SystemClock.uptimeMillis()
        val y = view.height / 2f
        val w = view.width.toFloat()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0))
        for (k in 1..8) view.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, w * (0.9f - k * 0.1f), y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * 0.1f, y, 0))
        // The 800 ms idle lets the page snap settle before the next title is read.
        AppHarness.idle(800)
    }
}
