/*
 * Declares the Room database: which entity tables exist, the schema version, and the Gson
 * converters for non-primitive columns. Room generates the concrete subclass and the
 * implementations of the DAO properties. FaviconsDao serves both the favicon table and the
 * site-info table, so the eight entities map to seven DAOs. Instances are created through
 * DatabaseRepositoryBuilder, which supplies the migrations between versions.
 */
package com.apps.fatal.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.apps.fatal.data.db.dao.AutofillDao
import com.apps.fatal.data.db.dao.FaviconsDao
import com.apps.fatal.data.db.dao.GroupsDao
import com.apps.fatal.data.db.dao.OpenedTabsDao
import com.apps.fatal.data.db.dao.PlaylistDao
import com.apps.fatal.data.db.dao.TabsDao
import com.apps.fatal.data.db.dao.VpnServerDao
import com.apps.fatal.data.models.FaviconDataEntity
import com.apps.fatal.data.models.GroupDataEntity
import com.apps.fatal.data.models.JsAuthFormDataEntity
import com.apps.fatal.data.models.OpenedTabDataEntity
import com.apps.fatal.data.models.PlaylistDataEntity
import com.apps.fatal.data.models.SiteInfoDataEntity
import com.apps.fatal.data.models.TabDataEntity
import com.apps.fatal.data.models.VpnServerDataEntity

@Database(
    entities = [
        PlaylistDataEntity::class,
        GroupDataEntity::class,
        VpnServerDataEntity::class,
        JsAuthFormDataEntity::class,
        FaviconDataEntity::class,
        SiteInfoDataEntity::class,
        OpenedTabDataEntity::class,
        TabDataEntity::class,
    ],
    version = DatabaseRepository.DATABASE_VERSION,
)
/**
 * Converters registered at the database level apply to every entity and DAO in it.
 */
@TypeConverters(Converters::class)
abstract class DatabaseRepository : RoomDatabase() {

    abstract val playlistDao: PlaylistDao
    abstract val groupsDao: GroupsDao
    abstract val vpnServerDao: VpnServerDao
    abstract val autofillDao: AutofillDao
    abstract val faviconsDao: FaviconsDao
    abstract val openedTabsDao: OpenedTabsDao
    abstract val tabsDao: TabsDao

    /**
     * Deletes the rows of every entity table but keeps the schema. Room refuses to run this on the
     * main thread.
     */
    fun nukeAll() {
        clearAllTables()
    }

    companion object {
        /**
         * Raising this needs a matching Migration in DatabaseRepositoryBuilder, or the destructive
         * fallback there drops the stored data.
         */
        const val DATABASE_VERSION = 7
    }
}
