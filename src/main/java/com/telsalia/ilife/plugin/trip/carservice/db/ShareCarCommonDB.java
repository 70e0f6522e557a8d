/*
 * Holds one process-wide Room database file that stores coupon ad records and exposes the coupon
 * DAO. The database is built on the first getDB call, and callers reach the data through
 * getDB().getCouponAdDao().
 */
package com.telsalia.ilife.plugin.trip.carservice.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.plugin.trip.carservice.db.coupon.CouponAdDao;
import com.telsalia.ilife.plugin.trip.carservice.db.coupon.CouponAdEntity;

@Database(
        entities = {
                CouponAdEntity.class
        },
        version = 1,
        exportSchema = false)
public abstract class ShareCarCommonDB extends RoomDatabase {

    public static volatile ShareCarCommonDB INSTANCE;

    public static final String DB_NAME = "sharedcar_common.db";


    // Uses double-checked locking. The volatile field and the second null check inside the class
    // lock mean concurrent first callers build only one database, and later calls skip the lock
    // entirely.
    public static ShareCarCommonDB getDB() {
        if (INSTANCE == null) {
            synchronized (ShareCarCommonDB.class) {
                if (INSTANCE == null) {
                    INSTANCE =
                            Room.databaseBuilder(
                                    AppHolder.getContext(),
                                    ShareCarCommonDB.class,
                                    DB_NAME)
                                    .build();
                }
            }
        }
        return INSTANCE;
    }

    public abstract CouponAdDao getCouponAdDao();

}
