/*
 * Robolectric tests of the browser's home page, its settings, the privacy-centre popup, the tabs
 * manager and tab groups, all driven through real views. Each test calls launch() for a later
 * start with the VPN tutorial off, then acts through helpers. These helpers find views in the
 * visible fragment, open the tabs manager, run toolbar menu items and index its cards. They also
 * dispatch timed touches and answer popups, alerts and input dialogs. Almost every helper idles
 * the main looper afterwards, so that posted UI work finishes before the next step reads the
 * screen.
 */
package com.apps.fatal.privacybrowser

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.app_domain.repositories.entities.OpenedTabType
import com.apps.fatal.common_domain.HOME_TAB_STATISTICS_ENABLED
import com.apps.fatal.common_domain.TUTORIAL_NEEDED
import com.apps.fatal.common_domain.tutorial.TutorialType
import com.apps.fatal.common_ui.view.widgets.TextInputView
import com.apps.fatal.privacybrowser.ui.fragments.TabFragment
import com.apps.fatal.privacybrowser.ui.fragments.TabsFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.SettingsSecurityFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDownloadManager
import stubs.server.LocalServer

/**
 * The new-tab home page, its settings, the privacy-centre menu, the tabs manager and tab groups, from the
 * app's start through the real screens (taps, long presses, menus, dialogs).
 */
@RunWith(RobolectricTestRunner::class)
class TabsUiJobsTest {

    /**
     * A getter, so it always returns the running test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    /** A later launch of the app: the VPN tutorial was shown on the first one. */
    private fun launch(): MainActivity {
        // The write is waited on because the launch reads the flag, and a pending tutorial would
        // cover the screen.
        TUTORIAL_NEEDED.edit(TutorialType.VPN_BUTTON, false)
        AppHarness.waitUntil { TUTORIAL_NEEDED.getValueBlocking(TutorialType.VPN_BUTTON) == false }
        return AppHarness.launchApp(firstRun = false).activity as MainActivity
    }

    /** The view [id] of the screen that shows (null while it has none). */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View?> MainActivity.view(id: Int): T = AppHarness.visibleFragment(this)?.view?.findViewById<View>(id) as T

    /**
     * Screen texts found under view id of the visible fragment.
     */
    private fun texts(main: MainActivity, id: Int) = AppHarness.screenTexts(main.view(id))

