/*
 * Room database for both action entities, each reached through its own DAO; schema version 3, not
 * exported.
 */
package com.ixnevex.tmkit.dev.track2;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {Action.class, AutoAction.class}, version = 3, exportSchema = false)
abstract class AppDatabase extends RoomDatabase {

    abstract ActionDao actionDao();

    abstract AutoActionDao autoActionDao();
}
