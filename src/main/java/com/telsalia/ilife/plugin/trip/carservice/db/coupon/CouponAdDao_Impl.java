/*
 * Implements CouponAdDao against the shared RoomDatabase. Writes go through reusable statement
 * helpers held in the fields and run inside a transaction that commits only once
 * setTransactionSuccessful is reached. Reads borrow a pooled RoomSQLiteQuery, bind the argument,
 * and map cursor rows into CouponAdEntity objects. Statements and cursors taken directly in this
 * class are released or closed in finally blocks, so they go back even when the SQL throws.
 */
package com.telsalia.ilife.plugin.trip.carservice.db.coupon;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class CouponAdDao_Impl implements CouponAdDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter __insertionAdapterOfCouponAdEntity;

    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfCouponAdEntity;

    public final SharedSQLiteStatement __preparedStmtOfDeleteInvalidData;

    /**
     * Each helper gets its SQL from createQuery and binds one entity or value per call. Keeping
     * the helpers in fields lets their compiled statements be reused across calls on the same DAO.
     */
    public CouponAdDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCouponAdEntity = new EntityInsertionAdapter<CouponAdEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `CouponAdEntity`(`orderId`,`timeStamp`,`count`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CouponAdEntity value) {
                // orderId fills placeholder 1, timeStamp fills 2 and count fills 3, matching the
                // column order in the INSERT. A null orderId is bound as NULL, which the NOT NULL
                // primary key column does not accept.
                if (value.orderId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.orderId);
                }
                stmt.bindLong(2, value.timeStamp);
                stmt.bindLong(3, value.count);
            }
        };
        this.__deletionAdapterOfCouponAdEntity = new EntityDeletionOrUpdateAdapter<CouponAdEntity>(__db) {
            @Override
            public String createQuery() {
                // Deletion matches on the primary key alone, so only the passed entity's orderId
                // matters and its other fields are ignored.
                return "DELETE FROM `CouponAdEntity` WHERE `orderId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CouponAdEntity value) {
                if (value.orderId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.orderId);
                }
            }
        };
        this.__preparedStmtOfDeleteInvalidData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM CouponAdEntity WHERE timeStamp < ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(CouponAdEntity couponAdEntity) {
        // The transaction lets the adapter's statement commit only if it finishes. On an
        // exception, endTransaction runs without success being set, and the change is rolled back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfCouponAdEntity.insert(couponAdEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteInfo(CouponAdEntity info) {
        __db.beginTransaction();
        try {
            // handle binds the entity's orderId and runs the DELETE. An orderId with no matching
            // row removes nothing and raises no error.
            __deletionAdapterOfCouponAdEntity.handle(info);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteInvalidData(long invalidTimeStamp) {
        // The shared statement is acquired before the transaction and released in the finally
        // after it ends, so a failed bind or update still returns it for reuse.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInvalidData.acquire();
        __db.beginTransaction();
        try {
            _stmt.bindLong(1, invalidTimeStamp);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteInvalidData.release(_stmt);
        }
    }

    @Override
    public List<CouponAdEntity> queryById(String orderId) {
        final String _sql = "SELECT * FROM CouponAdEntity WHERE orderId = ?";
        // Borrows a pooled query object sized for one bind argument, and the release in the
        // finally hands it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (orderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, orderId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once before the loop, and getColumnIndexOrThrow
            // throws if the result lacks a named column.
            final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
            final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("timeStamp");
            final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
            // Because orderId is the primary key, the list holds zero or one entity. An unknown id
            // yields an empty list, not null.
            final List<CouponAdEntity> _result = new ArrayList<CouponAdEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CouponAdEntity _item;
                _item = new CouponAdEntity();
                final String _tmpOrderId;
                _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                _item.orderId = _tmpOrderId;
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _item.timeStamp = _tmpTimeStamp;
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _item.count = _tmpCount;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long getCount() {
        final String _sql = "SELECT COUNT(*) FROM CouponAdEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final long _result;
            // COUNT(*) returns one row even on an empty table, giving 0. The else branch also
            // yields 0 if the cursor has no row.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
