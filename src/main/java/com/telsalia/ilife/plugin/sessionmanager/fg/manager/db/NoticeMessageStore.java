/*
 * Reads and writes notice message rows in the notice_message table through one shared DbHandle.
 * insert stores a NoticeMessageModel only when isExist finds no row with the same account id,
 * timestamp and type. saveMutiMessages calls insert once per item. getAllData and
 * getDataByTimeStampDesc read rows back, newest first, into new model objects. updateByTimeStamp
 * and delete pick rows by timestamp, and deleteAll clears the table. Callers get the single
 * instance from getInstance, whose constructor looks up the database handle from PiSessionManager.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.plugin.sessionmanager.fg.PiSessionManager;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.db.NoticeMessageDbCreator.NoticeMessageColumns;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.db.model.NoticeMessageModel;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseService;
import unnamed.DbHandle;

public class NoticeMessageStore {

    /**
     * Holds the lazily created single instance; it is public, so code outside getInstance can also
     * replace it.
     */
    public static NoticeMessageStore sInstance;

    /**
     * The first null check skips the lock once the instance exists; the second check, under the
     * class lock, keeps two racing first calls from both constructing.
     */
    public static NoticeMessageStore getInstance() {
        if (sInstance == null) {
            synchronized (NoticeMessageStore.class) {
                if (sInstance == null) {
                    sInstance = new NoticeMessageStore();
                }
            }
        }
        return sInstance;
    }

    /**
     * Fetched when the instance is constructed, so PiSessionManager must be able to serve this
     * service at the first getInstance call.
     */
    public DbHandle dbService = ((DatabaseService)
            PiSessionManager.getInstance().getMeriService(9)).getDBService("QQSecureProvider");


    /**
     * 插入
     *
     * @return -1表示 重复插入
     */
    public long insert(NoticeMessageModel mData) {
        if (mData == null) {
            return -1;
        }

        // Duplicates are judged by account id, timestamp and type only: two models that match on
        // those but differ in msgId count as the same row, and the second returns -1.
        if (isExist(mData)) {
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put(NoticeMessageColumns.ACCOUNT_ID, mData.accountId);
        values.put(NoticeMessageColumns.DESCRIPTION, mData.description);
        values.put(NoticeMessageColumns.IREADGLAG, mData.iReadFlag);
        values.put(NoticeMessageColumns.ITIMESTAMP, mData.iTimeStamp);
        values.put(NoticeMessageColumns.MSGID, mData.msgId);
        values.put(NoticeMessageColumns.SUBTITLE, mData.subTitle);
        values.put(NoticeMessageColumns.TITLE, mData.title);
        values.put(NoticeMessageColumns.TYPE, mData.type);

        // On success this is whatever id the handle's insert returns; callers such as
        // saveMutiMessages treat any value above -1 as stored.
        long ret = dbService.insert(NoticeMessageDbCreator.TABLE_NAME, values);
        CRGTLog.i("hahaha", "ret=" + ret);
        return ret;
    }

    /**
     * 查询是否已经插入了
     * 通过 账号ID、消息iTimeStamp和消息类型 来唯一标识
     */
    public boolean isExist(NoticeMessageModel mData) {
        // A null model counts as not existing; insert has already returned for null before it gets
        // here.
        if (mData == null) {
            return false;
        }

        String[] columns = {NoticeMessageColumns.TYPE, NoticeMessageColumns.ACCOUNT_ID, NoticeMessageColumns.ITIMESTAMP};

        String selection = NoticeMessageColumns.ACCOUNT_ID + "=? AND " + NoticeMessageColumns.ITIMESTAMP + "=?" + " AND " + NoticeMessageColumns.TYPE + "=?";

        // The numeric timestamp and type are bound as strings to match the selection placeholders
        // in order: account id, timestamp, type.
        String[] selectionArgs = new String[]{mData.accountId, String.valueOf(mData.iTimeStamp), String.valueOf(mData.type)};
        Cursor cursor = null;
        try {
            cursor = dbService.query(NoticeMessageDbCreator.TABLE_NAME, columns, selection, selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        CRGTLog.i("hahaha", "exist");
        return false;
    }

    /**
     * 根据时间戳更新
     */
    public void updateByTimeStamp(long timestamp, NoticeMessageModel mData) {
        String whereClause = NoticeMessageColumns.ITIMESTAMP + "=?";
        String[] whereArgs = new String[]{String.valueOf(timestamp)};

        ContentValues values = new ContentValues();
        int type = mData.type;
        values.put(NoticeMessageColumns.TYPE, type);
        String title = mData.title;
        values.put(NoticeMessageColumns.TITLE, title);
        String subtitle = mData.subTitle;
        values.put(NoticeMessageColumns.SUBTITLE, subtitle);
        String msgId = mData.msgId;
        values.put(NoticeMessageColumns.MSGID, msgId);
        long itimestamp = mData.iTimeStamp;
        values.put(NoticeMessageColumns.ITIMESTAMP, itimestamp);
        int ireadFlag = mData.iReadFlag;
        values.put(NoticeMessageColumns.IREADGLAG, ireadFlag);
        String description = mData.description;
        values.put(NoticeMessageColumns.DESCRIPTION, description);
        String accountId = mData.accountId;
        values.put(NoticeMessageColumns.ACCOUNT_ID, accountId);
        dbService.update(NoticeMessageDbCreator.TABLE_NAME, values, whereClause, whereArgs);
    }

    /**
     * Returns how many items were actually inserted. A null or empty list gives 0, and null or
     * duplicate items are skipped. Example: three models where one repeats an existing account,
     * timestamp and type gives 2.
     */
    public int saveMutiMessages(List<NoticeMessageModel> datas) {
        int count = 0;
        if (datas != null && !datas.isEmpty()) {
            for (NoticeMessageModel noticeMessageModel : datas) {
                if(insert(noticeMessageModel)>-1){
                    count++;
                }
            }
        }
        return count;
    }


    /**
     * 按照登记记录时间进行降序排缺
     */
    public List<NoticeMessageModel> getAllData() {
        Cursor cursor = null;
        List<NoticeMessageModel> datas = null;
        String[] columns = new String[]{NoticeMessageColumns.ACCOUNT_ID, NoticeMessageColumns.DESCRIPTION, NoticeMessageColumns.TITLE,
                NoticeMessageColumns.ITIMESTAMP, NoticeMessageColumns.IREADGLAG, NoticeMessageColumns.MSGID,
                NoticeMessageColumns.SUBTITLE,
                NoticeMessageColumns.TYPE};

        String orderBy = NoticeMessageColumns.ITIMESTAMP + " DESC";
        try {
            cursor = dbService.query(NoticeMessageDbCreator.TABLE_NAME, columns, null, null, orderBy);
            if (cursor != null && cursor.getCount() > 0) {
                datas = new ArrayList<>();
                while (cursor.moveToNext()) {
                    NoticeMessageModel model = new NoticeMessageModel();
                    model.accountId = cursor.getString(cursor.getColumnIndex(NoticeMessageColumns.ACCOUNT_ID));
                    model.description = cursor.getString(cursor.getColumnIndex(NoticeMessageColumns.DESCRIPTION));
                    // Numeric columns are read as text and parsed; a null value there makes the
                    // parse throw, and the catch below then discards the whole list.
                    model.iReadFlag = Integer.valueOf(cursor.getString(cursor.getColumnIndex(NoticeMessageColumns.IREADGLAG)));
                    model.iTimeStamp = Integer.valueOf(cursor.getString(cursor.getColumnIndex(NoticeMessageColumns.ITIMESTAMP)));
                    model.msgId = cursor.getString(cursor.getColumnIndex(NoticeMessageColumns.MSGID));
                    model.subTitle = cursor.getString(cursor.getColumnIndex(NoticeMessageColumns.SUBTITLE));
                    model.title = cursor.getString(cursor.getColumnIndex(NoticeMessageColumns.TITLE));
                    model.type = Integer.valueOf(cursor.getString(cursor.getColumnIndex(NoticeMessageColumns.TYPE)));
                    datas.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Dropping the partial list means callers see either every row or null.
            datas = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return datas;
    }

    /**
     * 分页查询，按照时间倒叙进行分页查询，默认根据账号Id查询
     * @param currentPage 分页查询从0开始
     */
    public List<NoticeMessageModel> getDataByTimeStampDesc(int limit, int currentPage){
        Cursor cursor = null;
        List<NoticeMessageModel> datas = null;

        // Without a login there is no account id to filter on, so the query is not run.
        if(!AccountTools.isLogin()){
            return null;
        }

        String sql = "select * from "+NoticeMessageDbCreator.TABLE_NAME
                + " where "+NoticeMessageColumns.ACCOUNT_ID +"= "+AccountTools.getAccountId()+" order by "
                +NoticeMessageColumns.ITIMESTAMP+" desc limit "+limit+" offset "+currentPage;

        CRGTLog.i("hahaha", "sql="+sql);
        try {
            cursor = dbService.query(sql);
            if (cursor != null && cursor.getCount() > 0) {
                datas = new ArrayList<>();
                while (cursor.moveToNext()) {
                    NoticeMessageModel model = new NoticeMessageModel();
                    model.accountId = cursor.getString(cursor.getColumnIndex(NoticeMessageColumns.ACCOUNT_ID));
                    model.description = cursor.getString(cursor.getColumnIndex(NoticeMessageColumns.DESCRIPTION));
                    model.iReadFlag = Integer.valueOf(cursor.getString(cursor.getColumnIndex(NoticeMessageColumns.IREADGLAG)));
                    model.iTimeStamp = Integer.valueOf(cursor.getString(cursor.getColumnIndex(NoticeMessageColumns.ITIMESTAMP)));
                    model.msgId = cursor.getString(cursor.getColumnIndex(NoticeMessageColumns.MSGID));
                    model.subTitle = cursor.getString(cursor.getColumnIndex(NoticeMessageColumns.SUBTITLE));
                    model.title = cursor.getString(cursor.getColumnIndex(NoticeMessageColumns.TITLE));
                    model.type = Integer.valueOf(cursor.getString(cursor.getColumnIndex(NoticeMessageColumns.TYPE)));
                    datas.add(model);
                }

                // datas was just assigned a new list in this branch, so this check always passes.
                if(datas!=null){
                    CRGTLog.i("hahaha", "data="+datas.size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            datas = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return datas;
    }

    /**
     * 删除
     */
    public int delete(int timestamp, String msgId) {
        String whereClause = NoticeMessageColumns.ITIMESTAMP + "=? AND " + NoticeMessageColumns.MSGID + "=?";

        String[] whereArgs = new String[]{timestamp + "", msgId};
        return dbService.delete(NoticeMessageDbCreator.TABLE_NAME, whereClause, whereArgs);

    }

    /**
     * 删除所有
     */
    public void deleteAll() {
        String sql = "delete from " + NoticeMessageDbCreator.TABLE_NAME;
        dbService.execSQL(sql);
    }
}
