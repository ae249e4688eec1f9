/*
 * Drives the browser as a user would, through Robolectric, on its library screens: bookmarks,
 * history, the clear-browsing-data screen with its settings, and clear-on-exit at the next start.
 * Each test launches MainActivity through AppHarness, reaches a screen from the more-tab menu, and
 * taps views by their text or id. It then checks both what the screen shows and what the App's
 * repositories hold. Most of the app's work is asynchronous, so every action is followed by
 * AppHarness.idle or waitUntil before anything is asserted. All helpers reach the same App object
 * through RuntimeEnvironment, so what one step writes is what the next step reads.
 */
package com.apps.fatal.privacybrowser

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.MenuItem
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.apps.fatal.data.models.presets.PresetBookmark
import com.apps.fatal.app_domain.common.JetUrl
import com.apps.fatal.app_domain.repositories.entities.TabEntity
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.common_domain.DateUtil
import com.apps.fatal.common_domain.Options_ClearOnExit
import com.apps.fatal.common_domain.entities.JsAuthFormEntity
import com.apps.fatal.common_domain.entities.JsInputFieldEntity
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.privacybrowser.common.autofill_tools.AutofillManager
import com.apps.fatal.privacybrowser.ui.fragments.ClearHistoryFragment
import com.apps.fatal.privacybrowser.ui.fragments.ClearHistorySettingsFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.SettingsClearHistoryFragment
import com.apps.fatal.privacybrowser.ui.holders.BookmarkListItem
import com.apps.fatal.privacybrowser.ui.holders.SubtitleListItem
import java.util.Date
import org.joda.time.DateTime
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog
import com.apps.fatal.common_ui.view.widgets.TextInputView
import com.apps.fatal.privacybrowser.ui.bottomsheet.ShareBottomSheetFragment
import com.apps.fatal.privacybrowser.ui.fragments.BookmarksFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.apps.fatal.common_ui.R as UiR

@RunWith(RobolectricTestRunner::class)
class LibraryJobsTest {

    /**
     * A getter, so each use reads the application from RuntimeEnvironment; its repositories and
     * managers are the ones the screens under test write to.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    /**
     * Opens the more tab, lets its menu settle, then taps the entry labelled with the string
     * resource [title]; the fragment left on top is returned, and the non-null assertion fails the
     * test if there is none.
     */
    private fun openFromMenu(main: MainActivity, title: Int): Fragment {
        main.findViewById<View>(UiR.id.moreTab).performClick()
        AppHarness.idle(500)
        AppHarness.tap(main, main.getString(title))
        return AppHarness.visibleFragment(main)!!
    }

    private fun texts(f: Fragment) = AppHarness.screenTexts(f.requireView())

