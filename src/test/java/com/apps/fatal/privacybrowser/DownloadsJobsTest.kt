/*
 * Exercises the app's download paths through real screens. It covers a page's download listener
 * feeding the system DownloadManager and blob downloads that the page script returns through the
 * JS bridge. It also covers the downloads list with search, open, share, selection and delete, and
 * saving an image given as a data URL through MediaStore. Robolectric's DownloadManager fetches
 * nothing, so systemFinishesDownloads writes each pending file and sends the completion broadcast
 * the app listens for. freshProcess runs before each test so DownloadsHelper's static receiver
 * state does not carry over, and each test starts from openPage.
 */
package com.apps.fatal.privacybrowser

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.content.DialogInterface
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.common_ui.DownloadsHelper
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.privacybrowser.ui.holders.DownloadedFileListItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.apps.fatal.common_ui.BrowserJsBridge
import com.apps.fatal.common_ui.browser_view.BrowserWebView
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import com.apps.fatal.common_ui.R as UiR

/** Downloading from a page, the downloads manager, saving an image. */
@RunWith(RobolectricTestRunner::class)
class DownloadsJobsTest {

    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * Fetched on each access from the current test's App.
     */
    private val manager get() = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    private fun openPage(url: String): Pair<MainActivity, BrowserWebView> {
        val main = AppHarness.launchApp(firstRun = false, mainIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))).activity as MainActivity
        // Waits until the current tab's WebView has been asked to load url, so the returned view
        // is the tab showing it.
        AppHarness.waitUntil { app.openedTabsManager.getCurrentTabBrowserView()?.let { shadowOf(it).lastLoadedUrl } == url }
        return main to app.openedTabsManager.getCurrentTabBrowserView()!!
    }

    private fun openDownloads(main: MainActivity): Fragment {
        // The more menu lists Downloads; tapping that text opens the downloads fragment, which is
        // then the visible one.
        main.findViewById<View>(UiR.id.moreTab).performClick()
        AppHarness.idle(500)
        AppHarness.tap(main, main.getString(R.string.downloads))
        return AppHarness.visibleFragment(main)!!
    }

    /** The system's download manager fetches every pending download [and tells the app]. */
    private fun systemFinishesDownloads() {
        // Reads the ids of every row of an unfiltered query; generateSequence stops at the first
        // false moveToNext, and use closes the cursor.
        val ids = manager.query(DownloadManager.Query()).use { c ->
            generateSequence { if (c.moveToNext()) c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)) else null }.toList()
        }
        ids.forEachIndexed { i, id ->
            val request = shadowOf(manager).getRequest(id)
            // Downloads that are already finished are skipped, so a second call finishes only the
            // new ones.
            if (shadowOf(request).status == DownloadManager.STATUS_SUCCESSFUL) return@forEachIndexed
            // Each file is written at its request's destination, with modification times a minute
            // apart by position: with two ids, the first is 2 minutes old and the second 1, so
            // later requests are newer.
            File(shadowOf(request).destination.path!!).apply { parentFile!!.mkdirs(); writeText("content of ${shadowOf(request).uri}"); setLastModified(System.currentTimeMillis() - 60_000L * (ids.size - i)) }
            shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL
            // The broadcast carries the download id, as the system's does, for the app's receiver.
            app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        }
        // Idling lets the receiver and the list refresh run.
        AppHarness.idle(700)
    }

    /**
     * Names come from DownloadsHelper's own scan of the downloads, independent of the screen.
     */
    private fun files(): List<String> = runBlocking { DownloadsHelper.getAllDownloads() }.map { it.name }

    /**
     * DownloadsHelper keeps its receiver registration in static fields, which live as long as the process; here one
     * JVM runs several tests (each a fresh App), so the last test's registration is dropped as a new process has none.
     */
    @Before
    fun freshProcess() {
        DownloadsHelper::class.java.getDeclaredField("receiverContext").apply { isAccessible = true }.set(null, null)
        DownloadsHelper::class.java.getDeclaredField("receiverUsers").apply { isAccessible = true }.setInt(null, 0)
    }

    /**
     * Reads the adapter's data rather than views, so rows off screen count too; items of other
     * types are dropped.
     */
    private fun rows(f: Fragment): List<String> = (f.requireView().findViewById<RecyclerView>(R.id.recycler).adapter as CommonRecyclerAdapter<*>).data
        .mapNotNull { (it as? DownloadedFileListItem)?.title }

    private fun row(f: Fragment, name: String): View {
        // Climbs from the matching text to the RecyclerView's direct child, the row's item view,
        // so coordinates and inner buttons belong to that row.
        var v = AppHarness.findText(f.requireView(), name) ?: error("no '$name' in ${AppHarness.screenTexts(f.requireView())}")
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    @Test
    fun downloadAFileFromAPage() {
        val (main, web) = openPage("https://example.com/")
        // a link: the system download manager gets it, with the page's user agent, into Downloads
        shadowOf(web).downloadListener.onDownloadStart("https://example.com/files/report.pdf", "Agent/1", "attachment; filename=\"report.pdf\"", "application/pdf", 1234)
        AppHarness.idle(300)
        assertEquals(main.getString(UiR.string.downloading), ShadowToast.getTextOfLatestToast())
        // The first request the shadow stores has id 0.
        val request = shadowOf(shadowOf(manager).getRequest(0))
        assertEquals("https://example.com/files/report.pdf", request.uri.toString())
        assertEquals("report.pdf" to "application/pdf", request.title.toString() to request.mimeType.toString())
        // The destination lies in a Download directory under the requested name.
        assertTrue(request.destination.path!!.endsWith("/Download/report.pdf"))
        assertTrue(android.util.Pair("User-Agent", "Agent/1") in request.requestHeaders)
        // when the system has it, the downloads list shows it
        val list = openDownloads(main)
        // The list is empty before completion: only finished downloads are shown.
        assertEquals(emptyList<String>(), rows(list))
        systemFinishesDownloads()
        assertEquals(listOf("report.pdf"), rows(list))

        // a blob: the page's script reads it and hands it back as a data URL, which is saved at once
        shadowOf(web).downloadListener.onDownloadStart("blob:https://example.com/5f1c", "Agent/1", "", "text/plain", 5)
        // For a blob URL the app runs a script in the page that fetches the blob.
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("fetch(blobUrl)"))
        val bridge = shadowOf(web).getJavascriptInterface("BrowserBridge") as BrowserJsBridge.JsBridge
        // The bridge receives the result as a base64 data URL; it is decoded and written as
        // 5f1c.txt, the blob URL's last segment with a .txt ending.
        bridge.onBlobDownloadSuccess("blob:https://example.com/5f1c", "data:text/plain;base64," + Base64.encodeToString("hello".toByteArray(), Base64.NO_WRAP), "text/plain")
        AppHarness.idle(700)
        assertEquals(main.getString(UiR.string.file_downloaded_msg), ShadowToast.getTextOfLatestToast())
        assertEquals("hello", File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "5f1c.txt").readText())
        // The saved blob is also registered with DownloadManager as a completed download.
        assertEquals(1, shadowOf(manager).completedDownloadsCount) // listed with the system's downloads
    }

    @Test
    fun downloadsManager() {
        val (main, web) = openPage("https://example.com/")
        for (name in listOf("report.pdf", "photo.jpg")) {
            // A null MIME type, so the type must come from the name; the share below reads
            // image/jpeg for photo.jpg.
            shadowOf(web).downloadListener.onDownloadStart("https://example.com/files/$name", "Agent/1", "", null, 10)
            AppHarness.idle(200)
        }
        systemFinishesDownloads()
        val f = openDownloads(main)
        // photo.jpg was requested second, so systemFinishesDownloads gave it the later
        // modification time.
        assertEquals(listOf("photo.jpg", "report.pdf"), rows(f)) // newest first

        // search
        f.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.quick_search, 0)
        AppHarness.idle(300)
        // REP finds report.pdf, so the match ignores case; the long idle gives the filter time to
        // apply.
        f.requireView().findViewById<EditText>(UiR.id.input).setText("REP")
        AppHarness.idle(900)
        assertEquals(listOf("report.pdf"), rows(f))
        // Back closes the search and brings the full list back.
        main.onBackPressedDispatcher.onBackPressed()
        AppHarness.idle(900)
        assertEquals(listOf("photo.jpg", "report.pdf"), rows(f))

        // open: an app that shows its type gets the file
        row(f, "report.pdf").findViewById<View>(R.id.cardView).performClick()
        AppHarness.idle(300)
        val open = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("application/pdf", open.type)
        // The data is DownloadManager's URI for id 0, the first download, report.pdf.
        assertEquals(manager.getUriForDownloadedFile(0), open.data)

        // share from the row's menu
        row(f, "photo.jpg").findViewById<View>(R.id.moreBtn).performClick()
        AppHarness.idle(300)
        popupItem(R.id.shareDownload)
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // Share uses ACTION_SEND_MULTIPLE even for one file, inside a chooser, with the type taken
        // from the file.
        assertEquals(Intent.ACTION_SEND_MULTIPLE to "image/jpeg", share.action to share.type)
        assertEquals(listOf(manager.getUriForDownloadedFile(1)), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java))

        // select both (a long press, then a tap), delete them after the confirmation
        val recycler = f.requireView().findViewById<RecyclerView>(R.id.recycler)
        // A long press starts selection; while selecting, a tap adds a row instead of opening it.
        longPress(recycler, row(f, "photo.jpg"))
        tapOn(recycler, row(f, "report.pdf"))
        // The toolbar title becomes the selected count through the plural resource, here 2.
        assertEquals(main.resources.getQuantityString(R.plurals.downloads_count, 2, 2), f.requireView().findViewById<Toolbar>(R.id.toolbar).title)
        f.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.delete_selected, 0)
        AppHarness.idle(300)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHarness.idle(900)
        // files() reads from DownloadsHelper, so this checks that the files themselves are gone,
        // not only the rows.
        assertEquals(emptyList<String>(), files())
        assertTrue(f.requireView().findViewById<View>(R.id.emptyView).isShown)
    }

    /**
     * Each event carries the gesture's down time and the current uptime as its event time.
     */
    private fun event(action: Int, x: Float, y: Float, down: Long) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)

    private fun longPress(recycler: RecyclerView, row: View) {
        val down = SystemClock.uptimeMillis()
        // Row coordinates are relative to the RecyclerView, which is where the events are
        // dispatched.
        val (x, y) = row.left + 20f to row.top + row.height / 2f
        recycler.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y, down))
        // 800 ms between down and up exceeds the long-press timeout, so this counts as a long
        // press and not a tap.
        AppHarness.idle(800)
        recycler.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y, down))
        AppHarness.idle(300)
    }

    private fun tapOn(recycler: RecyclerView, row: View) {
        val down = SystemClock.uptimeMillis()
        val (x, y) = row.left + 20f to row.top + row.height / 2f
        recycler.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y, down))
        // No idle between down and up, so the gesture is a tap.
        recycler.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y, down))
        AppHarness.idle(300)
    }

    /** Taps the item [id] of the popup menu on screen (an AppCompat PopupMenu: a list in a PopupWindow). */
    private fun popupItem(id: Int) {
        // The popup's content view is either the list itself or a group whose first child is the
        // list.
        val list = shadowOf(app).latestPopupWindow.contentView.let { it as? ListView ?: (it as ViewGroup).getChildAt(0) as ListView }
        // The adapter's items are the menu items, so the position is found by item id; first
        // throws if no item has it.
        val pos = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == id }
        list.performItemClick(null, pos, list.adapter.getItemId(pos))
        AppHarness.idle(500)
    }

    /**
     * An image given as a data URL, so saving it needs no network.
     */
    private val png = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEUlEQVR4nGP4z8DA8B+MgBgAHfAD/dPQfSYAAAAASUVORK5CYII="

    /** A long press on an image of the page opens the image menu. */
    private fun imageMenu(main: MainActivity, web: BrowserWebView, src: String): View {
        // The same long-press sequence as in the browsing tests; the script answer gives the menu
        // an alt title.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, src))
        val t = SystemClock.uptimeMillis()
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40f, 60f, 0))
        assertTrue(shadowOf(web).onLongClickListener.onLongClick(web))
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_CANCEL, 40f, 60f, 0))
        shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue("\"{\\\"alt\\\":\\\"A cat\\\"}\"")
        val tab = AppHarness.visibleFragment(main)!!
        // Waits until the visible tab's image_menu sheet has a view.
        AppHarness.waitUntil { tab.childFragmentManager.findFragmentByTag("image_menu")?.view != null }
        return tab.childFragmentManager.findFragmentByTag("image_menu")!!.requireView()
    }

    @Test
    fun saveAnImage() {
        val (main, web) = openPage("https://example.com/")
        // an image given in the page as a data URL: a PNG written through MediaStore into DCIM/PrivacyBrowser
        val sheet = imageMenu(main, web, png)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // the button drops taps in the device's first 600 ms of uptime
        sheet.findViewById<View>(R.id.downloadBtn).performClick()
        // The success text is looked for among the window's texts.
        AppHarness.waitUntil { main.getString(UiR.string.file_downloaded_msg) in AppHarness.screenTexts(main.window.decorView) }
        // Exactly one MediaStore insert: the image goes to the images collection as a PNG under
        // DCIM/PrivacyBrowser rather than to Downloads.
        val insert = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("image/png", insert.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertEquals("DCIM/PrivacyBrowser", insert.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
    }
}
