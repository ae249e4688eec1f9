/*
 * Room access to the group table: upsert by primary key, a flow of all groups, and delete or
 * rename by id. Delete and rename change no rows when the id is unknown.
 */
package com.apps.fatal.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.apps.fatal.data.models.GroupDataEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface GroupsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(ch: GroupDataEntity): Long

    @get:Query("SELECT * FROM GroupDataEntity")
    val flow: Flow<List<GroupDataEntity>>

    @Query("delete from GroupDataEntity where id=:id")
    suspend fun delete(id: Int)

    @Query("UPDATE GroupDataEntity SET title=:name where id=:id")
    suspend fun rename(id: Int, name: String)
}