    /** Taps the item [id] of the popup menu on screen (an AppCompat PopupMenu: a list in a PopupWindow). */
    private fun popupItem(id: Int) {
        // The popup's content view is either the ListView itself or a container whose first child
        // is the list, and both shapes are accepted.
        val list = shadowOf(app).latestPopupWindow.contentView.let { it as? ListView ?: (it as ViewGroup).getChildAt(0) as ListView }
        // first throws when no menu item carries [id], so a missing entry fails the test instead
        // of tapping a wrong row.
        val pos = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == id }
        // performItemClick goes through the list's item-click listener, as a real tap would,
        // passing the adapter's id for that position.
        list.performItemClick(null, pos, list.adapter.getItemId(pos))
        AppHarness.idle(500)
    }

    private fun bookmarkRow(f: Fragment, title: String): View {
        // A missing title fails with every text on screen in the message, which shows what was
        // there instead.
        var v = AppHarness.findText(f.requireView(), title) ?: error("no '$title' in ${texts(f)}")
        // Climbs from the matched text view to the direct child of the RecyclerView, so the result
        // is the whole row that holds actionBtn; the parent cast fails if the text lies outside
        // any RecyclerView.
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /**
     * Blocks for the first value the bookmark flow emits, so assertions see stored data rather
     * than the rows on screen.
     */
    private fun bookmarks() = runBlocking { app.tabsRepository.getBookmarkFlow().first() }

    private fun toolbarAction(f: Fragment, id: Int) {
        // Runs the toolbar action by id without opening any overflow menu, then gives the fragment
        // time to react.
        f.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
        AppHarness.idle(300)
    }

    /**
     * A single-pointer event at x = 10 and the given y, with down time 0, dispatched straight to
     * the view.
     */
    private fun touch(v: View, action: Int, y: Float) =
        v.dispatchTouchEvent(MotionEvent.obtain(0, System.currentTimeMillis(), action, 10f, y, 0))

    @Test
    fun bookmarksScreen() {
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        AppHarness.idle(300)
        // The cast fails if the menu entry opens any other screen.
        val f = openFromMenu(main, R.string.bookmarks) as BookmarksFragment
        // the presets, newest (highest order) first
        assertEquals(listOf("Facebook", "X", "LinkedIn"), texts(f).filter { it in PresetBookmark.entries.map { p -> p.title } }.take(3))

        // search by title or address; no match shows the search-mode empty view
        toolbarAction(f, R.id.quick_search)
        val input = f.requireView().findViewById<EditText>(UiR.id.input)
        input.setText("LINKED")
        AppHarness.idle(600)
        // The list keeps the toolbar title, the matching title and its address; the typed query is
        // filtered out because the search field itself shows it. Matching ignores case: "LINKED"
        // finds LinkedIn.
        assertEquals(listOf("Bookmarks", "LinkedIn", "linkedin.com"), texts(f).filter { it != "LINKED" })
        input.setText("nothing-like-this")
        AppHarness.idle(600)
        assertTrue(f.requireView().findViewById<View>(R.id.searchModeEmptyGroup).isShown)
        // Back leaves search mode, and Facebook reappearing shows the full list is back.
        main.onBackPressedDispatcher.onBackPressed()
        AppHarness.idle(600)
        assertTrue(AppHarness.findText(f.requireView(), "Facebook") != null)

        // edit the name and address; a bad address gets the code's toast and changes nothing
        fun edit(title: String, newTitle: String, newUrl: String) {
            // The row's action button opens a popup whose edit entry shows a MultiParameterDialog
            // as a child of the bookmarks fragment; single() fails if none or more than one is
            // attached.
            bookmarkRow(f, title).findViewById<View>(R.id.actionBtn).performClick()
            AppHarness.idle(300)
            popupItem(R.id.editBookmark)
            val d = f.childFragmentManager.fragments.filterIsInstance<MultiParameterDialog>().single().requireView()
            d.findViewById<TextInputView>(UiR.id.inputView).text = newTitle
            d.findViewById<TextInputView>(UiR.id.inputView2).text = newUrl
            d.findViewById<View>(UiR.id.positive).performClick()
            AppHarness.idle(700)
        }
        // The first edit renames the Google preset with a valid address; the second finds that row
        // by its new title and tries an address that is not a URL.
        edit("Google", "Search", "https://www.google.com/webhp")
        edit("Search", "Broken", "not a url")
        assertEquals(main.getString(R.string.invalid_format_msg), ShadowToast.getTextOfLatestToast())
        // The stored preset still holds the first edit, which shows the rejected second edit wrote
        // nothing.
        val google = bookmarks().single { it.id == PresetBookmark.GOOGLE.id }
        assertEquals("Search" to "https://www.google.com/webhp", google.title to google.url.value)
        assertTrue(AppHarness.findText(f.requireView(), "Search") != null)

        // delete
        bookmarkRow(f, "LinkedIn").findViewById<View>(R.id.actionBtn).performClick()
        AppHarness.idle(300)
        popupItem(R.id.deleteBookmark)
        AppHarness.idle(500)
        assertTrue(bookmarks().none { it.title == "LinkedIn" })
        assertNull(AppHarness.findText(f.requireView(), "LinkedIn"))

        // drag Facebook (top) below X
        val orders = bookmarks().associate { it.title to it.order }
        bookmarkRow(f, "Facebook").findViewById<View>(R.id.actionBtn).performClick()
        AppHarness.idle(300)
        popupItem(R.id.moveBookmarks)
        // The move entry puts the screen into reordering mode, shown by the toolbar title, where
        // rows can be dragged.
        assertEquals(main.getString(R.string.bookmarks_reordering), f.requireView().findViewById<Toolbar>(R.id.toolbar).title)
        val recycler = f.requireView().findViewById<RecyclerView>(R.id.recycler)
        val row = bookmarkRow(f, "Facebook")
        // Vertical centre of the Facebook row in recycler coordinates; every touch below is
        // measured from it.
        val y = row.top + row.height / 2f
        // The down event comes before the long click so the drag has a start point; six moves of a
        // fifth of a row each, then the up at 1.2 rows, carry the row past X. With a row height of
        // 100: moves at y + 20 … y + 120, up at y + 120.
        touch(recycler, MotionEvent.ACTION_DOWN, y)
        row.performLongClick()
        for (i in 1..6) { touch(recycler, MotionEvent.ACTION_MOVE, y + i * row.height / 5f); AppHarness.idle(30) }
        touch(recycler, MotionEvent.ACTION_UP, y + 1.2f * row.height)
        AppHarness.idle(500)
        val swapped = bookmarks().associate { it.title to it.order }
        // Facebook now holds X's old order and X holds Facebook's: the two exchanged places.
        assertEquals(orders["X"] to orders["Facebook"], swapped["Facebook"] to swapped["X"])
        // Back leaves reordering mode, and the toolbar title turns back to Bookmarks.
        main.onBackPressedDispatcher.onBackPressed()
        AppHarness.idle(300)
        assertEquals(main.getString(R.string.bookmarks), f.requireView().findViewById<Toolbar>(R.id.toolbar).title)

        // open one: a new tab loads it
        bookmarkRow(f, "X").performClick()
        AppHarness.idle(1000)
        assertEquals("https://x.com/", app.openedTabsManager.getCurrentUrl()?.value)
    }

    /**
     * Launches the app with an ACTION_VIEW intent and waits until the current tab's WebView has
     * been asked to load [url]. The Robolectric WebView loads nothing, so the test plays page
     * start, title and finish by hand through the shadow's clients, as a real page load would
     * report them.
     */
    private fun openPage(url: String): MainActivity {
        val main = AppHarness.launchApp(firstRun = false, mainIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))).activity as MainActivity
        AppHarness.waitUntil { app.openedTabsManager.getCurrentTabBrowserView()?.let { shadowOf(it).lastLoadedUrl } == url }
        val web = app.openedTabsManager.getCurrentTabBrowserView()!!
        shadowOf(web).webViewClient.onPageStarted(web, url, null)
        shadowOf(web).webChromeClient.onReceivedTitle(web, "Example Domain")
        shadowOf(web).webViewClient.onPageFinished(web, url)
        AppHarness.idle(500)
        return main
    }

    /** The next start of the app: a new process creates App (all its injected parts anew) and the launcher opens it. */
    private fun restart(main: MainActivity): MainActivity {
        // The old activity ends before the app is set up again, like a process that has gone away.
        main.finish()
        AppHarness.idle(300)
        // the old process's stores are gone with it
        (Class.forName("androidx.datastore.core.okio.OkioStorage").getDeclaredField("activeFiles").apply { isAccessible = true }.get(null) as MutableSet<*>).clear()
        // onCreate runs again on the same App object, so the app getter sees what it rebuilds.
        app.onCreate()
        return AppHarness.launchApp(firstRun = false).activity as MainActivity
    }

    @Test
    fun clearOnExitAtNextStart() {
        val main = openPage("https://example.com/")
        // Settings → History clear settings: the row shows the option (none stored: don't clear) and opens its choices
        openFromMenu(main, R.string.settings)
        AppHarness.tap(main, main.getString(R.string.history_clear_settings))
        // The row is found by the default option's label, which it shows while no choice is
        // stored.
        AppHarness.tap(main, Options_ClearOnExit.DEFAULT.string)
        // The choices open in a dialog; the last one still showing is taken, which skips dialogs
        // dismissed earlier.
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView
        AppHarness.tap(dialog, Options_ClearOnExit.TABS_EXCEPT_BOOKMARKS.string)
        AppHarness.tap(dialog, main.getString(R.string.save))
        // Saving is done once the settings row shows the new option's label.
        AppHarness.waitUntil { AppHarness.findText(main.window.decorView, Options_ClearOnExit.TABS_EXCEPT_BOOKMARKS.string) != null }
        // Two back presses leave the clear settings and Settings screens.
        repeat(2) { main.onBackPressedDispatcher.onBackPressed(); AppHarness.idle(500) }
        val f = openFromMenu(main, R.string.bookmarks)
        bookmarkRow(f, "X").performClick()
        AppHarness.idle(1000)
        restart(main)
        // After the restart only the tab opened from the X bookmark is left; the example.com tab
        // that openPage opened has been cleared at start.
        assertEquals(listOf("https://x.com/"), app.openedTabsManager.getAllTabs().map { it.url?.value })
    }

    /**
     * One hour in milliseconds: 60 × 60 × 1000.
     */
    private val hour = 3_600_000L

    /** Visits recorded as the browser records them (TabsRepository.insert), [agoMs] before now. */
    private fun visited(vararg visits: Pair<String, Long>) =
        visitedAt(*visits.map { it.first to System.currentTimeMillis() - it.second }.toTypedArray())

    private fun visitedAt(vararg visits: Pair<String, Long>) {
        // The inserts run on an IO coroutine rather than the test thread; insert posts work to the
        // main thread, so the test must not block it. waitUntil keeps the main looper running
        // until the job ends.
        val job = CoroutineScope(Dispatchers.IO).launch { // insert hands its memo to the main thread
            visits.forEachIndexed { i, (url, time) ->
                app.tabsRepository.insert("t$i", TabEntity(url = JetUrl(url), favicon = null, title = Uri.parse(url).host!!, createdAt = time))
            }
        }
        AppHarness.waitUntil { job.isCompleted }
    }

    /**
     * History as plain URL strings, in the order the repository returns them.
     */
    private fun history() = runBlocking { app.tabsRepository.getHistoryAll() }.map { it.url.value }

    /**
     * Flattens the adapter's items into strings, with day headers as "# " plus text and entries as
     * their URL, so a whole screen can be compared with a single list.
     */
    private fun rows(f: Fragment): List<String> =
        (f.requireView().findViewById<RecyclerView>(R.id.recycler).adapter as CommonRecyclerAdapter<*>).data.map {
            when (it) {
                is SubtitleListItem -> "# " + it.text
                is BookmarkListItem -> it.tab.url.value
                else -> it.toString()
            }
        }

    /**
     * The header the history screen is expected to show: the date in DD_MMM_YYYY, wrapped with a
     * label such as today or yesterday through date_with_title when [title] is given.
     */
    private fun day(time: Long, title: Int? = null): String {
        val d = DateUtil.dateToString(Date(time), DateUtil.Format.DD_MMM_YYYY)
        return "# " + (title?.let { app.getString(R.string.date_with_title, app.getString(it), d) } ?: d)
    }

    @Test
    fun historyScreen() {
        val main = openPage("https://example.com/")
        // Local midnight today; visits are placed relative to it so their day does not depend on
        // when the test runs. For example, −12 h is yesterday at noon, while −38 h and −40 h fall
        // on the day before at 10:00 and 08:00, under one header with no label.
        val today = DateTime().withTimeAtStartOfDay().millis
        visitedAt("https://developer.android.com/" to today - 12 * hour, "https://www.wikipedia.org/" to today - 38 * hour, "https://kotlinlang.org/" to today - 40 * hour)
        val f = openFromMenu(main, R.string.history)
        // grouped by day, newest first
        assertEquals(listOf(day(today, R.string.today), "https://example.com/", day(today - 12 * hour, R.string.yesterday),
            "https://developer.android.com/", day(today - 38 * hour), "https://www.wikipedia.org/", "https://kotlinlang.org/"), rows(f))

        toolbarAction(f, R.id.quick_search)
        f.requireView().findViewById<EditText>(UiR.id.input).setText("WIKI")
        AppHarness.idle(600)
        // Search keeps the matching entry together with its day header.
        assertEquals(listOf(day(today - 38 * hour), "https://www.wikipedia.org/"), rows(f))
        main.onBackPressedDispatcher.onBackPressed()
        AppHarness.idle(600)

        // the row's close button deletes that entry
        bookmarkRow(f, "developer.android.com").findViewById<View>(R.id.actionBtn).performClick()
        AppHarness.idle(600)
        // The example.com visit from openPage is still in history.
        assertEquals(setOf("https://example.com/", "https://www.wikipedia.org/", "https://kotlinlang.org/"), history().toSet())
        assertTrue("https://developer.android.com/" !in rows(f))

        // a tap opens the page in a new tab
        bookmarkRow(f, "www.wikipedia.org").performClick()
        AppHarness.idle(1000)
        assertEquals("https://www.wikipedia.org/", app.openedTabsManager.getCurrentUrl()?.value)
        // The new tab's WebView was also asked to load the page; it was not only recorded as the
        // current URL.
        assertEquals("https://www.wikipedia.org/", shadowOf(app.openedTabsManager.getCurrentTabBrowserView()!!).lastLoadedUrl)
    }

    /**
     * Opens History and taps its clear button; the cast fails unless the clear-data screen ends up
     * on top.
     */
    private fun openClearData(main: MainActivity): Fragment {
        openFromMenu(main, R.string.history).requireView().findViewById<View>(R.id.clearHistoryBtn).performClick()
        AppHarness.idle(700)
        return AppHarness.visibleFragment(main) as ClearHistoryFragment
    }

    /** Picks [index] of the time-range drop-down of the settings page on screen. */
    private fun pickRange(page: View, index: Int) {
        // Opening the drop-down, then setting listSelection and calling performCompletion picks an
        // entry as a user tap would, so the field's item-selected handling runs.
        val range = page.findViewById<AutoCompleteTextView>(R.id.rangeMenuView)
        range.showDropDown()
        AppHarness.idle(100)
        range.listSelection = index
        range.performCompletion()
        AppHarness.idle(300)
    }

    @Test
    fun clearBrowsingData() {
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        // Visit ages are now, 2 h and 40 days. The default last-hour range removes only
        // example.com, and the four-week range then removes kotlinlang.org. The 40-day-old visit
        // lies outside both ranges.
        visited("https://example.com/" to 0, "https://kotlinlang.org/" to 2 * hour, "https://www.wikipedia.org/" to 40 * 24 * hour)
        val c = openClearData(main)
        // last hour, history checked (the defaults): only the visit of the last hour goes
        c.requireView().findViewById<View>(R.id.clearBtn).performClick()
        AppHarness.waitUntil { history().sorted() == listOf("https://kotlinlang.org/", "https://www.wikipedia.org/") }
        // Bookmarks are not touched: all five presets remain.
        assertEquals(5, bookmarks().size)
        // last 4 weeks on the extra page
        AppHarness.tap(main, main.getString(R.string.extraSettings))
        // The clear screen holds two ClearHistorySettingsFragment pages, and the one whose
        // IS_EXTRA_ARG is true is the extra page.
        val extra = c.childFragmentManager.fragments.filterIsInstance<ClearHistorySettingsFragment>()
            .single { it.requireArguments().getBoolean(ClearHistorySettingsFragment.IS_EXTRA_ARG) }.requireView()
        pickRange(extra, 2)
        c.requireView().findViewById<View>(R.id.clearBtn).performClick()
        AppHarness.waitUntil { history() == listOf("https://www.wikipedia.org/") }
        // history unchecked: nothing is cleared
        AppHarness.tap(extra.findViewById<View>(R.id.recycler), main.getString(R.string.browserHistory))
        pickRange(extra, 3)
        c.requireView().findViewById<View>(R.id.clearBtn).performClick()
        // Waiting for the cleared message makes sure the clear has run before history is checked.
        AppHarness.waitUntil { AppHarness.findText(main.window.decorView, main.getString(R.string.history_cleared)) != null }
        assertEquals(listOf("https://www.wikipedia.org/"), history())
    }

    @Test
    fun clearBrowsingDataClearsCookiesLoginsAndSitePermissionsButNotAnUncheckedKind() {
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        visited("https://example.com/" to 0)
        // A cookie, a saved login and a camera permission for example.com, each of which the clear
        // should remove.
        val cookies = CookieManager.getInstance().apply { setCookie("https://example.com", "sid=1") }
        val logins = AutofillManager(main).autofillRepository
        logins.saveCredentials("example.com", JsAuthFormEntity("example.com", JsInputFieldEntity("email", "me"), JsInputFieldEntity("password", "pw")))
        runBlocking { app.tabsRepository.updateSitePermissions("example.com", allowed = listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) }
        // saveCredentials does not suspend, so the test waits until the login flow shows the new
        // entry.
        AppHarness.waitUntil { runBlocking { logins.getFlow().first() }.isNotEmpty() }

        val c = openClearData(main)
        AppHarness.tap(main, main.getString(R.string.browserHistory)) // unchecked: history stays
        AppHarness.tap(main, main.getString(R.string.extraSettings))
        // Each tap toggles one kind on the extra page.
        for (kind in listOf(R.string.sitesWithPasswords, R.string.autoFillData, R.string.sitesSettings)) AppHarness.tap(main, main.getString(kind))
        c.requireView().findViewById<View>(R.id.clearBtn).performClick()
        AppHarness.waitUntil { AppHarness.findText(main.window.decorView, main.getString(R.string.history_cleared)) != null }
        assertNull(cookies.getCookie("https://example.com"))
        assertEquals(emptyList<JsAuthFormEntity>(), runBlocking { logins.getFlow().first() })
        assertNull(runBlocking { app.tabsRepository.getSiteInfo("example.com") })
        assertEquals(listOf("https://example.com/"), history())
    }

    @Test
    fun presetBookmarksAreSeededOnceAndAfterClearingBookmarks() {
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        // On a fresh launch the bookmarks are exactly the presets, in declaration order.
        assertEquals(PresetBookmark.entries.map { it.url }, bookmarks().map { it.url.value })
        val f = openFromMenu(main, R.string.bookmarks)
        bookmarkRow(f, "X").findViewById<View>(R.id.actionBtn).performClick()
        AppHarness.idle(300)
        popupItem(R.id.deleteBookmark)
        // A second launch runs the splash again; since four bookmarks remain, the deleted preset
        // is not put back on every start.
        val again = AppHarness.launchApp(firstRun = false).activity as MainActivity // the splash runs again
        assertEquals(4, bookmarks().size)

        val c = openClearData(again)
        // Checks the bookmarks kind; after clearing, the full preset list is seeded again in
        // order.
        AppHarness.tap(c.requireView(), again.getString(R.string.clear_bookmarks))
        c.requireView().findViewById<View>(R.id.clearBtn).performClick()
        AppHarness.idle(700)
        assertEquals(PresetBookmark.entries.map { it.url }, bookmarks().map { it.url.value })
    }

    @Test
    fun clearHistorySettingsScreen() {
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        openFromMenu(main, R.string.settings)
        AppHarness.tap(main, main.getString(R.string.history_clear_settings))
        val s = AppHarness.visibleFragment(main)!!
        assertTrue(s is SettingsClearHistoryFragment)
        // the time range and kinds chosen here are the ones the clear screen uses
        pickRange(s.requireView(), 3)
        AppHarness.tap(main, main.getString(R.string.clear_bookmarks))
        main.onBackPressedDispatcher.onBackPressed()
        AppHarness.idle(500)
        main.onBackPressedDispatcher.onBackPressed()
        AppHarness.idle(500)
        // Both settings pages are attached, and the visible one shows the range chosen in the
        // settings screen.
        val page = openClearData(main).childFragmentManager.fragments.filterIsInstance<ClearHistorySettingsFragment>().first { it.isVisible }.requireView()
        // The field shows the array entry at index 3, the one picked in settings.
        assertEquals(main.resources.getStringArray(R.array.clearHistoryRange)[3], page.findViewById<AutoCompleteTextView>(R.id.rangeMenuView).text.toString())
        var row = AppHarness.findText(page.findViewById(R.id.recycler), main.getString(R.string.clear_bookmarks))!!
        // Climbs from the label to the first ancestor that holds a checkbox, which is that kind's
        // row.
        while (row.findViewById<View>(R.id.checkbox) == null) row = row.parent as View
        assertTrue(row.findViewById<CompoundButton>(R.id.checkbox).isChecked)
    }
}
