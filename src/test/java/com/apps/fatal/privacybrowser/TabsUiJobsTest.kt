package com.apps.fatal.privacybrowser

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.content.DialogInterface
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.apps.fatal.common_domain.HOME_TAB_STATISTICS_ENABLED
import android.webkit.WebResourceRequest
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.privacybrowser.ui.fragments.TabFragment
import com.apps.fatal.privacybrowser.ui.fragments.TabsFragment
import com.google.android.material.appbar.MaterialToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDownloadManager

@RunWith(RobolectricTestRunner::class)
class TabsUiJobsTest {

    private fun finishedDownload(name: String) {
        val dm = RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse("https://files.example/$name")).setTitle(name)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
        dm.enqueue(request)
        Shadow.extract<ShadowDownloadManager.ShadowRequest>(request).status = DownloadManager.STATUS_SUCCESSFUL
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun homePageShowsStatisticsBookmarksAndDownloads() {
        finishedDownload("report.pdf")
        finishedDownload("photo.jpg")
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        val home = AppHarness.visibleFragment(main) as TabFragment
        AppHarness.waitUntil { main.findViewById<View>(R.id.bookmarksContainer)?.isShown == true }
        println("PROBE texts: " + AppHarness.screenTexts(home.requireView()))
        val bookmarks = main.findViewById<RecyclerView>(R.id.bookmarksListView)
        println("PROBE downloads " + main.findViewById<RecyclerView>(R.id.downloadedFilesListView).adapter?.itemCount)
        // a bookmark opens in this tab
        AppHarness.waitUntil { bookmarks.childCount > 0 }
        bookmarks.getChildAt(0).performClick()
        AppHarness.idle(500)
        val web = home.browserView!!
        println("PROBE url " + shadowOf(web).lastLoadedUrl)
        val client = shadowOf(web).webViewClient
        client.shouldInterceptRequest(web, request("https://ad.doubleclick.net/ad.js"))
        client.shouldInterceptRequest(web, request("https://ad.doubleclick.net/pixel.gif"))
        client.shouldInterceptRequest(web, request("https://example.com/site.css"))
        main.findViewById<View>(com.apps.fatal.common_ui.R.id.tabsTab).performClick()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is TabsFragment }
        val tabs = AppHarness.visibleFragment(main) as TabsFragment
        println("PROBE tabs texts " + AppHarness.screenTexts(tabs.requireView()))
        tabs.requireView().findViewById<MaterialToolbar>(R.id.toolbar).let { tb ->
            // the "+" navigation button
            (0 until tb.childCount).map { tb.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        }
        AppHarness.waitUntil { (AppHarness.visibleFragment(main) as? TabFragment)?.let { it !== home } == true }
        val newHome = AppHarness.visibleFragment(main) as TabFragment
        AppHarness.idle(3500)
        println("PROBE new texts: " + AppHarness.screenTexts(newHome.requireView()))
    }

    @Test
    fun homePageSettingsChangeTheHomePage() {
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        AppHarness.waitUntil { main.findViewById<View>(R.id.bookmarksContainer)?.isShown == true }
        main.findViewById<View>(R.id.settingsBtn).performClick()
        AppHarness.waitUntil { main.findViewById<View>(R.id.contentContainer)?.isShown == true }
        val settings = AppHarness.visibleFragment(main)!!
        println("PROBE settings " + settings.javaClass.simpleName + AppHarness.screenTexts(settings.requireView()))
        main.findViewById<View>(R.id.statSwitch).performClick()
        main.findViewById<View>(R.id.bookmarksSwitch).performClick()
        main.findViewById<View>(R.id.customBgSecond).performClick()
        AppHarness.idle(300)
        main.onBackPressedDispatcher.onBackPressed()
        AppHarness.idle(1000)
        val home = AppHarness.visibleFragment(main) as TabFragment
        println("PROBE home after " + AppHarness.screenTexts(home.requireView()))
        println("PROBE bg " + shadowOf(main.findViewById<View>(R.id.homeTabScreen).background).createdFromResId + " " + R.drawable.custom_bg_2)
    }

    /** Taps the item titled [title] in the popup menu that shows. */
    private fun tapPopupItem(title: String) {
        AppHarness.idle(100)
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title == title }
        list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position))
        AppHarness.idle(100)
    }

    @Test
    fun privacyCenterMenuHidesStatsAndOpensThePrivacyHub() {
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        val stats = main.findViewById<View>(R.id.statisticContainer)
        AppHarness.waitUntil { stats?.isShown == true }
        main.findViewById<View>(R.id.statisticMoreBtn).performClick()
        tapPopupItem(main.getString(R.string.hide_privacy_stats))
        assertEquals(main.getString(R.string.confirm_hide_home_stat_msg), alert().findViewById<TextView>(android.R.id.message)!!.text.toString())
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHarness.idle(300)
        assertTrue(stats.isShown)
        main.findViewById<View>(R.id.statisticMoreBtn).performClick()
        tapPopupItem(main.getString(R.string.hide_privacy_stats))
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHarness.waitUntil { !stats.isShown }
        assertEquals(false, HOME_TAB_STATISTICS_ENABLED.getValueBlocking())
    }

    /** The alert dialog that shows. */
    private fun alert() = ShadowDialog.getShownDialogs().last { it is AlertDialog && it.isShowing } as AlertDialog

    @Test
    fun privacyCenterMenuOpensThePrivacyHub() {
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        AppHarness.waitUntil { main.findViewById<View>(R.id.statisticContainer)?.isShown == true }
        main.findViewById<View>(R.id.statisticMoreBtn).performClick()
        tapPopupItem(main.getString(R.string.open_privacy_hub))
        AppHarness.idle(500)
        println("PROBE hub " + AppHarness.visibleFragment(main)?.javaClass?.simpleName)
    }
}
