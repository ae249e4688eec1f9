/*
 * Contract for stored TabEntity records, which back history, bookmarks and favourites, and for
 * per-host favicons and site info with permission lists. History can be read through a preloaded
 * flow, a plain Flow, one full list or limit/offset pages.
 */
package com.apps.fatal.app_domain.repositories

import com.apps.fatal.app_domain.repositories.entities.FaviconEntity
import com.apps.fatal.app_domain.repositories.entities.SiteInfoEntity
import com.apps.fatal.app_domain.repositories.entities.TabEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

interface TabsRepository {

    /**
     * Returns a mutable flow, so callers can also write to it. A null value is distinct from an
     * empty list.
     */
    fun getHistoryPreloadedFlow(): MutableStateFlow<List<TabEntity>?>
    suspend fun getHistoryAll(): List<TabEntity>
    fun getAllFlow(): Flow<List<TabEntity>>

    fun getHistoryFlow(): Flow<List<TabEntity>>

    /**
     * offset counts the rows to skip: with limit 20 and offset 40, the call asks for rows 41 to
     * 60.
     */
    suspend fun getHistoryPaginated(limit: Int, offset: Int): List<TabEntity>?

    suspend fun insert(tid: String, tab: TabEntity)

    suspend fun deleteById(id: Int)

    suspend fun getById(id: Int): TabEntity?

    fun getInfoFlow(): Flow<List<SiteInfoEntity>>

    suspend fun setIsFavourite(id: Int, isFavourite: Boolean)

    suspend fun nukeAll()

    /**
     * sinceTime defaults to null.
     */
    suspend fun clearHistory(sinceTime: Long? = null)

    suspend fun insertFavicon(host: String, favicon: ByteArray?)

    suspend fun getFaviconByHost(host: String): FaviconEntity?

    suspend fun removeFaviconByHost(host: String)

    suspend fun getSiteInfo(host: String): SiteInfoEntity?

    suspend fun clearSitePermissions(host: String)

    /**
     * Both lists default to empty, so a caller can pass only allowed or only blocked.
     */
    suspend fun updateSitePermissions(host: String, allowed: List<String> = emptyList(), blocked: List<String> = emptyList())

    suspend fun removeSiteInfo(host: String)

    fun getBookmarkFlow(): Flow<List<TabEntity>>

    suspend fun getBookmarkByUrl(url: String): TabEntity?
    suspend fun deleteBookmarkByUrl(url: String)
    /**
     * Here tid is a nullable Int, unlike the String tid taken by insert.
     */
    suspend fun insertBookmark(tid: Int?, tab: TabEntity)
    suspend fun clearBookmarks()
    suspend fun swapBookmarks(id0: Int, id1: Int)
}
