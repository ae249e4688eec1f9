package com.apps.fatal.privacybrowser

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import com.apps.fatal.privacybrowser.ui.fragments.vpn.VpnFragment
import com.apps.fatal.vpn.dependencies.initVpnLibProcess
import com.lanlevio.basevpn.state.ConnectionState
import com.lanlevio.singBox.service.SingBoxVpnService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class VpnJobsTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun explore() {
        AppHarness.installStockBrowser()
        @Suppress("DEPRECATION")
        app.packageManager.addPreferredActivity(IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") }, IntentFilter.MATCH_CATEGORY_SCHEME,
            arrayOf(ComponentName("com.android.browser", "com.android.browser.BrowserActivity"), ComponentName(app, MainActivity::class.java)),
            ComponentName(app, MainActivity::class.java))
        println("DEFAULT: " + App.isAppDefault(app))
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null)
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        AppHarness.waitUntil(15000) { runBlocking { main.vpnUseCase.getServersCachedFlow().first().isNotEmpty() } }
        println("SERVERS: " + runBlocking { main.vpnUseCase.getServersCachedFlow().first() })
        main.findViewById<View>(R.id.burnBtn).performClick()
        AppHarness.idle(1000)
        val sheet = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<VpnFragment>().single()
        println("SHEET: " + AppHarness.screenTexts(sheet.requireView()))
        timber.log.Timber.plant(timber.log.Timber.DebugTree())
        ShadowLog.stream = System.out
        sheet.binding.connectBtn.performClick()
        var intent: Intent? = null
        AppHarness.waitUntil { generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == SingBoxVpnService::class.java.name }?.also { intent = it } != null }
        println("INTENT: $intent ${intent?.extras?.keySet()}")
        ShadowApplication.setProcessName(app.packageName + ":singBox")
        app.initVpnLibProcess(app, null)
        ShadowApplication.setProcessName(app.packageName)
        val service = Robolectric.buildService(SingBoxVpnService::class.java, intent!!).create().startCommand(0, 1).get()
        try {
            AppHarness.waitUntil(15000) { main.vpnUseCase.connectionStateFlow.value == ConnectionState.CONNECTED }
        } finally {
            ShadowLog.getLogs().filter { it.tag?.contains("Vpn", true) == true || it.tag?.contains("VPN", true) == true || it.tag == "System.err" }.takeLast(60).forEach { println("LOG ${it.tag}: ${it.msg} ${it.throwable}") }
            println("STATE " + main.vpnUseCase.connectionStateFlow.value + " TEXTS " + AppHarness.screenTexts(sheet.requireView()))
        }
    }
}
