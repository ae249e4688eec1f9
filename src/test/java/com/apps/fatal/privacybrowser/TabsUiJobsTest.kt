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
import androidx.recyclerview.widget.ConcatAdapter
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

    private fun openTabsManager(main: MainActivity): TabsFragment {
        main.findViewById<View>(com.apps.fatal.common_ui.R.id.tabsTab).performClick()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is TabsFragment }
        AppHarness.idle(300)
        return AppHarness.visibleFragment(main) as TabsFragment
    }

    /** The card of the [index]th item of the tabs manager's list (tabs or groups), scrolled into view. */
    private fun card(tabs: TabsFragment, index: Int): View {
        val offset = (tabs.recycler.adapter as ConcatAdapter).adapters[0].itemCount
        tabs.recycler.scrollToPosition(index + offset)
        AppHarness.idle(50)
        return tabs.recycler.findViewHolderForAdapterPosition(index + offset)!!.itemView
    }

    private fun title(card: View) = card.findViewById<TextView>(R.id.titleView).text.toString()

    private fun touch(view: View, action: Int, time: Long, down: Long) {
        val loc = IntArray(2).also { view.getLocationInWindow(it) }
        val rl = IntArray(2).also { (view.parent as View).getLocationInWindow(it) }
        val e = android.view.MotionEvent.obtain(down, time, action, (loc[0] - rl[0] + view.width / 2).toFloat(), (loc[1] - rl[1] + view.height / 2).toFloat(), 0)
        (view.parent as View).dispatchTouchEvent(e)
    }

    private fun longPress(view: View) {
        val t = android.os.SystemClock.uptimeMillis()
        touch(view, android.view.MotionEvent.ACTION_DOWN, t, t)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700))
        touch(view, android.view.MotionEvent.ACTION_UP, android.os.SystemClock.uptimeMillis(), t)
        AppHarness.idle(200)
    }

    private fun tap(view: View) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400)) // not a double tap
        val t = android.os.SystemClock.uptimeMillis()
        touch(view, android.view.MotionEvent.ACTION_DOWN, t, t)
        touch(view, android.view.MotionEvent.ACTION_UP, t + 50, t)
        AppHarness.idle(200)
    }

    private val app get() = RuntimeEnvironment.getApplication() as App

    private fun menu(tabs: TabsFragment, id: Int) {
        tabs.requireView().findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
        AppHarness.idle(300)
    }

    /** Taps the [index]th bookmark on the home page of the tab that shows. */
    private fun openBookmark(main: MainActivity, index: Int) {
        lateinit var list: RecyclerView
        AppHarness.waitUntil {
            list = AppHarness.visibleFragment(main)!!.requireView().findViewById(R.id.bookmarksListView)
            list.childCount > index
        }
        list.getChildAt(index).performClick()
        AppHarness.idle(300)
    }

    @Test
    fun tabsManagerSwitchesClosesSearchesAndAddsTabs() {
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        openBookmark(main, 0)
        menu(openTabsManager(main), R.id.new_tab)
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is TabFragment }
        openBookmark(main, 1)
        var tabs = openTabsManager(main)
        println("PROBE texts " + AppHarness.screenTexts(tabs.requireView()) + " cards " + title(card(tabs, 0)) + " " + title(card(tabs, 1)))
        val firstId = app.openedTabsManager.getTabsFilteredByGroup()[0].id
        card(tabs, 0).findViewById<View>(R.id.cardView).performClick()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is TabFragment }
        println("PROBE after switch current=" + (app.openedTabsManager.getCurrentTabLiveData().value?.id == firstId) + " " + (AppHarness.visibleFragment(main) as TabFragment).tid + " " + firstId)
        tabs = openTabsManager(main)
        card(tabs, 1).findViewById<View>(R.id.closeBtn).performClick()
        AppHarness.idle(500)
        println("PROBE after close " + AppHarness.screenTexts(tabs.requireView()) + app.openedTabsManager.getAllTabs().map { it.url })
        menu(tabs, R.id.quick_search)
        val input = tabs.requireView().findViewById<android.widget.EditText>(R.id.input)
        input.setText("zzz")
        AppHarness.idle(300)
        println("PROBE search zzz " + AppHarness.screenTexts(tabs.requireView()))
        input.setText("you")
        AppHarness.idle(300)
        println("PROBE search you " + AppHarness.screenTexts(tabs.requireView()))
    }

    /** Types [text] into the input dialog that shows and taps its positive button. */
    private fun answerInputDialog(fragment: androidx.fragment.app.Fragment, text: String?): String {
        AppHarness.idle(200)
        val dialog = fragment.childFragmentManager.fragments.last { it is androidx.fragment.app.DialogFragment } as androidx.fragment.app.DialogFragment
        val root = dialog.dialog!!.window!!.decorView
        val input = root.findViewById<com.apps.fatal.common_ui.view.widgets.TextInputView>(com.apps.fatal.common_ui.R.id.inputView)
        val shown = input.text
        if (text != null) input.text = text
        root.findViewById<View>(com.apps.fatal.common_ui.R.id.positive).performClick()
        AppHarness.idle(500)
        return shown
    }

    /** Opens a second tab and shows the tabs manager with both. */
    private fun twoTabs(main: MainActivity): TabsFragment {
        openBookmark(main, 0)
        menu(openTabsManager(main), R.id.new_tab)
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is TabFragment }
        openBookmark(main, 1)
        return openTabsManager(main)
    }

    @Test
    fun selectionProbe() {
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        val tabs = twoTabs(main)
        val toolbar = tabs.requireView().findViewById<MaterialToolbar>(R.id.toolbar)
        longPress(card(tabs, 0))
        println("PROBE after long press " + toolbar.title + " sel " + tabs.uiState.isInSelectionMode)
        tap(card(tabs, 1))
        println("PROBE after tap " + toolbar.title + " selectAll " + toolbar.menu.findItem(R.id.select_all).isEnabled)
        tap(card(tabs, 1))
        println("PROBE after tap2 " + toolbar.title + " selectAll " + toolbar.menu.findItem(R.id.select_all).isEnabled)
        menu(tabs, R.id.select_all)
        println("PROBE after select all " + toolbar.title)
        menu(tabs, R.id.new_group_from_selection)
        val name = answerInputDialog(tabs, "Work")
        println("PROBE default name " + name + " state " + tabs.uiState.logSummary())
        tabs.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        AppHarness.idle(500)
        println("PROBE groups " + AppHarness.screenTexts(tabs.requireView()) + " " + tabs.uiState.logSummary())
        card(tabs, 0).findViewById<View>(R.id.cardView).performClick()
        AppHarness.idle(500)
        println("PROBE group " + AppHarness.screenTexts(tabs.requireView()) + " " + tabs.uiState.logSummary() + " title " + toolbar.title)
        menu(tabs, R.id.rename_group)
        println("PROBE rename shown " + answerInputDialog(tabs, "Jobs"))
        println("PROBE renamed " + toolbar.title)
        main.onBackPressedDispatcher.onBackPressed()
        AppHarness.idle(500)
        println("PROBE back " + AppHarness.screenTexts(tabs.requireView()) + " " + tabs.uiState.logSummary())
        card(tabs, 0).findViewById<View>(R.id.moreBtn).performClick()
        tapPopupItem(main.getString(R.string.action_ungroup))
        println("PROBE ungroup dialog " + AppHarness.screenTexts(alert().window!!.decorView))
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHarness.idle(500)
        println("PROBE after ungroup " + AppHarness.screenTexts(tabs.requireView()) + " " + tabs.uiState.logSummary() + app.openedTabsManager.getAllTabs().map { it.type })
    }
}
