/*
 * Implements GroupsDao on top of a Room database, reading and writing the GroupDataEntity table,
 * whose columns are id, title and createdAt. The constructor builds one insertion adapter and two
 * shared statements, and every later write reuses them. insert, delete and rename each run through
 * Room's coroutine executor inside their own transaction and resume the caller's Continuation with
 * the result. getFlow prepares one read query and wraps it in a Flow that runs the query again
 * whenever the GroupDataEntity table changes, turning each row back into an entity.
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

import com.apps.fatal.data.models.GroupDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class GroupsDao_Impl implements GroupsDao {
    private final RoomDatabase db;
    /**
     * Binds an entity into the three-column upsert; a row whose id already exists is replaced
     * instead of raising a constraint error.
     */
    private final EntityInsertionAdapter<GroupDataEntity> insertionAdapter;
    /**
     * Room compiles this once and lends it out through acquire and release, so callers running at
     * the same time do not share a half-bound statement.
     */
    private final SharedSQLiteStatement deleteStatement;
    private final SharedSQLiteStatement renameStatement;

    public GroupsDao_Impl(final RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<GroupDataEntity>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `GroupDataEntity` (`id`,`title`,`createdAt`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final GroupDataEntity value) {
                // The placeholder order must match the column list in createQuery: 1 is id, 2 is
                // title, 3 is createdAt.
                statement.bindLong(1, value.getId());
                // A null title is written as SQL NULL, and getFlow reads it back as null through
                // isNull.
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitle());
                }
                statement.bindLong(3, value.getCreatedAt());
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM GroupDataEntity WHERE id = ?";
            }
        };
        this.renameStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE GroupDataEntity SET title = ? WHERE id = ?";
            }
        };
    }

    @Override // com.apps.fatal.data.db.dao.GroupsDao
    public Object insert(final GroupDataEntity group, final Continuation<? super Long> completion) {
        // The true flag runs the callable on Room's transaction dispatcher, while the explicit
        // transaction below makes the write commit or roll back as a unit.
        return CoroutinesRoom.execute(this.db, true, new Callable<Long>() {
            @Override // java.util.concurrent.Callable
            public Long call() throws Exception {
                GroupsDao_Impl.this.db.beginTransaction();
                try {
                    // Returns the row id that SQLite reports for the written row.
                    Long valueOf = Long.valueOf(GroupsDao_Impl.this.insertionAdapter.insertAndReturnId(group));
                    // Without this call, endTransaction in the finally block rolls the insert
                    // back, which is what happens when insertAndReturnId throws.
                    GroupsDao_Impl.this.db.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    GroupsDao_Impl.this.db.endTransaction();
                }
            }
        }, completion);
    }

    @Override // com.apps.fatal.data.db.dao.GroupsDao
    public Object delete(final int id, final Continuation<? super Unit> completion) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                SupportSQLiteStatement acquire = GroupsDao_Impl.this.deleteStatement.acquire();
                acquire.bindLong(1, id);
                try {
                    GroupsDao_Impl.this.db.beginTransaction();
                    try {
                        // The affected-row count is thrown away, so deleting an id that does not
                        // exist finishes normally and changes nothing.
                        acquire.executeUpdateDelete();
                        GroupsDao_Impl.this.db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        GroupsDao_Impl.this.db.endTransaction();
                    }
                } finally {
                    // Released in the outer finally, so the shared statement goes back to Room
                    // even when the transaction throws.
                    GroupsDao_Impl.this.deleteStatement.release(acquire);
                }
            }
        }, completion);
    }

    @Override // com.apps.fatal.data.db.dao.GroupsDao
    public Object rename(final int id, final String title, final Continuation<? super Unit> completion) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                SupportSQLiteStatement acquire = GroupsDao_Impl.this.renameStatement.acquire();
                // Parameter 1 is the new title and parameter 2 is the id, following the SET ...
                // WHERE order of the query; a null title clears the column to NULL.
                if (title == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, title);
                }
                acquire.bindLong(2, id);
                try {
                    GroupsDao_Impl.this.db.beginTransaction();
                    try {
                        // Renaming an id that is not in the table updates zero rows and still
                        // returns Unit.
                        acquire.executeUpdateDelete();
                        GroupsDao_Impl.this.db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        GroupsDao_Impl.this.db.endTransaction();
                    }
                } finally {
                    GroupsDao_Impl.this.renameStatement.release(acquire);
                }
            }
        }, completion);
    }

    @Override // com.apps.fatal.data.db.dao.GroupsDao
    public Flow<List<GroupDataEntity>> getFlow() {
        // Taken from Room's query pool once per getFlow call and reused for every emission of the
        // returned Flow.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM GroupDataEntity", 0);
        // false keeps the read outside a transaction, and the table-name array tells Room what to
        // watch, so any write to GroupDataEntity, including this DAO's own, brings a fresh list.
        return CoroutinesRoom.createFlow(this.db, false, new String[]{"GroupDataEntity"}, new Callable<List<GroupDataEntity>>() {
            @Override // java.util.concurrent.Callable
            public List<GroupDataEntity> call() throws Exception {
                Cursor query = DBUtil.query(GroupsDao_Impl.this.db, acquire, false, null);
                try {
                    // Columns are looked up by name, so the column order of SELECT * does not
                    // matter, and a missing column throws instead of reading the wrong field.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "createdAt");
                    // Sized to the row count; an empty table gives an empty list, not null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new GroupDataEntity(query.getInt(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.getLong(columnIndexOrThrow3)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query goes back to the pool only when this callable is finalized,
                // that is, after the Flow and its callable are garbage-collected.
                acquire.release();
            }
        });
    }

    /**
     * Empty because none of these columns needs a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
