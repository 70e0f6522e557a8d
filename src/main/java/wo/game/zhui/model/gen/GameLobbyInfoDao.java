/*
 * Maps GameLobbyInfo entities to and from the GAME_LOBBY_INFO table. Each Property ordinal is the
 * column's position in a cursor row, read at offset plus ordinal, and one less than its
 * placeholder index when binding. The Properties list, the CREATE TABLE order, the bind calls and
 * the read calls must therefore keep the same order. Nullable strings and the two game lists are
 * bound only when non-null, the four primitive columns are always bound, and the lists are stored
 * as text through GameInfoListConverter.
 */
package wo.game.zhui.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import wo.game.zhui.launch.GameInfoListConverter;
import wo.game.zhui.model.GameInfo;
import wo.game.zhui.model.GameLobbyInfo;

/**
 * DAO for table "GAME_LOBBY_INFO".
 */
public class GameLobbyInfoDao extends AbstractDao<GameLobbyInfo, Long> {

    /**
     * Must match the table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "GAME_LOBBY_INFO";

    /**
     * Properties of entity GameLobbyInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is the primary key; it maps to the "_id" column and is a Long, so null means the
         * entity has not been inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Slogan = new Property(2, String.class, "slogan", false, "SLOGAN");
        public final static Property Category = new Property(3, String.class, "category", false, "CATEGORY");
        public final static Property SubSlogan = new Property(4, String.class, "subSlogan", false, "SUB_SLOGAN");
        public final static Property SloganPic = new Property(5, String.class, "sloganPic", false, "SLOGAN_PIC");
        public final static Property VideoCoverUrl = new Property(6, String.class, "videoCoverUrl", false, "VIDEO_COVER_URL");
        public final static Property VideoId = new Property(7, String.class, "videoId", false, "VIDEO_ID");
        /**
         * The int and boolean properties map to NOT NULL columns, so they are always written and
         * read without a null check.
         */
        public final static Property VideoWidth = new Property(8, int.class, "videoWidth", false, "VIDEO_WIDTH");
        public final static Property VideoHeight = new Property(9, int.class, "videoHeight", false, "VIDEO_HEIGHT");
        /**
         * Games and Winners are declared as String because the database column holds the
         * converter's text, while the entity holds a List of GameInfo.
         */
        public final static Property Games = new Property(10, String.class, "games", false, "GAMES");
        public final static Property Winners = new Property(11, String.class, "winners", false, "WINNERS");
        /**
         * The boolean is stored as INTEGER 1 or 0.
         */
        public final static Property NeedMute = new Property(12, boolean.class, "needMute", false, "NEED_MUTE");
        public final static Property ItemType = new Property(13, int.class, "itemType", false, "ITEM_TYPE");
        public final static Property VideoUrl = new Property(14, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property VideoName = new Property(15, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property AnchorName = new Property(16, String.class, "anchorName", false, "ANCHOR_NAME");
        public final static Property AnchorAvatar = new Property(17, String.class, "anchorAvatar", false, "ANCHOR_AVATAR");
    }


    /**
     * There is one converter per list column. Both are instances of the same class, so games and
     * winners are turned into text in the same way.
     */
    public final GameInfoListConverter gamesConverter = new GameInfoListConverter();
    public final GameInfoListConverter winnersConverter = new GameInfoListConverter();

    /**
     * Builds a DAO with no session, so it is not tied to a session's identity scope.
     */
    public GameLobbyInfoDao(DaoConfig config) {
        super(config);
    }
    
    public GameLobbyInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, and an existing
        // table is left untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Under AUTOINCREMENT, SQLite gives new rows an id larger than any id the table has used
        // before, even after rows are deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_LOBBY_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"SLOGAN\" TEXT," + // 2: slogan
                "\"CATEGORY\" TEXT," + // 3: category
                "\"SUB_SLOGAN\" TEXT," + // 4: subSlogan
                "\"SLOGAN_PIC\" TEXT," + // 5: sloganPic
                "\"VIDEO_COVER_URL\" TEXT," + // 6: videoCoverUrl
                "\"VIDEO_ID\" TEXT," + // 7: videoId
                "\"VIDEO_WIDTH\" INTEGER NOT NULL ," + // 8: videoWidth
                "\"VIDEO_HEIGHT\" INTEGER NOT NULL ," + // 9: videoHeight
                "\"GAMES\" TEXT," + // 10: games
                "\"WINNERS\" TEXT," + // 11: winners
                "\"NEED_MUTE\" INTEGER NOT NULL ," + // 12: needMute
                "\"ITEM_TYPE\" INTEGER NOT NULL ," + // 13: itemType
                "\"VIDEO_URL\" TEXT," + // 14: videoUrl
                "\"VIDEO_NAME\" TEXT," + // 15: videoName
                "\"ANCHOR_NAME\" TEXT," + // 16: anchorName
                "\"ANCHOR_AVATAR\" TEXT);"); // 17: anchorAvatar
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_LOBBY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, GameLobbyInfo entity) {
        // Clearing first is needed because null values are skipped below. Without it, a reused
        // statement would keep the previous entity's value in that slot instead of writing NULL.
        stmt.clearBindings();

        // A null id leaves slot 1 unbound, so the insert writes NULL and SQLite assigns a new key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String slogan = entity.getSlogan();
        if (slogan != null) {
            stmt.bindString(3, slogan);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(4, category);
        }
 
        String subSlogan = entity.getSubSlogan();
        if (subSlogan != null) {
            stmt.bindString(5, subSlogan);
        }
 
        String sloganPic = entity.getSloganPic();
        if (sloganPic != null) {
            stmt.bindString(6, sloganPic);
        }
 
        String videoCoverUrl = entity.getVideoCoverUrl();
        if (videoCoverUrl != null) {
            stmt.bindString(7, videoCoverUrl);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(8, videoId);
        }
        // Each slot is the property ordinal plus one: videoWidth has ordinal 8 and goes to slot 9,
        // videoHeight has ordinal 9 and goes to slot 10.
        stmt.bindLong(9, entity.getVideoWidth());
        stmt.bindLong(10, entity.getVideoHeight());
 
        List<GameInfo> games = entity.getGames();
        if (games != null) {
            // A null list stays unbound and is stored as NULL, which readEntity turns back into
            // null, not into an empty list.
            stmt.bindString(11, gamesConverter.convertToDatabaseValue(games));
        }
 
        List<GameInfo> winners = entity.getWinners();
        if (winners != null) {
            stmt.bindString(12, winnersConverter.convertToDatabaseValue(winners));
        }
        // Maps true to 1 and false to 0 for the NEED_MUTE integer column.
        stmt.bindLong(13, entity.getNeedMute() ? 1L: 0L);
        // itemType has ordinal 13, so it is bound to slot 14.
        stmt.bindLong(14, entity.getItemType());
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(15, videoUrl);
        }
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(16, videoName);
        }
 
        String anchorName = entity.getAnchorName();
        if (anchorName != null) {
            stmt.bindString(17, anchorName);
        }
 
        String anchorAvatar = entity.getAnchorAvatar();
        if (anchorAvatar != null) {
            stmt.bindString(18, anchorAvatar);
        }
    }

    /**
     * Same bindings as the DatabaseStatement version but on a raw SQLiteStatement. A change to a
     * column must be made in both methods.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, GameLobbyInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String slogan = entity.getSlogan();
        if (slogan != null) {
            stmt.bindString(3, slogan);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(4, category);
        }
 
        String subSlogan = entity.getSubSlogan();
        if (subSlogan != null) {
            stmt.bindString(5, subSlogan);
        }
 
        String sloganPic = entity.getSloganPic();
        if (sloganPic != null) {
            stmt.bindString(6, sloganPic);
        }
 
        String videoCoverUrl = entity.getVideoCoverUrl();
        if (videoCoverUrl != null) {
            stmt.bindString(7, videoCoverUrl);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(8, videoId);
        }
        stmt.bindLong(9, entity.getVideoWidth());
        stmt.bindLong(10, entity.getVideoHeight());
 
        List<GameInfo> games = entity.getGames();
        if (games != null) {
            stmt.bindString(11, gamesConverter.convertToDatabaseValue(games));
        }
 
        List<GameInfo> winners = entity.getWinners();
        if (winners != null) {
            stmt.bindString(12, winnersConverter.convertToDatabaseValue(winners));
        }
        stmt.bindLong(13, entity.getNeedMute() ? 1L: 0L);
        stmt.bindLong(14, entity.getItemType());
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(15, videoUrl);
        }
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(16, videoName);
        }
 
        String anchorName = entity.getAnchorName();
        if (anchorName != null) {
            stmt.bindString(17, anchorName);
        }
 
        String anchorAvatar = entity.getAnchorAvatar();
        if (anchorAvatar != null) {
            stmt.bindString(18, anchorAvatar);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, so the id is at
        // offset + 0. For example, with offset 5 the id is read from column 5 and the type from
        // column 6.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GameLobbyInfo readEntity(Cursor cursor, int offset) {
        // The values are passed to GameLobbyInfo's full constructor in ordinal order, so they must
        // match its parameter order exactly.
        GameLobbyInfo entity = new GameLobbyInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // slogan
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // category
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // subSlogan
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sloganPic
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // videoCoverUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // videoId
            cursor.getInt(offset + 8), // videoWidth
            cursor.getInt(offset + 9), // videoHeight
            cursor.isNull(offset + 10) ? null : gamesConverter.convertToEntityProperty(cursor.getString(offset + 10)), // games
            cursor.isNull(offset + 11) ? null : winnersConverter.convertToEntityProperty(cursor.getString(offset + 11)), // winners
            cursor.getShort(offset + 12) != 0, // needMute
            cursor.getInt(offset + 13), // itemType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // videoUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // videoName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // anchorName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // anchorAvatar
        );
        // A NULL games or winners column gives a null list, and a non-null column is parsed by the
        // converter.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GameLobbyInfo entity, int offset) {
        // Fills an existing entity in place from the cursor, using the same column offsets as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSlogan(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategory(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubSlogan(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSloganPic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideoCoverUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVideoId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // The NOT NULL integer columns are read with no isNull check.
        entity.setVideoWidth(cursor.getInt(offset + 8));
        entity.setVideoHeight(cursor.getInt(offset + 9));
        entity.setGames(cursor.isNull(offset + 10) ? null : gamesConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setWinners(cursor.isNull(offset + 11) ? null : winnersConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        // Any nonzero value reads as true, so only 0 gives false.
        entity.setNeedMute(cursor.getShort(offset + 12) != 0);
        entity.setItemType(cursor.getInt(offset + 13));
        entity.setVideoUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVideoName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAnchorName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAnchorAvatar(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(GameLobbyInfo entity, long rowId) {
        // The row id returned by SQLite is the "_id" value, because an INTEGER PRIMARY KEY column
        // stores the row id. Writing it back lets later updates and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GameLobbyInfo entity) {
        // Returns null both for a null entity and for an entity that has not been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GameLobbyInfo entity) {
        // Unlike getKey, this reads the entity's id directly, so the entity must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets the base DAO refresh and update entities of this type in place.
        return true;
    }
    
}
