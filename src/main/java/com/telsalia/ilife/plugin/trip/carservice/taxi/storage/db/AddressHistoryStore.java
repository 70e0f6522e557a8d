/*
 * Keeps a per-city history of chosen pickup addresses in the search address history table through
 * one shared database handle. insert first looks up a row by city and full title. When none is
 * found it adds a new row; otherwise it hands off to update, which overwrites that row with the
 * current time and a raised count. getLastTwelveData reads a city's rows newest first and turns up
 * to twelve of them into container entities, and deleteAll empties the table for every city.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.storage.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.telsalia.ilife.common.service.entities.PickupAddressEntity;
import com.telsalia.ilife.plugin.trip.carservice.fg.PiCarService;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.PickupAddressContainerEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseService;
import unnamed.DbHandle;

public class AddressHistoryStore {
    /**
     * Matches the literal 12 that caps the result list in getLastTwelveData.
     */
    public static final int LATEST_ADDRESS_SIZE = 12;
    public static volatile AddressHistoryStore sInstance;
    /**
     * Fetched once, when the singleton is built, so PiCarService.getInstance() must already supply
     * this service at that point.
     */
    public DbHandle dbService = ((DatabaseService) PiCarService.getInstance().getMeriService(9)).getDBService("QQSecureProvider");

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to threads
     * that skip the synchronized block.
     */
    public static AddressHistoryStore getInstance() {
        if (sInstance == null) {
            synchronized (AddressHistoryStore.class) {
                if (sInstance == null) {
                    sInstance = new AddressHistoryStore();
                }
            }
        }
        return sInstance;
    }

    public void deleteAll() {
        this.dbService.execSQL("delete from search_address_history");
    }

    /**
     * str is the city name, matched exactly against city_name. Callers must handle null, which is
     * returned both when the city has no rows and when the query throws, rather than an empty
     * list.
     */
    public List<PickupAddressContainerEntity> getLastTwelveData(String str) {
        Cursor cursor = null;
        try {
            cursor = this.dbService.query(AddressHistoryDBCreator.TABLE_NAME, new String[]{"city_name", "title", "address", "latitude", "longitude", "timestamp", "counts"}, "city_name=?", new String[]{str}, "timestamp DESC");
            if (cursor == null || cursor.getCount() <= 0) {
                return null;
            }
            List<PickupAddressContainerEntity> arrayList = new ArrayList<>();
            // Rows arrive sorted by timestamp descending, so stopping at twelve keeps the most
            // recent ones; the limit is applied in this loop, not in the query.
            while (cursor.moveToNext()) {
                PickupAddressContainerEntity pickupAddressContainerEntity = new PickupAddressContainerEntity();
                pickupAddressContainerEntity.city = cursor.getString(cursor.getColumnIndex("city_name"));
                pickupAddressContainerEntity.title = cursor.getString(cursor.getColumnIndex("title"));
                pickupAddressContainerEntity.address = cursor.getString(cursor.getColumnIndex("address"));
                pickupAddressContainerEntity.lat = cursor.getFloat(cursor.getColumnIndex("latitude"));
                pickupAddressContainerEntity.lng = cursor.getFloat(cursor.getColumnIndex("longitude"));
                pickupAddressContainerEntity.timeStamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                pickupAddressContainerEntity.count = cursor.getInt(cursor.getColumnIndex("counts"));
                pickupAddressContainerEntity.type = 3;
                arrayList.add(pickupAddressContainerEntity);
                if (arrayList.size() == 12) {
                    break;
                }
            }
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void insert(PickupAddressEntity pickupAddressEntity) {
        // Null entities, and those with an empty city or raw title, are dropped without any write;
        // the check is on the raw title field.
        if (pickupAddressEntity != null && !TextUtils.isEmpty(pickupAddressEntity.city) && !TextUtils.isEmpty(pickupAddressEntity.title)) {
            long j = 0;
            Cursor query = null;
            try {
                query = this.dbService.query(AddressHistoryDBCreator.TABLE_NAME, new String[]{"city_name", "title", "address", "latitude", "longitude", "timestamp", "counts"}, "city_name=? AND title=?", new String[]{pickupAddressEntity.city, pickupAddressEntity.getFullTitle()}, null);
                if (query != null && query.getCount() > 0) {
                    query.moveToNext();
                    // A nonzero timestamp on the first matching row marks the address as already
                    // stored; j stays 0 when nothing matches.
                    j = query.getLong(query.getColumnIndex("timestamp"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed lookup falls through to the insert path.
                j = 0;
            } finally {
                if (query != null) {
                    query.close();
                }
            }
            if (j == 0) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("city_name", pickupAddressEntity.city);
                // The row is saved under getFullTitle(), and lookups and updates match on the
                // same full title.
                contentValues.put("title", pickupAddressEntity.getFullTitle());
                contentValues.put("address", pickupAddressEntity.address);
                contentValues.put("latitude", Double.valueOf(pickupAddressEntity.lat));
                contentValues.put("longitude", Double.valueOf(pickupAddressEntity.lng));
                contentValues.put("timestamp", Long.valueOf(System.currentTimeMillis()));
                // The pre-increment also changes the caller's entity: a count of 0 is stored as 1,
                // and the entity then holds 1.
                contentValues.put("counts", Integer.valueOf(++pickupAddressEntity.count));
                this.dbService.insert(AddressHistoryDBCreator.TABLE_NAME, contentValues);
                return;
            }
            // An existing row is rewritten by update instead of being inserted again.
            update(pickupAddressEntity);
        }
    }

    /**
     * Rewrites every column of the row matching city and full title, stamping the current time.
     * Unlike insert, it has no null check on the entity.
     */
    public void update(PickupAddressEntity pickupAddressEntity) {
        String[] strArr = new String[]{pickupAddressEntity.city, pickupAddressEntity.getFullTitle()};
        ContentValues contentValues = new ContentValues();
        contentValues.put("city_name", pickupAddressEntity.city);
        contentValues.put("title", pickupAddressEntity.getFullTitle());
        contentValues.put("address", pickupAddressEntity.address);
        contentValues.put("latitude", Double.valueOf(pickupAddressEntity.lat));
        contentValues.put("longitude", Double.valueOf(pickupAddressEntity.lng));
        contentValues.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        // The new counts value comes from the entity, not the stored column: an entity holding 4
        // writes 5 whatever the row held, and the entity is left at 5.
        contentValues.put("counts", Integer.valueOf(++pickupAddressEntity.count));
        this.dbService.update(AddressHistoryDBCreator.TABLE_NAME, contentValues, "city_name=? AND title=?", strArr);
    }
}
