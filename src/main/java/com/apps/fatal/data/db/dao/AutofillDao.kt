/*
 * Room access to saved login credentials, one row per host, with a flow of all rows and lookup or
 * removal by host.
 */
package com.apps.fatal.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.apps.fatal.data.models.JsAuthFormDataEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AutofillDao {

    /**
     * With REPLACE, saving again for a host that is already stored overwrites the earlier row. The
     * result is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: JsAuthFormDataEntity): Long

    /**
     * Re-emits the full list whenever the table changes.
     */
    @get:Query("SELECT * FROM JsAuthFormDataEntity")
    val flow: Flow<List<JsAuthFormDataEntity>>

    @Query("SELECT * FROM JsAuthFormDataEntity WHERE host = :host LIMIT 1")
    suspend fun getByHost(host: String): JsAuthFormDataEntity?

    @Query("DELETE FROM JsAuthFormDataEntity WHERE host = :host")
    suspend fun delete(host: String)
}
