/*
 * Reads and writes the Room tabs table, whose rows are told apart by the is_favourite and
 * is_detail flags, and also clears the autofill and favicons tables. Suspend calls return one-shot
 * results, while the Flow queries re-emit whenever Room sees the table change. setIsFavourite and
 * swapFavourites fetch rows with getById, change them, then write them back through update, which
 * matches rows by primary key.
 */
package com.apps.fatal.data.db.dao

import android.util.Log
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.apps.fatal.data.models.TabDataEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TabsDao {
    @Query("SELECT * FROM tabs ORDER BY id")
    suspend fun getAll(): List<TabDataEntity>

    @Query("SELECT * FROM tabs")
    fun getFlow(): Flow<List<TabDataEntity>>

    /**
     * Favourite rows come out in ascending `order`, which swapFavourites rearranges by exchanging
     * two rows' order values.
     */
    @Query("SELECT * FROM tabs WHERE is_favourite = 1 ORDER BY `order`")
    fun getBookmarkFlow(): Flow<List<TabDataEntity>>

    @Query("SELECT * FROM tabs LIMIT :limit OFFSET :offset")
    suspend fun getPaginated(limit: Int, offset: Int): List<TabDataEntity>

    @Query("SELECT * FROM tabs WHERE id=:id")
    suspend fun getById(id: Int): TabDataEntity?


    @Query("SELECT * FROM tabs WHERE url=:url")
    suspend fun getBookmarkByUrl(url: String?): TabDataEntity?

    @Query("DELETE FROM tabs WHERE id=:id")
    suspend fun delete(id: Int)

    /**
     * REPLACE, so insertBookmark can rewrite an existing bookmark under its id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(ch: TabDataEntity): Long

    /**
     * Removes rows whose is_favourite is 0, so favourites stay.
     */
    @Query("DELETE FROM tabs WHERE is_favourite = 0")

    suspend fun clearExceptFavs()

    @Query("DELETE FROM tabs")
    suspend fun nuke()

    @Query("DELETE FROM autofill")
    suspend fun nukeAutofill()

    @Query("DELETE FROM favicons")
    suspend fun nukeFavicons()


    /**
     * Clears tabs, then autofill, then favicons, each with its own DELETE; if one call throws, the
     * later ones do not run.
     */
    suspend fun nukeAll(){
        nuke()
        nukeAutofill()
        nukeFavicons()
    }

    @Query("DELETE FROM tabs WHERE is_detail != 1")
    suspend fun deleteHistory()

    @Update
    suspend fun update(ch: TabDataEntity)

    @Query("DELETE FROM tabs WHERE is_detail = 1")
    suspend fun deleteBookmarks()

    @Query("DELETE FROM tabs WHERE is_detail = 1 AND url=:url")
    suspend fun deleteBookmark(url: String)

    @Query("DELETE FROM tabs WHERE is_detail != 1 AND `order`  > :time")
    suspend fun deleteHistoryNewerThan(time: Long)

    /**
     * Removes non-detail rows whose `order` exceeds period and whose timestamp is at most 3600000
     * above `order`; for example, order 5000 with timestamp 3605000 gives 3600000 and is deleted,
     * while timestamp 3605001 is kept.
     */
    @Query("DELETE FROM tabs WHERE is_detail != 1 AND `order`  > :period AND timestamp - `order` <= 3600000")
    suspend fun nukeForPeriod(period: Long)

    /**
     * Does nothing when no row has this id.
     */
    suspend fun setIsFavourite(id: Int, state: Boolean) {
        val entity = this.getById(id)
        if (entity != null) {
            entity.isFavourite = state
            this.update(entity)
        }
    }

    /**
     * Acts only when both ids exist and are favourites; each copy takes the other's order, read
     * from the unchanged originals, so orders 3 and 7 become 7 and 3.
     */
    suspend fun swapFavourites(id0: Int, id1: Int) {
        val entity1 = this.getById(id0)
        val entity2 = this.getById(id1)
        Log.e("jnjjknj-000", "${entity1?.order} --- ${entity2?.order}")
        if (entity1 != null && entity1.isFavourite && entity2 != null && entity2.isFavourite) {
            val updatedEntity1 = entity1.copy().apply {
                isFavourite = true
                order = entity2.order
            }
            val updatedEntity2 = entity2.copy().apply {
                isFavourite = true
                order = entity1.order
            }
            Log.e("jnjjknj-00", "${updatedEntity1.title} -- ${updatedEntity2.title}")
            Log.e("jnjjknj-0", "${updatedEntity1.order} --- ${updatedEntity2.order}")
            this.update(updatedEntity1)
            this.update(updatedEntity2)
        }
    }

}
