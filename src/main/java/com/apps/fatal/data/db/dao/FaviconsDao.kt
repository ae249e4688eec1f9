/*
 * Room access to two tables keyed by host: favicons and per-site permission info. Room implements
 * the plain queries. clearPermissions and updatePermissions are default methods built on
 * getInfoByHost and insertInfo. They rely on REPLACE so that writing a host again overwrites its
 * row instead of adding a second one.
 */
package com.apps.fatal.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.apps.fatal.data.models.FaviconDataEntity
import com.apps.fatal.data.models.SiteInfoDataEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FaviconsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: FaviconDataEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertInfo(entity: SiteInfoDataEntity): Long

    @get:Query("SELECT * FROM SiteInfoDataEntity")
    val flowInfo: Flow<List<SiteInfoDataEntity>>

    @Query("SELECT * FROM SiteInfoDataEntity WHERE host = :host LIMIT 1")
    suspend fun getInfoByHost(host: String): SiteInfoDataEntity?

    @get:Query("SELECT * FROM FaviconDataEntity")
    val flow: Flow<List<FaviconDataEntity>>

    @Query("SELECT * FROM FaviconDataEntity WHERE host = :host LIMIT 1")
    suspend fun getByHost(host: String): FaviconDataEntity?

    @Query("DELETE FROM FaviconDataEntity WHERE host = :host")
    suspend fun removeByHost(host: String)

    @Query("DELETE FROM SiteInfoDataEntity WHERE host = :host")
    suspend fun removeSiteInfo(host: String)

    suspend fun clearPermissions(host: String) {
        // Stores the host with both permission lists empty, replacing any conflicting row.
        insertInfo(SiteInfoDataEntity(host, emptyList(), emptyList()))
    }

    /**
     * Each permission named in this call moves to the list it was named in; the others keep their
     * state. Example: stored allowed [camera, mic] and blocked [geo], called with allowed [geo]
     * and blocked [mic]. Allowed becomes {camera, mic, geo} minus mic, giving [camera, geo].
     * Blocked becomes {geo, mic} minus geo, giving [mic].
     */
    suspend fun updatePermissions(host: String, allowed: List<String> = listOf(), blocked: List<String> = listOf()) {
        // For a host with no row, the fallback already holds the new lists, so they are added
        // twice; the toSet calls below remove the duplicates.
        val siteInfo = getInfoByHost(host) ?: SiteInfoDataEntity(host, allowed, blocked)

        // toSet drops duplicates and keeps first-seen order. A name passed in both allowed and
        // blocked in the same call is removed from each list and ends up in neither.
        val allowedPerms = (siteInfo.allowedPermissions + allowed).toSet().toMutableList()
        allowedPerms.removeAll(blocked)

        val blockedPerms = (siteInfo.blockedPermissions + blocked).toSet().toMutableList()
        blockedPerms.removeAll(allowed)

        val newSiteInfo = siteInfo.copy(
            host = host,
            allowedPermissions = allowedPerms,
            blockedPermissions = blockedPerms
        )

        insertInfo(newSiteInfo)
    }
}
