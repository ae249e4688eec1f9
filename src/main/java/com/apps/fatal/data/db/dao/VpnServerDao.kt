/*
 * Gives Room access to the vpn_servers table: watch all rows as a Flow, fetch one row by id,
 * insert a list at once, or delete every row.
 */
package com.apps.fatal.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.apps.fatal.data.models.VpnServerDataEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface VpnServerDao {
    @Query("SELECT * FROM vpn_servers")
    fun getFlow(): Flow<List<VpnServerDataEntity>>

    @Query("SELECT * FROM vpn_servers WHERE id=:id")
    suspend fun getById(id: Int): VpnServerDataEntity?

    @Insert
    suspend fun insert(ch: List<VpnServerDataEntity>)

    @Query("DELETE FROM vpn_servers")
    suspend fun nukeAll()
}
