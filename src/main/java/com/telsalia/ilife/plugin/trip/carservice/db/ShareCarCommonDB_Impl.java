/*
 * Supplies the concrete Room database for the coupon table. It builds the SQLite open helper whose
 * callbacks create, drop and verify the CouponAdEntity table, registers that table with the
 * invalidation tracker, and hands out one lazily created CouponAdDao_Impl. Room calls
 * createOpenHelper and createInvalidationTracker while building the database, and the DAO and
 * clearAllTables then work through the helper returned here.
 */
package com.telsalia.ilife.plugin.trip.carservice.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.telsalia.ilife.plugin.trip.carservice.db.coupon.CouponAdDao;
import com.telsalia.ilife.plugin.trip.carservice.db.coupon.CouponAdDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class ShareCarCommonDB_Impl extends ShareCarCommonDB {
    public volatile CouponAdDao _couponAdDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's 1 equals the version = 1 declared on ShareCarCommonDB. The two strings
        // after the delegate are passed to RoomOpenHelper unchanged.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column types and NOT NULL flags here must agree with the TableInfo built in
                // validateMigration, or opening a migrated database throws.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CouponAdEntity` (`orderId` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`orderId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"03a04bf2249e91e7b597d01bfdf9a7a9\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `CouponAdEntity`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set and the invalidation tracker is initialised before any
                // registered callback's onOpen runs, so those callbacks see a ready database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase _db) {
                // Builds the expected shape of CouponAdEntity: three non-null columns, orderId at
                // primary-key position 1, and no foreign keys or indices. It then compares that
                // shape with what TableInfo.read finds on disk.
                final HashMap<String, TableInfo.Column> _columnsCouponAdEntity = new HashMap<String, TableInfo.Column>(3);
                _columnsCouponAdEntity.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1));
                _columnsCouponAdEntity.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0));
                _columnsCouponAdEntity.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCouponAdEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCouponAdEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCouponAdEntity = new TableInfo("CouponAdEntity", _columnsCouponAdEntity, _foreignKeysCouponAdEntity, _indicesCouponAdEntity);
                final TableInfo _existingCouponAdEntity = TableInfo.read(_db, "CouponAdEntity");
                // Any difference, such as a missing column or a changed type, aborts opening with
                // an IllegalStateException that prints both shapes.
                if (! _infoCouponAdEntity.equals(_existingCouponAdEntity)) {
                    throw new IllegalStateException("Migration didn't properly handle CouponAdEntity(com.telsalia.ilife.plugin.trip.carservice.db.coupon.CouponAdEntity).\n"
                            + " Expected:\n" + _infoCouponAdEntity + "\n"
                            + " Found:\n" + _existingCouponAdEntity);
                }
            }
        }, "03a04bf2249e91e7b597d01bfdf9a7a9", "4299842b07493d2042188cdaa3943f35");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Only CouponAdEntity is tracked, so observers learn of changes to that one table.
        return new InvalidationTracker(this, "CouponAdEntity");
    }

    @Override
    public void clearAllTables() {
        // assertNotMainThread throws when called on the main thread, since the delete, checkpoint
        // and vacuum that follow are blocking disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `CouponAdEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes pending pages into the main
            // file, and VACUUM then compacts it. VACUUM is skipped while an outer transaction is
            // still open, because SQLite refuses to vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CouponAdDao getCouponAdDao() {
        // Follows the same double-checked pattern as getDB. The volatile field is read without
        // locking once set, and the locked second check stops two threads from each creating a
        // DAO.
        if (_couponAdDao != null) {
            return _couponAdDao;
        } else {
            synchronized(this) {
                if(_couponAdDao == null) {
                    _couponAdDao = new CouponAdDao_Impl(this);
                }
                return _couponAdDao;
            }
        }
    }
}
