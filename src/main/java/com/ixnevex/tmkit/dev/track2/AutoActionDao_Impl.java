/*
 * Carries out AutoActionDao against the Room database passed in. The constructor prepares three
 * reusable statements: an INSERT OR REPLACE binding all 27 AutoAction fields, a DELETE by id, and
 * a DELETE of every row. Each write method wraps its statement in a transaction on the shared
 * database and commits only if it finishes without throwing. getAll runs a pooled SELECT, resolves
 * column positions once, and copies each row into a new AutoAction with the newest create_time
 * first. Pooled statements and the cursor are released in finally blocks, so an exception does not
 * leak them.
 */
package com.ixnevex.tmkit.dev.track2;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class AutoActionDao_Impl implements AutoActionDao {
    /**
     * Every statement compiles against this database, and the write methods open their
     * transactions on it; AppDatabase_Impl.autoActionDao passes itself in here.
     */
    private final RoomDatabase __db;
    /**
     * Holds the compiled INSERT OR REPLACE that insert and insertAll both reuse.
     */
    private final EntityInsertionAdapter __insertionAdapterOfAutoAction;
    /**
     * Deletes by primary key only, so the other fields of the objects passed in are ignored.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAutoAction;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public AutoActionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAutoAction = new EntityInsertionAdapter<AutoAction>(__db) {
            // Insert statement for one row.
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so that AUTOINCREMENT picks the next id.
                // For example, an AutoAction with id 0 gets a fresh id, while one with id 7
                // replaces any existing row 7 entirely. The generated id is not written back to
                // the object passed in.
                return "INSERT OR REPLACE INTO `auto_action_table`(`id`,`app_id`,`start_uuid`,`start_type`,`device_uuid`,`device_system_version`,`device_brand`,`device_model`,`device_resolution`,`device_tel_carrier`,`device_network_type`,`app_channel`,`app_version`,`user_code`,`location`,`coordinate`,`gaode_areacode`,`create_time`,`action_uuid`,`action_type`,`event_id`,`event_label`,`event_attributes`,`event_state`,`duration`,`item_id`,`item_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds the entity's fields to the insert statement.
            @Override
            public void bind(SupportSQLiteStatement stmt, AutoAction value) {
                // Placeholder indexes follow the column list above, from 1 for id to 27 for
                // item_name; reordering one side without the other stores values under the wrong
                // columns.
                stmt.bindLong(1, value.id);
                // A null String binds SQL NULL explicitly, which the nullable TEXT columns accept;
                // every String field below follows the same pattern.
                if (value.appId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.appId);
                }
                if (value.startUuid == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.startUuid);
                }
                if (value.startType == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.startType);
                }
                if (value.deviceUuid == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.deviceUuid);
                }
                if (value.deviceSystemVersion == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.deviceSystemVersion);
                }
                if (value.deviceBrand == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.deviceBrand);
                }
                if (value.deviceModel == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.deviceModel);
                }
                if (value.deviceResolution == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.deviceResolution);
                }
                if (value.deviceTelCarrier == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.deviceTelCarrier);
                }
                if (value.deviceNetworkType == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.deviceNetworkType);
                }
                if (value.appChannel == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.appChannel);
                }
                if (value.appVersion == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.appVersion);
                }
                if (value.userCode == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.userCode);
                }
                if (value.location == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.location);
                }
                if (value.coordinate == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.coordinate);
                }
                if (value.gaodeAreacode == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.gaodeAreacode);
                }
                // Primitive fields bind directly with no null branch, matching their NOT NULL
                // columns, and eventState below does the same.
                stmt.bindLong(18, value.createTime);
                if (value.actionUuid == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.actionUuid);
                }
                if (value.actionType == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.actionType);
                }
                if (value.eventId == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.eventId);
                }
                if (value.eventLabel == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.eventLabel);
                }
                if (value.eventAttributes == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.eventAttributes);
                }
                stmt.bindLong(24, value.eventState);
                if (value.duration == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.duration);
                }
                if (value.itemId == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.itemId);
                }
                if (value.itemName == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.itemName);
                }
            }
        };
        this.__deletionAdapterOfAutoAction = new EntityDeletionOrUpdateAdapter<AutoAction>(__db) {
            // Delete statement by primary key.
            @Override
            public String createQuery() {
                return "DELETE FROM `auto_action_table` WHERE `id` = ?";
            }

            // Binds the primary key to the delete statement.
            @Override
            public void bind(SupportSQLiteStatement stmt, AutoAction value) {
                // Only the id is bound, so an object that still holds id 0, as it does after
                // insert, matches no row unless it was re-read through getAll.
                stmt.bindLong(1, value.id);
            }
        };
        // This shared statement backs deleteAll; acquire hands out the cached compiled statement
        // when it is free and a new one otherwise, so each acquire needs a matching release.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM auto_action_table";
                return _query;
            }
        };
    }

    @Override
    public int deleteAll() {
        // The statement is acquired before the transaction and released in the finally block after
        // endTransaction, so it goes back to the cache whether or not the delete succeeded.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        // Runs in its own transaction, which only commits if setTransactionSuccessful() is reached. An exception rolls it
        // back.
        __db.beginTransaction();
        try {
            // Returns the number of rows removed, which is 0 on an empty table.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * The whole list is written in one transaction, so if any row throws, setTransactionSuccessful
     * is skipped and the entire batch rolls back; an empty list writes nothing.
     */
    @Override
    public void insertAll(List<AutoAction> autoActions) {
        // When called inside a caller's own transaction, this one nests in it, and the rows
        // persist only if the outer transaction commits.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAutoAction.insert(autoActions);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Follows the same REPLACE rules as insertAll for a single row, and the assigned id is not
     * returned.
     */
    @Override
    public void insert(AutoAction autoAction) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfAutoAction.insert(autoAction);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Reads the whole table into memory on every call, with no limit or paging.
     */
    @Override
    public List<AutoAction> getAll() {
        final String _sql = "SELECT * FROM auto_action_table order by create_time desc";
        // This pooled query takes 0 bind arguments and is released in the finally block so the
        // pool gets it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are resolved by name once, before any row is read, so the column
            // order of SELECT * does not matter; a missing column throws IllegalArgumentException
            // here.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
            final int _cursorIndexOfStartUuid = _cursor.getColumnIndexOrThrow("start_uuid");
            final int _cursorIndexOfStartType = _cursor.getColumnIndexOrThrow("start_type");
            final int _cursorIndexOfDeviceUuid = _cursor.getColumnIndexOrThrow("device_uuid");
            final int _cursorIndexOfDeviceSystemVersion = _cursor.getColumnIndexOrThrow("device_system_version");
            final int _cursorIndexOfDeviceBrand = _cursor.getColumnIndexOrThrow("device_brand");
            final int _cursorIndexOfDeviceModel = _cursor.getColumnIndexOrThrow("device_model");
            final int _cursorIndexOfDeviceResolution = _cursor.getColumnIndexOrThrow("device_resolution");
            final int _cursorIndexOfDeviceTelCarrier = _cursor.getColumnIndexOrThrow("device_tel_carrier");
            final int _cursorIndexOfDeviceNetworkType = _cursor.getColumnIndexOrThrow("device_network_type");
            final int _cursorIndexOfAppChannel = _cursor.getColumnIndexOrThrow("app_channel");
            final int _cursorIndexOfAppVersion = _cursor.getColumnIndexOrThrow("app_version");
            final int _cursorIndexOfUserCode = _cursor.getColumnIndexOrThrow("user_code");
            final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
            final int _cursorIndexOfCoordinate = _cursor.getColumnIndexOrThrow("coordinate");
            final int _cursorIndexOfGaodeAreacode = _cursor.getColumnIndexOrThrow("gaode_areacode");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfActionUuid = _cursor.getColumnIndexOrThrow("action_uuid");
            final int _cursorIndexOfActionType = _cursor.getColumnIndexOrThrow("action_type");
            final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
            final int _cursorIndexOfEventLabel = _cursor.getColumnIndexOrThrow("event_label");
            final int _cursorIndexOfEventAttributes = _cursor.getColumnIndexOrThrow("event_attributes");
            final int _cursorIndexOfEventState = _cursor.getColumnIndexOrThrow("event_state");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
            final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("item_name");
            // getCount sizes the list to the row count up front.
            final List<AutoAction> _result = new ArrayList<AutoAction>(_cursor.getCount());
            // Rows arrive by create_time descending, so rows created at 2000 and 1000 come out in
            // that order; rows with equal create_time have no guaranteed order.
            while (_cursor.moveToNext()) {
                final AutoAction _item;
                _item = new AutoAction();
                // Each row becomes a new AutoAction carrying its stored id, so objects returned
                // here can be passed to delete.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.appId = _cursor.getString(_cursorIndexOfAppId);
                _item.startUuid = _cursor.getString(_cursorIndexOfStartUuid);
                _item.startType = _cursor.getString(_cursorIndexOfStartType);
                _item.deviceUuid = _cursor.getString(_cursorIndexOfDeviceUuid);
                _item.deviceSystemVersion = _cursor.getString(_cursorIndexOfDeviceSystemVersion);
                _item.deviceBrand = _cursor.getString(_cursorIndexOfDeviceBrand);
                _item.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
                _item.deviceResolution = _cursor.getString(_cursorIndexOfDeviceResolution);
                _item.deviceTelCarrier = _cursor.getString(_cursorIndexOfDeviceTelCarrier);
                _item.deviceNetworkType = _cursor.getString(_cursorIndexOfDeviceNetworkType);
                _item.appChannel = _cursor.getString(_cursorIndexOfAppChannel);
                _item.appVersion = _cursor.getString(_cursorIndexOfAppVersion);
                _item.userCode = _cursor.getString(_cursorIndexOfUserCode);
                _item.location = _cursor.getString(_cursorIndexOfLocation);
                _item.coordinate = _cursor.getString(_cursorIndexOfCoordinate);
                _item.gaodeAreacode = _cursor.getString(_cursorIndexOfGaodeAreacode);
                _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.actionUuid = _cursor.getString(_cursorIndexOfActionUuid);
                _item.actionType = _cursor.getString(_cursorIndexOfActionType);
                _item.eventId = _cursor.getString(_cursorIndexOfEventId);
                _item.eventLabel = _cursor.getString(_cursorIndexOfEventLabel);
                _item.eventAttributes = _cursor.getString(_cursorIndexOfEventAttributes);
                _item.eventState = _cursor.getInt(_cursorIndexOfEventState);
                _item.duration = _cursor.getString(_cursorIndexOfDuration);
                _item.itemId = _cursor.getString(_cursorIndexOfItemId);
                _item.itemName = _cursor.getString(_cursorIndexOfItemName);
                _result.add(_item);
            }
            // An empty table yields an empty list, never null.
            return _result;
        } finally {
            // The cursor is closed and the query released even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Removes each listed object's row by id in one transaction and returns the total number of
     * rows removed; ids not in the table add 0, and an empty list returns 0.
     */
    @Override
    public int delete(List<AutoAction> autoActions) {
        __db.beginTransaction();
        try {
            // handleMultiple binds and executes the delete once per element and sums the
            // affected-row counts.
            int _result = __deletionAdapterOfAutoAction.handleMultiple(autoActions);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }
}
