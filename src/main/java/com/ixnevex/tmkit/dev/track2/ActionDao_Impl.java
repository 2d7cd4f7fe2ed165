/*
 * Stores, reads and clears action_table rows for ActionDao through a RoomDatabase. The constructor
 * prepares two things: an insertion adapter that binds every stored Action field, and one shared
 * DELETE statement. getAll maps each cursor row back into a new Action. Both writes run in a
 * transaction that commits only if the statement completes, and getAll and deleteAll release their
 * cursor, query and statement in finally blocks.
 */
package com.ixnevex.tmkit.dev.track2;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room binding code for Action (action_table), in the shape Room 2.1 generates for ActionDao.
 */
public class ActionDao_Impl implements ActionDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfAction;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ActionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAction = new EntityInsertionAdapter<Action>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0, an unsaved Action, into NULL so SQLite assigns
                // the next autoincrement id; a nonzero id replaces the row with that id because of
                // OR REPLACE. actionDuration is @Ignore and has no column here.
                return "INSERT OR REPLACE INTO `action_table`(`id`,`local_action_duration`,`app_id`,`device_uuid`,`device_system_version`,`app_version`,`user_code`,`location`,`coordinate`,`action_type`,`action_time`,`action_uuid`,`item_id`,`item_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Action value) {
                // Parameter indexes start at 1 and follow the column list in createQuery, so a new
                // column needs changes in both places.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.localActionDuration);
                // Each String field can be null, and bindString rejects null, so a null field is
                // bound as SQL NULL instead.
                if (value.appId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.appId);
                }
                if (value.deviceUuid == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.deviceUuid);
                }
                if (value.deviceSystemVersion == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.deviceSystemVersion);
                }
                if (value.appVersion == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.appVersion);
                }
                if (value.userCode == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.userCode);
                }
                if (value.location == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.location);
                }
                if (value.coordinate == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.coordinate);
                }
                if (value.actionType == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.actionType);
                }
                // actionTime is a primitive long, like id and localActionDuration, so it needs no
                // null branch.
                stmt.bindLong(11, value.actionTime);
                if (value.actionUuid == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.actionUuid);
                }
                if (value.itemId == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.itemId);
                }
                if (value.itemType == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.itemType);
                }
            }
        };
        // Compiled once and shared; deleteAll acquires and releases it, so repeated calls can
        // reuse it.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM action_table";
                return _query;
            }
        };
    }

    @Override
    public void insertActions(List<Action> actions) {
        // A single transaction makes the batch all-or-nothing: if any row throws, endTransaction
        // runs without setTransactionSuccessful and every row of the list is rolled back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAction.insert(actions);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Action> getAll() {
        final String _sql = "SELECT * FROM action_table order by action_time desc";
        // The query takes no bind arguments; it comes from Room's pool and goes back through
        // release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Indexes are looked up once by name, so the column order of SELECT * does not matter;
            // a missing column throws IllegalArgumentException before any row is read.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfLocalActionDuration = _cursor.getColumnIndexOrThrow("local_action_duration");
            final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
            final int _cursorIndexOfDeviceUuid = _cursor.getColumnIndexOrThrow("device_uuid");
            final int _cursorIndexOfDeviceSystemVersion = _cursor.getColumnIndexOrThrow("device_system_version");
            final int _cursorIndexOfAppVersion = _cursor.getColumnIndexOrThrow("app_version");
            final int _cursorIndexOfUserCode = _cursor.getColumnIndexOrThrow("user_code");
            final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
            final int _cursorIndexOfCoordinate = _cursor.getColumnIndexOrThrow("coordinate");
            final int _cursorIndexOfActionType = _cursor.getColumnIndexOrThrow("action_type");
            final int _cursorIndexOfActionTime = _cursor.getColumnIndexOrThrow("action_time");
            final int _cursorIndexOfActionUuid = _cursor.getColumnIndexOrThrow("action_uuid");
            final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
            final int _cursorIndexOfItemType = _cursor.getColumnIndexOrThrow("item_type");
            // Sized to the row count; on an empty table the loop never runs and an empty list, not
            // null, is returned.
            final List<Action> _result = new ArrayList<Action>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Action _item;
                _item = new Action();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.localActionDuration = _cursor.getLong(_cursorIndexOfLocalActionDuration);
                // getString yields null for NULL columns, matching the null binds on insert.
                _item.appId = _cursor.getString(_cursorIndexOfAppId);
                _item.deviceUuid = _cursor.getString(_cursorIndexOfDeviceUuid);
                _item.deviceSystemVersion = _cursor.getString(_cursorIndexOfDeviceSystemVersion);
                _item.appVersion = _cursor.getString(_cursorIndexOfAppVersion);
                _item.userCode = _cursor.getString(_cursorIndexOfUserCode);
                _item.location = _cursor.getString(_cursorIndexOfLocation);
                _item.coordinate = _cursor.getString(_cursorIndexOfCoordinate);
                _item.actionType = _cursor.getString(_cursorIndexOfActionType);
                _item.actionTime = _cursor.getLong(_cursorIndexOfActionTime);
                _item.actionUuid = _cursor.getString(_cursorIndexOfActionUuid);
                _item.itemId = _cursor.getString(_cursorIndexOfItemId);
                _item.itemType = _cursor.getString(_cursorIndexOfItemType);
                // actionDuration has no column, so it stays null on every returned Action.
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int deleteAll() {
        // The shared statement is taken before the transaction starts and is handed back in
        // finally even if the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Number of rows removed, 0 for an empty table; the caller receives it after
            // endTransaction has committed in finally.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
