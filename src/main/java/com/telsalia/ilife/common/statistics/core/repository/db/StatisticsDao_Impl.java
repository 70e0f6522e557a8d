/*
 * Carries out the StatisticsDao operations against SQLite by binding each StatisticsInfo to the
 * eight columns of the StatisticsInfo table and rebuilding objects from rows. The constructor
 * prepares one insertion adapter and one deletion adapter tied to the shared RoomDatabase.
 * insertInfo and deleteInfo run those adapters inside a transaction, and loadAllInfo runs a plain
 * SELECT and reconverts each row. The column order in the INSERT statement must match the bind
 * indexes 1 to 8.
 */
package com.telsalia.ilife.common.statistics.core.repository.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telsalia.ilife.common.statistics.core.bean.StatisticsHeader;
import com.telsalia.ilife.common.statistics.core.bean.StatisticsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatisticsDao_Impl implements StatisticsDao {
  // The database that every statement and transaction in this class runs against.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfStatisticsInfo;

  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfStatisticsInfo;

  public StatisticsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStatisticsInfo = new EntityInsertionAdapter<StatisticsInfo>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 8 map to id, BODY, type, eid, nt, cip, ct and uid; bind below uses the
        // same numbering, so reordering columns here means renumbering every bind call.
        return "INSERT OR REPLACE INTO `StatisticsInfo`(`id`,`BODY`,`type`,`eid`,`nt`,`cip`,`ct`,`uid`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StatisticsInfo value) {
        // Every nullable value is bound as NULL explicitly, and the id gets the same check even
        // though the field is marked non-null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final String _tmp;
        // The body map is turned into JSON text through MapTypeConverter before binding, the same
        // converter loadAllInfo uses to read it back.
        _tmp = MapTypeConverter.fromStringMap(value.getBodyMap());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // Header fields fill placeholders 3 to 8 in declaration order; ints and longs go through
        // bindLong.
        final StatisticsHeader _tmpHeader = value.getHeader();
        if (_tmpHeader != null) {
          stmt.bindLong(3, _tmpHeader.getET());
          if (_tmpHeader.getEID() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpHeader.getEID());
          }
          stmt.bindLong(5, _tmpHeader.getNT());
          if (_tmpHeader.getCIP() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpHeader.getCIP());
          }
          stmt.bindLong(7, _tmpHeader.getCT());
          if (_tmpHeader.getUID() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpHeader.getUID());
          }
        } else {
          // A missing header leaves all six header columns NULL, and loadAllInfo reads that
          // all-NULL pattern back as a null header.
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
      }
    };
    this.__deletionAdapterOfStatisticsInfo = new EntityDeletionOrUpdateAdapter<StatisticsInfo>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches rows only by primary key, so the other fields of the passed objects do
        // not affect which rows are removed.
        return "DELETE FROM `StatisticsInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StatisticsInfo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  @Override
  public void insertInfo(List<StatisticsInfo> info) {
    // The whole batch runs in one transaction: if any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the list.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStatisticsInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is closed even when an insert throws.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteInfo(List<StatisticsInfo> info) {
    __db.beginTransaction();
    try {
      // handleMultiple binds and executes the DELETE once for each element of the list.
      __deletionAdapterOfStatisticsInfo.handleMultiple(info);
      __db.setTransactionSuccessful();
    } finally {
      // Closed in finally for the same reason as in insertInfo.
      __db.endTransaction();
    }
  }

  @Override
  public List<StatisticsInfo> loadAllInfo() {
    final String _sql = "SELECT * FROM StatisticsInfo";
    // Acquired with 0 arguments because the query has no placeholders; it is released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once by name, so the order of SELECT * columns does not
      // matter; a missing column throws.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBodyMap = _cursor.getColumnIndexOrThrow("BODY");
      final int _cursorIndexOfET = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfEID = _cursor.getColumnIndexOrThrow("eid");
      final int _cursorIndexOfNT = _cursor.getColumnIndexOrThrow("nt");
      final int _cursorIndexOfCIP = _cursor.getColumnIndexOrThrow("cip");
      final int _cursorIndexOfCT = _cursor.getColumnIndexOrThrow("ct");
      final int _cursorIndexOfUID = _cursor.getColumnIndexOrThrow("uid");
      // Pre-sized to the row count; an empty table yields an empty list, never null.
      final List<StatisticsInfo> _result = new ArrayList<StatisticsInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StatisticsInfo _item;
        final StatisticsHeader _tmpHeader;
        // A header is built when at least one of its six columns is non-NULL. For example, a row
        // with only ct set still gets a header carrying that ct.
        if (! (_cursor.isNull(_cursorIndexOfET) && _cursor.isNull(_cursorIndexOfEID) && _cursor.isNull(_cursorIndexOfNT) && _cursor.isNull(_cursorIndexOfCIP) && _cursor.isNull(_cursorIndexOfCT) && _cursor.isNull(_cursorIndexOfUID))) {
          _tmpHeader = new StatisticsHeader();
          _tmpHeader.setET(_cursor.getInt(_cursorIndexOfET));
          _tmpHeader.setEID(_cursor.getString(_cursorIndexOfEID));
          _tmpHeader.setNT(_cursor.getInt(_cursorIndexOfNT));
          _tmpHeader.setCIP(_cursor.getString(_cursorIndexOfCIP));
          _tmpHeader.setCT(_cursor.getLong(_cursorIndexOfCT));
          _tmpHeader.setUID(_cursor.getString(_cursorIndexOfUID));
        }  else  {
          // All six columns NULL, the pattern the insert writes for a null header, so the header
          // comes back as null.
          _tmpHeader = null;
        }
        _item = new StatisticsInfo();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        final Map<String, String> _tmpBodyMap;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfBodyMap);
        // BODY text is parsed back into a map through the same converter used on insert.
        _tmpBodyMap = MapTypeConverter.fromString(_tmp);
        _item.setBodyMap(_tmpBodyMap);
        _item.setHeader(_tmpHeader);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and then the statement released, even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
