/*
 * Supplies the concrete table setup behind StatisticsDataBase. createOpenHelper builds the SQLite
 * open helper whose callback creates, drops and validates the StatisticsInfo table,
 * createInvalidationTracker watches that table, clearAllTables empties it, and getDefault lazily
 * creates the single StatisticsDao_Impl. The CREATE TABLE statement, the expected columns in
 * validateMigration and the INSERT in StatisticsDao_Impl describe the same eight columns and must
 * change together.
 */
package com.telsalia.ilife.common.statistics.core.repository.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class StatisticsDataBase_Impl extends StatisticsDataBase {
  /**
   * volatile for the double-checked creation in getDefault.
   */
  public volatile StatisticsDao _statisticsDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 must match the version in the Database annotation on StatisticsDataBase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is a TEXT NOT NULL primary key; every other column allows NULL, which is how a
        // missing header or body is stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StatisticsInfo` (`id` TEXT NOT NULL, `BODY` TEXT, `type` INTEGER, `eid` TEXT, `nt` INTEGER, `cip` TEXT, `ct` INTEGER, `uid` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity string; the same string is passed to RoomOpenHelper at the
        // end of this constructor call, so keep the two identical.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"43c431f846cba9618bb67dac31a61414\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `StatisticsInfo`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Forwards to any callbacks registered on the database; the null check covers the case
        // where none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened database and starts invalidation tracking before the registered
        // callbacks run.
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
        // Each entry gives name, SQL type, not-null flag and primary-key position: id is position
        // 1, and every other column is 0, meaning not part of the key.
        final HashMap<String, TableInfo.Column> _columnsStatisticsInfo = new HashMap<String, TableInfo.Column>(8);
        _columnsStatisticsInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsStatisticsInfo.put("BODY", new TableInfo.Column("BODY", "TEXT", false, 0));
        _columnsStatisticsInfo.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsStatisticsInfo.put("eid", new TableInfo.Column("eid", "TEXT", false, 0));
        _columnsStatisticsInfo.put("nt", new TableInfo.Column("nt", "INTEGER", false, 0));
        _columnsStatisticsInfo.put("cip", new TableInfo.Column("cip", "TEXT", false, 0));
        _columnsStatisticsInfo.put("ct", new TableInfo.Column("ct", "INTEGER", false, 0));
        _columnsStatisticsInfo.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStatisticsInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStatisticsInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStatisticsInfo = new TableInfo("StatisticsInfo", _columnsStatisticsInfo, _foreignKeysStatisticsInfo, _indicesStatisticsInfo);
        final TableInfo _existingStatisticsInfo = TableInfo.read(_db, "StatisticsInfo");
        // Any difference from the table actually on disk aborts opening with an
        // IllegalStateException that lists both the expected and the found shape.
        if (! _infoStatisticsInfo.equals(_existingStatisticsInfo)) {
          throw new IllegalStateException("Migration didn't properly handle StatisticsInfo(com.telsalia.ilife.common.statistics.core.bean.StatisticsInfo).\n"
                  + " Expected:\n" + _infoStatisticsInfo + "\n"
                  + " Found:\n" + _existingStatisticsInfo);
        }
      }
    }, "43c431f846cba9618bb67dac31a61414", "085996ca627bc133f7a7c9180c8e7626");
    // Reuses the name from the builder configuration, which is default_statistics.db when the
    // database is built through getDB.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Only the StatisticsInfo table is tracked for changes.
    return new InvalidationTracker(this, "StatisticsInfo");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread; assertNotMainThread enforces this before the delete,
    // checkpoint and VACUUM.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `StatisticsInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs; VACUUM runs only when no
      // transaction is still open, because SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public StatisticsDao getDefault() {
    // The fast path returns the existing DAO without locking; the second check inside the lock
    // stops two threads from each creating one.
    if (_statisticsDao != null) {
      return _statisticsDao;
    } else {
      synchronized(this) {
        if(_statisticsDao == null) {
          _statisticsDao = new StatisticsDao_Impl(this);
        }
        return _statisticsDao;
      }
    }
  }
}
