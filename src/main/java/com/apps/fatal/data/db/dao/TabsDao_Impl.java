/*
 * Keeps tab and bookmark rows in the single TabDataEntity table, where isFavourite 1 marks a
 * bookmark, and also clears the autofill and favicon tables in bulk. Writes go through an
 * insertion adapter, an update adapter or one of ten shared DELETE statements, each inside an
 * explicit transaction run by CoroutinesRoom.execute. Reads map cursor rows with one private
 * converter, and the two Flow methods re-query whenever TabDataEntity changes. nukeAll,
 * setIsFavourite and swapFavourites run TabsDao's Kotlin default bodies with this object as
 * receiver, so their work goes through the methods here.
 */
package com.apps.fatal.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.apps.fatal.data.models.TabDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room implementation of TabsDao over the TabDataEntity table (the schema of MIGRATION_5_6). The
 * names of the @Query texts map to it as: tabs = TabDataEntity, autofill = JsAuthFormDataEntity,
 * favicons = FaviconDataEntity, is_favourite and is_detail = isFavourite (bookmark rows),
 * timestamp = createdAt. deleteHistoryNewerThan compares createdAt, the visit time, with the given
 * time, and getBookmarkByUrl reads bookmark rows only, as deleteBookmark does.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TabsDao_Impl implements TabsDao {
  // Database that all adapters, statements and queries here run against; the autofill and favicon
  // deletes also go through it.
  private final RoomDatabase __db;

  // Inserts with INSERT OR REPLACE, binding id, url, title, createdAt, isFavourite and order to
  // positions 1 to 6.
  private final EntityInsertionAdapter<TabDataEntity> __insertionAdapterOfTabDataEntity;

  // Updates by id, binding the same six values plus the id again for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<TabDataEntity> __updateAdapterOfTabDataEntity;

  // Each statement field from here on holds one reusable DELETE; a method acquires it, binds any
  // argument, runs it and releases it in finally.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfClearExceptFavs;

  private final SharedSQLiteStatement __preparedStmtOfNuke;

  // Clears a table this DAO never reads; Room's invalidation still re-emits any flow observing
  // JsAuthFormDataEntity.
  private final SharedSQLiteStatement __preparedStmtOfNukeAutofill;

  private final SharedSQLiteStatement __preparedStmtOfNukeFavicons;

  private final SharedSQLiteStatement __preparedStmtOfDeleteHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBookmarks;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBookmark;

  private final SharedSQLiteStatement __preparedStmtOfDeleteHistoryNewerThan;

  private final SharedSQLiteStatement __preparedStmtOfNukeForPeriod;

  public TabsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTabDataEntity = new EntityInsertionAdapter<TabDataEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns a bound id of 0 into NULL, so the database assigns the id; an entity with
        // id 0 gets a new row, while one with id 7 replaces any stored row 7.
        return "INSERT OR REPLACE INTO `TabDataEntity` (`id`,`url`,`title`,`createdAt`,`isFavourite`,`order`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final TabDataEntity entity) {
        // The id is a primitive and is always bound; 0 is the value that nullif above replaces.
        statement.bindLong(1, entity.getId());
        if (entity.getUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUrl());
        }
        // A null url or title is stored as NULL, and the converter reads NULL back as null.
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        statement.bindLong(4, entity.getCreatedAt());
        // The boolean is stored as 1 or 0; the cursor converter reads any nonzero value back as
        // true.
        final int _tmp = entity.isFavourite() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, entity.getOrder());
      }
    };
    this.__updateAdapterOfTabDataEntity = new EntityDeletionOrUpdateAdapter<TabDataEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT: if the update breaks a constraint, the statement is undone and an exception is
        // thrown. An entity whose id has no row changes nothing.
        return "UPDATE OR ABORT `TabDataEntity` SET `id` = ?,`url` = ?,`title` = ?,`createdAt` = ?,`isFavourite` = ?,`order` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final TabDataEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUrl());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        statement.bindLong(4, entity.getCreatedAt());
        final int _tmp = entity.isFavourite() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, entity.getOrder());
        // Position 7 is the WHERE id, equal to the SET id at position 1, so update never changes a
        // row's id.
        statement.bindLong(7, entity.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TabDataEntity WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearExceptFavs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every non-bookmark row, keeping only rows with isFavourite 1.
        final String _query = "DELETE FROM TabDataEntity WHERE isFavourite = 0";
        return _query;
      }
    };
    this.__preparedStmtOfNuke = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row, bookmarks included.
        final String _query = "DELETE FROM TabDataEntity";
        return _query;
      }
    };
    this.__preparedStmtOfNukeAutofill = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM JsAuthFormDataEntity";
        return _query;
      }
    };
    this.__preparedStmtOfNukeFavicons = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FaviconDataEntity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // For rows written by these adapters, which hold only 0 or 1, this removes the same rows
        // as clearExceptFavs.
        final String _query = "DELETE FROM TabDataEntity WHERE isFavourite != 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBookmarks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all bookmark rows and leaves every other row.
        final String _query = "DELETE FROM TabDataEntity WHERE isFavourite = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBookmark = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only bookmark rows with this exact url are removed; a non-bookmark row with the same url
        // stays.
        final String _query = "DELETE FROM TabDataEntity WHERE isFavourite = 1 AND url = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteHistoryNewerThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison is strict: with time 1000, a row created at 1001 is deleted and one
        // created at 1000 stays; bookmarks are never deleted here.
        final String _query = "DELETE FROM TabDataEntity WHERE isFavourite != 1 AND createdAt > ?";
        return _query;
      }
    };
    this.__preparedStmtOfNukeForPeriod = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes non-bookmark rows whose order exceeds the period and whose createdAt minus order
        // is at most 3600000. Example: period 500, order 600 and createdAt 3600500 give 3599900,
        // so the row goes; with createdAt 3700000 the difference is 3699400 and the row stays.
        // order is quoted because ORDER is an SQL keyword.
        final String _query = "DELETE FROM TabDataEntity WHERE isFavourite != 1 AND `order` > ? AND createdAt - `order` <= 3600000";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final TabDataEntity ch, final Continuation<? super Long> $completion) {
    // The true flag marks a write; the read methods below pass false.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Commits only if setTransactionSuccessful is reached; an exception lets endTransaction
        // roll back.
        __db.beginTransaction();
        try {
          // Returns the row id SQLite gives the written row.
          final Long _result = __insertionAdapterOfTabDataEntity.insertAndReturnId(ch);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final TabDataEntity ch, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The changed-row count from handle is not passed on, so the caller does not learn
          // whether the id existed.
          __updateAdapterOfTabDataEntity.handle(ch);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final int id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // An id with no row makes the delete remove nothing, without error.
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released in finally so the shared statement is free for the next call even if the
          // delete threw.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearExceptFavs(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearExceptFavs.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearExceptFavs.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object nuke(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfNuke.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfNuke.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object nukeAutofill(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Runs in its own transaction, separate from nuke and nukeFavicons, so each clear commits
        // on its own.
        final SupportSQLiteStatement _stmt = __preparedStmtOfNukeAutofill.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfNukeAutofill.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object nukeFavicons(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfNukeFavicons.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfNukeFavicons.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteHistory(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistory.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteHistory.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteBookmarks(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookmarks.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteBookmarks.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteBookmark(final String url, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookmark.acquire();
        int _argIndex = 1;
        // A null url binds NULL, which url = ? never matches, so nothing is deleted.
        if (url == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, url);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteBookmark.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteHistoryNewerThan(final long time, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistoryNewerThan.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, time);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteHistoryNewerThan.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object nukeForPeriod(final long period, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfNukeForPeriod.acquire();
        int _argIndex = 1;
        // The period is the only bound value; the 3600000 bound is fixed in the SQL text.
        _stmt.bindLong(_argIndex, period);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfNukeForPeriod.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<TabDataEntity>> $completion) {
    // ORDER BY id returns rows by ascending id, unlike getFlow, whose row order SQLite leaves
    // open.
    final String _sql = "SELECT * FROM TabDataEntity ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TabDataEntity>>() {
      @Override
      public List<TabDataEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from the row count up front; an empty table yields an empty list,
          // never null.
          final List<TabDataEntity> _result = new ArrayList<TabDataEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comAppsFatalDataModelsTabDataEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          // This query object serves one call only, so it is released once the cursor is closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<TabDataEntity>> getFlow() {
    final String _sql = "SELECT * FROM TabDataEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs on every change to TabDataEntity, including inserts, updates and each delete
    // statement above.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"TabDataEntity"}, new Callable<List<TabDataEntity>>() {
      @Override
      public List<TabDataEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TabDataEntity> _result = new ArrayList<TabDataEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comAppsFatalDataModelsTabDataEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released when the Callable is finalized, since each re-run of the flow reuses the query
      // object.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<TabDataEntity>> getBookmarkFlow() {
    // Returns bookmark rows only, sorted by ascending order; the backticks are needed because
    // ORDER is an SQL keyword.
    final String _sql = "SELECT * FROM TabDataEntity WHERE isFavourite = 1 ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any write to TabDataEntity re-runs this query, even one that touches only non-bookmark rows,
    // and a fresh list is emitted.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"TabDataEntity"}, new Callable<List<TabDataEntity>>() {
      @Override
      public List<TabDataEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TabDataEntity> _result = new ArrayList<TabDataEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comAppsFatalDataModelsTabDataEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getPaginated(final int limit, final int offset, final Continuation<? super List<TabDataEntity>> $completion) {
    // With limit 20 and offset 40, the first 40 rows are skipped and up to 20 are returned; in
    // SQLite a negative limit means no limit.
    final String _sql = "SELECT * FROM TabDataEntity LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    // Both values are bound before execute, so the query object is complete when the Callable
    // runs.
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TabDataEntity>>() {
      @Override
      public List<TabDataEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TabDataEntity> _result = new ArrayList<TabDataEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comAppsFatalDataModelsTabDataEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getById(final int id, final Continuation<? super TabDataEntity> $completion) {
    final String _sql = "SELECT * FROM TabDataEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Lets cancelling the caller's coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TabDataEntity>() {
      @Override
      public TabDataEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final TabDataEntity _result;
          // An unknown id gives null instead of an exception.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comAppsFatalDataModelsTabDataEntity(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getBookmarkByUrl(final String url, final Continuation<? super TabDataEntity> $completion) {
    // There is no LIMIT here: if several bookmark rows share the url, moveToFirst below returns
    // only the first one SQLite yields.
    final String _sql = "SELECT * FROM TabDataEntity WHERE isFavourite = 1 AND url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null url matches no row, so the result is then null.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TabDataEntity>() {
      @Override
      public TabDataEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final TabDataEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comAppsFatalDataModelsTabDataEntity(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object nukeAll(final Continuation<? super Unit> $completion) {
    // Runs TabsDao's default body for nukeAll with this object as receiver, so its calls reach the
    // methods here.
    return TabsDao.DefaultImpls.nukeAll(TabsDao_Impl.this, $completion);
  }

  @Override
  public Object setIsFavourite(final int id, final boolean state,
      final Continuation<? super Unit> $completion) {
    // Same delegation for setIsFavourite; id and state pass through unchanged.
    return TabsDao.DefaultImpls.setIsFavourite(TabsDao_Impl.this, id, state, $completion);
  }

  @Override
  public Object swapFavourites(final int id0, final int id1,
      final Continuation<? super Unit> $completion) {
    // Same delegation for swapFavourites, with both ids passed through unchanged.
    return TabsDao.DefaultImpls.swapFavourites(TabsDao_Impl.this, id0, id1, $completion);
  }

  // Returns an empty list, since no type converter is used for this table.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private TabDataEntity __entityCursorConverter_comAppsFatalDataModelsTabDataEntity(
      final Cursor cursor) {
    final TabDataEntity _entity;
    // Columns are looked up by name, so the SELECT * order does not matter, and a missing column
    // throws.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
    final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(cursor, "isFavourite");
    // The plain name order works here because the lookup matches the column name, not SQL text.
    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(cursor, "order");
    final int _tmpId;
    _tmpId = cursor.getInt(_cursorIndexOfId);
    final String _tmpUrl;
    if (cursor.isNull(_cursorIndexOfUrl)) {
      _tmpUrl = null;
    } else {
      _tmpUrl = cursor.getString(_cursorIndexOfUrl);
    }
    final String _tmpTitle;
    if (cursor.isNull(_cursorIndexOfTitle)) {
      _tmpTitle = null;
    } else {
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
    }
    final long _tmpCreatedAt;
    _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
    // The constructor takes only id, url, title and createdAt; isFavourite and order are set
    // through setters afterwards.
    _entity = new TabDataEntity(_tmpId,_tmpUrl,_tmpTitle,_tmpCreatedAt);
    final int _tmp;
    _tmp = cursor.getInt(_cursorIndexOfIsFavourite);
    // Any nonzero stored value reads as true, so only 0 becomes false.
    _entity.setFavourite(_tmp != 0);
    _entity.setOrder(cursor.getInt(_cursorIndexOfOrder));
    return _entity;
  }
}
