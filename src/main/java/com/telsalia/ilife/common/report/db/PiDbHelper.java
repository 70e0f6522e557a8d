/*
 * Opens the SQLite file pi_crgt_en.db through one shared helper and, when the file is first
 * created, builds the single event table. The table name and column names come from
 * ReportConstants. ReportDbUtils obtains the helper through getInstance and runs all of its reads
 * and writes against it.
 */
package com.telsalia.ilife.common.report.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PiDbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "pi_crgt_en.db";
    public static final int DATABASE_VERSION = 1;
    /**
     * Created lazily by getInstance; only the Context passed on the first call is kept, and
     * Contexts passed later are ignored.
     */
    public volatile static PiDbHelper instance;
    public Context mContext;


    public PiDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * The method is synchronized and also locks the class, so concurrent first calls build a
     * single helper.
     */
    public static synchronized PiDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PiDbHelper.class) {
                if (instance == null) {
                    instance = new PiDbHelper(context);
                }
            }
        }

        return instance;
    }

    public Context getmContext() {
        return mContext;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist. _id autoincrements; userid,
        // eventtype, eventid and clienttime must be non-null; count defaults to 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + ReportConstants.EVENT_TABLENAME + " (" +
                ReportConstants.COLUMN_EVENT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                ReportConstants.COLUMN_EVENT_USERID + " TEXT NOT NULL, " +
                ReportConstants.COLUMN_EVENT_EVENTTYPE + " INTEGER NOT NULL, " +
                ReportConstants.COLUMN_EVENT_EVENTID + " TEXT NOT NULL, " +
                ReportConstants.COLUMN_EVENT_CLIENTTIME + " TEXT NOT NULL, " +
                ReportConstants.COLUMN_EVENT_NETTYPE + " INTEGER, " +
                ReportConstants.COLUMN_EVENT_CLIENTIP + " TEXT, " +
                ReportConstants.COLUMN_EVENT_BODY + " TEXT," +
                (ReportConstants.COLUMN_EVENT_COUNT + " INTEGER NOT NULL DEFAULT 0 );")

        );
    }


    /**
     * With DATABASE_VERSION at 1 this never runs on a fresh install. If the version is raised, the
     * empty body leaves existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
