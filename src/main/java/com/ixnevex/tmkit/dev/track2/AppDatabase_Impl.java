/*
 * Provides the Room database for action_table and auto_action_table and hands out their DAOs.
 * createOpenHelper connects a RoomOpenHelper delegate to the configured SQLite helper factory.
 * When Room asks, that delegate creates the tables on a new file, drops them for a rebuild, or
 * checks the live schema against the expected columns. On open it stores the connection and starts
 * the invalidation tracker before running registered callbacks. clearAllTables empties both tables
 * in one transaction and then compacts the file, and the DAO accessors build each implementation
 * once and share it across threads.
 */
package com.ixnevex.tmkit.dev.track2;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Beyond what RoomDatabase already keeps, such as mDatabase and mCallbacks, the only state added
 * here is the two lazily filled DAO fields below.
 */
public class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that a thread reading a non-null value in actionDao without the lock sees a
     * fully built instance; it stays null until first requested.
     */
    private volatile ActionDao _actionDao;
    /**
     * Follows the same lazy, volatile pattern as _actionDao and is filled by autoActionDao.
     */
    private volatile AutoActionDao _autoActionDao;

    // Builds the open helper that creates, drops and validates the schema.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is given schema version 3, and the first hash string must equal the one
        // written into room_master_table when the tables are created, since RoomOpenHelper
        // compares the stored hash with it on open; the second string is the legacy hash it also
        // accepts.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            // Creates all tables.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS lets this run on a file that already holds the table. Primitive
                // fields become INTEGER NOT NULL and the rest nullable TEXT, and validateMigration
                // expects exactly these columns, so any edit here needs the same edit there.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `action_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_action_duration` INTEGER NOT NULL, `app_id` TEXT, `device_uuid` TEXT, `device_system_version` TEXT, `app_version` TEXT, `user_code` TEXT, `location` TEXT, `coordinate` TEXT, `action_type` TEXT, `action_time` INTEGER NOT NULL, `action_uuid` TEXT, `item_id` TEXT, `item_type` TEXT)");
                // This table has 27 columns, matching the 27 entries validateMigration expects and
                // the 27 placeholders the AutoAction insert statement binds.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `auto_action_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_id` TEXT, `start_uuid` TEXT, `start_type` TEXT, `device_uuid` TEXT, `device_system_version` TEXT, `device_brand` TEXT, `device_model` TEXT, `device_resolution` TEXT, `device_tel_carrier` TEXT, `device_network_type` TEXT, `app_channel` TEXT, `app_version` TEXT, `user_code` TEXT, `location` TEXT, `coordinate` TEXT, `gaode_areacode` TEXT, `create_time` INTEGER NOT NULL, `action_uuid` TEXT, `action_type` TEXT, `event_id` TEXT, `event_label` TEXT, `event_attributes` TEXT, `event_state` INTEGER NOT NULL, `duration` TEXT, `item_id` TEXT, `item_name` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row, so running creation again overwrites the
                // stored hash instead of adding a second row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3853ab63495bd568de0f319992c2c9ee\")");
            }

            // Drops all tables.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the two entity tables are dropped; room_master_table is kept, and
                // createAllTables rewrites its row when the tables are rebuilt.
                _db.execSQL("DROP TABLE IF EXISTS `action_table`");
                _db.execSQL("DROP TABLE IF EXISTS `auto_action_table`");
            }

            // Notifies the registered callbacks that the database was created.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // The guard is there because mCallbacks may be null when no callbacks were
                // registered.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    // The size is read once and the callbacks run in list order.
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            // Stores the opened database and notifies the registered callbacks.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored before the tracker and callbacks run, so code they
                // trigger can reach the open database through this instance.
                AppDatabase_Impl.this.mDatabase = _db;
                // Starts invalidation tracking on this connection before any registered callback
                // runs.
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            // Checks that the existing tables match the expected schema.
            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Each expected column is built from its name, SQL type, not-null flag and
                // primary-key position, where 1 marks id and 0 marks a non-key column; the
                // capacity of 14 equals the column count.
                final HashMap<String, TableInfo.Column> _columnsActionTable = new HashMap<String, TableInfo.Column>(14);
                _columnsActionTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsActionTable.put("local_action_duration", new TableInfo.Column("local_action_duration", "INTEGER", true, 0));
                _columnsActionTable.put("app_id", new TableInfo.Column("app_id", "TEXT", false, 0));
                _columnsActionTable.put("device_uuid", new TableInfo.Column("device_uuid", "TEXT", false, 0));
                _columnsActionTable.put("device_system_version", new TableInfo.Column("device_system_version", "TEXT", false, 0));
                _columnsActionTable.put("app_version", new TableInfo.Column("app_version", "TEXT", false, 0));
                _columnsActionTable.put("user_code", new TableInfo.Column("user_code", "TEXT", false, 0));
                _columnsActionTable.put("location", new TableInfo.Column("location", "TEXT", false, 0));
                _columnsActionTable.put("coordinate", new TableInfo.Column("coordinate", "TEXT", false, 0));
                _columnsActionTable.put("action_type", new TableInfo.Column("action_type", "TEXT", false, 0));
                _columnsActionTable.put("action_time", new TableInfo.Column("action_time", "INTEGER", true, 0));
                _columnsActionTable.put("action_uuid", new TableInfo.Column("action_uuid", "TEXT", false, 0));
                _columnsActionTable.put("item_id", new TableInfo.Column("item_id", "TEXT", false, 0));
                _columnsActionTable.put("item_type", new TableInfo.Column("item_type", "TEXT", false, 0));
                // The empty foreign-key and index sets mean the live table must have none either,
                // or the comparison fails.
                final HashSet<TableInfo.ForeignKey> _foreignKeysActionTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesActionTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoActionTable = new TableInfo("action_table", _columnsActionTable, _foreignKeysActionTable, _indicesActionTable);
                // Reads the actual columns, foreign keys and indices of the table from the open
                // file.
                final TableInfo _existingActionTable = TableInfo.read(_db, "action_table");
                // Any difference throws with the expected and found descriptions, for example when
                // action_time is nullable in the file but NOT NULL is expected.
                if (!_infoActionTable.equals(_existingActionTable)) {
                    throw new IllegalStateException("Migration didn't properly handle action_table(com.ixnevex.tmkit.dev.track2.Action).\n"
                            + " Expected:\n" + _infoActionTable + "\n"
                            + " Found:\n" + _existingActionTable);
                }
                // Runs the same check for auto_action_table, whose 27 columns match this capacity;
                // besides id, only create_time and event_state are expected to be not-null.
                final HashMap<String, TableInfo.Column> _columnsAutoActionTable = new HashMap<String, TableInfo.Column>(27);
                _columnsAutoActionTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsAutoActionTable.put("app_id", new TableInfo.Column("app_id", "TEXT", false, 0));
                _columnsAutoActionTable.put("start_uuid", new TableInfo.Column("start_uuid", "TEXT", false, 0));
                _columnsAutoActionTable.put("start_type", new TableInfo.Column("start_type", "TEXT", false, 0));
                _columnsAutoActionTable.put("device_uuid", new TableInfo.Column("device_uuid", "TEXT", false, 0));
                _columnsAutoActionTable.put("device_system_version", new TableInfo.Column("device_system_version", "TEXT", false, 0));
                _columnsAutoActionTable.put("device_brand", new TableInfo.Column("device_brand", "TEXT", false, 0));
                _columnsAutoActionTable.put("device_model", new TableInfo.Column("device_model", "TEXT", false, 0));
                _columnsAutoActionTable.put("device_resolution", new TableInfo.Column("device_resolution", "TEXT", false, 0));
                _columnsAutoActionTable.put("device_tel_carrier", new TableInfo.Column("device_tel_carrier", "TEXT", false, 0));
                _columnsAutoActionTable.put("device_network_type", new TableInfo.Column("device_network_type", "TEXT", false, 0));
                _columnsAutoActionTable.put("app_channel", new TableInfo.Column("app_channel", "TEXT", false, 0));
                _columnsAutoActionTable.put("app_version", new TableInfo.Column("app_version", "TEXT", false, 0));
                _columnsAutoActionTable.put("user_code", new TableInfo.Column("user_code", "TEXT", false, 0));
                _columnsAutoActionTable.put("location", new TableInfo.Column("location", "TEXT", false, 0));
                _columnsAutoActionTable.put("coordinate", new TableInfo.Column("coordinate", "TEXT", false, 0));
                _columnsAutoActionTable.put("gaode_areacode", new TableInfo.Column("gaode_areacode", "TEXT", false, 0));
                _columnsAutoActionTable.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
                _columnsAutoActionTable.put("action_uuid", new TableInfo.Column("action_uuid", "TEXT", false, 0));
                _columnsAutoActionTable.put("action_type", new TableInfo.Column("action_type", "TEXT", false, 0));
                _columnsAutoActionTable.put("event_id", new TableInfo.Column("event_id", "TEXT", false, 0));
                _columnsAutoActionTable.put("event_label", new TableInfo.Column("event_label", "TEXT", false, 0));
                _columnsAutoActionTable.put("event_attributes", new TableInfo.Column("event_attributes", "TEXT", false, 0));
                _columnsAutoActionTable.put("event_state", new TableInfo.Column("event_state", "INTEGER", true, 0));
                _columnsAutoActionTable.put("duration", new TableInfo.Column("duration", "TEXT", false, 0));
                _columnsAutoActionTable.put("item_id", new TableInfo.Column("item_id", "TEXT", false, 0));
                _columnsAutoActionTable.put("item_name", new TableInfo.Column("item_name", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAutoActionTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAutoActionTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAutoActionTable = new TableInfo("auto_action_table", _columnsAutoActionTable, _foreignKeysAutoActionTable, _indicesAutoActionTable);
                final TableInfo _existingAutoActionTable = TableInfo.read(_db, "auto_action_table");
                if (!_infoAutoActionTable.equals(_existingAutoActionTable)) {
                    throw new IllegalStateException("Migration didn't properly handle auto_action_table(com.ixnevex.tmkit.dev.track2.AutoAction).\n"
                            + " Expected:\n" + _infoAutoActionTable + "\n"
                            + " Found:\n" + _existingAutoActionTable);
                }
            }
        }, "3853ab63495bd568de0f319992c2c9ee", "6cb9df897ef7c4250ddec9f40a3d1051");
        // Passes the database name and the callback above into the factory's configuration; the
        // factory chosen in the Room configuration decides which concrete helper is built.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The helper is returned to RoomDatabase, which opens connections through it; the callback
        // above runs as those connections are created and opened.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Creates the invalidation tracker for both tables.
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both tables are listed so that observers registered on either one are notified after
        // writes to it.
        return new InvalidationTracker(this, "action_table", "auto_action_table");
    }

    // Deletes all rows from both tables.
    @Override
    public void clearAllTables() {
        // Fails on the main thread unless main-thread queries are allowed, because the deletes and
        // VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so neither table is emptied unless the other is
            // too.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `action_table`");
            _db.execSQL("DELETE FROM `auto_action_table`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block always ends the transaction and then runs the checkpoint and the
            // VACUUM check, even when a delete threw.
            super.endTransaction();
            // A full WAL checkpoint copies the logged changes into the main file so VACUUM can
            // then rebuild it without the deleted rows; the cursor is closed at once because only
            // the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so when this method was called within an
            // outer transaction, endTransaction leaves that transaction open and the compaction is
            // skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * This is double-checked locking: the read without the lock serves the usual case, and the
     * second null check inside the lock stops two threads that both saw null from each building an
     * ActionDao_Impl.
     */
    @Override
    ActionDao actionDao() {
        if (_actionDao != null) {
            return _actionDao;
        } else {
            synchronized (this) {
                if(_actionDao == null) {
                    _actionDao = new ActionDao_Impl(this);
                }
                return _actionDao;
            }
        }
    }

    /**
     * Uses the same pattern as actionDao, so every caller gets the one AutoActionDao_Impl bound to
     * this database.
     */
    @Override
    AutoActionDao autoActionDao() {
        if (_autoActionDao != null) {
            return _autoActionDao;
        } else {
            synchronized (this) {
                if(_autoActionDao == null) {
                    _autoActionDao = new AutoActionDao_Impl(this);
                }
                return _autoActionDao;
            }
        }
    }
}
