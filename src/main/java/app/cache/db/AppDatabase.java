/*
 * Opens one shared SQLite database through SQLiteOpenHelper at schema version 15, and builds or
 * migrates its tables. getInstance builds the helper lazily from the context held by GeekSdkCore,
 * opens the writable handle once, and keeps both in static fields that getWritableDb reads and
 * closeDatabase clears. On a new file, onCreate runs every table step. On an older file, onUpgrade
 * starts from a point chosen by the old version and runs the remaining steps in a fixed order,
 * ending with the indexed, core and extra tables. Helpers that wrap their SQL in try/catch print
 * and swallow any Throwable, so later steps still run.
 */
package app.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import unnamed.BaseTableSchema;
import unnamed.CoreTableSchema;
import unnamed.DatabaseSchema;
import unnamed.DeviceInfo3;
import unnamed.ExtraTableSchema;
import unnamed.GeekSdkCore;
import unnamed.LogDbSchema;
import unnamed.LogKeys;
import unnamed.RecordTableSchema;
import unnamed.TableSchema;
import unnamed.TableSchema2;
import unnamed.TableSql;
import unnamed.TableSqlBuilder;
import unnamed.TableSqlBuilder2;

public class AppDatabase extends SQLiteOpenHelper {
    /**
     * Shared writable handle. It is set in getInstance just before instance is published and
     * cleared by closeDatabase. getWritableDb returns this field rather than asking the helper for
     * a new handle.
     */
    public static SQLiteDatabase database;
    public static volatile AppDatabase instance;

    /**
     * File name, decoded from bytes once at class load. Every helper built by this class opens the
     * same file.
     */
    public static final String DB_NAME = DeviceInfo3.decode(new byte[]{-71, -72, -65, -92, 35, 63, 26, -99, -69, 85});

    public AppDatabase(Context context) {
        // 15 is the target version. A file at version 1 to 14 goes through onUpgrade from its own
        // case, and a new file goes through onCreate.
        super(context, DB_NAME, null, 15);
    }

