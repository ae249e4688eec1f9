/*
 * Exercises the database that DatabaseImpl builds on the Robolectric application, mostly through
 * the repository classes. DAOs are used directly only to check stored rows or to make DAO-only
 * calls. Every test body runs inside onIo, so suspend calls run on Dispatchers.IO while the main
 * looper is idled. JUnit creates a new DatabaseTest for each test method, so each method also
 * builds its own db and api fields.
 */
package com.apps.fatal.data.db

import android.content.Intent
import com.apps.fatal.app_domain.common.JetUrl
import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.common_domain.LayerTestApp
import com.apps.fatal.common_domain.entities.JsAuthFormEntity
import com.apps.fatal.common_domain.entities.JsInputFieldEntity
import com.apps.fatal.common_domain.onIo
import com.apps.fatal.data.api.BrowserApi
import com.apps.fatal.data.models.VpnServerDataEntity
import com.apps.fatal.data.repositoryimpl.AutofillRepositoryImpl
import com.apps.fatal.data.repositoryimpl.GroupsRepositoryImpl
import com.apps.fatal.data.repositoryimpl.OpenedTabsRepositoryImpl
import com.apps.fatal.data.repositoryimpl.TabsRepositoryImpl
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** Each DAO round-trips through the database DatabaseImpl builds, used through the repositories as the app uses them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LayerTestApp::class)
class DatabaseTest {

    private val db = DatabaseImpl(RuntimeEnvironment.getApplication()).database
    /**
     * A Retrofit proxy with no converter and a placeholder host; here it is only passed to the
     * repository constructors.
     */
    private val api = Retrofit.Builder().baseUrl("https://browser-api.example/").build().create(BrowserApi::class.java)

    /**
     * createdAt defaults to 1000, the same time as the first history entry below.
     */
    private fun tab(url: String, title: String, createdAt: Long = 1000) = TabEntity(url = JetUrl(url), favicon = null, title = title, createdAt = createdAt)

    @Test
    fun historyAndBookmarks() = onIo {
        val tabs = TabsRepositoryImpl(db, api)
        tabs.insert("t1", tab("https://a.example/", "A", 1000))
        // The same tab inserted twice under the same key still counts once: the history check
        // below expects exactly A and B.
        tabs.insert("t1", tab("https://a.example/", "A", 1000))
        tabs.insert("t1", tab("https://b.example/", "B", 5000))
        // Bookmarks get order 1 and 2 in insertion order, as the next assertion shows.
        tabs.insertBookmark(null, tab("https://c.example/", "C"))
        tabs.insertBookmark(null, tab("https://d.example/", "D"))
        assertEquals(listOf("A", "B"), tabs.getHistoryAll().map { it.title }.sorted())
        val bookmarks = tabs.getBookmarkFlow().first()
        assertEquals(listOf("C" to 1, "D" to 2), bookmarks.map { it.title to it.order })

        // Swapping the two ids swaps their order, so D now lists before C.
        tabs.swapBookmarks(bookmarks[0].id, bookmarks[1].id)
        assertEquals(listOf("D", "C"), tabs.getBookmarkFlow().first().map { it.title })
        // The cutoff removes history from that time on: B at 5000 is dropped and A at 1000 stays.
        tabs.clearHistory(3000)
        assertEquals(listOf("A"), tabs.getHistoryAll().map { it.title })
        // null clears the whole history.
        tabs.clearHistory(null)
        tabs.deleteBookmarkByUrl("https://c.example/")
        // With history emptied and bookmark C deleted by URL, bookmark D is the only row this flow
        // still returns.
        assertEquals(listOf("D"), tabs.getAllFlow().first().map { it.title })
    }

