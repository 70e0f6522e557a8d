/*
 * Declares the coupon ad operations that Room implements: upsert by orderId, delete one row, look
 * up by orderId, count rows, and purge rows whose timeStamp is below a cutoff.
 */
package com.telsalia.ilife.plugin.trip.carservice.db.coupon;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CouponAdDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CouponAdEntity couponAdEntity);

    @Delete
    void deleteInfo(CouponAdEntity info);

    @Query("SELECT * FROM CouponAdEntity WHERE orderId = :orderId")
    List<CouponAdEntity> queryById(String orderId);

    @Query("SELECT COUNT(*) FROM CouponAdEntity")
    long getCount();

    /**
     * The comparison is strict less-than. With a cutoff of 1000, a row stamped 999 is removed and
     * a row stamped 1000 stays.
     */
    @Query("DELETE FROM CouponAdEntity WHERE timeStamp < :invalidTimeStamp")
    void deleteInvalidData(long invalidTimeStamp);

}
