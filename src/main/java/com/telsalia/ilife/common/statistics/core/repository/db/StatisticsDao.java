/*
 * Declares the three table operations: read every stored event, insert or replace a batch by id,
 * and delete a batch matched by id.
 */
package com.telsalia.ilife.common.statistics.core.repository.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telsalia.ilife.common.statistics.core.bean.StatisticsInfo;

import java.util.List;

@Dao
public interface StatisticsDao {
    @Query("SELECT * FROM StatisticsInfo")
    List<StatisticsInfo> loadAllInfo();

    /**
     * With REPLACE, a record whose id is already stored overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertInfo(List<StatisticsInfo> info);

    @Delete
    void deleteInfo(List<StatisticsInfo> info);
}
