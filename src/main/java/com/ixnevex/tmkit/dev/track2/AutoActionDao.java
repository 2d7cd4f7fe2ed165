/*
 * Declares the operations on auto_action_table that AutoActionDao_Impl carries out, with each
 * write in its own transaction.
 */
package com.ixnevex.tmkit.dev.track2;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface AutoActionDao {
    @Query("DELETE FROM auto_action_table")
    int deleteAll();

    /**
     * With REPLACE, an existing row with the same id is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<AutoAction> autoActions);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AutoAction autoAction);

    @Query("SELECT * FROM auto_action_table order by create_time desc")
    List<AutoAction> getAll();

    @Delete
    int delete(List<AutoAction> autoActions);
}
