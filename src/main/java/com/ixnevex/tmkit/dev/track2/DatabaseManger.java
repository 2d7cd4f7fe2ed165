/*
 * Holds one Room database file as a lazily built singleton and hands out its two DAOs. getInstance
 * throws until init has run, and opening a version-1 file runs a migration that adds the
 * auto-action table.
 */
package com.ixnevex.tmkit.dev.track2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class DatabaseManger {

    private static volatile DatabaseManger instance;

    private final AppDatabase database;

    private DatabaseManger(Context context) {
        Context appContext = context.getApplicationContext();
        // Registers only the version 1 to 3 migration path.
        database = Room.databaseBuilder(appContext, AppDatabase.class, "user_action.db")
                .addMigrations(DatabaseManger.MIGRATION_1_3)
                .build();
    }

    /**
     * Throws IllegalArgumentException rather than creating the instance, so every caller depends
     * on init having run first, as DataPusher's constructor ensures.
     */
    static DatabaseManger getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("invoking init !!!");
        }
        return instance;
    }

    static void init(Context context) {
        if (instance == null) {
            synchronized (DatabaseManger.class) {
                if (instance == null) {
                    instance = new DatabaseManger(context);
                }
            }
        }
    }

    ActionDao getActionDao() {
        return database.actionDao();
    }

    AutoActionDao getAutoActionDao() {
        return database.autoActionDao();
    }

    /**
     * Creates auto_action_table only if it is absent; Room compares the migrated schema with its
     * entities, so these column names, types and NOT NULL flags must match the AutoAction entity.
     */
    static final Migration MIGRATION_1_3 = new Migration(1, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            String sql = "CREATE TABLE IF NOT EXISTS `auto_action_table` (`id` INTEGER" +
                    " PRIMARY KEY AUTOINCREMENT NOT NULL, `app_id` TEXT, `start_uuid` TEXT, `start_type` TEXT" +
                    ", `device_uuid` TEXT, `device_system_version` TEXT, `device_brand` TEXT, `device_model` TEXT," +
                    " `device_resolution` TEXT, `device_tel_carrier` TEXT, `device_network_type` TEXT,"+
                    " `app_channel` TEXT, `app_version` TEXT, `user_code` TEXT, `location` TEXT," +
                    " `coordinate` TEXT, `gaode_areacode` TEXT, `create_time` INTEGER NOT NULL," +
                    " `action_uuid` TEXT, `action_type` TEXT, `event_id` TEXT, `event_label` TEXT," +
                    " `event_attributes` TEXT, `event_state` INTEGER NOT NULL, `duration` TEXT," +
                    " `item_id` TEXT, `item_name` TEXT)";
            database.execSQL(sql);
        }
    };
}