    /**
     * Double-checked locking on a volatile field. Returns null when there is no context yet or
     * opening fails, because any Throwable is swallowed. If getWritableDatabase throws, instance
     * stays null and the next call tries again.
     */
    public static AppDatabase getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    try {
                        Context context = GeekSdkCore.getInstance().context;
                        if (context != null) {
                            AppDatabase helper = new AppDatabase(context);
                            // Opening the handle runs onCreate or onUpgrade on this thread before
                            // instance is assigned, so instance is published only after the schema
                            // work has returned.
                            database = helper.getWritableDatabase();
                            instance = helper;
                        }
                    } catch (Throwable ignored) {
                        ignored.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Returns the static handle opened in getInstance. It is null after closeDatabase or after a
     * failed open, and all callers share the same handle.
     */
    public SQLiteDatabase getWritableDb() {
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All creation steps share one try. If any statement throws, the steps after it are
        // skipped and the exception is only printed.
        try {
            db.execSQL(BaseTableSchema.createTableSql());
            db.execSQL(LogDbSchema.createTableSql());
            db.execSQL(RecordTableSchema.createTableSql());
            db.execSQL(TableSqlBuilder.createTableSql());
            // These three calls also end every onUpgrade path from version 12 or older, so a new
            // database and an upgraded one end with the same indexed, core and extra tables.
            createIndexedTables(db);
            createCoreTables(db);
            createExtraTable(db);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Runs the same statement as onCreate, but inside its own try, so an upgrade path continues
     * when this statement fails.
     */
    public final void createRecordTable(SQLiteDatabase db) {
        try {
            db.execSQL(RecordTableSchema.createTableSql());
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Has its own try for the same reason as createRecordTable: a failure is printed and the
     * upgrade goes on.
     */
    public final void createBuilderTable(SQLiteDatabase db) {
        try {
            db.execSQL(TableSqlBuilder.createTableSql());
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * No try/catch here. A failing statement skips the rest and propagates: in onCreate to the
     * surrounding catch, and in onUpgrade out to SQLiteOpenHelper.
     */
    public final void createIndexedTables(SQLiteDatabase db) {
        db.execSQL(DatabaseSchema.getCreateTableSql());
        // The index on sd183542047232343936 has no IF NOT EXISTS, so running this step on a
        // database that already has the index throws.
        db.execSQL("CREATE INDEX apIndex_ssid_bssid ON " + "sd183542047232343936" + " (" + "sd50504035" + "," + "sd3350504035" + " );");
        db.execSQL(TableSqlBuilder2.buildCreateTableSql());
        db.execSQL(TableSchema2.createTableSql());
        db.execSQL(TableSql.createTableSql());
    }

    /**
     * Like createIndexedTables, this does not catch. SQLiteOpenHelper runs onUpgrade in a
     * transaction, so an exception here rolls the upgrade back, getWritableDatabase fails, and
     * getInstance returns null.
     */
    public final void createCoreTables(SQLiteDatabase db) {
        db.execSQL(CoreTableSchema.createTableSql());
        db.execSQL(TableSchema.buildCreateTableSql());
    }

    public final void createExtraTable(SQLiteDatabase db) {
        db.execSQL(ExtraTableSchema.createTableSql());
    }

    /**
     * Dropping and re-creating loses every row in the LogDbSchema table. In onUpgrade this runs
     * only for old versions 1 to 3.
     */
    public final void recreateLogTable(SQLiteDatabase db) {
        try {
            String dropSql = LogDbSchema.dropTableSql();
            db.execSQL(dropSql);
            db.execSQL(LogDbSchema.createTableSql());
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * A single LogDbSchema ALTER in its own try, so a failing ALTER is only printed and the next
     * step still runs.
     */
    public final void addColumn2(SQLiteDatabase db) {
        try {
            db.execSQL(LogDbSchema.addColumnSql2());
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    public final void addColumn1(SQLiteDatabase db) {
        try {
            db.execSQL(LogDbSchema.addColumnSql1());
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Both ALTERs share one try. If the LogDbSchema statement fails, the column on
     * sd1834364536114638 is not added either.
     */
    public final void addColumn3(SQLiteDatabase db) {
        try {
            db.execSQL(LogDbSchema.addColumnSql3());
            db.execSQL("ALTER TABLE sd1834364536114638 ADD sd3653364551835 " + LogKeys.columnType + ";");
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    public final void addColumn6(SQLiteDatabase db) {
        try {
            db.execSQL(LogDbSchema.addColumnSql6());
            db.execSQL("ALTER TABLE sd1834364536114638 ADD sd36455136491839464719564736 " + LogKeys.columnType + ";");
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Adds three columns, then runs each reset call just before the DELETE that empties the
     * matching table. Everything shares one try, so a failing ALTER also skips both resets and
     * both DELETEs.
     */
    public final void addColumnsAndClear(SQLiteDatabase db) {
        try {
            db.execSQL(LogDbSchema.addColumnSql4());
            db.execSQL("ALTER TABLE sd1834364536114638 ADD sd344645453634513635224037408453746 " + LogKeys.columnType + ";");
            db.execSQL("ALTER TABLE sd1834364536114638 ADD sd344645453634513635183436453622403740 " + LogKeys.columnType + ";");
            RecordTableSchema.reset();
            db.execSQL("DELETE FROM sd1834364536047");
            BaseTableSchema.reset();
            db.execSQL("DELETE FROM sd183436453618504035");
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // From version 3 up, each case repeats the next higher case's list with one or more steps
        // in front. Version 3 is the exception: it uses recreateLogTable in place of version 4's
        // column additions. Example: old version 9 runs addColumn1, addColumn6 and addColumn3,
        // then the indexed, core and extra tables, while version 10 skips addColumn1. newVersion
        // is never read, and the default case does nothing.
        switch (oldVersion) {
            case 1:
            case 2:
                try {
                    // Versions 1 and 2 additionally create the BaseTableSchema table, caught on
                    // its own so the steps below still run.
                    db.execSQL(BaseTableSchema.createTableSql());
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                }
                recreateLogTable(db);
                createRecordTable(db);
                addColumn2(db);
                addColumnsAndClear(db);
                createBuilderTable(db);
                addColumn1(db);
                addColumn6(db);
                addColumn3(db);
                createIndexedTables(db);
                createCoreTables(db);
                createExtraTable(db);
                break;

            case 3:
                recreateLogTable(db);
                createRecordTable(db);
                addColumn2(db);
                addColumnsAndClear(db);
                createBuilderTable(db);
                addColumn1(db);
                addColumn6(db);
                addColumn3(db);
                createIndexedTables(db);
                createCoreTables(db);
                createExtraTable(db);
                break;

            // The four ALTER statements share one try. One failure skips the remaining ALTERs in
            // this group, but not the calls below.
            case 4:
                try {
                    db.execSQL(LogDbSchema.addColumnSql5());
                    db.execSQL("ALTER TABLE sd1834364536114638 ADD sd473249364551835 " + LogKeys.columnType + ";");
                    db.execSQL("ALTER TABLE sd1834364536114638 ADD sd343251363846495613324436 " + LogKeys.columnType + ";");
                    db.execSQL("ALTER TABLE sd1834364536114638 ADD sd3432513638464956835 " + LogKeys.columnType + ";");
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                }
                createRecordTable(db);
                addColumn2(db);
                addColumnsAndClear(db);
                createBuilderTable(db);
                addColumn1(db);
                addColumn6(db);
                addColumn3(db);
                createIndexedTables(db);
                createCoreTables(db);
                createExtraTable(db);
                break;

            case 5:
                createRecordTable(db);
                addColumn2(db);
                addColumnsAndClear(db);
                createBuilderTable(db);
                addColumn1(db);
                addColumn6(db);
                addColumn3(db);
                createIndexedTables(db);
                createCoreTables(db);
                createExtraTable(db);
                break;

            case 6:
                addColumn2(db);
                addColumnsAndClear(db);
                createBuilderTable(db);
                addColumn1(db);
                addColumn6(db);
                addColumn3(db);
                createIndexedTables(db);
                createCoreTables(db);
                createExtraTable(db);
                break;

            case 7:
                addColumnsAndClear(db);
                createBuilderTable(db);
                addColumn1(db);
                addColumn6(db);
                addColumn3(db);
                createIndexedTables(db);
                createCoreTables(db);
                createExtraTable(db);
                break;

            case 8:
                createBuilderTable(db);
                addColumn1(db);
                addColumn6(db);
                addColumn3(db);
                createIndexedTables(db);
                createCoreTables(db);
                createExtraTable(db);
                break;

            case 9:
                addColumn1(db);
                addColumn6(db);
                addColumn3(db);
                createIndexedTables(db);
                createCoreTables(db);
                createExtraTable(db);
                break;

            case 10:
                addColumn6(db);
                addColumn3(db);
                createIndexedTables(db);
                createCoreTables(db);
                createExtraTable(db);
                break;

            case 11:
                addColumn3(db);
                createIndexedTables(db);
                createCoreTables(db);
                createExtraTable(db);
                break;

            case 12:
                createIndexedTables(db);
                createCoreTables(db);
                createExtraTable(db);
                break;

            case 13:
                createCoreTables(db);
                createExtraTable(db);
                break;

            case 14:
                createExtraTable(db);
                break;

            default:
                break;
        }
    }

    /**
     * Synchronized on the class, which is the same lock getInstance holds while creating, so a
     * close cannot interleave with creation. Afterwards, the next getInstance builds a new helper
     * and handle.
     */
    public static synchronized void closeDatabase() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
        instance = null;
    }
}
