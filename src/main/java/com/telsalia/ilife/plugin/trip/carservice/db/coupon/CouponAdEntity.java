/*
 * A Room row for one coupon ad: orderId is the non-null primary key, deleteInvalidData compares
 * timeStamp against its cutoff, and count starts at 0.
 */
package com.telsalia.ilife.plugin.trip.carservice.db.coupon;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 数据库bean对象
 */
@Entity
public class CouponAdEntity {

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "orderId")
    public String orderId;

    @ColumnInfo(name = "timeStamp")
    public long timeStamp;

    @ColumnInfo(name = "count")
    public int count = 0;

}
