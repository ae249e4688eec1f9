/*
 * Keeps two per-host records in Room: the favicon bytes in FaviconDataEntity and the allowed and
 * blocked permission lists in SiteInfoDataEntity. Each table has its own INSERT OR REPLACE
 * adapter, its own shared DELETE-by-host statement, a Flow of all rows and a one-row lookup by
 * host, and none of these methods touches the other table. Reads pass each cursor row through a
 * private converter, and one Converters instance turns permission lists into text and back.
 * clearPermissions and updatePermissions run the Kotlin default bodies from FaviconsDao with this
 * object as receiver, so their work goes through the methods here.
 */
package com.apps.fatal.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.apps.fatal.data.db.Converters;
import com.apps.fatal.data.models.FaviconDataEntity;
import com.apps.fatal.data.models.SiteInfoDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room implementation of FaviconsDao over the FaviconDataEntity and SiteInfoDataEntity tables. The
 * permission lists are stored as JSON text through Converters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FaviconsDao_Impl implements FaviconsDao {
  // Database that both tables' statements, transactions and queries run against.
  private final RoomDatabase __db;

  // Writes favicon rows, binding host to position 1 and the image bytes to position 2.
  private final EntityInsertionAdapter<FaviconDataEntity> __insertionAdapterOfFaviconDataEntity;

  // Writes site info rows, binding host and then the allowed and blocked lists as text from
  // strListToStr.
  private final EntityInsertionAdapter<SiteInfoDataEntity> __insertionAdapterOfSiteInfoDataEntity;

  // Shared by the site info adapter and its cursor converter, so lists are written and read back
  // by the same instance.
  private final Converters __converters = new Converters();

  // Deletes only favicon rows; site info for the same host stays.
  private final SharedSQLiteStatement __preparedStmtOfRemoveByHost;

  // Deletes only the site info row; the favicon for the same host stays.
  private final SharedSQLiteStatement __preparedStmtOfRemoveSiteInfo;

  public FaviconsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFaviconDataEntity = new EntityInsertionAdapter<FaviconDataEntity>(__db) {
      @Override
      protected String createQuery() {
        // A clash with a stored key or unique value replaces the old row instead of failing.
        return "INSERT OR REPLACE INTO `FaviconDataEntity` (`host`,`favicon`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final FaviconDataEntity entity) {
        if (entity.getHost() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getHost());
        }
        // Favicon bytes are stored unchanged as a BLOB; a null array is stored as NULL.
        if (entity.getFavicon() == null) {
          statement.bindNull(2);
        } else {
          statement.bindBlob(2, entity.getFavicon());
        }
      }
    };
    this.__insertionAdapterOfSiteInfoDataEntity = new EntityInsertionAdapter<SiteInfoDataEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `SiteInfoDataEntity` (`host`,`allowedPermissions`,`blockedPermissions`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final SiteInfoDataEntity entity) {
        if (entity.getHost() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getHost());
        }
        // Both lists are serialized with strListToStr; a null result becomes NULL in the column.
        final String _tmp = __converters.strListToStr(entity.getAllowedPermissions());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = __converters.strListToStr(entity.getBlockedPermissions());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfRemoveByHost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FaviconDataEntity WHERE host = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveSiteInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SiteInfoDataEntity WHERE host = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final FaviconDataEntity ch, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The insert commits only if setTransactionSuccessful is reached; on an exception
        // endTransaction rolls it back.
        __db.beginTransaction();
        try {
          // The result is the row id SQLite gives the written favicon row.
          final Long _result = __insertionAdapterOfFaviconDataEntity.insertAndReturnId(ch);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertInfo(final SiteInfoDataEntity ch, final Continuation<? super Long> $completion) {
    // Same steps as insert but through the site info adapter, in a transaction of its own, so a
    // favicon and the site info for one host are saved as two separate commits.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfSiteInfoDataEntity.insertAndReturnId(ch);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object removeByHost(final String host, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveByHost.acquire();
        int _argIndex = 1;
        // A null host binds NULL, which host = ? never matches, so nothing is deleted.
        if (host == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, host);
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
          // Released in finally so the shared statement is free for the next removeByHost even
          // after a failed delete.
          __preparedStmtOfRemoveByHost.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object removeSiteInfo(final String host, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Uses the site info statement, not the favicon one; a null host again deletes nothing.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveSiteInfo.acquire();
        int _argIndex = 1;
        if (host == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, host);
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
          __preparedStmtOfRemoveSiteInfo.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<SiteInfoDataEntity>> getFlowInfo() {
    final String _sql = "SELECT * FROM SiteInfoDataEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes only SiteInfoDataEntity, so favicon writes do not re-run this query; each change to
    // site info emits a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"SiteInfoDataEntity"}, new Callable<List<SiteInfoDataEntity>>() {
      @Override
      public List<SiteInfoDataEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SiteInfoDataEntity> _result = new ArrayList<SiteInfoDataEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comAppsFatalDataModelsSiteInfoDataEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released when the Callable is finalized, because every re-run of the flow reuses the same
      // query object.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getInfoByHost(final String host, final Continuation<? super SiteInfoDataEntity> $completion) {
    // LIMIT 1 gives at most one row; a null or unknown host makes the result null.
    final String _sql = "SELECT * FROM SiteInfoDataEntity WHERE host = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (host == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, host);
    }
    // Cancelling the calling coroutine cancels the query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SiteInfoDataEntity>() {
      @Override
      public SiteInfoDataEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final SiteInfoDataEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comAppsFatalDataModelsSiteInfoDataEntity(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here, after the cursor is closed, because this query object serves only this
          // one call.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<FaviconDataEntity>> getFlow() {
    final String _sql = "SELECT * FROM FaviconDataEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes only FaviconDataEntity; site info writes do not re-emit here.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"FaviconDataEntity"}, new Callable<List<FaviconDataEntity>>() {
      @Override
      public List<FaviconDataEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<FaviconDataEntity> _result = new ArrayList<FaviconDataEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comAppsFatalDataModelsFaviconDataEntity(_cursor));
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
  public Object getByHost(final String host, final Continuation<? super FaviconDataEntity> $completion) {
    final String _sql = "SELECT * FROM FaviconDataEntity WHERE host = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (host == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, host);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FaviconDataEntity>() {
      @Override
      public FaviconDataEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final FaviconDataEntity _result;
          // No row for the host gives null rather than an exception.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comAppsFatalDataModelsFaviconDataEntity(_cursor);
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
  public Object clearPermissions(final String host, final Continuation<? super Unit> $completion) {
    // Runs the interface's default body for clearPermissions with this object as receiver, so any
    // DAO calls it makes reach the methods of this class.
    return FaviconsDao.DefaultImpls.clearPermissions(FaviconsDao_Impl.this, host, $completion);
  }

  @Override
  public Object updatePermissions(final String host, final List<String> allowed,
      final List<String> blocked, final Continuation<? super Unit> $completion) {
    // Same delegation for updatePermissions; host and both lists pass through unchanged.
    return FaviconsDao.DefaultImpls.updatePermissions(FaviconsDao_Impl.this, host, allowed, blocked, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Columns are looked up by name and a missing one throws; a NULL favicon column yields a null
  // array.
  private FaviconDataEntity __entityCursorConverter_comAppsFatalDataModelsFaviconDataEntity(
      final Cursor cursor) {
    final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(cursor, "host");
    final int _cursorIndexOfFavicon = CursorUtil.getColumnIndexOrThrow(cursor, "favicon");
    final String _tmpHost;
    if (cursor.isNull(_cursorIndexOfHost)) {
      _tmpHost = null;
    } else {
      _tmpHost = cursor.getString(_cursorIndexOfHost);
    }
    final byte[] _tmpFavicon;
    if (cursor.isNull(_cursorIndexOfFavicon)) {
      _tmpFavicon = null;
    } else {
      _tmpFavicon = cursor.getBlob(_cursorIndexOfFavicon);
    }
    return new FaviconDataEntity(_tmpHost,_tmpFavicon);
  }

  // Both permission columns are read as text, with NULL becoming null, and handed to listStrToList
  // to rebuild the lists.
  private SiteInfoDataEntity __entityCursorConverter_comAppsFatalDataModelsSiteInfoDataEntity(
      final Cursor cursor) {
    final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(cursor, "host");
    final int _cursorIndexOfAllowedPermissions = CursorUtil.getColumnIndexOrThrow(cursor, "allowedPermissions");
    final int _cursorIndexOfBlockedPermissions = CursorUtil.getColumnIndexOrThrow(cursor, "blockedPermissions");
    final String _tmpHost;
    if (cursor.isNull(_cursorIndexOfHost)) {
      _tmpHost = null;
    } else {
      _tmpHost = cursor.getString(_cursorIndexOfHost);
    }
    final List<String> _tmpAllowedPermissions;
    final String _tmp;
    if (cursor.isNull(_cursorIndexOfAllowedPermissions)) {
      _tmp = null;
    } else {
      _tmp = cursor.getString(_cursorIndexOfAllowedPermissions);
    }
    _tmpAllowedPermissions = __converters.listStrToList(_tmp);
    final List<String> _tmpBlockedPermissions;
    final String _tmp_1;
    if (cursor.isNull(_cursorIndexOfBlockedPermissions)) {
      _tmp_1 = null;
    } else {
      _tmp_1 = cursor.getString(_cursorIndexOfBlockedPermissions);
    }
    _tmpBlockedPermissions = __converters.listStrToList(_tmp_1);
    return new SiteInfoDataEntity(_tmpHost,_tmpAllowedPermissions,_tmpBlockedPermissions);
  }
}
