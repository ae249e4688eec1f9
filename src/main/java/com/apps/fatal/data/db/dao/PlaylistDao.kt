/*
 * Stores channel rows through Room, ignoring conflicting inserts, and adds two transactional
 * helpers that build on getById, insert and update to change rows in place.
 */
package com.apps.fatal.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.apps.fatal.data.models.ChannelDataEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PlaylistDao {

    /**
     * IGNORE makes insert return -1 instead of failing when the row clashes with a stored one;
     * upsertList relies on that value.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(ch: ChannelDataEntity): Long

    @Update
    suspend fun update(ch: ChannelDataEntity)

    @Query("SELECT * FROM ChannelDataEntity WHERE isFavourite = 1")
    fun getFavouriteFlow(): Flow<List<ChannelDataEntity>>

    @Query("SELECT * FROM ChannelDataEntity")
    fun getFlow(): Flow<List<ChannelDataEntity>>

    @Query("SELECT * FROM ChannelDataEntity WHERE id = :id")
    fun getChannelFlow(id: Int): Flow<ChannelDataEntity?>

    @Query("SELECT * FROM ChannelDataEntity WHERE id = :id")
    suspend fun getById(id: Int): ChannelDataEntity?

    /**
     * An unknown id is ignored.
     */
    @Transaction
    suspend fun setIsFavourite(id: Int, state: Boolean) {
        val entity = getById(id) ?: return
        entity.isFavourite = state
        update(entity)
    }

    /**
     * Rows already stored keep their favourite flag and order and take the new values of the rest.
     */
    @Transaction
    suspend fun upsertList(list: List<ChannelDataEntity>) {
        list.forEach { ch ->
            if (insert(ch) == -1L) {
                getById(ch.id)?.let {
                    ch.isFavourite = it.isFavourite
                    ch.order = it.order
                }
                update(ch)
            }
        }
    }
}
