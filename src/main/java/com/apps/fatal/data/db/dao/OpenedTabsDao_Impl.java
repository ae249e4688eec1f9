/*
 * Implements OpenedTabsDao on top of a Room database, reading and writing the OpenedTabDataEntity
 * table. That table has eight columns: a string id, title, url, prevTid, createdAt, a nullable
 * lastActiveAt, an int type and an isHomeRoot flag. One insertion adapter serves both single and
 * list upserts. Two shared statements handle deleting one id and clearing the whole table, and
 * each write runs in its own transaction through Room's coroutine executor. There are two reads:
 * getFlow emits the whole table again after each change, and getAll returns a single snapshot;
 * insert forwards to the interface's default implementation.
 */
package com.apps.fatal.data.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.apps.fatal.data.models.OpenedTabDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class OpenedTabsDao_Impl implements OpenedTabsDao {
    private final RoomDatabase db;
    /**
     * Used by both save and insertList; a row whose primary key already exists is replaced.
     */
    private final EntityInsertionAdapter<OpenedTabDataEntity> insertionAdapter;
    private final SharedSQLiteStatement deleteStatement;
    /**
     * Has no parameters, so deleteAll only acquires it, runs it and releases it.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public OpenedTabsDao_Impl(final RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<OpenedTabDataEntity>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `OpenedTabDataEntity` (`id`,`title`,`url`,`prevTid`,`createdAt`,`lastActiveAt`,`type`,`isHomeRoot`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final OpenedTabDataEntity value) {
                // Every nullable field is checked and bound as SQL NULL when absent, and the bind
                // index follows the column list: 1 id, 2 title, 3 url, 4 prevTid, 5 createdAt, 6
                // lastActiveAt, 7 type, 8 isHomeRoot.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitle());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getUrl());
                }
                if (value.getPrevTid() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getPrevTid());
                }
                // createdAt is a primitive long and is always bound, unlike lastActiveAt below,
                // which may be NULL.
                statement.bindLong(5, value.getCreatedAt());
                if (value.getLastActiveAt() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getLastActiveAt());
                }
                statement.bindLong(7, (long) value.getType());
                // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false;
                // both readers turn any nonzero value back into true.
                statement.bindLong(8, value.isHomeRoot() ? 1L : 0L);
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM OpenedTabDataEntity WHERE id = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM OpenedTabDataEntity";
            }
        };
    }

    @Override // com.apps.fatal.data.db.dao.OpenedTabsDao
    public Object save(final OpenedTabDataEntity item, final Continuation<? super Long> completion) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Long>() {
            @Override
            // java.util.concurrent.Callable
            public Long call() throws Exception {
                // The explicit transaction makes the single upsert commit only after
                // setTransactionSuccessful; if it throws, endTransaction rolls it back.
                OpenedTabsDao_Impl.this.db.beginTransaction();
                try {
                    Long valueOf = Long.valueOf(OpenedTabsDao_Impl.this.insertionAdapter.insertAndReturnId(item));
                    OpenedTabsDao_Impl.this.db.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    OpenedTabsDao_Impl.this.db.endTransaction();
                }
            }
        }, completion);
    }

    @Override // com.apps.fatal.data.db.dao.OpenedTabsDao
    public Object insertList(final List<OpenedTabDataEntity> items, final Continuation<? super List<Long>> completion) {
        return CoroutinesRoom.execute(this.db, true, new Callable<List<Long>>() {
            @Override // java.util.concurrent.Callable
            public List<Long> call() throws Exception {
                OpenedTabsDao_Impl.this.db.beginTransaction();
                try {
                    // Writes all items inside this one transaction, so a failure on any item rolls
                    // back the whole batch; the result holds one row id per item, in the same
                    // order.
                    List<Long> listInsertAndReturnIdsList = OpenedTabsDao_Impl.this.insertionAdapter.insertAndReturnIdsList(items);
                    OpenedTabsDao_Impl.this.db.setTransactionSuccessful();
                    return listInsertAndReturnIdsList;
                } finally {
                    OpenedTabsDao_Impl.this.db.endTransaction();
                }
            }
        }, completion);
    }

    @Override // com.apps.fatal.data.db.dao.OpenedTabsDao
    public Object delete(final String id, final Continuation<? super Unit> completion) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                SupportSQLiteStatement acquire = OpenedTabsDao_Impl.this.deleteStatement.acquire();
                // A null id binds NULL, and because id = NULL is never true in SQL, that call
                // deletes nothing.
                if (id == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, id);
                }
                try {
                    OpenedTabsDao_Impl.this.db.beginTransaction();
                    try {
                        // The deleted-row count is thrown away, so an unknown id finishes
                        // normally.
                        acquire.executeUpdateDelete();
                        OpenedTabsDao_Impl.this.db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        OpenedTabsDao_Impl.this.db.endTransaction();
                    }
                } finally {
                    // Released in the outer finally, so the shared statement goes back to Room
                    // even if the transaction fails.
                    OpenedTabsDao_Impl.this.deleteStatement.release(acquire);
                }
            }
        }, completion);
    }

    @Override // com.apps.fatal.data.db.dao.OpenedTabsDao
    public Object deleteAll(final Continuation<? super Unit> completion) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The statement has no WHERE clause, so one execution removes every tab row inside
                // the transaction.
                SupportSQLiteStatement acquire = OpenedTabsDao_Impl.this.deleteAllStatement.acquire();
                try {
                    OpenedTabsDao_Impl.this.db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        OpenedTabsDao_Impl.this.db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        OpenedTabsDao_Impl.this.db.endTransaction();
                    }
                } finally {
                    // Releasing here hands the statement back whether the delete succeeded or
                    // threw.
                    OpenedTabsDao_Impl.this.deleteAllStatement.release(acquire);
                }
            }
        }, completion);
    }

    @Override // com.apps.fatal.data.db.dao.OpenedTabsDao
    public Flow<List<OpenedTabDataEntity>> getFlow() {
        // Taken from the pool once and kept for the life of the Flow, so every emission runs the
        // same query object.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM OpenedTabDataEntity", 0);
        // Watching OpenedTabDataEntity means save, insertList, delete and deleteAll all cause a
        // new list to be emitted; false keeps each read outside a transaction.
        return CoroutinesRoom.createFlow(this.db, false, new String[]{"OpenedTabDataEntity"}, new Callable<List<OpenedTabDataEntity>>() {
            @Override // java.util.concurrent.Callable
            public List<OpenedTabDataEntity> call() throws Exception {
                Cursor query = DBUtil.query(OpenedTabsDao_Impl.this.db, acquire, false, null);
                try {
                    // Indexes are looked up by name once per run, so the SELECT * column order
                    // does not matter, and a missing column throws.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "url");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "prevTid");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "createdAt");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "lastActiveAt");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "isHomeRoot");
                    // Sized to the row count; an empty table yields an empty list.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // lastActiveAt is boxed only when the column is not NULL, so a missing
                        // value stays null instead of becoming 0; isHomeRoot becomes true for any
                        // nonzero integer, for example 1 gives true and 0 gives false.
                        arrayList.add(new OpenedTabDataEntity(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getLong(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : Long.valueOf(query.getLong(columnIndexOrThrow6)), query.getInt(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8) != 0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query goes back to the pool only when this callable is finalized,
                // after the Flow is no longer reachable.
                acquire.release();
            }
        });
    }

    @Override // com.apps.fatal.data.db.dao.OpenedTabsDao
    public Object getAll(final Continuation<? super List<OpenedTabDataEntity>> completion) {
        // Unlike getFlow, this query is used once and released in the finally block below, so each
        // getAll call takes its own pooled query.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM OpenedTabDataEntity", 0);
        // The cancellation signal lets a cancelled coroutine stop the running query, and false
        // keeps this read outside a transaction.
        return CoroutinesRoom.execute(this.db, false, DBUtil.createCancellationSignal(), new Callable<List<OpenedTabDataEntity>>() {
            @Override // java.util.concurrent.Callable
            public List<OpenedTabDataEntity> call() throws Exception {
                Cursor query = DBUtil.query(OpenedTabsDao_Impl.this.db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "url");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "prevTid");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "createdAt");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "lastActiveAt");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "isHomeRoot");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // Maps rows in the same way as getFlow: NULL text and lastActiveAt become
                        // null, and a nonzero isHomeRoot becomes true.
                        arrayList.add(new OpenedTabDataEntity(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getLong(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : Long.valueOf(query.getLong(columnIndexOrThrow6)), query.getInt(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8) != 0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    // Released after the cursor is closed; this query object must not be used
                    // again after this point.
                    acquire.release();
                }
            }
        }, completion);
    }

    @Override // com.apps.fatal.data.db.dao.OpenedTabsDao
    public Object insert(final OpenedTabDataEntity item, final Continuation<? super Long> completion) {
        // The body lives in OpenedTabsDao's DefaultImpls, which receives this DAO, the item and
        // the continuation.
        return OpenedTabsDao.DefaultImpls.insert(this, item, completion);
    }

    /**
     * Empty because none of these columns needs a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
