/*
 * Stores, changes and reads rows of the ChannelDataEntity table through Room. Each entity's
 * twenty-two fields are turned into statement parameters on the way in and back into fields on the
 * way out. The constructor builds one insert adapter and one update adapter. Their bind methods
 * share the same column order, the same nullable-Boolean-to-integer mapping and the same
 * Converters instance for the current column. insert and update run their statement in a
 * transaction that commits only on success. setIsFavourite and upsertList wrap the interface's
 * default bodies in withTransaction. Reads are either one-shot suspend lookups or Flows that run
 * their query again whenever the ChannelDataEntity table changes, and every read path rebuilds
 * entities with the same cursor-to-field mapping.
 */
package com.apps.fatal.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.apps.fatal.data.db.Converters;
import com.apps.fatal.data.models.ChannelDataEntity;
import com.apps.fatal.data.models.CurrentData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements PlaylistDao on one RoomDatabase given at construction. All adapters, transactions,
 * queries and flows of an instance go through that database.
 */
public final class PlaylistDao_Impl implements PlaylistDao {
  /**
   * This database is captured by both adapters and by every callable below. Transactions begin and
   * end on it, and queries run against it.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities with INSERT OR IGNORE. Only insert uses it.
   */
  private final EntityInsertionAdapter<ChannelDataEntity> __insertionAdapterOfChannelDataEntity;

  /**
   * A single converter instance shared by both bind methods and all read paths to turn the current
   * column to and from CurrentData. Writes and reads therefore go through the same mapping object.
   */
  private final Converters __converters = new Converters();

  /**
   * Writes whole entities with UPDATE OR ABORT, matched by id. Only update uses it.
   */
  private final EntityDeletionOrUpdateAdapter<ChannelDataEntity> __updateAdapterOfChannelDataEntity;

