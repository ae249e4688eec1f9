/*
 * Builds and checks the SQLite schema for eight tables and hands out one lazily created DAO of
 * each type. createOpenHelper wraps a delegate that Room's open helper calls in a fixed order. For
 * a new file it calls createAllTables and then onCreate. When the version differs it calls
 * onPreMigrate, the migrations, onPostMigrate and onValidateSchema. On every open it calls onOpen.
 * The table list is repeated in creating, dropping, validating, the invalidation tracker and
 * clearAllTables, so a table that is added, renamed or reshaped must change in all five alike.
 */
package com.apps.fatal.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.apps.fatal.data.db.dao.PlaylistDao;
import com.apps.fatal.data.db.dao.PlaylistDao_Impl;
import com.apps.fatal.data.db.dao.GroupsDao;
import com.apps.fatal.data.db.dao.GroupsDao_Impl;
import com.apps.fatal.data.db.dao.VpnServerDao;
import com.apps.fatal.data.db.dao.VpnServerDao_Impl;
import com.apps.fatal.data.db.dao.AutofillDao;
import com.apps.fatal.data.db.dao.AutofillDao_Impl;
import com.apps.fatal.data.db.dao.FaviconsDao;
import com.apps.fatal.data.db.dao.FaviconsDao_Impl;
import com.apps.fatal.data.db.dao.OpenedTabsDao;
import com.apps.fatal.data.db.dao.OpenedTabsDao_Impl;
import com.apps.fatal.data.db.dao.TabsDao;
import com.apps.fatal.data.db.dao.TabsDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of DatabaseRepository, version 7. The tables are named after their entity
 * classes, with the columns the migrations of DatabaseRepositoryBuilder create; the playlist
 * entity is the ChannelDataEntity table that PlaylistDao_Impl reads and writes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DatabaseRepository_Impl extends DatabaseRepository {
  // Each DAO is created by its getter below and then shared. volatile makes a DAO written under
  // the lock visible to threads that read it without locking.
  private volatile PlaylistDao _playlistDao;

  private volatile GroupsDao _groupsDao;

  private volatile VpnServerDao _vpnServerDao;

  private volatile AutofillDao _autofillDao;

  private volatile FaviconsDao _faviconsDao;

  private volatile OpenedTabsDao _openedTabsDao;

  private volatile TabsDao _tabsDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 7 is the schema version. Opening a file at another version runs the migrations registered
    // with the builder, and a missing path fails unless destructive fallback was allowed. The two
    // hash strings passed below are compared with the row stored in room_master_table, and a file
    // matching neither fails to open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs for a new file and again after dropAllTables, and IF NOT EXISTS lets it pass over
        // tables that already exist. Every name is backtick-quoted because columns such as order
        // are SQL keywords. In this table only id, epgId, isFavourite and order are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelDataEntity` (`id` INTEGER NOT NULL, `epgId` INTEGER NOT NULL, `nameRu` TEXT, `nameEn` TEXT, `vitrinaEventsUrl` TEXT, `isFederal` INTEGER, `address` TEXT, `cdn` TEXT, `url` TEXT, `urlSound` TEXT, `image` TEXT, `hasEpg` INTEGER, `current` TEXT, `regionCode` INTEGER, `tz` INTEGER, `isForeign` INTEGER, `number` INTEGER, `drmStatus` INTEGER, `owner` TEXT, `foreignPlayerKey` INTEGER, `isFavourite` INTEGER NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `GroupDataEntity` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The id is AUTOINCREMENT, so SQLite never reuses the id of a deleted row. TabDataEntity's
        // id works the same way, while the other tables take their key from the caller.
        db.execSQL("CREATE TABLE IF NOT EXISTS `VpnServerDataEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `load` INTEGER NOT NULL, `country` TEXT NOT NULL)");
        // Keyed by host, so there is at most one login and password pair per host.
        // FaviconDataEntity and SiteInfoDataEntity likewise keep one row per host.
        db.execSQL("CREATE TABLE IF NOT EXISTS `JsAuthFormDataEntity` (`host` TEXT NOT NULL, `login` TEXT, `password` TEXT, PRIMARY KEY(`host`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FaviconDataEntity` (`host` TEXT NOT NULL, `favicon` BLOB, PRIMARY KEY(`host`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SiteInfoDataEntity` (`host` TEXT NOT NULL, `allowedPermissions` TEXT NOT NULL, `blockedPermissions` TEXT NOT NULL, PRIMARY KEY(`host`))");
        // This id is TEXT, unlike the integer ids of the other id-keyed tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OpenedTabDataEntity` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT, `prevTid` TEXT, `createdAt` INTEGER NOT NULL, `lastActiveAt` INTEGER, `type` INTEGER NOT NULL, `isHomeRoot` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `TabDataEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `title` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `isFavourite` INTEGER NOT NULL, `order` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity that each later open checks. OR REPLACE keeps a single row,
        // even when the tables are rebuilt.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b9d3c0e7a1f4e2d8c6b0a9f1e3d5c7b')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used for destructive migration: every table is dropped, losing all rows, and the open
        // helper then calls createAllTables. room_master_table is not dropped here; its row is
        // overwritten on recreation.
        db.execSQL("DROP TABLE IF EXISTS `ChannelDataEntity`");
        db.execSQL("DROP TABLE IF EXISTS `GroupDataEntity`");
        db.execSQL("DROP TABLE IF EXISTS `VpnServerDataEntity`");
        db.execSQL("DROP TABLE IF EXISTS `JsAuthFormDataEntity`");
        db.execSQL("DROP TABLE IF EXISTS `FaviconDataEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SiteInfoDataEntity`");
        db.execSQL("DROP TABLE IF EXISTS `OpenedTabDataEntity`");
        db.execSQL("DROP TABLE IF EXISTS `TabDataEntity`");
        // mCallbacks holds the callbacks given to the builder and can be null when none were
        // given, hence the check.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Called after the tables exist and have passed validation, so a builder callback can seed
        // rows here.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the open handle and sets up table tracking before any user callback runs, so
        // writes made in a callback's onOpen already reach observers.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops Room's FTS sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Reads each table's live shape with TableInfo.read and compares it with the expected
      // columns, foreign keys and indices. It stops at the first table that differs and returns
      // Expected and Found text, which Room reports when it fails the open.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsChannelDataEntity = new HashMap<String, TableInfo.Column>(22);
        // Each Column gives the name, type affinity, NOT NULL, position in the primary key (1 for
        // the only key column, 0 for none), default value (none here) and source. For example, if
        // a migration adds isFavourite without NOT NULL, this check fails.
        _columnsChannelDataEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelDataEntity.put("epgId", new TableInfo.Column("epgId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelDataEntity.put("nameRu", new TableInfo.Column("nameRu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelDataEntity.put("nameEn", new TableInfo.Column("nameEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelDataEntity.put("vitrinaEventsUrl", new TableInfo.Column("vitrinaEventsUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelDataEntity.put("isFederal", new TableInfo.Column("isFederal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelDataEntity.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelDataEntity.put("cdn", new TableInfo.Column("cdn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelDataEntity.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelDataEntity.put("urlSound", new TableInfo.Column("urlSound", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelDataEntity.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelDataEntity.put("hasEpg", new TableInfo.Column("hasEpg", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelDataEntity.put("current", new TableInfo.Column("current", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelDataEntity.put("regionCode", new TableInfo.Column("regionCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelDataEntity.put("tz", new TableInfo.Column("tz", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelDataEntity.put("isForeign", new TableInfo.Column("isForeign", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelDataEntity.put("number", new TableInfo.Column("number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelDataEntity.put("drmStatus", new TableInfo.Column("drmStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelDataEntity.put("owner", new TableInfo.Column("owner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelDataEntity.put("foreignPlayerKey", new TableInfo.Column("foreignPlayerKey", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelDataEntity.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelDataEntity.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so a migration that adds an index to this table
        // also fails validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelDataEntity = new TableInfo("ChannelDataEntity", _columnsChannelDataEntity, _foreignKeysChannelDataEntity, _indicesChannelDataEntity);
        final TableInfo _existingChannelDataEntity = TableInfo.read(db, "ChannelDataEntity");
        if (!_infoChannelDataEntity.equals(_existingChannelDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ChannelDataEntity(com.apps.fatal.data.models.ChannelDataEntity).\n"
                  + " Expected:\n" + _infoChannelDataEntity + "\n"
                  + " Found:\n" + _existingChannelDataEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupDataEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsGroupDataEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupDataEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupDataEntity.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupDataEntity = new TableInfo("GroupDataEntity", _columnsGroupDataEntity, _foreignKeysGroupDataEntity, _indicesGroupDataEntity);
        final TableInfo _existingGroupDataEntity = TableInfo.read(db, "GroupDataEntity");
        if (!_infoGroupDataEntity.equals(_existingGroupDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "GroupDataEntity(com.apps.fatal.data.models.GroupDataEntity).\n"
                  + " Expected:\n" + _infoGroupDataEntity + "\n"
                  + " Found:\n" + _existingGroupDataEntity);
        }
        // Every column here is NOT NULL, unlike the mostly nullable ChannelDataEntity above.
        final HashMap<String, TableInfo.Column> _columnsVpnServerDataEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsVpnServerDataEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVpnServerDataEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVpnServerDataEntity.put("load", new TableInfo.Column("load", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVpnServerDataEntity.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVpnServerDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVpnServerDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVpnServerDataEntity = new TableInfo("VpnServerDataEntity", _columnsVpnServerDataEntity, _foreignKeysVpnServerDataEntity, _indicesVpnServerDataEntity);
        final TableInfo _existingVpnServerDataEntity = TableInfo.read(db, "VpnServerDataEntity");
        if (!_infoVpnServerDataEntity.equals(_existingVpnServerDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "VpnServerDataEntity(com.apps.fatal.data.models.VpnServerDataEntity).\n"
                  + " Expected:\n" + _infoVpnServerDataEntity + "\n"
                  + " Found:\n" + _existingVpnServerDataEntity);
        }
        // host is the only key column and must be non-null; login and password may each be null.
        final HashMap<String, TableInfo.Column> _columnsJsAuthFormDataEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsJsAuthFormDataEntity.put("host", new TableInfo.Column("host", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJsAuthFormDataEntity.put("login", new TableInfo.Column("login", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJsAuthFormDataEntity.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJsAuthFormDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJsAuthFormDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJsAuthFormDataEntity = new TableInfo("JsAuthFormDataEntity", _columnsJsAuthFormDataEntity, _foreignKeysJsAuthFormDataEntity, _indicesJsAuthFormDataEntity);
        final TableInfo _existingJsAuthFormDataEntity = TableInfo.read(db, "JsAuthFormDataEntity");
        if (!_infoJsAuthFormDataEntity.equals(_existingJsAuthFormDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "JsAuthFormDataEntity(com.apps.fatal.data.models.JsAuthFormDataEntity).\n"
                  + " Expected:\n" + _infoJsAuthFormDataEntity + "\n"
                  + " Found:\n" + _existingJsAuthFormDataEntity);
        }
        // favicon is a BLOB that may be null, stored against a non-null host.
        final HashMap<String, TableInfo.Column> _columnsFaviconDataEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsFaviconDataEntity.put("host", new TableInfo.Column("host", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaviconDataEntity.put("favicon", new TableInfo.Column("favicon", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFaviconDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFaviconDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFaviconDataEntity = new TableInfo("FaviconDataEntity", _columnsFaviconDataEntity, _foreignKeysFaviconDataEntity, _indicesFaviconDataEntity);
        final TableInfo _existingFaviconDataEntity = TableInfo.read(db, "FaviconDataEntity");
        if (!_infoFaviconDataEntity.equals(_existingFaviconDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "FaviconDataEntity(com.apps.fatal.data.models.FaviconDataEntity).\n"
                  + " Expected:\n" + _infoFaviconDataEntity + "\n"
                  + " Found:\n" + _existingFaviconDataEntity);
        }
        // Both permission columns are NOT NULL TEXT, so every row carries both.
        final HashMap<String, TableInfo.Column> _columnsSiteInfoDataEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsSiteInfoDataEntity.put("host", new TableInfo.Column("host", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteInfoDataEntity.put("allowedPermissions", new TableInfo.Column("allowedPermissions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteInfoDataEntity.put("blockedPermissions", new TableInfo.Column("blockedPermissions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSiteInfoDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSiteInfoDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSiteInfoDataEntity = new TableInfo("SiteInfoDataEntity", _columnsSiteInfoDataEntity, _foreignKeysSiteInfoDataEntity, _indicesSiteInfoDataEntity);
        final TableInfo _existingSiteInfoDataEntity = TableInfo.read(db, "SiteInfoDataEntity");
        if (!_infoSiteInfoDataEntity.equals(_existingSiteInfoDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SiteInfoDataEntity(com.apps.fatal.data.models.SiteInfoDataEntity).\n"
                  + " Expected:\n" + _infoSiteInfoDataEntity + "\n"
                  + " Found:\n" + _existingSiteInfoDataEntity);
        }
        // Of the eight columns, url, prevTid and lastActiveAt are the only nullable ones.
        final HashMap<String, TableInfo.Column> _columnsOpenedTabDataEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsOpenedTabDataEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpenedTabDataEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpenedTabDataEntity.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpenedTabDataEntity.put("prevTid", new TableInfo.Column("prevTid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpenedTabDataEntity.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpenedTabDataEntity.put("lastActiveAt", new TableInfo.Column("lastActiveAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpenedTabDataEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpenedTabDataEntity.put("isHomeRoot", new TableInfo.Column("isHomeRoot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOpenedTabDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOpenedTabDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOpenedTabDataEntity = new TableInfo("OpenedTabDataEntity", _columnsOpenedTabDataEntity, _foreignKeysOpenedTabDataEntity, _indicesOpenedTabDataEntity);
        final TableInfo _existingOpenedTabDataEntity = TableInfo.read(db, "OpenedTabDataEntity");
        if (!_infoOpenedTabDataEntity.equals(_existingOpenedTabDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "OpenedTabDataEntity(com.apps.fatal.data.models.OpenedTabDataEntity).\n"
                  + " Expected:\n" + _infoOpenedTabDataEntity + "\n"
                  + " Found:\n" + _existingOpenedTabDataEntity);
        }
        // All six columns are NOT NULL, and id is the only key column.
        final HashMap<String, TableInfo.Column> _columnsTabDataEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsTabDataEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDataEntity.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDataEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDataEntity.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDataEntity.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDataEntity.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabDataEntity = new TableInfo("TabDataEntity", _columnsTabDataEntity, _foreignKeysTabDataEntity, _indicesTabDataEntity);
        final TableInfo _existingTabDataEntity = TableInfo.read(db, "TabDataEntity");
        if (!_infoTabDataEntity.equals(_existingTabDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "TabDataEntity(com.apps.fatal.data.models.TabDataEntity).\n"
                  + " Expected:\n" + _infoTabDataEntity + "\n"
                  + " Found:\n" + _existingTabDataEntity);
        }
        // Reached only when all eight tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5b9d3c0e7a1f4e2d8c6b0a9f1e3d5c7b", "5b9d3c0e7a1f4e2d8c6b0a9f1e3d5c7b");
    // A null config.name gives an in-memory database. The factory chosen on the builder creates
    // the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views to map onto base
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Listing all eight tables lets observed queries re-run after writes to any of them; writes to
    // a table left out would reach no observer.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ChannelDataEntity","GroupDataEntity","VpnServerDataEntity","JsAuthFormDataEntity","FaviconDataEntity","SiteInfoDataEntity","OpenedTabDataEntity","TabDataEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All the deletes share one transaction. If one DELETE throws, setTransactionSuccessful is
      // skipped and endTransaction rolls every table back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ChannelDataEntity`");
      _db.execSQL("DELETE FROM `GroupDataEntity`");
      _db.execSQL("DELETE FROM `VpnServerDataEntity`");
      _db.execSQL("DELETE FROM `JsAuthFormDataEntity`");
      _db.execSQL("DELETE FROM `FaviconDataEntity`");
      _db.execSQL("DELETE FROM `SiteInfoDataEntity`");
      _db.execSQL("DELETE FROM `OpenedTabDataEntity`");
      _db.execSQL("DELETE FROM `TabDataEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failure. A FULL checkpoint writes the WAL back into the main file, and
      // then VACUUM shrinks it. VACUUM cannot run inside a transaction, so it is skipped when the
      // caller already had one open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // At init, Room checks that each converter class listed for a DAO was supplied to the builder,
    // and fails if one is missing.
    _typeConvertersMap.put(PlaylistDao.class, PlaylistDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GroupsDao.class, GroupsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VpnServerDao.class, VpnServerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AutofillDao.class, AutofillDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FaviconsDao.class, FaviconsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OpenedTabsDao.class, OpenedTabsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TabsDao.class, TabsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migration specs and no auto migrations, so version changes rely only on
    // builder migrations or destructive fallback.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public PlaylistDao getPlaylistDao() {
    // Double-checked locking: the unlocked read returns the DAO once it is set, and the second
    // check under the lock stops two threads from each building one. So a PlaylistDao_Impl is made
    // at most once per database object.
    if (_playlistDao != null) {
      return _playlistDao;
    } else {
      synchronized(this) {
        if(_playlistDao == null) {
          _playlistDao = new PlaylistDao_Impl(this);
        }
        return _playlistDao;
      }
    }
  }

  @Override
  public GroupsDao getGroupsDao() {
    // Same lazy, once-only creation as getPlaylistDao. The GroupsDao_Impl runs its queries through
    // this database.
    if (_groupsDao != null) {
      return _groupsDao;
    } else {
      synchronized(this) {
        if(_groupsDao == null) {
          _groupsDao = new GroupsDao_Impl(this);
        }
        return _groupsDao;
      }
    }
  }

  @Override
  public VpnServerDao getVpnServerDao() {
    // Same pattern: the first caller to reach the lock creates the VpnServerDao_Impl, and later
    // callers get it without locking.
    if (_vpnServerDao != null) {
      return _vpnServerDao;
    } else {
      synchronized(this) {
        if(_vpnServerDao == null) {
          _vpnServerDao = new VpnServerDao_Impl(this);
        }
        return _vpnServerDao;
      }
    }
  }

  @Override
  public AutofillDao getAutofillDao() {
    // Same pattern for AutofillDao, and all callers share the one instance.
    if (_autofillDao != null) {
      return _autofillDao;
    } else {
      synchronized(this) {
        if(_autofillDao == null) {
          _autofillDao = new AutofillDao_Impl(this);
        }
        return _autofillDao;
      }
    }
  }

  @Override
  public FaviconsDao getFaviconsDao() {
    // Same pattern for FaviconsDao; the lock is this database object, shared with the other
    // getters.
    if (_faviconsDao != null) {
      return _faviconsDao;
    } else {
      synchronized(this) {
        if(_faviconsDao == null) {
          _faviconsDao = new FaviconsDao_Impl(this);
        }
        return _faviconsDao;
      }
    }
  }

  @Override
  public OpenedTabsDao getOpenedTabsDao() {
    // Same pattern for OpenedTabsDao: it is created on the first call, not when the database
    // opens.
    if (_openedTabsDao != null) {
      return _openedTabsDao;
    } else {
      synchronized(this) {
        if(_openedTabsDao == null) {
          _openedTabsDao = new OpenedTabsDao_Impl(this);
        }
        return _openedTabsDao;
      }
    }
  }

  @Override
  public TabsDao getTabsDao() {
    // Same pattern for TabsDao, the last of the seven DAOs this class hands out.
    if (_tabsDao != null) {
      return _tabsDao;
    } else {
      synchronized(this) {
        if(_tabsDao == null) {
          _tabsDao = new TabsDao_Impl(this);
        }
        return _tabsDao;
      }
    }
  }
}