    @Test
    fun faviconsAndSitePermissions() = onIo {
        val tabs = TabsRepositoryImpl(db, api)
        tabs.insertBookmark(null, tab("https://a.example/page", "A"))
        // The favicon is stored under the host, yet it shows up on the bookmark for a full URL on
        // that host.
        tabs.insertFavicon("a.example", byteArrayOf(1, 2, 3))
        assertArrayEquals(byteArrayOf(1, 2, 3), tabs.getBookmarkByUrl("https://a.example/page")!!.favicon)
        tabs.removeFaviconByHost("a.example")
        assertNull(tabs.getFaviconByHost("a.example"))

        tabs.updateSitePermissions("a.example", listOf("camera"), emptyList())
        // The second update replaces both lists: camera moves from allowed to blocked, and mic
        // becomes allowed.
        tabs.updateSitePermissions("a.example", listOf("mic"), listOf("camera"))
        val info = tabs.getSiteInfo("a.example")!!
        assertEquals(listOf("mic") to listOf("camera"), info.allowedPermissions to info.blockedPermissions)
        // This empties the allowed list but keeps the site row, since getInfoFlow still has
        // exactly one entry; removeSiteInfo then drops the row.
        tabs.clearSitePermissions("a.example")
        assertEquals(emptyList<String>(), tabs.getInfoFlow().first().single().allowedPermissions)
        tabs.removeSiteInfo("a.example")
        assertNull(tabs.getSiteInfo("a.example"))
    }

    @Test
    fun credentialsAreStoredEncrypted() = onIo {
        val autofill = AutofillRepositoryImpl(db, api)
        val form = JsAuthFormEntity("a.example", JsInputFieldEntity("user-field", "alice"), JsInputFieldEntity("pass-field", "s3cret"))
        autofill.saveCredentials("a.example", form)
        // Polls every 10 ms until the saved credentials are readable, so the checks below do not
        // depend on how quickly saveCredentials writes.
        while (autofill.getCredentials("a.example") == null) delay(10)
        assertEquals(form, autofill.getCredentials("a.example"))
        assertEquals(listOf(form), autofill.getFlow().first())
        // The raw DAO row, as text, also serves as the assertion message.
        val stored = db.autofillDao.getByHost("a.example").toString()
        // Neither the plaintext values nor the field names may appear in the stored row, so both
        // are stored encrypted.
        listOf("alice", "s3cret", "user-field", "pass-field").forEach { assertFalse(stored, stored.contains(it)) }

        // The result is false for identical data, true when the password differs, and null once
        // nothing is stored for the host.
        assertEquals(false, autofill.areCredentialsCanUpdated(form))
        assertEquals(true, autofill.areCredentialsCanUpdated(form.copy(password = JsInputFieldEntity("pass-field", "new"))))
        autofill.deleteCredentials("a.example")
        assertNull(autofill.areCredentialsCanUpdated(form))
    }

    @Test
    fun groupsOpenedTabsAndVpnServers() = onIo {
        val groups = GroupsRepositoryImpl(db)
        val work = groups.createGroup("Work")
        groups.createGroup("Home")
        groups.renameGroup(work.id, "Job")
        // Home is looked up by title in the flow to get its id, then removed by that id.
        groups.removeGroup(groups.getGroups().first().single { it.title == "Home" }.id)
        assertEquals(listOf("Job"), groups.getGroups().first().map { it.title })

        val opened = OpenedTabsRepositoryImpl(db)
        val kept = opened.createTab("https://a.example/", null)
        opened.createPrivateTab("https://private.example/", null)
        // Waits until createTab's row reaches the table before updating it.
        while (db.openedTabsDao.getAll().isEmpty()) delay(10)
        opened.saveTab(kept.id, "https://b.example/", "B")
        // A new repository loading with an empty Intent sees only the normal tab, carrying the
        // title that saveTab stored, so the private tab was never written.
        val reopened = OpenedTabsRepositoryImpl(db).apply { loadTabs(Intent()) }
        assertEquals(listOf(kept.id to "B"), reopened.getAllTabs().map { it.id to it.title })
        reopened.deleteTab(kept.id)
        // An empty table after deleting kept confirms again that the private tab was never stored.
        assertEquals(0, db.openedTabsDao.getAll().size)

        val servers = db.vpnServerDao
        // Two servers inserted in one call come back in insertion order; getById(2) finds the one
        // whose first constructor value is 2.
        servers.insert(listOf(VpnServerDataEntity(1, "Frankfurt", 70, "de"), VpnServerDataEntity(2, "Paris", 80, "fr")))
        assertEquals(listOf("Frankfurt", "Paris"), servers.getFlow().first().map { it.title })
        assertEquals("Paris", servers.getById(2)!!.title)
        // nukeAll empties the table, so the flow's next value is an empty list.
        servers.nukeAll()
        assertEquals(0, servers.getFlow().first().size)
    }
}
