package com.apps.fatal.privacybrowser

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.MenuItem
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.apps.fatal.data.models.presets.PresetBookmark
import com.apps.fatal.app_domain.common.JetUrl
import com.apps.fatal.app_domain.repositories.entities.TabEntity
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog
import com.apps.fatal.common_ui.view.widgets.TextInputView
import com.apps.fatal.privacybrowser.ui.bottomsheet.ShareBottomSheetFragment
import com.apps.fatal.privacybrowser.ui.fragments.BookmarksFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.apps.fatal.common_domain.CLEAR_DATA_ON_EXIT_SETTING
import com.apps.fatal.common_domain.Options_ClearOnExit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.apps.fatal.common_ui.R as UiR

@RunWith(RobolectricTestRunner::class)
class LibraryJobsTest {

    private val app get() = RuntimeEnvironment.getApplication() as App

    private fun findText(v: View, text: String): View? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) }
        else -> null
    }

    private fun tap(main: MainActivity, text: String) {
        var v = findText(main.window.decorView, text) ?: error("no '$text' in ${AppHarness.screenTexts(main.window.decorView)}")
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        AppHarness.idle(700)
    }

    private fun openFromMenu(main: MainActivity, title: Int): Fragment {
        main.findViewById<View>(UiR.id.moreTab).performClick()
        AppHarness.idle(500)
        tap(main, main.getString(title))
        return AppHarness.visibleFragment(main)!!
    }

    private fun texts(f: Fragment) = AppHarness.screenTexts(f.requireView())

    /** Taps the item [id] of the popup menu on screen (an AppCompat PopupMenu: a list in a PopupWindow). */
    private fun popupItem(id: Int) {
        val list = shadowOf(app).latestPopupWindow.contentView.let { it as? ListView ?: (it as ViewGroup).getChildAt(0) as ListView }
        val pos = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == id }
        list.performItemClick(null, pos, list.adapter.getItemId(pos))
        AppHarness.idle(500)
    }

    private fun bookmarkRow(f: Fragment, title: String): View {
        var v = findText(f.requireView(), title) ?: error("no '$title' in ${texts(f)}")
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    private fun bookmarks() = runBlocking { app.tabsRepository.getBookmarkFlow().first() }

    private fun toolbarAction(f: Fragment, id: Int) {
        f.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
        AppHarness.idle(300)
    }

    private fun touch(v: View, action: Int, y: Float) =
        v.dispatchTouchEvent(MotionEvent.obtain(0, System.currentTimeMillis(), action, 10f, y, 0))

    @Test
    fun bookmarksScreen() {
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        AppHarness.idle(300)
        val f = openFromMenu(main, R.string.bookmarks) as BookmarksFragment
        // the presets, newest (highest order) first
        assertEquals(listOf("Facebook", "X", "LinkedIn"), texts(f).filter { it in PresetBookmark.entries.map { p -> p.title } }.take(3))

        // search by title or address; no match shows the search-mode empty view
        toolbarAction(f, R.id.quick_search)
        val input = f.requireView().findViewById<EditText>(UiR.id.input)
        input.setText("LINKED")
        AppHarness.idle(600)
        assertEquals(listOf("Bookmarks", "LinkedIn", "linkedin.com"), texts(f).filter { it != "LINKED" })
        input.setText("nothing-like-this")
        AppHarness.idle(600)
        assertTrue(f.requireView().findViewById<View>(R.id.searchModeEmptyGroup).isShown)
        main.onBackPressedDispatcher.onBackPressed()
        AppHarness.idle(600)
        assertTrue(findText(f.requireView(), "Facebook") != null)

        // edit the name and address; a bad address gets the code's toast and changes nothing
        fun edit(title: String, newTitle: String, newUrl: String) {
            bookmarkRow(f, title).findViewById<View>(R.id.actionBtn).performClick()
            AppHarness.idle(300)
            popupItem(R.id.editBookmark)
            val d = f.childFragmentManager.fragments.filterIsInstance<MultiParameterDialog>().single().requireView()
            d.findViewById<TextInputView>(UiR.id.inputView).text = newTitle
            d.findViewById<TextInputView>(UiR.id.inputView2).text = newUrl
            d.findViewById<View>(UiR.id.positive).performClick()
            AppHarness.idle(700)
        }
        edit("Google", "Search", "https://www.google.com/webhp")
        edit("Search", "Broken", "not a url")
        assertEquals(main.getString(R.string.invalid_format_msg), ShadowToast.getTextOfLatestToast())
        val google = bookmarks().single { it.id == PresetBookmark.GOOGLE.id }
        assertEquals("Search" to "https://www.google.com/webhp", google.title to google.url.value)
        assertTrue(findText(f.requireView(), "Search") != null)

        // delete
        bookmarkRow(f, "LinkedIn").findViewById<View>(R.id.actionBtn).performClick()
        AppHarness.idle(300)
        popupItem(R.id.deleteBookmark)
        AppHarness.idle(500)
        assertTrue(bookmarks().none { it.title == "LinkedIn" })
        assertNull(findText(f.requireView(), "LinkedIn"))

        // drag Facebook (top) below X
        val orders = bookmarks().associate { it.title to it.order }
        bookmarkRow(f, "Facebook").findViewById<View>(R.id.actionBtn).performClick()
        AppHarness.idle(300)
        popupItem(R.id.moveBookmarks)
        assertEquals(main.getString(R.string.bookmarks_reordering), f.requireView().findViewById<Toolbar>(R.id.toolbar).title)
        val recycler = f.requireView().findViewById<RecyclerView>(R.id.recycler)
        val row = bookmarkRow(f, "Facebook")
        val y = row.top + row.height / 2f
        touch(recycler, MotionEvent.ACTION_DOWN, y)
        row.performLongClick()
        for (i in 1..6) { touch(recycler, MotionEvent.ACTION_MOVE, y + i * row.height / 5f); AppHarness.idle(30) }
        touch(recycler, MotionEvent.ACTION_UP, y + 1.2f * row.height)
        AppHarness.idle(500)
        val swapped = bookmarks().associate { it.title to it.order }
        println("ORDERS $orders -> $swapped")
        assertEquals(orders["X"] to orders["Facebook"], swapped["Facebook"] to swapped["X"])
        main.onBackPressedDispatcher.onBackPressed()
        AppHarness.idle(300)
        assertEquals(main.getString(R.string.bookmarks), f.requireView().findViewById<Toolbar>(R.id.toolbar).title)

        // open one: a new tab loads it
        bookmarkRow(f, "X").performClick()
        AppHarness.idle(1000)
        assertEquals("https://x.com/", app.openedTabsManager.getCurrentUrl()?.value)
        println("WV " + app.openedTabsManager.getCurrentTabBrowserView()?.let { shadowOf(it).lastLoadedUrl } + " " + AppHarness.visibleFragment(main))
    }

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

    @Test
    fun bookmarkTheCurrentPage() {
        val main = openPage("https://example.com/")
        println("HISTORY " + runBlocking { app.tabsRepository.getHistoryAll() }.map { it.title + " " + it.url.value })
        fun sheetButton(): TextView {
            main.findViewById<View>(UiR.id.shareTab).let { touch(it, MotionEvent.ACTION_DOWN, 5f); touch(it, MotionEvent.ACTION_UP, 5f) }
            AppHarness.idle(700)
            val sheet = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }.filterIsInstance<ShareBottomSheetFragment>().single()
            return sheet.requireView().findViewById(R.id.bookmarkBtn)
        }
        val btn = sheetButton()
        println("BTN " + btn.text)
        btn.performClick()
        AppHarness.idle(700)
        println("BTN " + btn.text + " " + bookmarks().map { it.title + " " + it.url.value + " " + it.order })
        btn.performClick()
        AppHarness.idle(700)
        println("BTN " + btn.text + " " + bookmarks().map { it.title + " " + it.url.value + " " + it.order })
    }

    /** The next start of the app: a new process creates App (all its injected parts anew) and the launcher opens it. */
    private fun restart(main: MainActivity): MainActivity {
        main.finish()
        AppHarness.idle(300)
        // the old process's stores are gone with it
        (Class.forName("androidx.datastore.core.okio.OkioStorage").getDeclaredField("activeFiles").apply { isAccessible = true }.get(null) as MutableSet<*>).clear()
        app.onCreate()
        return AppHarness.launchApp(firstRun = false).activity as MainActivity
    }

    @Test
    fun clearOnExitAtNextStart() {
        val main = openPage("https://example.com/")
        val f = openFromMenu(main, R.string.bookmarks)
        bookmarkRow(f, "X").performClick()
        AppHarness.idle(1000)
        println("TABS " + app.openedTabsManager.getAllTabs().map { it.url?.value })
        CLEAR_DATA_ON_EXIT_SETTING.editBlocking(Options_ClearOnExit.TABS_EXCEPT_BOOKMARKS.name)
        restart(main)
        println("TABS2 " + app.openedTabsManager.getAllTabs().map { it.url?.value })
        assertEquals(listOf("https://x.com/"), app.openedTabsManager.getAllTabs().map { it.url?.value })
    }

    private val hour = 3_600_000L

    /** Visits recorded as the browser records them (TabsRepository.insert), [agoMs] before now. */
    private fun visited(vararg visits: Pair<String, Long>) = runBlocking {
        visits.forEachIndexed { i, (url, agoMs) ->
            app.tabsRepository.insert("t$i", TabEntity(url = JetUrl(url), favicon = null, title = Uri.parse(url).host!!, createdAt = System.currentTimeMillis() - agoMs))
        }
    }

    private fun history() = runBlocking { app.tabsRepository.getHistoryAll() }.map { it.url.value }

    @Test
    fun historyScreen() {
        val main = openPage("https://example.com/")
        visited("https://kotlinlang.org/" to 2 * hour, "https://developer.android.com/" to 26 * hour, "https://www.wikipedia.org/" to 100 * hour)
        val f = openFromMenu(main, R.string.history)
        println("HISTORY: " + texts(f))
    }

    @Test
    fun clearBrowsingData() {
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        visited("https://example.com/" to 0, "https://kotlinlang.org/" to 2 * hour, "https://www.wikipedia.org/" to 100 * hour)
        val h = openFromMenu(main, R.string.history)
        h.requireView().findViewById<View>(R.id.clearHistoryBtn).performClick()
        AppHarness.idle(700)
        val c = AppHarness.visibleFragment(main)!!
        println("CLEAR: " + c + texts(c))
    }

    @Test
    fun clearHistorySettingsScreen() {
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        val s = openFromMenu(main, R.string.settings)
        tap(main, main.getString(R.string.history_clear_settings))
        val f = AppHarness.visibleFragment(main)!!
        println("SETTINGS: " + f + texts(f))
    }
}
