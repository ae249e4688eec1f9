/*
 * Keeps the open browser tabs in an in-memory map keyed by tab id, mirrors every change to a
 * database table through a DAO, and publishes the current tab, the current tab group and a tab
 * count as observable streams. loadTabs has to run first: it fills the map from the database and
 * picks the starting tab from the last-active id kept in shared preferences, or opens the URL
 * carried by the launching intent. Mutators update the map at once and write to the DAO on a
 * four-thread pool, either inline inside suspend functions or fire-and-forget through a shared
 * scope. Switching the current tab also rewrites the stored last-active id and moves the current
 * group to that tab's type.
 */
package com.apps.fatal.data.repositoryimpl

import android.content.Intent
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.apps.fatal.app_domain.common.JetUrl
import com.apps.fatal.app_domain.repositories.OpenedTabsRepository
import com.apps.fatal.app_domain.repositories.entities.OpenedTabEntity
import com.apps.fatal.app_domain.repositories.entities.OpenedTabType
import com.apps.fatal.common_domain.SharedPrefs
import com.apps.fatal.common_ui.BrowserActivity
import com.apps.fatal.privacybrowser.common.TIME_NOW
import com.apps.fatal.data.db.DatabaseRepository
import com.apps.fatal.data.db.dao.OpenedTabsDao
import com.apps.fatal.data.models.OpenedTabDataEntity
import com.apps.fatal.data.models.url.InternalUrl
import com.apps.fatal.data.models.url.getUserFriendlyString
import com.apps.fatal.data.models.url.isExternal
import com.apps.fatal.data.models.url.isHome
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.newFixedThreadPoolContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class OpenedTabsRepositoryImpl @Inject constructor(
    private val db: DatabaseRepository,
) : OpenedTabsRepository {

    /**
     * Source of truth for every read in this class; the getters never query the database, so rows
     * written asynchronously may lag behind this map.
     */
    private val tabsMap = ConcurrentHashMap<String, OpenedTabEntity>()
    private val dao: OpenedTabsDao by lazy { db.openedTabsDao }
    /**
     * Shared by the withContext blocks and by scope, so inline and fire-and-forget DAO work run on
     * the same four threads.
     */
    private val dispatcher: ExecutorCoroutineDispatcher = newFixedThreadPoolContext(4, "OpenedTabsThreads")
    /**
     * Taken from the restored start tab before the intent is handled, so it stays that tab's URL
     * even when the intent opens a new tab.
     */
    private var initialUrl: JetUrl? = null

    /**
     * LiveData.setValue must be called on the main thread, which is why writers switch to
     * Dispatchers.Main before assigning it.
     */
    private val currentTabMutable = MutableLiveData<OpenedTabEntity?>(null)
    private val currentGroupFlow: MutableStateFlow<Int> = MutableStateFlow(OpenedTabType.DEFAULT.code)
    private val tabsCountFlow: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and the empty handler
     * swallows their exceptions without logging them.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })

    override suspend fun loadTabs(intent: Intent) {
        withContext(dispatcher) {
            // Runs only while the map is empty; closeAll clears it, so a later call would reload
            // from the database.
            if (tabsMap.isNotEmpty()) return@withContext

            val cachedTabs = dao.getAll().map { it.toEntity() }.toMutableSet()

            // open initial tab
            if (cachedTabs.isEmpty()) {
                // newTab also launches the database insert for this tab.
                cachedTabs.add(newTab())
            }

            Log.d("PreLoadTabsCount", cachedTabs.size.toString())

            // associateBy keeps the last entity when two rows share an id.
            tabsMap.putAll(cachedTabs.associateBy { it.id })

            /**
             * start tab
             */
            val lastActiveTabId = getLastActiveTab()
            // cachedTabs is never empty here, because an initial tab is added when the database is
            // empty. toMutableSet keeps insertion order, so last() is the final row from getAll().
            val initTab = lastActiveTabId?.let { tabsMap[it] } ?: cachedTabs.last()

            initialUrl = initTab.url

            if (intent == null) {
                startLastActive(initTab)
            } else {
                // A URL from the intent opens in a new default-group tab; a missing URL or an
                // exception while opening it falls back to the restored tab.
                handleIntent(
                    intent,
                    onSuccess = { url ->
                        val tabToOpen = newTab(url)
                        tabsMap[tabToOpen.id] = tabToOpen

                        withContext(Dispatchers.Main.immediate) {
                            changeCurrentTab(tabToOpen.id)
                        }
                    },
                    onFailed = {
                        startLastActive(initTab)
                    },
                )
            }

            // Emits the size of every restored tab across all groups, unlike emitTabsCount, which
            // counts only the current group, and it does not include a tab opened from the intent.
            tabsCountFlow.emit(cachedTabs.size)
        }
    }

    private suspend fun startLastActive(initTab: OpenedTabEntity) {
        withContext(Dispatchers.Main.immediate) {
            changeCurrentTab(initTab.id)
        }
    }

    private suspend fun handleIntent(
        intent: Intent,
        onSuccess: suspend (String) -> Unit,
        onFailed: suspend () -> Unit,
    ) {
        val url = intent.dataString
        val shareUrl = intent.getStringExtra(Intent.EXTRA_TEXT)

        Log.d("NEW-INTENT-tabs", url + shareUrl)

        // The data URI wins over shared text; with no data and EXTRA_TEXT "example.com", the
        // shared text becomes the destination.
        when (val destinationUrl = url ?: shareUrl) {
            null -> {
                onFailed()
            }

            else -> {
                try {
                    Log.d("NEW-INTENT-open-tabs", destinationUrl)
                    onSuccess(destinationUrl)
                } catch (e: Exception) {
                    onFailed()
                }
            }
        }

        // Clearing both sources means handling the same intent again finds no URL and ends in
        // onFailed.
        intent.removeExtra(Intent.EXTRA_TEXT)
        intent.data = null
    }

    /**
     * public actions
     */
    override suspend fun saveTab(
        tid: String,
        url: String?,
        title: String?,
        prevTid: String?,
        cachePreview: Boolean,
    ) = withContext(dispatcher) {
        // An unknown tid creates a default-group tab marked as home root; a known tid is updated
        // in place, so its type and createdAt are kept. A null url falls back to the home URL.
        val newTitle = getTitle(title, url)
        val newUrl = url ?: InternalUrl.HOME.url

        val tab =
            if (!isTabOpened(tid)) {
                OpenedTabEntity(
                    id = tid,
                    title = newTitle,
                    url = JetUrl(newUrl),
                    createdAt = TIME_NOW,
                    lastActiveAt = TIME_NOW,
                    type = OpenedTabType.DEFAULT.code,
                    prevTid = prevTid,
                    isHomeRoot = true,
                )
            } else {
                tabsMap[tid]?.apply {
                    this.url = JetUrl(newUrl)
                    this.lastActiveAt = TIME_NOW
                    this.title = newTitle
                    this.prevTid = prevTid
                }
            } ?: return@withContext

        saveTab(tab)
    }


    /**
     * Moves a known tab into another group; an unknown tid or an unchanged group writes nothing.
     */
    override suspend fun saveTabGroup(tid: String, groupId: Int) = withContext(dispatcher) {
        tabsMap[tid]?.let { tab ->
            if (tab.type != groupId) {
                tab.type = groupId

                saveTab(tab)
            }
        }

        return@withContext
    }

    /**
     * Puts the tab in the map and writes its row, then, if it is the current tab, re-posts it on
     * the main thread so observers see the changed fields.
     */
    private suspend fun saveTab(tab: OpenedTabEntity) = withContext(dispatcher) {
        val tid = tab.id
        tabsMap[tid] = tab

        dao.insert(OpenedTabDataEntity.parse(tab))

        if (currentTabMutable.value?.id == tid) {
            withContext(Dispatchers.Main) {
                currentTabMutable.value = tabsMap[tid]
            }
        }

        emitTabsCount()
    }

    override fun isDefaultGroupNow(): Boolean = currentGroupFlow.value == OpenedTabType.DEFAULT.code

    override fun isIncognitoGroupNow(): Boolean = currentGroupFlow.value == OpenedTabType.INCOGNITO.code

    /**
     * An unknown or null id counts as not private.
     */
    override fun isTabPrivate(id: String?): Boolean = id?.let { tabsMap[it] }?.let { it.type == OpenedTabType.INCOGNITO.code } ?: false

    override fun isHomeTab(id: String?): Boolean = id?.let { tabsMap[it] }?.url?.isHome() ?: false

    override fun isHasPrivateTabs(): Boolean = tabsMap.any { it.value.type == OpenedTabType.INCOGNITO.code }

    /**
     * sortedBy is stable, so tabs with equal createdAt keep the map's iteration order, which
     * ConcurrentHashMap does not define.
     */
    override fun getAllTabs(): List<OpenedTabEntity> = sortedByCreateTime(tabsMap)

    override fun getTabsFilteredByGroup(): List<OpenedTabEntity> = getTabsFilteredByGroup(currentGroupFlow.value)

    override fun getTabsFilteredByGroup(groupId: Int): List<OpenedTabEntity> = sortedByCreateTime(tabsMap).filter { it.type == groupId }

    override fun getTabByTid(tid: String?): OpenedTabEntity? = tid?.let { tabsMap[it] }

    /**
     * Adds the tab to the current group without making it the current tab, unlike newHomeTab and
     * openTab.
     */
    override fun createTab(url: String?, prevTid: String?): OpenedTabEntity = createTab(url, prevTid, currentGroupFlow.value)

    override fun createPrivateTab(url: String?, prevTid: String?): OpenedTabEntity = createTab(url, prevTid, OpenedTabType.INCOGNITO.code)

    private fun createTab(url: String?, prevTid: String?, groupId: Int): OpenedTabEntity {
        val newTab = newTab(url = url, typeCode = groupId, prevTid = prevTid)
        tabsMap[newTab.id] = newTab
        emitTabsCount()

        return newTab
    }

    /**
     * With no URL, the tab opens the home page, is marked as home root and becomes current in the
     * current group.
     */
    override fun newHomeTab(): OpenedTabEntity {
        val tabToOpen = newTab(typeCode = currentGroupFlow.value)
        tabsMap[tabToOpen.id] = tabToOpen
        emitTabsCount()

        changeCurrentTab(tabToOpen.id)

        return tabToOpen
    }

    override fun newPrivateTab(): OpenedTabEntity {
        val tabToOpen = newTab(typeCode = OpenedTabType.INCOGNITO.code)
        tabsMap[tabToOpen.id] = tabToOpen
        emitTabsCount()

        changeCurrentTab(tabToOpen.id)

        return tabToOpen
    }

    override fun openTab(activity: BrowserActivity, url: String?, title: String?) {
        val tabToOpen = newTab(url = url, title = title, typeCode = currentGroupFlow.value)
        tabsMap[tabToOpen.id] = tabToOpen
        emitTabsCount()

        changeCurrentTab(tabToOpen.id)

        activity.switchToHome()
    }

    /**
     * The map entry goes at once while the row is deleted later; closing the current tab clears it
     * and resets the stored last-active id to null.
     */
    override fun closeTab(tid: String?) {
        tid ?: return
        tabsMap.remove(tid)

        scope.launch { dao.delete(tid) }

        if (currentTabMutable.value?.id == tid) {
            currentTabMutable.value = null
            saveLastActiveTab(null)
        }

        emitTabsCount()
    }

    /**
     * Leaves the current tab LiveData and the stored last-active id untouched.
     */
    override suspend fun closeAll() {
        withContext(dispatcher) {
            tabsMap.clear()
            dao.deleteAll()
            emitTabsCount()
        }
    }

    /**
     * Removes only the database row; the in-memory map keeps the tab.
     */
    override suspend fun deleteTab(tid: String) = withContext(dispatcher) { dao.delete(tid) }

    override suspend fun deleteAll() = withContext(dispatcher) { dao.deleteAll() }

    /**
     * Reads the database rather than the map.
     */
    override suspend fun getSavedTabs() = withContext(dispatcher) { dao.getAll().map { it.toEntity() } }

    override fun getInitialUrl(): JetUrl? = initialUrl

    /**
     * A known id also switches the group to that tab's type; an unknown id clears the current tab
     * but is still saved as last active. Sets LiveData, so callers must be on the main thread.
     */
    override fun changeCurrentTab(id: String?) {
        val tab = when (id) {
            null -> null
            else -> tabsMap[id]?.also { tab ->
                currentGroupFlow.value = tab.type
            }
        }

        currentTabMutable.value = tab
        saveLastActiveTab(id)
    }

    override fun changeCurrentGroup(code: Int) {
        currentGroupFlow.value = code

        emitTabsCount()
    }

    override fun getCurrentGroupFlow(): StateFlow<Int> = currentGroupFlow.asStateFlow()

    override fun getTabsCountFlow(): StateFlow<Int> = tabsCountFlow.asStateFlow()

    override fun getCurrentTabLiveData(): LiveData<OpenedTabEntity?> = currentTabMutable

    /**
     * Returns true when another tab was opened in place of tid. The current tab is switched before
     * the launched closeTab runs, so that call, which runs off the main thread, never reaches its
     * LiveData branch.
     */
    override fun goPrevTab(tid: String?, ifExists: () -> Unit): Boolean {
        Log.e("drts3_getPrevFor", tid.toString())

        if (tid == null) return false

        val tabToOpenPrev = tabsMap[tid]
        val prevTabId = tabToOpenPrev?.prevTid
        var openedTab: OpenedTabEntity? = null

        Log.e("drts3_getPrevForTab", tabToOpenPrev.toString())
        if (tabToOpenPrev != null && prevTabId != null) {
            openedTab = tabsMap[prevTabId]
            if (openedTab != null) {
                ifExists()

                changeCurrentTab(prevTabId)
                scope.launch {
                    closeTab(tid)
                }
            }
        }

        Log.e("drts3_hasPrevTid", (tabToOpenPrev?.prevTid == null).toString())
        // A tab with no previous tab (null or the literal "null"), marked as home root and showing
        // an external URL, is replaced by a fresh home tab in the current group.
        if (
            tabToOpenPrev != null &&
            (tabToOpenPrev.prevTid == null || tabToOpenPrev.prevTid == "null") &&
            tabToOpenPrev.isHomeRoot &&
            tabToOpenPrev.url?.isExternal() == true
        ) {
            val newTab = newTab(typeCode = currentGroupFlow.value)
            tabsMap[newTab.id] = newTab

            // Removed right away so the map never holds both tabs; the launched closeTab then only
            // deletes the row and re-emits the count.
            tabsMap.remove(tid)

            ifExists()

            changeCurrentTab(newTab.id)
            scope.launch {
                closeTab(tid)
            }

            openedTab = newTab
        }

        return openedTab != null
    }

    /**
     * private funcs
     */
    private fun newTab(
        url: String? = null,
        title: String? = null,
        typeCode: Int = OpenedTabType.DEFAULT.code,
        prevTid: String? = null,
    ): OpenedTabEntity {
        // isHomeRoot is true only when no URL is given. The insert is launched without waiting, so
        // the returned entity can exist before its row does.
        val tab = OpenedTabDataEntity(
            id = generateTabId(),
            title = getTitle(title, url),
            url = url ?: InternalUrl.HOME.url,
            prevTid = prevTid,
            createdAt = TIME_NOW,
            lastActiveAt = TIME_NOW,
            type = typeCode,
            isHomeRoot = url == null,
        )

        scope.launch {
            dao.insert(tab)
        }

        return tab.toEntity()
    }

    private fun isTabOpened(tid: String): Boolean = tabsMap[tid] != null

    /**
     * The count is taken inside the coroutine, so it reflects the map when it runs; with 3 default
     * and 2 incognito tabs and the incognito group current, it emits 2.
     */
    private fun emitTabsCount(sizeParam: Int? = null) {
        scope.launch {
            val groupSize = tabsMap
                .filter { it.value.type == currentGroupFlow.value }
                .size

            tabsCountFlow.emit(sizeParam ?: groupSize)
        }
    }

    private fun generateTabId(): String = UUID.randomUUID().toString()

    private fun getLastActiveTab(): String? = SharedPrefs.getLastActiveTab()

    /**
     * Writes the preference on the pool, so a read right after a change may still see the old id.
     */
    private fun saveLastActiveTab(tid: String?): Job {
        return scope.launch(dispatcher) {
            SharedPrefs.cacheLastActiveTab(tid)
        }
    }

    private fun sortedByCreateTime(tabs: ConcurrentHashMap<String, OpenedTabEntity>): List<OpenedTabEntity> =
        tabs.values.toList().sortedBy { it.createdAt }

    companion object {
        /**
         * A null or empty title falls back to the URL's friendly string; getTitle(null, null) and
         * a URL with no friendly string both give "".
         */
        fun getTitle(
            title: String?,
            url: String?,
        ): String = title.let { mTitle ->
            if (mTitle == null || mTitle.isEmpty()) {
                if (url != null) JetUrl(url).getUserFriendlyString() ?: return@let ""
                else return@let ""
            } else mTitle
        }
    }
}
