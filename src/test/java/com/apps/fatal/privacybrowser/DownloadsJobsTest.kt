package com.apps.fatal.privacybrowser

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.apps.fatal.common_ui.BrowserJsBridge
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import com.apps.fatal.common_ui.R as UiR

@RunWith(RobolectricTestRunner::class)
class DownloadsJobsTest {

    private val app get() = RuntimeEnvironment.getApplication() as App
    private val dm get() = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)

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

    private fun openPage(url: String): MainActivity {
        val main = AppHarness.launchApp(firstRun = false, mainIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))).activity as MainActivity
        AppHarness.waitUntil { app.openedTabsManager.getCurrentTabBrowserView()?.let { shadowOf(it).lastLoadedUrl } == url }
        return main
    }

    @Test
    fun explore() {
        val main = openPage("https://example.com/")
        val web = app.openedTabsManager.getCurrentTabBrowserView()!!
        shadowOf(web).downloadListener.onDownloadStart("https://example.com/files/report.pdf", "UA", "attachment; filename=\"report.pdf\"", "application/pdf", 1234)
        AppHarness.idle(500)
        println("REQ " + dm.requestCount + " toast " + ShadowToast.getTextOfLatestToast())
        val ids = (app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).query(DownloadManager.Query()).use { c -> generateSequence { if (c.moveToNext()) c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID)) else null }.toList() }
        println("IDS $ids")
        val req = dm.getRequest(ids[0])
        println("REQ1 " + shadowOf(req).let { "${it.uri} ${it.destination} ${it.title} ${it.mimeType} ${it.requestHeaders}" })
        shadowOf(req).status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, ids[0]))
        AppHarness.idle(1000)
        // blob
        BrowserJsBridge.getInstance()
        println("SCREEN " + AppHarness.screenTexts(main.window.decorView))
        main.findViewById<View>(UiR.id.moreTab).performClick()
        AppHarness.idle(500)
        tap(main, main.getString(R.string.downloads))
        println("DL " + AppHarness.visibleFragment(main) + AppHarness.screenTexts(AppHarness.visibleFragment(main)!!.requireView()))
    }
}
