/*
 * Saves, looks up, deletes and observes per-host autofill records in the JsAuthFormDataEntity
 * table through Room. Writes go through the insertion adapter or the shared delete statement, each
 * inside an explicit transaction. Reads turn each cursor row back into an entity with the private
 * cursor converter, and one Converters instance serves both directions. Every suspend method hands
 * a Callable to CoroutinesRoom.execute, which runs it off the caller's thread and resumes the
 * continuation with its result. getFlow re-runs its query each time the table changes.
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
import com.apps.fatal.data.models.JsAuthFormDataEntity;
import com.apps.fatal.data.models.JsInputFieldDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room implementation of AutofillDao over the JsAuthFormDataEntity table. The login and password
 * fields are stored as JSON text through Converters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AutofillDao_Impl implements AutofillDao {
  // Database that every statement, transaction and query in this class runs against; the adapter
  // and shared statement below are bound to it in the constructor.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insert; it compiles the INSERT text and binds
  // host, login and password to positions 1, 2 and 3.
  private final EntityInsertionAdapter<JsAuthFormDataEntity> __insertionAdapterOfJsAuthFormDataEntity;

  // Used by the adapter, which turns login and password into text with fieldDataToStr, and by the
  // cursor converter, which turns stored text back with strTofieldData.
  private final Converters __converters = new Converters();

  // Reusable DELETE by host; each delete call acquires it, binds the host and releases it
  // afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public AutofillDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJsAuthFormDataEntity = new EntityInsertionAdapter<JsAuthFormDataEntity>(__db) {
      @Override
      protected String createQuery() {
        // On a clash with a key or unique column, SQLite drops the old row and inserts this one,
        // so saving a clashing row overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `JsAuthFormDataEntity` (`host`,`login`,`password`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final JsAuthFormDataEntity entity) {
        if (entity.getHost() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getHost());
        }
        // The login object is serialized first; if the converter yields null, column 2 is stored
        // as NULL.
        final String _tmp = __converters.fieldDataToStr(entity.getLogin());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = __converters.fieldDataToStr(entity.getPassword());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM JsAuthFormDataEntity WHERE host = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final JsAuthFormDataEntity ch, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The insert commits only if setTransactionSuccessful is reached; an exception skips it,
        // so endTransaction rolls the insert back.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfJsAuthFormDataEntity.insertAndReturnId(ch);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final String host, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // A null host binds NULL, and host = NULL is never true in SQL, so the call then deletes
        // nothing.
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
          // Returns the statement to the shared slot whether or not the delete threw, so the next
          // call can reuse it.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<JsAuthFormDataEntity>> getFlow() {
    final String _sql = "SELECT * FROM JsAuthFormDataEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable runs once on collection and again whenever a write to JsAuthFormDataEntity
    // invalidates the table, each time producing a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"JsAuthFormDataEntity"}, new Callable<List<JsAuthFormDataEntity>>() {
      @Override
      public List<JsAuthFormDataEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<JsAuthFormDataEntity> _result = new ArrayList<JsAuthFormDataEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comAppsFatalDataModelsJsAuthFormDataEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is reused on every re-run of the flow, so it is released only when the
      // Callable itself is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getByHost(final String host,
      final Continuation<? super JsAuthFormDataEntity> $completion) {
    // LIMIT 1 makes the result a single row even if several rows share the host.
    final String _sql = "SELECT * FROM JsAuthFormDataEntity WHERE host = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (host == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, host);
    }
    // Lets cancellation of the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<JsAuthFormDataEntity>() {
      @Override
      public JsAuthFormDataEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final JsAuthFormDataEntity _result;
          // An empty result leaves moveToFirst false, so the caller gets null for an unknown or
          // null host.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comAppsFatalDataModelsJsAuthFormDataEntity(_cursor);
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Columns are found by name, so the SELECT * column order does not matter, and a missing column
  // throws. NULL text in login or password is passed to strTofieldData as null.
  private JsAuthFormDataEntity __entityCursorConverter_comAppsFatalDataModelsJsAuthFormDataEntity(
      final Cursor cursor) {
    final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(cursor, "host");
    final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(cursor, "login");
    final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(cursor, "password");
    final String _tmpHost;
    if (cursor.isNull(_cursorIndexOfHost)) {
      _tmpHost = null;
    } else {
      _tmpHost = cursor.getString(_cursorIndexOfHost);
    }
    final JsInputFieldDataEntity _tmpLogin;
    final String _tmp;
    if (cursor.isNull(_cursorIndexOfLogin)) {
      _tmp = null;
    } else {
      _tmp = cursor.getString(_cursorIndexOfLogin);
    }
    _tmpLogin = __converters.strTofieldData(_tmp);
    final JsInputFieldDataEntity _tmpPassword;
    final String _tmp_1;
    if (cursor.isNull(_cursorIndexOfPassword)) {
      _tmp_1 = null;
    } else {
      _tmp_1 = cursor.getString(_cursorIndexOfPassword);
    }
    _tmpPassword = __converters.strTofieldData(_tmp_1);
    return new JsAuthFormDataEntity(_tmpHost,_tmpLogin,_tmpPassword);
  }
}