    /** A file the system's download manager has finished downloading. */
    private fun finishedDownload(name: String) {
        // Robolectric's shadow DownloadManager records the request in memory.
        val dm = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse("https://files.example/$name")).setTitle(name)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
        dm.enqueue(request)
        // Status is set on the shadow of the same request object after enqueue, so the download
        // counts as finished when the home page lists downloads.
        Shadow.extract<ShadowDownloadManager.ShadowRequest>(request).status = DownloadManager.STATUS_SUCCESSFUL
    }

    /** Taps the [index]th bookmark on the home page that shows: it opens in this tab. */
    private fun openBookmark(main: MainActivity, index: Int) {
        // childCount counts only laid-out rows, so waiting until it exceeds index ensures that row
        // exists before it is clicked.
        AppHarness.waitUntil { main.view<RecyclerView?>(R.id.bookmarksListView).let { it != null && it.childCount > index } }
        main.view<RecyclerView>(R.id.bookmarksListView).getChildAt(index).performClick()
        // Lets the tab load the bookmark before the caller checks the result.
        AppHarness.idle(300)
    }

    private fun openTabsManager(main: MainActivity): TabsFragment {
        // The bottom bar's tabs button opens the manager.
        main.findViewById<View>(com.apps.fatal.common_ui.R.id.tabsTab).performClick()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is TabsFragment }
        // Idles after the fragment appears so its list is filled before cards are read.
        AppHarness.idle(300)
        return AppHarness.visibleFragment(main) as TabsFragment
    }

    /**
     * The tabs manager's toolbar, whose title and menu change with selection mode and with the
     * group that is open.
     */
    private fun toolbar(tabs: TabsFragment) = tabs.requireView().findViewById<MaterialToolbar>(R.id.toolbar)

    private fun menu(tabs: TabsFragment, id: Int) {
        // performIdentifierAction runs the item's handler as a tap would, with no flags.
        toolbar(tabs).menu.performIdentifierAction(id, 0)
        AppHarness.idle(300)
    }

    /** The [index]th card of the tabs manager's list (tabs or groups), scrolled into view. */
    private fun card(tabs: TabsFragment, index: Int): View {
        // The first adapter of the ConcatAdapter is the list's title; with a one-row title, card 0
        // sits at adapter position 1.
        val offset = (tabs.recycler.adapter as ConcatAdapter).adapters[0].itemCount // the list's title
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // is scrolled in first; the !! fails the test if it still is not.
        tabs.recycler.scrollToPosition(index + offset)
        AppHarness.idle(50)
        return tabs.recycler.findViewHolderForAdapterPosition(index + offset)!!.itemView
    }

    /**
     * Each card's title view; for a tab it shows the page URL, for a group its name.
     */
    private fun title(card: View) = card.findViewById<TextView>(R.id.titleView).text.toString()

    /** A finger on [view]'s middle, through its parent list, held [holdMs] (a long press from 500 ms). */
    private fun touch(view: View, holdMs: Long) {
        // Idling the main looper also moves SystemClock forward, so this gap stops two quick
        // touches from being read as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // apart from the last touch: no double tap
        // Events go to the parent list in its own coordinates, so the centre is the card's left
        // and top plus half its size.
        val list = view.parent as View
        val x = view.left + view.width / 2f
        val y = view.top + view.height / 2f
        // Both events share this down time; the UP's event time is holdMs later because idleFor
        // advances the clock. For example, 700 ms passes the 500 ms long-press threshold, while 50
        // ms is a tap.
        val down = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs))
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        AppHarness.idle(200)
    }

    /** Taps the item titled [title] in the popup menu that shows. */
    private fun tapPopupItem(title: String) {
        AppHarness.idle(100)
        // Robolectric keeps the last popup window the app showed; its content is the menu's
        // ListView.
        val list = shadowOf(app).latestPopupWindow.contentView as ListView
        // first throws if no item has that title, which fails the test.
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title == title }
        // getChildAt assumes the item's row is laid out, which holds for the short menus used
        // here.
        list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position))
        AppHarness.idle(300)
    }

    /** The alert dialog that shows. */
    private fun alert() = ShadowDialog.getShownDialogs().last { it is AlertDialog && it.isShowing } as AlertDialog

    /**
     * Takes the first text on the alert's window as its title.
     */
    private fun alertTitle() = AppHarness.screenTexts(alert().window!!.decorView).first()

    private fun answerAlert(positive: Boolean) {
        // Clicks the real dialog button so the dialog's own listener runs.
        alert().getButton(if (positive) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHarness.idle(500)
    }

    /** Types [text] into the input dialog [host] shows and accepts it; gives the text the dialog offered. */
    private fun answerInputDialog(host: Fragment, text: String): String {
        AppHarness.idle(200)
        // The newest DialogFragment in host's child fragment manager is taken as the shown input
        // dialog.
        val dialog = host.childFragmentManager.fragments.last { it is DialogFragment } as DialogFragment
        val root = dialog.dialog!!.window!!.decorView
        val input = root.findViewById<TextInputView>(com.apps.fatal.common_ui.R.id.inputView)
        // Read before typing, so the caller can check the default the dialog offered.
        val offered = input.text
        input.text = text
        root.findViewById<View>(com.apps.fatal.common_ui.R.id.positive).performClick()
        AppHarness.idle(500)
        return offered
    }

    /**
     * A built web request for url, handed to the page's WebViewClient as if the WebView had made
     * it.
     */
    private fun adRequest(url: String) = AppHarness.webRequest(url)

    @Test
    fun homePageShowsPrivacyStatisticsRecentBookmarksAndDownloads() {
        // Recorded before the launch so the home page lists them when it is first shown.
        finishedDownload("report.pdf")
        finishedDownload("photo.jpg")
        val main = launch()
        AppHarness.waitUntil { main.view<View?>(R.id.downloadedFilesContainer)?.isShown == true }
        // A fresh app starts with zero statistics; the time value has a no-break space before its
        // unit.
        assertEquals(listOf("0", "0.0 B", "0\u00A0S"), listOf(R.id.statTrackersValueView, R.id.statSizeValueView, R.id.statTimeValueView)
            .map { main.view<TextView>(it).text.toString() })
        // The five preset bookmarks.
        assertEquals(5, main.view<RecyclerView>(R.id.bookmarksListView).adapter!!.itemCount) // the preset bookmarks
        assertTrue(texts(main, R.id.downloadedFilesContainer).containsAll(listOf("report.pdf", "photo.jpg")))
        // The card view is not in the layout at all, so the lookup gives null rather than a hidden
        // view.
        assertNull(main.view<View?>(R.id.vpnView)) // no VPN card: Remote Config says no

        openBookmark(main, 0)
        val page = (AppHarness.visibleFragment(main) as TabFragment).browserView!!
        assertEquals("https://www.youtube.com/", shadowOf(page).lastLoadedUrl)
        // Calling shouldInterceptRequest directly runs the app's blocking on each sub-request, as
        // the WebView would.
        val client = shadowOf(page).webViewClient // the page's sub-requests, as the WebView asks for them
        for (url in listOf("https://ad.doubleclick.net/ad.js", "https://ad.doubleclick.net/pixel.gif", "https://example.com/site.css"))
            client.shouldInterceptRequest(page, adRequest(url))

        // A new tab shows a new home page, which reads the updated statistics.
        menu(openTabsManager(main), R.id.new_tab)
        // Two of the three requests are counted as trackers, so the value becomes "2"; the
        // stylesheet is not counted.
        AppHarness.waitUntil { main.view<TextView?>(R.id.statTrackersValueView)?.text?.toString() == "2" }
        assertEquals("180.0 KB", main.view<TextView>(R.id.statSizeValueView).text.toString())
        main.view<View>(R.id.downloadedFilesAllBtn).performClick()
        AppHarness.idle(300)
        // Compared by simple name, since this test does not reference the downloads fragment's
        // class.
        assertEquals("DownloadsManagerFragment", AppHarness.visibleFragment(main)!!.javaClass.simpleName)
    }

    @Test
    fun homePageShowsTheVpnCardWhenRemoteConfigAllows() {
        // Published before the launch so the remote-config fetch at start returns this flag.
        LocalServer.startForApp().publishRemoteConfig(mapOf("show_vpn_on_home" to "true"))
        val main = launch()
        AppHarness.waitUntil { main.view<View?>(R.id.vpnView)?.isShown == true }
        assertTrue(texts(main, R.id.vpnView).containsAll(listOf(main.getString(R.string.vpn_disconnected), main.getString(R.string.automatic))))
        // With the VPN card, the statistics move to the compact container and the full one is
        // hidden.
        assertTrue(main.view<View>(R.id.statisticContainer_2).isShown) // the compact statistics beside the card
        assertFalse(main.view<View>(R.id.statisticContainer).isShown)
    }

    @Test
    fun homePageSettingsToggleTheCardsAndPickTheBackground() {
        val main = launch()
        AppHarness.waitUntil { main.view<View?>(R.id.bookmarksContainer)?.isShown == true }
        main.view<View>(R.id.settingsBtn).performClick()
        AppHarness.waitUntil { main.findViewById<View>(R.id.contentContainer)?.isShown == true }
        // Turns the statistics and bookmarks cards off and picks the second custom background in
        // one visit to the settings.
        main.findViewById<View>(R.id.statSwitch).performClick()
        main.findViewById<View>(R.id.bookmarksSwitch).performClick()
        main.findViewById<View>(R.id.customBgSecond).performClick()
        AppHarness.idle(300)
        main.onBackPressedDispatcher.onBackPressed()
        // Settings apply when the user goes back to the home tab, so the test waits there for the
        // bookmarks card to hide.
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is TabFragment && !main.view<View>(R.id.bookmarksContainer).isShown }
        assertFalse(main.view<View>(R.id.statisticContainer).isShown)
        // The downloads card was not toggled, so it stays shown.
        assertTrue(main.view<View>(R.id.downloadedFilesContainer).isShown)
        // Robolectric's drawable shadow records the resource id the background was created from.
        assertEquals(R.drawable.custom_bg_2, shadowOf(main.view<View>(R.id.homeTabScreen).background).createdFromResId)

        main.view<View>(R.id.settingsBtn).performClick()
        AppHarness.waitUntil { main.findViewById<View>(R.id.contentContainer)?.isShown == true }
        // Turns the statistics back on and clears the background; bookmarks are not touched, so
        // they stay hidden.
        main.findViewById<View>(R.id.statSwitch).performClick()
        main.findViewById<View>(R.id.noBg).performClick()
        AppHarness.idle(300)
        main.onBackPressedDispatcher.onBackPressed()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is TabFragment && main.view<View>(R.id.statisticContainer).isShown }
        // Without a picked background the home screen falls back to a plain colour drawable.
        assertTrue(main.view<View>(R.id.homeTabScreen).background is ColorDrawable)
        assertFalse(main.view<View>(R.id.bookmarksContainer).isShown)
    }

    @Test
    fun privacyCentreMenuOpensThePrivacyHubAndHidesTheStatisticsOnConfirmation() {
        val main = launch()
        AppHarness.waitUntil { main.view<View?>(R.id.statisticContainer)?.isShown == true }
        main.view<View>(R.id.statisticMoreBtn).performClick()
        // The popup's first action opens the security settings screen.
        tapPopupItem(main.getString(R.string.open_privacy_hub))
        assertTrue(AppHarness.visibleFragment(main) is SettingsSecurityFragment)
        main.onBackPressedDispatcher.onBackPressed()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is TabFragment }

        main.view<View>(R.id.statisticMoreBtn).performClick()
        tapPopupItem(main.getString(R.string.hide_privacy_stats))
        assertEquals(main.getString(R.string.confirm_hide_home_stat_msg), alert().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Declining the confirmation must leave the statistics shown, so the same path is run
        // again and confirmed.
        answerAlert(positive = false)
        assertTrue(main.view<View>(R.id.statisticContainer).isShown)
        main.view<View>(R.id.statisticMoreBtn).performClick()
        tapPopupItem(main.getString(R.string.hide_privacy_stats))
        answerAlert(positive = true)
        AppHarness.waitUntil { !main.view<View>(R.id.statisticContainer).isShown }
        // The choice is saved, not only hidden on screen.
        assertEquals(false, HOME_TAB_STATISTICS_ENABLED.getValueBlocking())
    }

    @Test
    fun tabsManagerSwitchesClosesSearchesAndAddsTabs() {
        val main = launch()
        // The first tab opens bookmark 0 and a new tab opens bookmark 1, giving two tabs in a
        // known order for the destructuring below.
        openBookmark(main, 0)
        menu(openTabsManager(main), R.id.new_tab) // a new tab opens on its home page
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is TabFragment }
        openBookmark(main, 1)
        val (youtube, google) = main.openedTabsManager.getAllTabs().map { it.id }

        var tabs = openTabsManager(main)
        assertEquals(listOf("https://www.youtube.com/", "https://www.google.com/"), listOf(title(card(tabs, 0)), title(card(tabs, 1))))
        // Tapping a card's body switches to that tab and shows its page.
        card(tabs, 0).findViewById<View>(R.id.cardView).performClick()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is TabFragment }
        assertEquals(youtube, (AppHarness.visibleFragment(main) as TabFragment).tid)
        assertEquals(youtube, main.openedTabsManager.getCurrentTabLiveData().value?.id)

        tabs = openTabsManager(main)
        // The close button removes the second, google tab from the manager and from its list
        // state.
        card(tabs, 1).findViewById<View>(R.id.closeBtn).performClick()
        AppHarness.waitUntil { main.openedTabsManager.getAllTabs().size == 1 }
        assertEquals(youtube, main.openedTabsManager.getAllTabs().single().id)
        assertTrue(google !in tabs.uiState.tabs.map { it.id })

        menu(tabs, R.id.quick_search)
        val input = tabs.requireView().findViewById<TextView>(R.id.input)
        // A query with no match shows the no-result label; a matching one lists the tab again.
        input.text = "zzz"
        AppHarness.idle(300)
        assertTrue(main.getString(R.string.search_tabs_no_result) in AppHarness.screenTexts(tabs.requireView()))
        input.text = "YouTube"
        AppHarness.idle(300)
        assertEquals("https://www.youtube.com/", title(card(tabs, 0)))
    }

    @Test
    fun multiSelectClosesTheSelectionAndCloseAllEmptiesTheList() {
        val main = launch()
        openBookmark(main, 0)
        menu(openTabsManager(main), R.id.new_tab)
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is TabFragment }
        val tabs = openTabsManager(main)
        val selectAll = toolbar(tabs).menu.findItem(R.id.select_all)
        // The long press selects card 0 and turns on selection mode; Select all stays enabled
        // while some tabs are not selected.
        touch(card(tabs, 0), holdMs = 700) // a long press starts the selection
        assertTrue(tabs.uiState.isInSelectionMode)
        assertTrue(selectAll.isEnabled)
        // In selection mode a tap toggles a card: selecting card 1 gives "2 tabs", and tapping it
        // again gives "1 tab".
        touch(card(tabs, 1), holdMs = 50)
        assertEquals("2 tabs", toolbar(tabs).title)
        assertFalse(selectAll.isEnabled) // all are selected
        touch(card(tabs, 1), holdMs = 50)
        assertEquals("1 tab", toolbar(tabs).title)

        // Only card 0, the YouTube tab, is still selected, so after confirming only the new tab's
        // home page URL is left.
        menu(tabs, R.id.close_selected_tabs)
        assertEquals(main.getString(R.string.close_selected_tabs_confirm_title), alertTitle())
        answerAlert(positive = true)
        assertEquals(listOf("jet-browser://launch"), main.openedTabsManager.getAllTabs().map { it.url?.value })
        assertFalse(tabs.uiState.isInSelectionMode)

        // After closing all tabs the empty view shows only the plain new-tab button, since there
        // is no search and no incognito state.
        menu(tabs, R.id.close_all_tabs)
        assertEquals(main.getString(R.string.close_all_tabs_confirm_title), alertTitle())
        answerAlert(positive = true)
        assertTrue(main.openedTabsManager.getAllTabs().isEmpty())
        val empty = tabs.requireView().findViewById<View>(R.id.emptyView)
        assertTrue(tabs.requireView().findViewById<View>(R.id.emptyNewTabButton).isShown)
        assertFalse(tabs.requireView().findViewById<View>(R.id.emptyIncognitoNewTabButton).isShown)
        assertFalse(tabs.requireView().findViewById<View>(R.id.emptySearchLabelView).isShown)
        assertTrue(empty.isShown)
        // The empty view's button opens one new tab and shows it.
        tabs.requireView().findViewById<View>(R.id.emptyNewTabButton).performClick()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is TabFragment }
        assertEquals(1, main.openedTabsManager.getAllTabs().size)
    }

    @Test
    fun tabGroupsAreCreatedOpenedRenamedUngroupedAndDeleted() {
        val main = launch()
        openBookmark(main, 0)
        menu(openTabsManager(main), R.id.new_tab)
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is TabFragment }
        val tabs = openTabsManager(main)
        // Selects both tabs and groups them; the input dialog offers a name built from the tab
        // count.
        touch(card(tabs, 0), holdMs = 700)
        menu(tabs, R.id.select_all)
        menu(tabs, R.id.new_group_from_selection)
        assertEquals("Group (2 tabs)", answerInputDialog(tabs, "Work"))
        // Grouped tabs leave the default group.
        assertTrue(main.openedTabsManager.getTabsFilteredByGroup(OpenedTabType.DEFAULT.code).isEmpty())

        // Tab 2 of the tab layout lists the groups and tab 1 lists the tabs.
        tabs.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select() // the groups
        AppHarness.idle(300)
        assertEquals("Work", title(card(tabs, 0)))
        // Opening a group lists its tabs under a toolbar titled with the group name.
        card(tabs, 0).findViewById<View>(R.id.cardView).performClick()
        AppHarness.idle(300)
        assertEquals("Work", toolbar(tabs).title)
        assertEquals(2, tabs.uiState.tabs.size)
        menu(tabs, R.id.rename_group)
        // The rename dialog offers the current name.
        assertEquals("Work", answerInputDialog(tabs, "Jobs"))
        assertEquals("Jobs", toolbar(tabs).title)
        main.onBackPressedDispatcher.onBackPressed() // back to the groups
        AppHarness.idle(300)
        assertEquals("Jobs", title(card(tabs, 0)))
        // Ungrouping from the card's menu asks for confirmation, then returns both tabs to the
        // default group.
        card(tabs, 0).findViewById<View>(R.id.moreBtn).performClick()
        tapPopupItem(main.getString(R.string.action_ungroup))
        assertEquals(main.getString(R.string.ungroup_confirm_title), alertTitle())
        answerAlert(positive = true)
        assertTrue(tabs.uiState.groups.isEmpty())
        assertEquals(2, main.openedTabsManager.getTabsFilteredByGroup(OpenedTabType.DEFAULT.code).size)

        tabs.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select() // the tabs again
        AppHarness.idle(300)
        // Groups both tabs again as "Trip" and opens that group for the next step.
        touch(card(tabs, 0), holdMs = 700)
        menu(tabs, R.id.select_all)
        menu(tabs, R.id.new_group_from_selection)
        answerInputDialog(tabs, "Trip")
        tabs.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        AppHarness.idle(300)
        card(tabs, 0).findViewById<View>(R.id.cardView).performClick()
        AppHarness.idle(300)
        touch(card(tabs, 0), holdMs = 700)
        menu(tabs, R.id.select_all)
        // Closing every tab in a group asks to delete the group, and confirming removes the group
        // and all its tabs.
        menu(tabs, R.id.close_selected_tabs) // every tab of the group: the group goes with them
        assertEquals(main.getString(R.string.delete_group_title), alertTitle())
        answerAlert(positive = true)
        assertTrue(tabs.uiState.groups.isEmpty())
        assertTrue(main.openedTabsManager.getAllTabs().isEmpty())
    }
}