  /**
   * Both adapters are created here with the same database. Nothing is queried or written during
   * construction.
   */
  public PlaylistDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Statement compiled from createQuery, with parameters filled by bind for each entity passed
    // to insertAndReturnId.
    this.__insertionAdapterOfChannelDataEntity = new EntityInsertionAdapter<ChannelDataEntity>(__db) {
      @Override
      protected String createQuery() {
        // The twenty-two columns listed here fix parameter indices 1 to 22 in bind below, so
        // reordering or adding a column means changing both. OR IGNORE makes a row that breaks a
        // constraint get skipped silently instead of raising an error, so the existing row stays
        // unchanged.
        return "INSERT OR IGNORE INTO `ChannelDataEntity` (`id`,`epgId`,`nameRu`,`nameEn`,`vitrinaEventsUrl`,`isFederal`,`address`,`cdn`,`url`,`urlSound`,`image`,`hasEpg`,`current`,`regionCode`,`tz`,`isForeign`,`number`,`drmStatus`,`owner`,`foreignPlayerKey`,`isFavourite`,`order`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills parameters 1 to 22 from value in the column-list order. Nullable fields become SQL
      // NULL, Booleans become 1 or 0, and current becomes the string Converters produces.
      @Override
      protected void bind(SupportSQLiteStatement stmt, ChannelDataEntity value) {
        // id and epgId are primitive here and are bound directly with no null check.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEpgId());
        // bindString does not accept null, so each nullable string field is checked first and a
        // null goes in as SQL NULL.
        if (value.getNameRu() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNameRu());
        }
        if (value.getNameEn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNameEn());
        }
        if (value.getVitrinaEventsUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVitrinaEventsUrl());
        }
        // A nullable Boolean goes through an Integer so that all three states survive: true
        // becomes 1, false becomes 0, and null becomes NULL. For example, isFederal() returning
        // false binds 0 to parameter 6.
        final Integer _tmp;
        if (value.isFederal() == null) {
          _tmp = null;
        } else {
          _tmp = value.isFederal() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAddress());
        }
        if (value.getCdn() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCdn());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUrl());
        }
        if (value.getUrlSound() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUrlSound());
        }
        if (value.getImage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImage());
        }
        // hasEpg uses the same 1/0/NULL mapping and goes to parameter 12.
        final Integer _tmp_1;
        if (value.getHasEpg() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getHasEpg() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        // current is stored as whatever string the shared Converters returns for it, and a null
        // string binds NULL at parameter 13.
        final String _tmp_2 = __converters.currentDataToStr(value.getCurrent());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        // regionCode and tz are nullable Integers, bound as longs when present and as NULL
        // otherwise.
        if (value.getRegionCode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getRegionCode());
        }
        if (value.getTz() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getTz());
        }
        // isForeign uses the same three-state mapping, at parameter 16.
        final Integer _tmp_3;
        if (value.isForeign() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isForeign() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_3);
        }
        // number and drmStatus are nullable Integers, at parameters 17 and 18.
        if (value.getNumber() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getNumber());
        }
        if (value.getDrmStatus() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getDrmStatus());
        }
        // owner is a nullable string at parameter 19.
        if (value.getOwner() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getOwner());
        }
        // getForeignPlayerKey returns a Boolean here, so it gets the same 1/0/NULL mapping at
        // parameter 20.
        final Integer _tmp_4;
        if (value.getForeignPlayerKey() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getForeignPlayerKey() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_4);
        }
        // isFavourite is a primitive boolean, so it is always stored as 1 or 0 and never as NULL.
        // order is always bound as its int value at parameter 22.
        final int _tmp_5 = value.isFavourite() ? 1 : 0;
        stmt.bindLong(21, _tmp_5);
        stmt.bindLong(22, value.getOrder());
      }
    };
    // Statement compiled from createQuery and run once per entity passed to handle.
    this.__updateAdapterOfChannelDataEntity = new EntityDeletionOrUpdateAdapter<ChannelDataEntity>(__db) {
      @Override
      protected String createQuery() {
        // SET lists the same twenty-two columns in the same order as the insert, so bind keeps
        // indices 1 to 22, and parameter 23 is the id in the WHERE clause. OR ABORT makes a
        // constraint violation fail this statement with an exception, which then propagates out of
        // update's transaction.
        return "UPDATE OR ABORT `ChannelDataEntity` SET `id` = ?,`epgId` = ?,`nameRu` = ?,`nameEn` = ?,`vitrinaEventsUrl` = ?,`isFederal` = ?,`address` = ?,`cdn` = ?,`url` = ?,`urlSound` = ?,`image` = ?,`hasEpg` = ?,`current` = ?,`regionCode` = ?,`tz` = ?,`isForeign` = ?,`number` = ?,`drmStatus` = ?,`owner` = ?,`foreignPlayerKey` = ?,`isFavourite` = ?,`order` = ? WHERE `id` = ?";
      }

      // Same mapping as the insertion bind for parameters 1 to 22, plus the id used to pick the
      // row.
      @Override
      protected void bind(SupportSQLiteStatement stmt, ChannelDataEntity value) {
        // Parameter 1 and parameter 23 both come from getId, so the matched row keeps its id while
        // every other column is overwritten.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEpgId());
        if (value.getNameRu() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNameRu());
        }
        if (value.getNameEn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNameEn());
        }
        if (value.getVitrinaEventsUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVitrinaEventsUrl());
        }
        // A null isFederal binds NULL at parameter 6, so the update clears any stored value
        // instead of keeping the old one.
        final Integer _tmp;
        if (value.isFederal() == null) {
          _tmp = null;
        } else {
          _tmp = value.isFederal() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAddress());
        }
        if (value.getCdn() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCdn());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUrl());
        }
        if (value.getUrlSound() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUrlSound());
        }
        if (value.getImage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImage());
        }
        final Integer _tmp_1;
        if (value.getHasEpg() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getHasEpg() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        // Uses the same Converters instance as the insert, so an update stores current in the same
        // string form.
        final String _tmp_2 = __converters.currentDataToStr(value.getCurrent());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        if (value.getRegionCode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getRegionCode());
        }
        if (value.getTz() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getTz());
        }
        final Integer _tmp_3;
        if (value.isForeign() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isForeign() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_3);
        }
        if (value.getNumber() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getNumber());
        }
        if (value.getDrmStatus() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getDrmStatus());
        }
        if (value.getOwner() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getOwner());
        }
        final Integer _tmp_4;
        if (value.getForeignPlayerKey() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getForeignPlayerKey() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_4);
        }
        // isFavourite and order are written on every update, so an entity carrying stale values
        // for them overwrites the stored ones.
        final int _tmp_5 = value.isFavourite() ? 1 : 0;
        stmt.bindLong(21, _tmp_5);
        stmt.bindLong(22, value.getOrder());
        // The WHERE id = ? placeholder picks the row. If no row has this id, the statement changes
        // nothing and raises no error.
        stmt.bindLong(23, value.getId());
      }
    };
  }

  /**
   * Runs the insert on Room's coroutine executor inside a transaction and completes the
   * continuation with the new row id. Under OR IGNORE, a skipped row yields -1 from
   * insertAndReturnId rather than an exception.
   */
  @Override
  public Object insert(final ChannelDataEntity ch, Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Opening the transaction first means the insert commits only if it reaches
        // setTransactionSuccessful.
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfChannelDataEntity.insertAndReturnId(ch);
          // This is reached only after insertAndReturnId has returned. If that call throws, the
          // finally block ends the transaction unmarked, and it rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Always runs, so the transaction opened above is closed even when the insert fails.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Completes with Unit. handle reports a count of changed rows, but that count is dropped, so
   * callers cannot tell whether a row with ch's id existed.
   */
  @Override
  public Object update(final ChannelDataEntity ch, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds ch through the update adapter's bind and runs the UPDATE once.
          __updateAdapterOfChannelDataEntity.handle(ch);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Ends the transaction on every path. Without the success mark, for example after an OR
          // ABORT failure, the update is rolled back.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Runs the interface's default setIsFavourite body with this instance as receiver inside
   * withTransaction. Any calls that body makes on this DAO share one transaction and commit or
   * roll back together.
   */
  @Override
  public Object setIsFavourite(final int id, final boolean state,
      Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> PlaylistDao.DefaultImpls.setIsFavourite(PlaylistDao_Impl.this, id, state, __cont), $completion);
  }

  /**
   * Same pattern as setIsFavourite: the list is passed unchanged to the interface's default
   * upsertList body inside one transaction, and an exception from that body ends the transaction
   * without committing.
   */
  @Override
  public Object upsertList(final List<ChannelDataEntity> list,
      Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> PlaylistDao.DefaultImpls.upsertList(PlaylistDao_Impl.this, list, __cont), $completion);
  }

  /**
   * Returns a Flow of the rows whose isFavourite column is 1. Because the table name is registered
   * with createFlow, a write to ChannelDataEntity makes Room run call again and emit a fresh list.
   */
  @Override
  public Flow<List<ChannelDataEntity>> getFavouriteFlow() {
    // Only a stored value of exactly 1 matches. The bind methods above write only 1 or 0 for
    // isFavourite, so favourites written by this class always match.
    final String _sql = "SELECT * FROM ChannelDataEntity WHERE isFavourite = 1";
    // Takes a query object with zero argument slots from Room's pool. It is kept for the Flow's
    // whole life because call runs again on each change, and finalize returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument means the query is not wrapped in a transaction. The one-element table
    // array is the set of tables whose changes trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ChannelDataEntity"}, new Callable<List<ChannelDataEntity>>() {
      @Override
      public List<ChannelDataEntity> call() throws Exception {
        // Each run opens a new cursor over the shared statement, with no cancellation signal
        // passed in.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once per run rather than once per row.
          // getColumnIndexOrThrow throws if a name is missing from the result, which ends this run
          // with that exception.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgId");
          final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRu");
          final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "nameEn");
          final int _cursorIndexOfVitrinaEventsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vitrinaEventsUrl");
          final int _cursorIndexOfIsFederal = CursorUtil.getColumnIndexOrThrow(_cursor, "isFederal");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCdn = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlSound = CursorUtil.getColumnIndexOrThrow(_cursor, "urlSound");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfHasEpg = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEpg");
          final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfTz = CursorUtil.getColumnIndexOrThrow(_cursor, "tz");
          final int _cursorIndexOfIsForeign = CursorUtil.getColumnIndexOrThrow(_cursor, "isForeign");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDrmStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "drmStatus");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfForeignPlayerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "foreignPlayerKey");
          final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          // Sizing the list by getCount avoids regrowth. An empty result gives an empty list,
          // never null.
          final List<ChannelDataEntity> _result = new ArrayList<ChannelDataEntity>(_cursor.getCount());
          // The cursor starts before the first row, so this loop visits each row once and stops
          // after the last.
          while (_cursor.moveToNext()) {
            final ChannelDataEntity _item;
            final int _tmpId;
            // id and epgId are read as plain ints with no null check, the same way they are bound.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpEpgId;
            _tmpEpgId = _cursor.getInt(_cursorIndexOfEpgId);
            final String _tmpNameRu;
            // Each nullable column is tested with isNull before reading, so SQL NULL becomes Java
            // null and is not replaced by a default value.
            if (_cursor.isNull(_cursorIndexOfNameRu)) {
              _tmpNameRu = null;
            } else {
              _tmpNameRu = _cursor.getString(_cursorIndexOfNameRu);
            }
            final String _tmpNameEn;
            if (_cursor.isNull(_cursorIndexOfNameEn)) {
              _tmpNameEn = null;
            } else {
              _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
            }
            final String _tmpVitrinaEventsUrl;
            if (_cursor.isNull(_cursorIndexOfVitrinaEventsUrl)) {
              _tmpVitrinaEventsUrl = null;
            } else {
              _tmpVitrinaEventsUrl = _cursor.getString(_cursorIndexOfVitrinaEventsUrl);
            }
            // Reading a Boolean reverses the write mapping: NULL becomes null, 0 becomes false,
            // and any other int becomes true. A stored 1 gives TRUE, and a stored 2 would also
            // give TRUE.
            final Boolean _tmpIsFederal;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsFederal)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsFederal);
            }
            if (_tmp == null) {
              _tmpIsFederal = null;
            } else {
              _tmpIsFederal = _tmp != 0;
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpCdn;
            if (_cursor.isNull(_cursorIndexOfCdn)) {
              _tmpCdn = null;
            } else {
              _tmpCdn = _cursor.getString(_cursorIndexOfCdn);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpUrlSound;
            if (_cursor.isNull(_cursorIndexOfUrlSound)) {
              _tmpUrlSound = null;
            } else {
              _tmpUrlSound = _cursor.getString(_cursorIndexOfUrlSound);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            // hasEpg uses the same three-state decoding as isFederal.
            final Boolean _tmpHasEpg;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfHasEpg)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfHasEpg);
            }
            if (_tmp_1 == null) {
              _tmpHasEpg = null;
            } else {
              _tmpHasEpg = _tmp_1 != 0;
            }
            // current is read as a nullable string and then handed to the shared Converters.
            final CurrentData _tmpCurrent;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCurrent)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCurrent);
            }
            // The string is passed as is, null included. The resulting CurrentData, whatever it is
            // for null, goes straight into the constructor.
            _tmpCurrent = __converters.strToCurrentData(_tmp_2);
            final Integer _tmpRegionCode;
            if (_cursor.isNull(_cursorIndexOfRegionCode)) {
              _tmpRegionCode = null;
            } else {
              _tmpRegionCode = _cursor.getInt(_cursorIndexOfRegionCode);
            }
            final Integer _tmpTz;
            if (_cursor.isNull(_cursorIndexOfTz)) {
              _tmpTz = null;
            } else {
              _tmpTz = _cursor.getInt(_cursorIndexOfTz);
            }
            // isForeign is decoded the same way: NULL becomes null, 0 becomes false, and anything
            // else becomes true.
            final Boolean _tmpIsForeign;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsForeign)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsForeign);
            }
            if (_tmp_3 == null) {
              _tmpIsForeign = null;
            } else {
              _tmpIsForeign = _tmp_3 != 0;
            }
            final Integer _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            }
            final Integer _tmpDrmStatus;
            if (_cursor.isNull(_cursorIndexOfDrmStatus)) {
              _tmpDrmStatus = null;
            } else {
              _tmpDrmStatus = _cursor.getInt(_cursorIndexOfDrmStatus);
            }
            final String _tmpOwner;
            if (_cursor.isNull(_cursorIndexOfOwner)) {
              _tmpOwner = null;
            } else {
              _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
            }
            // foreignPlayerKey is decoded as a nullable Boolean, matching how it was bound.
            final Boolean _tmpForeignPlayerKey;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfForeignPlayerKey)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfForeignPlayerKey);
            }
            if (_tmp_4 == null) {
              _tmpForeignPlayerKey = null;
            } else {
              _tmpForeignPlayerKey = _tmp_4 != 0;
            }
            // The constructor takes twenty fields. isFavourite and order are not among them, so
            // they are set afterwards through setters.
            _item = new ChannelDataEntity(_tmpId,_tmpEpgId,_tmpNameRu,_tmpNameEn,_tmpVitrinaEventsUrl,_tmpIsFederal,_tmpAddress,_tmpCdn,_tmpUrl,_tmpUrlSound,_tmpImage,_tmpHasEpg,_tmpCurrent,_tmpRegionCode,_tmpTz,_tmpIsForeign,_tmpNumber,_tmpDrmStatus,_tmpOwner,_tmpForeignPlayerKey);
            final boolean _tmpIsFavourite;
            final int _tmp_5;
            // isFavourite is read without the isNull check that the boxed columns get, and any
            // non-zero value becomes true.
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsFavourite);
            _tmpIsFavourite = _tmp_5 != 0;
            _item.setFavourite(_tmpIsFavourite);
            final int _tmpOrder;
            // order is read as a plain int and set after construction, like isFavourite.
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item.setOrder(_tmpOrder);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, including when a column lookup throws. _statement
          // stays live for the next emission.
          _cursor.close();
        }
      }

      // Returns the pooled query only when this callable is garbage-collected, because the query
      // must outlive each single run of call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits every row in the table, with no WHERE and no ORDER BY. Row order is whatever SQLite
   * yields, and the order column is not used for sorting here.
   */
  @Override
  public Flow<List<ChannelDataEntity>> getFlow() {
    final String _sql = "SELECT * FROM ChannelDataEntity";
    // Kept for the Flow's life and released in finalize, as in getFavouriteFlow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any write to ChannelDataEntity, favourite or not, triggers a new full-table read and a new
    // list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ChannelDataEntity"}, new Callable<List<ChannelDataEntity>>() {
      @Override
      public List<ChannelDataEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These name-to-index lookups run on each emission before rows are read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgId");
          final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRu");
          final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "nameEn");
          final int _cursorIndexOfVitrinaEventsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vitrinaEventsUrl");
          final int _cursorIndexOfIsFederal = CursorUtil.getColumnIndexOrThrow(_cursor, "isFederal");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCdn = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlSound = CursorUtil.getColumnIndexOrThrow(_cursor, "urlSound");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfHasEpg = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEpg");
          final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfTz = CursorUtil.getColumnIndexOrThrow(_cursor, "tz");
          final int _cursorIndexOfIsForeign = CursorUtil.getColumnIndexOrThrow(_cursor, "isForeign");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDrmStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "drmStatus");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfForeignPlayerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "foreignPlayerKey");
          final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          // With no rows, the loop below does not run and an empty list is emitted.
          final List<ChannelDataEntity> _result = new ArrayList<ChannelDataEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelDataEntity _item;
            final int _tmpId;
            // Same field-by-field decoding as getFavouriteFlow: primitives are read directly and
            // nullable columns are guarded by isNull.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpEpgId;
            _tmpEpgId = _cursor.getInt(_cursorIndexOfEpgId);
            final String _tmpNameRu;
            if (_cursor.isNull(_cursorIndexOfNameRu)) {
              _tmpNameRu = null;
            } else {
              _tmpNameRu = _cursor.getString(_cursorIndexOfNameRu);
            }
            final String _tmpNameEn;
            if (_cursor.isNull(_cursorIndexOfNameEn)) {
              _tmpNameEn = null;
            } else {
              _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
            }
            final String _tmpVitrinaEventsUrl;
            if (_cursor.isNull(_cursorIndexOfVitrinaEventsUrl)) {
              _tmpVitrinaEventsUrl = null;
            } else {
              _tmpVitrinaEventsUrl = _cursor.getString(_cursorIndexOfVitrinaEventsUrl);
            }
            // For example, a NULL isFederal yields null, not false, so callers see three states.
            final Boolean _tmpIsFederal;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsFederal)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsFederal);
            }
            if (_tmp == null) {
              _tmpIsFederal = null;
            } else {
              _tmpIsFederal = _tmp != 0;
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpCdn;
            if (_cursor.isNull(_cursorIndexOfCdn)) {
              _tmpCdn = null;
            } else {
              _tmpCdn = _cursor.getString(_cursorIndexOfCdn);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpUrlSound;
            if (_cursor.isNull(_cursorIndexOfUrlSound)) {
              _tmpUrlSound = null;
            } else {
              _tmpUrlSound = _cursor.getString(_cursorIndexOfUrlSound);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final Boolean _tmpHasEpg;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfHasEpg)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfHasEpg);
            }
            if (_tmp_1 == null) {
              _tmpHasEpg = null;
            } else {
              _tmpHasEpg = _tmp_1 != 0;
            }
            // current becomes CurrentData through the same Converters instance used when writing.
            final CurrentData _tmpCurrent;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCurrent)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCurrent);
            }
            _tmpCurrent = __converters.strToCurrentData(_tmp_2);
            final Integer _tmpRegionCode;
            if (_cursor.isNull(_cursorIndexOfRegionCode)) {
              _tmpRegionCode = null;
            } else {
              _tmpRegionCode = _cursor.getInt(_cursorIndexOfRegionCode);
            }
            final Integer _tmpTz;
            if (_cursor.isNull(_cursorIndexOfTz)) {
              _tmpTz = null;
            } else {
              _tmpTz = _cursor.getInt(_cursorIndexOfTz);
            }
            final Boolean _tmpIsForeign;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsForeign)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsForeign);
            }
            if (_tmp_3 == null) {
              _tmpIsForeign = null;
            } else {
              _tmpIsForeign = _tmp_3 != 0;
            }
            final Integer _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            }
            final Integer _tmpDrmStatus;
            if (_cursor.isNull(_cursorIndexOfDrmStatus)) {
              _tmpDrmStatus = null;
            } else {
              _tmpDrmStatus = _cursor.getInt(_cursorIndexOfDrmStatus);
            }
            final String _tmpOwner;
            if (_cursor.isNull(_cursorIndexOfOwner)) {
              _tmpOwner = null;
            } else {
              _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
            }
            final Boolean _tmpForeignPlayerKey;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfForeignPlayerKey)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfForeignPlayerKey);
            }
            if (_tmp_4 == null) {
              _tmpForeignPlayerKey = null;
            } else {
              _tmpForeignPlayerKey = _tmp_4 != 0;
            }
            // Built from the twenty constructor fields. The favourite flag and order are applied
            // next.
            _item = new ChannelDataEntity(_tmpId,_tmpEpgId,_tmpNameRu,_tmpNameEn,_tmpVitrinaEventsUrl,_tmpIsFederal,_tmpAddress,_tmpCdn,_tmpUrl,_tmpUrlSound,_tmpImage,_tmpHasEpg,_tmpCurrent,_tmpRegionCode,_tmpTz,_tmpIsForeign,_tmpNumber,_tmpDrmStatus,_tmpOwner,_tmpForeignPlayerKey);
            final boolean _tmpIsFavourite;
            final int _tmp_5;
            // A NULL check is absent here because the write side always stores 1 or 0 for this
            // column.
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsFavourite);
            _tmpIsFavourite = _tmp_5 != 0;
            _item.setFavourite(_tmpIsFavourite);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item.setOrder(_tmpOrder);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on every run, success or failure, so a long-lived Flow does not leak cursors
          // between emissions.
          _cursor.close();
        }
      }

      // Returns this Flow's pooled query once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the row with the given id, or null when no such row exists. The id is bound once here,
   * so every rerun looks up the same id.
   */
  @Override
  public Flow<ChannelDataEntity> getChannelFlow(final int id) {
    final String _sql = "SELECT * FROM ChannelDataEntity WHERE id = ?";
    // A pooled query with one argument slot for the id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Index 1 is the single placeholder in the SQL. The int id widens to long for binding.
    _statement.bindLong(_argIndex, id);
    // The Flow observes the whole table, so a write to any channel, not only this id, reruns the
    // query and emits again.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ChannelDataEntity"}, new Callable<ChannelDataEntity>() {
      @Override
      public ChannelDataEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgId");
          final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRu");
          final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "nameEn");
          final int _cursorIndexOfVitrinaEventsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vitrinaEventsUrl");
          final int _cursorIndexOfIsFederal = CursorUtil.getColumnIndexOrThrow(_cursor, "isFederal");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCdn = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlSound = CursorUtil.getColumnIndexOrThrow(_cursor, "urlSound");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfHasEpg = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEpg");
          final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfTz = CursorUtil.getColumnIndexOrThrow(_cursor, "tz");
          final int _cursorIndexOfIsForeign = CursorUtil.getColumnIndexOrThrow(_cursor, "isForeign");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDrmStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "drmStatus");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfForeignPlayerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "foreignPlayerKey");
          final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          // This holds either the decoded row or null if the query found nothing.
          final ChannelDataEntity _result;
          // Only the first row is read. If the query returns no row, the else branch sets the
          // result to null.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpEpgId;
            _tmpEpgId = _cursor.getInt(_cursorIndexOfEpgId);
            final String _tmpNameRu;
            if (_cursor.isNull(_cursorIndexOfNameRu)) {
              _tmpNameRu = null;
            } else {
              _tmpNameRu = _cursor.getString(_cursorIndexOfNameRu);
            }
            final String _tmpNameEn;
            if (_cursor.isNull(_cursorIndexOfNameEn)) {
              _tmpNameEn = null;
            } else {
              _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
            }
            final String _tmpVitrinaEventsUrl;
            if (_cursor.isNull(_cursorIndexOfVitrinaEventsUrl)) {
              _tmpVitrinaEventsUrl = null;
            } else {
              _tmpVitrinaEventsUrl = _cursor.getString(_cursorIndexOfVitrinaEventsUrl);
            }
            // Booleans decode as NULL to null, 0 to false, and other values to true, matching the
            // other reads.
            final Boolean _tmpIsFederal;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsFederal)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsFederal);
            }
            if (_tmp == null) {
              _tmpIsFederal = null;
            } else {
              _tmpIsFederal = _tmp != 0;
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpCdn;
            if (_cursor.isNull(_cursorIndexOfCdn)) {
              _tmpCdn = null;
            } else {
              _tmpCdn = _cursor.getString(_cursorIndexOfCdn);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpUrlSound;
            if (_cursor.isNull(_cursorIndexOfUrlSound)) {
              _tmpUrlSound = null;
            } else {
              _tmpUrlSound = _cursor.getString(_cursorIndexOfUrlSound);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final Boolean _tmpHasEpg;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfHasEpg)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfHasEpg);
            }
            if (_tmp_1 == null) {
              _tmpHasEpg = null;
            } else {
              _tmpHasEpg = _tmp_1 != 0;
            }
            // Both a NULL column and a stored string pass through strToCurrentData.
            final CurrentData _tmpCurrent;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCurrent)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCurrent);
            }
            _tmpCurrent = __converters.strToCurrentData(_tmp_2);
            final Integer _tmpRegionCode;
            if (_cursor.isNull(_cursorIndexOfRegionCode)) {
              _tmpRegionCode = null;
            } else {
              _tmpRegionCode = _cursor.getInt(_cursorIndexOfRegionCode);
            }
            final Integer _tmpTz;
            if (_cursor.isNull(_cursorIndexOfTz)) {
              _tmpTz = null;
            } else {
              _tmpTz = _cursor.getInt(_cursorIndexOfTz);
            }
            final Boolean _tmpIsForeign;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsForeign)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsForeign);
            }
            if (_tmp_3 == null) {
              _tmpIsForeign = null;
            } else {
              _tmpIsForeign = _tmp_3 != 0;
            }
            final Integer _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            }
            final Integer _tmpDrmStatus;
            if (_cursor.isNull(_cursorIndexOfDrmStatus)) {
              _tmpDrmStatus = null;
            } else {
              _tmpDrmStatus = _cursor.getInt(_cursorIndexOfDrmStatus);
            }
            final String _tmpOwner;
            if (_cursor.isNull(_cursorIndexOfOwner)) {
              _tmpOwner = null;
            } else {
              _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
            }
            final Boolean _tmpForeignPlayerKey;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfForeignPlayerKey)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfForeignPlayerKey);
            }
            if (_tmp_4 == null) {
              _tmpForeignPlayerKey = null;
            } else {
              _tmpForeignPlayerKey = _tmp_4 != 0;
            }
            // Built from the twenty constructor fields, with isFavourite and order applied
            // afterwards.
            _result = new ChannelDataEntity(_tmpId,_tmpEpgId,_tmpNameRu,_tmpNameEn,_tmpVitrinaEventsUrl,_tmpIsFederal,_tmpAddress,_tmpCdn,_tmpUrl,_tmpUrlSound,_tmpImage,_tmpHasEpg,_tmpCurrent,_tmpRegionCode,_tmpTz,_tmpIsForeign,_tmpNumber,_tmpDrmStatus,_tmpOwner,_tmpForeignPlayerKey);
            final boolean _tmpIsFavourite;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsFavourite);
            _tmpIsFavourite = _tmp_5 != 0;
            _result.setFavourite(_tmpIsFavourite);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _result.setOrder(_tmpOrder);
          } else {
            // No row with this id: the callable returns null for this emission.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor closes after each emission. The bound statement is kept so later reruns
          // reuse the same id.
          _cursor.close();
        }
      }

      // Releases the pooled query with its bound id once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * A one-shot suspend lookup by id that completes with the row, or with null when none exists.
   */
  @Override
  public Object getById(final int id, Continuation<? super ChannelDataEntity> $completion) {
    final String _sql = "SELECT * FROM ChannelDataEntity WHERE id = ?";
    // Unlike the Flows, this query is used for exactly one run and released right after it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // A cancellation signal created for this single lookup and handed to execute together with the
    // callable.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument means no transaction is opened around this read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChannelDataEntity>() {
      @Override
      public ChannelDataEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgId");
          final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRu");
          final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "nameEn");
          final int _cursorIndexOfVitrinaEventsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vitrinaEventsUrl");
          final int _cursorIndexOfIsFederal = CursorUtil.getColumnIndexOrThrow(_cursor, "isFederal");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCdn = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlSound = CursorUtil.getColumnIndexOrThrow(_cursor, "urlSound");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfHasEpg = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEpg");
          final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfTz = CursorUtil.getColumnIndexOrThrow(_cursor, "tz");
          final int _cursorIndexOfIsForeign = CursorUtil.getColumnIndexOrThrow(_cursor, "isForeign");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDrmStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "drmStatus");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfForeignPlayerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "foreignPlayerKey");
          final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final ChannelDataEntity _result;
          // Only the first matching row is decoded. An empty result leaves the result null.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpEpgId;
            _tmpEpgId = _cursor.getInt(_cursorIndexOfEpgId);
            final String _tmpNameRu;
            if (_cursor.isNull(_cursorIndexOfNameRu)) {
              _tmpNameRu = null;
            } else {
              _tmpNameRu = _cursor.getString(_cursorIndexOfNameRu);
            }
            final String _tmpNameEn;
            if (_cursor.isNull(_cursorIndexOfNameEn)) {
              _tmpNameEn = null;
            } else {
              _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
            }
            final String _tmpVitrinaEventsUrl;
            if (_cursor.isNull(_cursorIndexOfVitrinaEventsUrl)) {
              _tmpVitrinaEventsUrl = null;
            } else {
              _tmpVitrinaEventsUrl = _cursor.getString(_cursorIndexOfVitrinaEventsUrl);
            }
            final Boolean _tmpIsFederal;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsFederal)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsFederal);
            }
            if (_tmp == null) {
              _tmpIsFederal = null;
            } else {
              _tmpIsFederal = _tmp != 0;
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpCdn;
            if (_cursor.isNull(_cursorIndexOfCdn)) {
              _tmpCdn = null;
            } else {
              _tmpCdn = _cursor.getString(_cursorIndexOfCdn);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpUrlSound;
            if (_cursor.isNull(_cursorIndexOfUrlSound)) {
              _tmpUrlSound = null;
            } else {
              _tmpUrlSound = _cursor.getString(_cursorIndexOfUrlSound);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final Boolean _tmpHasEpg;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfHasEpg)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfHasEpg);
            }
            if (_tmp_1 == null) {
              _tmpHasEpg = null;
            } else {
              _tmpHasEpg = _tmp_1 != 0;
            }
            final CurrentData _tmpCurrent;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCurrent)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCurrent);
            }
            // Uses the same Converters instance as every other path, so getById and the Flows
            // decode current identically.
            _tmpCurrent = __converters.strToCurrentData(_tmp_2);
            final Integer _tmpRegionCode;
            if (_cursor.isNull(_cursorIndexOfRegionCode)) {
              _tmpRegionCode = null;
            } else {
              _tmpRegionCode = _cursor.getInt(_cursorIndexOfRegionCode);
            }
            final Integer _tmpTz;
            if (_cursor.isNull(_cursorIndexOfTz)) {
              _tmpTz = null;
            } else {
              _tmpTz = _cursor.getInt(_cursorIndexOfTz);
            }
            final Boolean _tmpIsForeign;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsForeign)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsForeign);
            }
            if (_tmp_3 == null) {
              _tmpIsForeign = null;
            } else {
              _tmpIsForeign = _tmp_3 != 0;
            }
            final Integer _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            }
            final Integer _tmpDrmStatus;
            if (_cursor.isNull(_cursorIndexOfDrmStatus)) {
              _tmpDrmStatus = null;
            } else {
              _tmpDrmStatus = _cursor.getInt(_cursorIndexOfDrmStatus);
            }
            final String _tmpOwner;
            if (_cursor.isNull(_cursorIndexOfOwner)) {
              _tmpOwner = null;
            } else {
              _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
            }
            final Boolean _tmpForeignPlayerKey;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfForeignPlayerKey)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfForeignPlayerKey);
            }
            if (_tmp_4 == null) {
              _tmpForeignPlayerKey = null;
            } else {
              _tmpForeignPlayerKey = _tmp_4 != 0;
            }
            // Built from twenty fields, with the favourite flag and order set through setters
            // below.
            _result = new ChannelDataEntity(_tmpId,_tmpEpgId,_tmpNameRu,_tmpNameEn,_tmpVitrinaEventsUrl,_tmpIsFederal,_tmpAddress,_tmpCdn,_tmpUrl,_tmpUrlSound,_tmpImage,_tmpHasEpg,_tmpCurrent,_tmpRegionCode,_tmpTz,_tmpIsForeign,_tmpNumber,_tmpDrmStatus,_tmpOwner,_tmpForeignPlayerKey);
            final boolean _tmpIsFavourite;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsFavourite);
            _tmpIsFavourite = _tmp_5 != 0;
            _result.setFavourite(_tmpIsFavourite);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _result.setOrder(_tmpOrder);
          } else {
            // No row matched: the continuation completes with null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is released right after its single run, since execute calls call only once.
          // The statement must not be used again after this point.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns an empty list, so no converter class is expected from outside. Converters is built
   * directly in the field initializer instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
