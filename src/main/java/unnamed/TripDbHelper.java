package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.storage.db.model.UserTripModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the user's trips: one row per travel id holding the trip as JSON, ordered by start time.
 */
public class TripDbHelper extends SQLiteOpenHelper {

    private static final String TAG = "TripDbHelper";
    private static final String DB_NAME = "user_trips.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "user_trip";

    private static volatile TripDbHelper sInstance;
    private final Gson gson = new Gson();

    private TripDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static TripDbHelper getInstance() {
        if (sInstance == null) {
            synchronized (TripDbHelper.class) {
                if (sInstance == null) {
                    Context ctx = AppContextHolder.getAppContext();
                    if (ctx == null) {
                        throw new IllegalStateException("no application context yet");
                    }
                    sInstance = new TripDbHelper(ctx);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (travel_id TEXT PRIMARY KEY, start_time INTEGER, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Inserts the trip, replacing a stored trip with the same travel id. */
    public void insert(UserTripModel trip) {
        if (trip == null || trip.travelId == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("travel_id", trip.travelId);
        values.put("start_time", trip.startTime);
        values.put("json", gson.toJson(trip));
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Replaces all stored trips with the given ones. */
    public void saveAll(List<UserTripModel> trips) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            if (trips != null) {
                for (UserTripModel trip : trips) {
                    insert(trip);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteByTravelId(String travelId) {
        if (travelId != null) {
            getWritableDatabase().delete(TABLE, "travel_id=?", new String[]{travelId});
        }
    }

    public List<UserTripModel> queryAll() {
        List<UserTripModel> trips = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"json"}, null, null, null, null, "start_time ASC")) {
            while (c.moveToNext()) {
                try {
                    UserTripModel trip = gson.fromJson(c.getString(0), UserTripModel.class);
                    if (trip != null) {
                        trips.add(trip);
                    }
                } catch (RuntimeException e) {
                    Logger.e(TAG, "bad stored trip", e);
                }
            }
        }
        return trips;
    }

    public void clearAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
