/*
 * Opens the named Room database file and supplies the schema migrations. On open, Room chains the
 * registered steps from the installed version up to DATABASE_VERSION. If no complete chain exists,
 * it drops and recreates every table instead. No step starts at version 2, so a file at version 1
 * or 2 has no path to 7 and comes back empty. Each migration's SQL must match the columns,
 * nullability and keys Room derives from the entity, or Room's schema check fails after migrating.
 */
package com.apps.fatal.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class DatabaseRepositoryBuilder(private val context: Context) {

    fun build(databaseName: String): DatabaseRepository {
        val room = Room.databaseBuilder(
            context, DatabaseRepository::class.java, databaseName
        )
            .fallbackToDestructiveMigrationOnDowngrade()
            .fallbackToDestructiveMigration()
            .addMigrations(
                MIGRATION_1_2,
                MIGRATION_3_4,
                MIGRATION_4_5,
                MIGRATION_5_6,
                MIGRATION_6_7,
            )

        return room.build()
    }

    /**
     * These properties are initialized when the object is constructed, before build can run, so
     * the objects passed to addMigrations are never null.
     */
    private val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS JsAuthFormDataEntity (`host` TEXT NOT NULL, `login` TEXT, `password` TEXT, PRIMARY KEY(`host`))")
        }
    }

    private val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS GroupDataEntity (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        }
    }

    private val MIGRATION_4_5 = object : Migration(4, 5) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS OpenedTabDataEntity (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT, `prevTid` TEXT, `createdAt` INTEGER NOT NULL, `lastActiveAt` INTEGER, `type` INTEGER NOT NULL, `isHomeRoot` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        }
    }

    private val MIGRATION_5_6 = object : Migration(5, 6) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // The column order is backticked because ORDER is an SQL keyword.
            db.execSQL("CREATE TABLE IF NOT EXISTS `TabDataEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `title` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `isFavourite` INTEGER NOT NULL, `order` INTEGER NOT NULL)")
        }
    }

    private val MIGRATION_6_7 = object : Migration(6, 7) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // The table is dropped first so an older table with a different column set is
            // replaced; its rows are discarded.
            db.execSQL("DROP TABLE IF EXISTS `VpnServerDataEntity`")
            db.execSQL("CREATE TABLE IF NOT EXISTS `VpnServerDataEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `load` INTEGER NOT NULL, `country` TEXT NOT NULL)")
        }
    }
}
