/*
 * Saves, reads and deletes TripLocation rows in the user_trip_location table, with one row
 * expected per travel id. On first access the object gets its database handle from ServiceCenter,
 * and every operation does nothing when that handle is null. createContentValues and
 * getLocationEntity map fields to columns in each direction and must use the same column names.
 * insertOrUpdate calls isContain to choose between inserting a new row and updating the existing
 * row by its _id.
 */
package com.telsalia.ilife.plugin.trip.storage.db

import android.content.ContentValues
import android.database.Cursor

import com.telsalia.ilife.common.service.entities.trip.TripLocation
import com.obvidor.service.ServiceCenter

import unnamed.DatabaseService
import unnamed.DbHandle

object UserTripLocationStore {

    /**
     * While this is null, writes are skipped, getAllData returns null and isContain returns -1.
     */
    @JvmField
    var dbService: DbHandle? = null

    init {
        // The cast throws ClassCastException on first use of the object if the service is not a
        // DatabaseService.
        val dbHandle = ServiceCenter.getService(9) as DatabaseService
        dbService = dbHandle.getDBService("QQSecureProvider")
    }

    private fun createContentValues(tripNum: String, entity: TripLocation): ContentValues {
        val values = ContentValues()
        // travel_id comes from the tripNum argument, not from entity.travelId.
        values.put("travel_id", tripNum)
        values.put("from_address", entity.fromAddress)
        values.put("from_lng", entity.fromLng)
        values.put("from_lat", entity.fromLat)
        values.put("station_distance", entity.stationDistance)
        values.put("suggest_time", entity.suggestTime)

        values.put("open_notify", entity.isOpenNotify)
        values.put("notice_time", entity.noticeTime)

        values.put("to_lng", entity.toLng)
        values.put("to_lat", entity.toLat)

        values.put("start_location", entity.isSetStartLocation)
        values.put("city_code", entity.cityCode)

        return values
    }

    /**
     * Column order does not matter, because getLocationEntity looks each column up by name. Every
     * column read there must still be listed here.
     */
    private fun getAllColumns(): Array<String> {
        return arrayOf(
            "travel_id",
            "from_address",
            "from_lng",
            "from_lat",
            "station_distance",
            "suggest_time",

            "open_notify",
            "notice_time",
            "to_lat",
            "to_lng",

            "start_location",
            "city_code"
        )
    }

    /**
     * The cursor must already sit on a row. A column missing from the projection gives index -1.
     */
    private fun getLocationEntity(cursor: Cursor): TripLocation {
        val location = TripLocation()
        location.travelId = cursor.getString(cursor.getColumnIndex("travel_id"))
        location.fromAddress = cursor.getString(cursor.getColumnIndex("from_address"))
        location.fromLat = cursor.getDouble(cursor.getColumnIndex("from_lat"))
        location.fromLng = cursor.getDouble(cursor.getColumnIndex("from_lng"))
        location.stationDistance = cursor.getString(cursor.getColumnIndex("station_distance"))
        location.suggestTime = cursor.getLong(cursor.getColumnIndex("suggest_time"))

        location.isOpenNotify = cursor.getInt(cursor.getColumnIndex("open_notify"))
        location.noticeTime = cursor.getLong(cursor.getColumnIndex("notice_time"))

        location.toLat = cursor.getDouble(cursor.getColumnIndex("to_lat"))
        location.toLng = cursor.getDouble(cursor.getColumnIndex("to_lng"))

        location.isSetStartLocation = cursor.getInt(cursor.getColumnIndex("start_location"))
        location.cityCode = cursor.getString(cursor.getColumnIndex("city_code"))

        return location
    }

    /**
     * 是否存在
     * @return -1 表示不存在，其他的返回记录的 _id
     */
    private fun isContain(travelId: String): Int {
        var cursor: Cursor? = null
        // Only the first matching row's _id is returned. A query error is swallowed and reported
        // as -1, which makes insertOrUpdate insert.
        return try {
            val cols = arrayOf("_id", "travel_id")
            val selections = "travel_id=? "
            val selectionArgs = arrayOf(travelId)
            cursor = dbService?.query("user_trip_location", cols, selections, selectionArgs, null)

            if (cursor != null && cursor.count > 0) {
                cursor.moveToNext()
                cursor.getInt(cursor.getColumnIndex("_id"))
            } else -1
        } catch (e: Exception) {
            -1
        } finally {
            cursor?.close()
        }
    }

    /**
     * Removes every row with this travel id, duplicates included.
     */
    fun delete(travelId: String) {
        val where = "travel_id=?"
        val args = arrayOf(travelId)
        dbService?.delete("user_trip_location", where, args)
    }

    fun deleteAll() {
        dbService?.execSQL("delete from user_trip_location")

    }

    fun getAllData(): ArrayList<TripLocation>? {
        val cols = getAllColumns()
        var cursor: Cursor? = null

        // Returns null rather than an empty list when there are no rows, when there is no handle,
        // or when an exception is thrown. The finally block still closes the cursor after the
        // early returns.
        return try {
            cursor = dbService?.query("user_trip_location", cols, null, null, null)
            if (cursor == null || cursor.count == 0) return null
            val list = ArrayList<TripLocation>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(getLocationEntity(cursor))
            }
            return list
        } catch (e: Exception) {
            null
        } finally {
            cursor?.close()
        }
    }

    /**
     * Adds a row without checking for an existing one, so repeated calls can store several rows
     * for the same trip.
     */
    fun insert(tripId: String, entity: TripLocation) {
        entity.travelId = tripId
        val values = createContentValues(tripId, entity)
        dbService?.insert("user_trip_location", values)
    }

    fun insertOrUpdate(tripId: String, entity: TripLocation) {
        // The caller's entity is changed as well, so it carries tripId afterwards.
        entity.travelId = tripId
        val values = createContentValues(tripId, entity)

        val id = isContain(tripId)
        if (id == -1) {
            dbService?.insert("user_trip_location", values)
        } else {
            val where = "_id=?"
            val whereArgs = arrayOf(id.toString())
            dbService?.update("user_trip_location", values, where, whereArgs)
        }
    }
}
