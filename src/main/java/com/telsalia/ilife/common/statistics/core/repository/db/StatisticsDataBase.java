/*
 * Declares the Room database holding only the StatisticsInfo table at schema version 1, with
 * MapTypeConverter registered for the BODY map column. getDB hands out one shared instance built
 * on the application context, and callers reach the table operations through getDefault on that
 * instance.
 */
package com.telsalia.ilife.common.statistics.core.repository.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.telsalia.ilife.common.statistics.core.bean.StatisticsInfo;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.xlog.CRGTLog;

import javax.annotation.Nullable;

@Database(entities = {StatisticsInfo.class}, version = 1, exportSchema = false)
@TypeConverters(MapTypeConverter.class)
public abstract class StatisticsDataBase extends RoomDatabase {
    // File name of the database; every instance built through getDB opens this same file.
    public static final String DB_NAME = "default_statistics.db";
    /* 操作对象 */
    public abstract StatisticsDao getDefault();

    // volatile, so a thread passing the unsynchronized null check in getDB sees a fully built
    // instance.
    public static volatile StatisticsDataBase INSTANCE;

    @Nullable
    public static StatisticsDataBase getDB() {
        // Double-checked locking: the outer check skips the lock once built, and the inner check
        // stops two waiting threads from both building.
        if (INSTANCE == null) {
            synchronized (StatisticsDataBase.class) {
                if (INSTANCE == null) {
                    // If building fails, the error is logged and INSTANCE stays null, so getDB
                    // returns null and a later call tries to build again.
                    try {
                        INSTANCE = Room.databaseBuilder(AppHolder.getContext(),
                                StatisticsDataBase.class, DB_NAME)
                                .build();
                    } catch (Exception e) {
                        CRGTLog.printErrStackTrace("StatisticsDataBase", e);
                    }
                }
            }
        }
        return INSTANCE;
    }

}
