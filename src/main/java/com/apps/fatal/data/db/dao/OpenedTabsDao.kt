/*
 * Persists the browser's opened tabs. insert is the filtering entry point and runs inside a
 * transaction. save and insertList write straight through with REPLACE. flow and getAll read the
 * whole table.
 */
package com.apps.fatal.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.apps.fatal.app_domain.repositories.entities.OpenedTabType
import com.apps.fatal.data.models.OpenedTabDataEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface OpenedTabsDao {

    @Transaction
    suspend fun insert(entity: OpenedTabDataEntity): Long {
        // Only tabs whose stored type code differs from the incognito code are written.
        if (entity.type != OpenedTabType.INCOGNITO.code) {
            return save(entity)
        }

        // Returning -1 tells the caller that nothing was stored.
        return -1L
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(entity: OpenedTabDataEntity): Long

    @get:Query("SELECT * FROM OpenedTabDataEntity")
    val flow: Flow<List<OpenedTabDataEntity>>

    @Query("SELECT * FROM OpenedTabDataEntity")
    suspend fun getAll(): List<OpenedTabDataEntity>

    /**
     * No incognito check happens here, so every entry in the list is written and a matching id
     * replaces the existing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertList(entities: List<OpenedTabDataEntity>): List<Long>

    @Query("DELETE FROM OpenedTabDataEntity WHERE id = :id")
    suspend fun delete(id: String)

    @Query("DELETE FROM OpenedTabDataEntity")
    suspend fun deleteAll()
}
