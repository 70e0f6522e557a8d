/*
 * Maps GamePointData entities to rows of the GAME_POINT_DATA table for greenDAO. It creates and
 * drops the table, binds entity fields into statements, and rebuilds entities from cursor rows. A
 * null id is left unbound so SQLite assigns the row id, which updateKeyAfterInsert writes back.
 * The GamePointInfo event passes through eventConverter in both directions and is stored as TEXT.
 * Column order (0 id, 1 location, 2 event) must agree across Properties, createTable, the bind
 * methods and the read methods.
 */
package wo.game.zhui.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import wo.game.zhui.launch.GamePointInfoConverter;
import wo.game.zhui.model.GamePointData;
import wo.game.zhui.model.GamePointInfo;

/**
 * DAO for table "GAME_POINT_DATA".
*/
public class GamePointDataDao extends AbstractDao<GamePointData, Long> {

    public static final String TABLENAME = "GAME_POINT_DATA";

    /**
     * Properties of entity GamePointData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, named _id in SQL. Each ordinal is the value the read
         * methods add to offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Location = new Property(1, String.class, "location", false, "LOCATION");
        public final static Property Event = new Property(2, String.class, "event", false, "EVENT");
    }

    /**
     * One converter instance serves all binds and reads of this DAO. It is called only for
     * non-null values, so it never receives null in either direction.
     */
    public final GamePointInfoConverter eventConverter = new GamePointInfoConverter();


    public GamePointDataDao(DaoConfig config) {
        super(config);
    }
    
    public GamePointDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_POINT_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOCATION\" TEXT," + // 1: location
                "\"EVENT\" TEXT);"); // 2: event
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_POINT_DATA\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, GamePointData entity) {
        // The statement is reused, so clearing comes first. Without it, a field that is null now
        // would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, so ordinal 0 binds at 1. An unbound id stays NULL, and
            // AUTOINCREMENT assigns a fresh row id on insert.
            stmt.bindLong(1, id);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(2, location);
        }
 
        GamePointInfo event = entity.getEvent();
        if (event != null) {
            stmt.bindString(3, eventConverter.convertToDatabaseValue(event));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, GamePointData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(2, location);
        }
 
        GamePointInfo event = entity.getEvent();
        if (event != null) {
            stmt.bindString(3, eventConverter.convertToDatabaseValue(event));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id column gives a null key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GamePointData readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull so that a NULL column becomes a Java null. A NULL
        // event skips the converter entirely.
        GamePointData entity = new GamePointData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // location
            cursor.isNull(offset + 2) ? null : eventConverter.convertToEntityProperty(cursor.getString(offset + 2)) // event
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GamePointData entity, int offset) {
        // Overwrites every field of an existing instance, using the same mapping as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocation(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEvent(cursor.isNull(offset + 2) ? null : eventConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(GamePointData entity, long rowId) {
        // Gives the entity its key after insert; for example, a first insert into an empty table
        // returns rowId 1, which becomes id 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GamePointData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GamePointData entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update and refresh entities of this type.
        return true;
    }
    
}
