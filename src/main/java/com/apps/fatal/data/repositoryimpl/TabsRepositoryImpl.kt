/*
 * Stores and reads tabs, history, bookmarks, favicons and per-host site info through the database
 * DAOs. Rows from the tabs DAO become TabEntity values, and each one gets the favicon stored for
 * its URL host. Rows marked favourite are bookmarks and all other rows are history, so the history
 * reads drop favourites and the bookmark reads use a separate DAO query. When the repository is
 * built, a background coroutine starts collecting the history flow and copies each list into
 * historyPreloadedFlow. insert skips a save when the same tab repeats the url it last saved, using
 * lastSavedHistory, which is only written on the main thread.
 */
package com.apps.fatal.data.repositoryimpl

import androidx.lifecycle.MutableLiveData

import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.app_domain.repositories.entities.FaviconEntity
import com.apps.fatal.app_domain.repositories.entities.SiteInfoEntity
import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.data.api.BrowserApi
import com.apps.fatal.data.db.DatabaseRepository
import com.apps.fatal.data.models.FaviconDataEntity
import com.apps.fatal.data.models.TabDataEntity

import java.net.URI

import javax.inject.Inject

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transform

class TabsRepositoryImpl @Inject constructor(
    private val db: DatabaseRepository,
    private val api: BrowserApi
) : TabsRepository {

  /**
   * Starts as an empty list and is overwritten by each history emission collected in init.
   */
  private val historyPreloadedFlow: MutableStateFlow<List<TabEntity>?> = MutableStateFlow(emptyList())

  override fun getHistoryPreloadedFlow() = historyPreloadedFlow

  private val dao by lazy { db.tabsDao }
  private val faviconsDao by lazy { db.faviconsDao }

  // Last history entry saved per tab id, used to skip duplicate inserts of the same url
  internal val lastSavedHistory by lazy { MutableLiveData<Pair<String, TabEntity>>() }

  // Errors in background collection are swallowed
  private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })

  override suspend fun getById(id: Int): TabEntity? = withContext(Dispatchers.IO) {
    dao.getById(id)?.loadFavicon()
  }

  override suspend fun deleteById(id: Int) =
      dao.delete(id)

  override suspend fun insertFavicon(host: String, favicon: ByteArray?) {
      faviconsDao.insert(FaviconDataEntity(host, favicon))
  }

  override suspend fun getFaviconByHost(host: String): FaviconEntity? =
      faviconsDao.getByHost(host)?.toEntity()

  override suspend fun removeFaviconByHost(host: String) =
      faviconsDao.removeByHost(host)

  override suspend fun removeSiteInfo(host: String) =
      faviconsDao.removeSiteInfo(host)

  /**
   * A non-null sinceTime deletes only history newer than that time, and null deletes all history.
   */
  override suspend fun clearHistory(sinceTime: Long?) = sinceTime?.let {
    dao.deleteHistoryNewerThan(it)
  } ?: dao.deleteHistory()

  override suspend fun clearBookmarks() =
      dao.deleteBookmarks()

  override suspend fun nukeAll() =
      dao.nukeAll()

  override suspend fun setIsFavourite(id: Int, isFavourite: Boolean) = withContext(Dispatchers.IO) {
    dao.setIsFavourite(id, isFavourite)
  }


  override suspend fun insert(tid: String, tab: TabEntity) {
    // Only the most recent save is compared, so one tab visiting A, A, B, A stores three rows
    // because the second A is skipped. A different tab id with the same url is still stored.
    if (lastSavedHistory.value?.let {
          it.first == tid && it.second?.url == tab.url
        } == true) return

    val entity = TabDataEntity.create(tab.url, tab.title, tab.createdAt)
    dao.insert(entity)
    // LiveData.value may only be set on the main thread. The marker is set after dao.insert, so an
    // insert that throws records nothing.
    withContext(Dispatchers.Main) {
      lastSavedHistory.value = Pair(tid, tab)
    }
  }

  override suspend fun insertBookmark(tid: Int?, tab: TabEntity) {
    // With a tid, the new entity carries tid as its id and keeps that row's current order, falling
    // back to tab.order when no row is found.
    val order = tid?.let { getById(it)?.order }
    val entity = tid?.let {
      TabDataEntity.create(
          tid,
          tab.url,
          tab.title,
          tab.createdAt
      ).apply { this.order = order ?: tab.order }
    } ?: TabDataEntity.create(tab.url, tab.title, tab.createdAt)
    entity.isFavourite = true
    // A new bookmark goes last: with 3 stored bookmarks other than tab.id, order becomes 4.
    // first() takes one snapshot of the bookmark flow.
    if (tid == null) entity.order = getBookmarkFlow().first().filterNot { it.id == tab.id }.size + 1
    dao.insert(entity)
  }

  override suspend fun swapBookmarks(id0: Int, id1: Int) = withContext(Dispatchers.IO) {
    dao.swapFavourites(id0, id1)
  }

  override suspend fun deleteBookmarkByUrl(url: String) =
      dao.deleteBookmark(url)

  override suspend fun getBookmarkByUrl(url: String) =
      dao.getBookmarkByUrl(url)?.loadFavicon()

  override suspend fun getHistoryPaginated(limit: Int, offset: Int) = withContext(Dispatchers.IO) {
    // Paging runs before favourites are dropped, so a page can hold fewer than limit items,
    // including none.
    dao.getPaginated(limit, offset).filterNot { it.isFavourite }.map { it.loadFavicon() }
  }

  override suspend fun getHistoryAll() = withContext(Dispatchers.IO) {
    dao.getAll().filterNot { it.isFavourite }.map { it.loadFavicon() }
  }

  /**
   * Unlike getHistoryFlow, this keeps both bookmarks and history rows.
   */
  override fun getAllFlow(): Flow<List<TabEntity>> = dao.getFlow().transform { list -> emit(list.map { it.loadFavicon() }) }

  override fun getBookmarkFlow(): Flow<List<TabEntity>> = dao.getBookmarkFlow().transform { list -> emit(list.map { it.loadFavicon() }) }

  override fun getInfoFlow(): Flow<List<SiteInfoEntity>> = faviconsDao.flowInfo.transform {
      emit(it.map { entity -> entity.toEntity() })
    }

  override fun getHistoryFlow(): Flow<List<TabEntity>> = dao
        .getFlow()
        .transform {
          emit(it.filterNot { tab -> tab.isFavourite }
              .map { tab -> tab.loadFavicon() })
        }

  override suspend fun updateSitePermissions(host: String, allowed: List<String>, blocked: List<String>) {
    faviconsDao.updatePermissions(host, allowed, blocked)
  }

  override suspend fun getSiteInfo(host: String): SiteInfoEntity? =
      faviconsDao.getInfoByHost(host)?.toEntity()

  override suspend fun clearSitePermissions(host: String) =
      faviconsDao.clearPermissions(host)

  internal suspend fun loadFavicon(entity: TabDataEntity) = entity.loadFavicon()

  /**
   * Returns the converted entity without a favicon when the url has no host (for example
   * "about:blank") or when the URI constructor or the lookup throws. isFavourite and order are
   * copied back onto the copy so they survive.
   */
  private suspend fun TabDataEntity.loadFavicon(): TabEntity {
    var copied = this.toEntity()
    try {
      val host = URI(this.url).host ?: return copied
      val withFavicon = copied.copy(favicon = faviconsDao.getByHost(host)?.favicon)
      withFavicon.isFavourite = copied.isFavourite
      withFavicon.order = copied.order
      copied = withFavicon
    } catch (ex: Exception) {
      // Keep the entity without a favicon if the url or lookup fails
    }
    return copied
  }

  init {
    // Runs for the life of the repository on the IO scope. tryEmit on a MutableStateFlow never
    // fails, and each emission replaces the previous list.
    scope.launch {
      getHistoryFlow().collect { tabs ->
        historyPreloadedFlow.tryEmit(tabs.filterNot { tab -> tab.isFavourite })
      }
    }
  }
}
