package com.apps.fatal.privacybrowser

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
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog
import com.apps.fatal.common_ui.view.widgets.TextInputView
import com.apps.fatal.privacybrowser.ui.fragments.BookmarksFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
}
