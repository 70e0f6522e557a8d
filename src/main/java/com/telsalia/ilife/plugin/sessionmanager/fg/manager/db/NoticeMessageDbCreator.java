/*
 * Describes the notice_message table to the platform's database layer and creates it on first use.
 * The platform is expected to call getDBType, getGroupName and getGroupVersion to place the table,
 * then onCreate once for an empty database. onCreate builds the CREATE TABLE statement in
 * createTable. The column-name constants in NoticeMessageColumns are shared with
 * NoticeMessageStore, which reads and writes the same table. With the group version at 1 and empty
 * upgrade and downgrade hooks, any schema change here needs a version bump plus matching upgrade
 * code.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.db;

import android.provider.BaseColumns;

import com.telsalia.ilife.xlog.CRGTLog;

import meri.pluginsdk.IDBCreator;

public class NoticeMessageDbCreator implements IDBCreator {
    public static final int GROUP_VERSION = 1;
    public static final String GROUP_NAME = "NoticeMessage";
    public static final String TABLE_NAME = "notice_message";

    public static class NoticeMessageColumns implements BaseColumns {
        public static final String ACCOUNT_ID = "accountId";
        public static final String TYPE = "type";
        public static final String TITLE = "title";
        public static final String SUBTITLE = "subtitle";
        public static final String ITIMESTAMP = "iTimestamp";
        public static final String IREADGLAG = "iReadFlag";
        public static final String DESCRIPTION = "description";
        public static final String MSGID = "msgId";
    }

    /**
     * 获取数据库类型
     */
    @Override
    public DBType getDBType() {
        return DBType.QQSECURE;
    }

    /**
     * 获取该数据库所管理的表所在分组名称
     */
    @Override
    public String getGroupName() {
        // The group name is the fixed prefix, an underscore, then GROUP_NAME, giving
        // "183_NoticeMessage".
        return "183" + "_" + GROUP_NAME;
    }

    /**
     * 获取当前该数据库分组所管理的数据库版本号
     */
    @Override
    public int getGroupVersion() {
        return GROUP_VERSION;
    }

    /**
     * 此数据库升级方法
     */
    @Override
    public void onUpgrade(Database db, int oldVersion,
                          int newVersion) {

    }

    /**
     * 此数据库降级版本的方法（某些情况下版本号可能会变小）
     */
    @Override
    public void onDowngrade(Database db, int oldVersion,
                            int newVersion) {

    }

    /**
     * DB 第一次创建空的数据库
     */
    @Override
    public void onCreate(Database db) {
        CRGTLog.i("NoticeMessageDbCreator", "onCreate");
        createTable(db);

    }

    /**
     * Column order here does not matter to NoticeMessageStore, which looks columns up by name.
     */
    private void createTable(Database db) {
        StringBuilder sb = new StringBuilder();
        // IF NOT EXISTS lets the statement run again without failing when the table is already
        // there.
        sb.append("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (");
        // _ID comes from BaseColumns and is the auto-increment row key; the store never writes or
        // reads it, so rows are identified by other columns.
        sb.append(NoticeMessageColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sb.append(NoticeMessageColumns.ACCOUNT_ID + " TEXT, ");
        sb.append(NoticeMessageColumns.TYPE + " INTEGER, ");
        sb.append(NoticeMessageColumns.TITLE + " TEXT, ");
        sb.append(NoticeMessageColumns.SUBTITLE + " TEXT, ");
        sb.append(NoticeMessageColumns.ITIMESTAMP + " INTEGER, ");
        sb.append(NoticeMessageColumns.IREADGLAG + " INTEGER, ");
        sb.append(NoticeMessageColumns.DESCRIPTION + " TEXT, ");
        sb.append(NoticeMessageColumns.MSGID + " TEXT)");
        db.execSQL(sb.toString());
    }

}
