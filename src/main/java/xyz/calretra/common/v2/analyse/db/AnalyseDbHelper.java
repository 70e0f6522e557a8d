package xyz.calretra.common.v2.analyse.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import xyz.calretra.common.v2.model.annotation.DataBaseNode;
import xyz.calretra.common.v2.persistent.db.IBaseDBOperator;
import xyz.calretra.common.v2.persistent.db.IBaseDatabaseModel;

/**
 * The analytics database of one api key. Each model class gets a table named after it, with an
 * integer primary key and one text column per DataBaseNode field; tables are made on first use.
 */
public class AnalyseDbHelper extends SQLiteOpenHelper implements IBaseDBOperator {
    public static final int VERSION = 1;
    public static final String COLUMN_PRIMARY_ID = "_id";

    private final Set<String> createdTables = new HashSet<>();

    public AnalyseDbHelper(Context context, String apiKey) {
        super(context, "calretra_analyse_" + (apiKey == null ? "" : apiKey.replaceAll("[^A-Za-z0-9_]", "_")) + ".db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static String table(Class<?> c) {
        return c.getSimpleName();
    }

    private static List<Field> columns(Class<?> c) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && f.getAnnotation(DataBaseNode.class) != null) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private synchronized SQLiteDatabase db(Class<?> c) {
        SQLiteDatabase db = getWritableDatabase();
        String table = table(c);
        if (!createdTables.contains(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table)
                    .append("\" (").append(COLUMN_PRIMARY_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(c)) {
                sql.append(", \"").append(f.getAnnotation(DataBaseNode.class).column()).append("\" TEXT");
            }
            sql.append(")");
            db.execSQL(sql.toString());
            createdTables.add(table);
        }
        return db;
    }

    @Override
    public long insert(IBaseDatabaseModel model) {
        if (model == null) {
            return -1;
        }
        try {
            ContentValues values = new ContentValues();
            for (Field f : columns(model.getClass())) {
                Object v = f.get(model);
                values.put(f.getAnnotation(DataBaseNode.class).column(), v == null ? null : String.valueOf(v));
            }
            return db(model.getClass()).insert("\"" + table(model.getClass()) + "\"", null, values);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public <T extends IBaseDatabaseModel> List<T> query(Class<T> modelClass, String orderBy) {
        List<T> result = new ArrayList<>();
        try (Cursor c = db(modelClass).query("\"" + table(modelClass) + "\"", null, null, null, null, null, orderBy)) {
            List<Field> fields = columns(modelClass);
            while (c.moveToNext()) {
                T row = modelClass.getDeclaredConstructor().newInstance();
                row.setPrimaryID(c.getLong(c.getColumnIndexOrThrow(COLUMN_PRIMARY_ID)));
                for (Field f : fields) {
                    int index = c.getColumnIndex(f.getAnnotation(DataBaseNode.class).column());
                    if (index >= 0 && f.getType() == String.class) {
                        f.set(row, c.getString(index));
                    }
                }
                result.add(row);
            }
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    @Override
    public String getOrderByAsc(String column) {
        return "\"" + column + "\" ASC";
    }

    @Override
    public int deleteLessThenWhere(Class<? extends IBaseDatabaseModel> modelClass, String column, String value) {
        try {
            return db(modelClass).delete("\"" + table(modelClass) + "\"", "CAST(\"" + column + "\" AS INTEGER) < CAST(? AS INTEGER)", new String[]{value});
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int deleteInPrimaryKey(Class<? extends IBaseDatabaseModel> modelClass, long[] primaryIDs) {
        if (primaryIDs == null || primaryIDs.length == 0) {
            return 0;
        }
        StringBuilder in = new StringBuilder();
        for (long id : primaryIDs) {
            if (in.length() > 0) {
                in.append(',');
            }
            in.append(id);
        }
        try {
            return db(modelClass).delete("\"" + table(modelClass) + "\"", COLUMN_PRIMARY_ID + " IN (" + in + ")", null);
        } catch (Exception e) {
            return 0;
        }
    }
}
