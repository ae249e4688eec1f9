/*
 * Implements the VpnServerDao operations on the VpnServerDataEntity table of a Room database: a
 * batch insert that replaces conflicting rows, a delete of every row, an observable read of the
 * whole table and a one-shot lookup by id. The two writes run through CoroutinesRoom.execute
 * inside an explicit transaction. The two reads map each cursor row to a VpnServerDataEntity by
 * column name. The insert adapter and the delete statement are built once in the constructor and
 * then reused by every call.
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

import com.apps.fatal.data.models.VpnServerDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VpnServerDao_Impl implements VpnServerDao {
  // Database that every query and transaction here runs against; both prepared helpers built in
  // the constructor are bound to it as well.
  private final RoomDatabase __db;

  // Compiled once and reused by each insert call; it binds the four columns in the order id,
  // title, load, country.
  private final EntityInsertionAdapter<VpnServerDataEntity> __insertionAdapterOfVpnServerDataEntity;

  private final SharedSQLiteStatement __preparedStmtOfNukeAll;

  public VpnServerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVpnServerDataEntity = new EntityInsertionAdapter<VpnServerDataEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a row that clashes with an existing key overwrite the old row instead
        // of failing the whole batch.
        return "INSERT OR REPLACE INTO `VpnServerDataEntity` (`id`,`title`,`load`,`country`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, VpnServerDataEntity value) {
        stmt.bindLong(1, value.getId());
        // Title and country may be null, so they are bound as SQL NULL explicitly; id and load are
        // primitive ints and are always bound as numbers.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindLong(3, value.getLoad());
        if (value.getCountry() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCountry());
        }
      }
    };
    // One compiled DELETE shared across calls; each acquire must be paired with a release so the
    // statement can be handed out again.
    this.__preparedStmtOfNukeAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM VpnServerDataEntity";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final List<VpnServerDataEntity> entities,
      final Continuation<? super Unit> $completion) {
    // The true flag runs the callable as a transactional write; the suspend call completes with
    // Unit once the batch commits.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole list goes in one transaction: if any row fails, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of the batch. An empty list commits with
        // no change.
        __db.beginTransaction();
        try {
          __insertionAdapterOfVpnServerDataEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object nukeAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired outside the transaction so that the outer finally returns it to the shared
        // statement even when beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfNukeAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // Removes every row; the affected-row count it returns is ignored.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfNukeAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<VpnServerDataEntity>> getFlow() {
    final String _sql = "SELECT * FROM VpnServerDataEntity";
    // Takes no bind arguments. The same statement object serves every re-run of the flow, so it is
    // not released after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow runs the callable again and emits a fresh list whenever Room reports that the
    // VpnServerDataEntity table has changed, for example after insert or nukeAll.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"VpnServerDataEntity"}, new Callable<List<VpnServerDataEntity>>() {
      @Override
      public List<VpnServerDataEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so a missing column throws instead of silently reading
          // the wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "load");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<VpnServerDataEntity> _result = new ArrayList<VpnServerDataEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VpnServerDataEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpLoad;
            _tmpLoad = _cursor.getInt(_cursorIndexOfLoad);
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            _item = new VpnServerDataEntity(_tmpId,_tmpTitle,_tmpLoad,_tmpCountry);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the shared query only when the callable itself is garbage-collected, because the
      // flow may still need the query for later emissions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getById(final int entityId,
      final Continuation<? super VpnServerDataEntity> $completion) {
    final String _sql = "SELECT * FROM VpnServerDataEntity WHERE id = ?";
    // One bind slot for the id; argument positions start at 1, so entityId goes at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entityId);
    // Lets a cancelled coroutine abort the query while it is running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<VpnServerDataEntity>() {
      @Override
      public VpnServerDataEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "load");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final VpnServerDataEntity _result;
          // Only the first row is read; if no row has that id the result is null, so callers must
          // handle a missing server.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpLoad;
            _tmpLoad = _cursor.getInt(_cursorIndexOfLoad);
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            _result = new VpnServerDataEntity(_tmpId,_tmpTitle,_tmpLoad,_tmpCountry);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike getFlow, this query runs only once, so the statement goes back to the pool as
          // soon as the cursor closes.
          _statement.release();
        }
      }
    }, $completion);
  }

  // No type converters are needed, since every column maps to an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
