package com.ixnevex.tmkit.dev.track2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
interface ActionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertActions(List<Action> actions);

    /**
     * Newest first by action_time, so the first row of a batch is its latest event.
     */
    @Query("SELECT * FROM action_table order by action_time desc")
    List<Action> getAll();

    @Query("DELETE FROM action_table")
    int deleteAll();
}
