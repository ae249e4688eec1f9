/*
 * Contract for the open browser tabs and the current group that filters them. The current group is
 * exposed as a StateFlow of its Int code and changed through changeCurrentGroup. Most tab ids are
 * nullable String tids, so callers may pass a missing id. The in-memory tab list needs
 * loadTabs(intent) first. The suspend members saveTab, saveTabGroup, deleteTab, deleteAll and
 * closeAll are the calls that must run in a coroutine.
 */
package com.apps.fatal.app_domain.repositories

import android.content.Intent
import androidx.lifecycle.LiveData
import com.apps.fatal.app_domain.common.JetUrl
import com.apps.fatal.app_domain.repositories.entities.OpenedTabEntity
import com.apps.fatal.common_ui.BrowserActivity
import kotlinx.coroutines.flow.StateFlow

interface OpenedTabsRepository {

    /**
     * Groups
     */

    fun getCurrentGroupFlow(): StateFlow<Int>

    fun changeCurrentGroup(code: Int)

    /**
     * Tabs
     */
    fun getTabsFilteredByGroup(): List<OpenedTabEntity>

    /**
     * Overload that takes an explicit group id instead of using the current group.
     */
    fun getTabsFilteredByGroup(groupId: Int): List<OpenedTabEntity>

    fun isDefaultGroupNow(): Boolean

    fun isIncognitoGroupNow(): Boolean

    fun isHasPrivateTabs(): Boolean

    fun isTabPrivate(id: String?): Boolean

    suspend fun loadTabs(intent: Intent)

    fun getInitialUrl() : JetUrl?

    fun getAllTabs(): List<OpenedTabEntity>

    /**
     * The tabs stored by the last run, read from the database (getAllTabs is empty until loadTabs).
     */
    suspend fun getSavedTabs(): List<OpenedTabEntity>

    fun getCurrentTabLiveData(): LiveData<OpenedTabEntity?>

    fun newHomeTab(): OpenedTabEntity

    fun newPrivateTab(): OpenedTabEntity

    /**
     * title defaults to null, so callers may pass only the URL.
     */
    fun openTab(activity: BrowserActivity, url: String?, title: String? = null)

    fun changeCurrentTab(id: String?)

    fun closeTab(tid: String?)

    suspend fun closeAll()

    fun getTabsCountFlow(): StateFlow<Int>

    fun isHomeTab(id: String?): Boolean

    /**
     * prevTid defaults to null and cachePreview to false.
     */
    suspend fun saveTab(tid: String, url: String?, title: String?, prevTid: String? = null, cachePreview: Boolean = false)
    suspend fun saveTabGroup(tid: String, groupId: Int)
    suspend fun deleteTab(tid: String)
    suspend fun deleteAll()

    fun getTabByTid(tid: String?): OpenedTabEntity?

    fun goPrevTab(tid: String?, ifExists: () -> Unit): Boolean

    /**
     * Nullable result; callers must handle getting no tab.
     */
    fun createTab(url: String?, prevTid: String?): OpenedTabEntity?

    fun createPrivateTab(url: String?, prevTid: String?): OpenedTabEntity?
}
