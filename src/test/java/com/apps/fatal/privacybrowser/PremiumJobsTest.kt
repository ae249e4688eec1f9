package com.apps.fatal.privacybrowser

import android.app.role.RoleManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.apps.fatal.common_domain.PREMIUM_STATUS
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import stubs.server.LocalServer

@RunWith(RobolectricTestRunner::class)
class PremiumJobsTest {

    private fun findText(v: View, text: String): View? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) }
        else -> null
    }

    private fun tap(root: View, text: String) {
        var v: View? = findText(root, text) ?: error("no '$text' in ${AppHarness.screenTexts(root)}")
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        AppHarness.idle(300)
    }

    @Test
    fun explore2() {
        val app = RuntimeEnvironment.getApplication()
        org.robolectric.shadows.ShadowProcess.setPid(4242)
        com.apps.fatal.common_domain.sessionsCounter.editBlocking(2)
        com.apps.fatal.common_domain.TUTORIAL_NEEDED.edit(com.apps.fatal.privacybrowser.ui.tutorial.VpnTutorialDialog.tutorialType, false)
        AppHarness.waitUntil { com.apps.fatal.common_domain.TUTORIAL_NEEDED.getValueBlocking(com.apps.fatal.privacybrowser.ui.tutorial.VpnTutorialDialog.tutorialType) == false }
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        AppHarness.idle(500)
        println("SESSION: " + com.apps.fatal.common_domain.sessionsCounter.getValueBlocking())
        AppHarness.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); AppHarness.visibleFragment(main) is com.apps.fatal.privacybrowser.ui.fragments.menu.RateUsFragment }
        println("VISIBLE: " + AppHarness.visibleFragment(main) + " " + AppHarness.screenTexts(main.window.decorView))
        println("RATEREQ: " + com.apps.fatal.common_domain.IS_RATE_WAS_REQUESTED.getValueBlocking())
        shadowOf(app).checkActivities(true)
        main.findViewById<View>(R.id.rateStar5).performClick()
        AppHarness.idle(1000)
        println("RATE STARTED: " + generateSequence { shadowOf(app).nextStartedActivity }.toList())
        println("VISIBLE after rate: " + AppHarness.visibleFragment(main))
        shadowOf(app).checkActivities(false)
        main.onBackPressedDispatcher.onBackPressed()
        AppHarness.idle(500)
        println("VISIBLE after back: " + AppHarness.visibleFragment(main))

        main.findViewById<View>(R.id.burnBtn).performClick()
        AppHarness.idle(1000)
        println("VPN VISIBLE: " + AppHarness.visibleFragment(main) + " " + AppHarness.screenTexts(AppHarness.visibleFragment(main)!!.requireView()))
        main.findViewById<View>(R.id.connectBtn).performClick()
        AppHarness.idle(1000)
        println("AFTER CONNECT VISIBLE: " + AppHarness.visibleFragment(main) + " " + AppHarness.screenTexts(AppHarness.visibleFragment(main)!!.requireView()))
        println("PROMO COUNTER: " + com.apps.fatal.common_domain.SHOW_PROMO_OFFER_ON_CONNECT_COUNTER.getValueBlocking())
        val sub = AppHarness.visibleFragment(main)!!.requireView()
        sub.findViewById<View>(R.id.subscriptionsMonthlyBtn).performClick()
        AppHarness.idle(500)
        println("AFTER BUY: " + AppHarness.screenTexts(sub))
        ShadowLog.getLogs().filter { it.tag?.contains("Billing") == true || it.msg?.contains("review", true) == true || it.msg?.contains("promo", true) == true}.takeLast(40).forEach { println("LOG ${it.tag}: ${it.msg} ${it.throwable}") }
    }

    @Test
    fun explore() {
        val app = RuntimeEnvironment.getApplication()
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        AppHarness.idle(500)
        main.findViewById<View>(com.apps.fatal.common_ui.R.id.moreTab).performClick()
        AppHarness.idle(1000)
        println("TEXTS: " + AppHarness.screenTexts(main.window.decorView))
        tap(main.window.decorView, "Make default browser")
        val d = ShadowDialog.getLatestDialog()
        println("DIALOG: $d ${d?.let { AppHarness.screenTexts(it.window!!.decorView) }}")
        (d as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick() ?: (d as? android.app.AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
        AppHarness.idle(300)
        println("STARTED: " + shadowOf(main).peekNextStartedActivityForResult()?.intent + " / " + shadowOf(app).peekNextStartedActivity())
        val filter = IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https") }
        val ours = ComponentName(app, MainActivity::class.java)
        @Suppress("DEPRECATION")
        app.packageManager.addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_SCHEME, arrayOf(ours, ComponentName("com.android.browser", "com.android.browser.BrowserActivity")), ours)
        println("DEFAULT NOW: " + App.isAppDefault(app))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        AppHarness.idle(200)
        println("PREMIUM after 5s: " + PREMIUM_STATUS.getValueBlocking())
        println("TEXTS2: " + AppHarness.screenTexts(main.window.decorView))

        tap(main.window.decorView, "Share with friends")
        println("SHARE: " + shadowOf(app).nextStartedActivity?.let { it.action + " " + (it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))?.extras?.keySet()?.map { k -> k + "=" + it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.extras!!.get(k) } })

        tap(main.window.decorView, "Feedback")
        println("FEEDBACK TEXTS: " + AppHarness.screenTexts(main.window.decorView))
        ShadowLog.getLogs().filter { it.tag?.contains("Billing") == true || it.msg?.contains("review", true) == true || it.type >= android.util.Log.WARN }.takeLast(40).forEach { println("LOG ${it.tag}: ${it.msg} ${it.throwable}") }
    }
}
