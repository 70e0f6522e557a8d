/*
 * Persists three station lists as serialized objects in separate files through BaseFileStorage,
 * with save, load, exists or delete helpers keyed by file name. Each load checks the loaded
 * object's type and returns null when the file holds another type or nothing, so callers must
 * treat null as not cached. The load and save methods for the main and ticket-query files share
 * one class-wide lock. The big-screen helpers, the delete methods and the exists checks take no
 * lock.
 */
package com.telsalia.ilife.plugin.trip.storage.file;

import com.telsalia.ilife.common.storage.file.BaseFileStorage;
import com.telsalia.ilife.protocol.trip.response.ScreenGetAllStationCodeResponse;
import com.telsalia.ilife.protocol.trip.response.TicketTrainGetIndexesResponse;
import com.telsalia.ilife.protocol.trip.response.TrainGetIndexesResponse;

import java.io.Serializable;

/**
 * 描 述：文件存储的管理类
 */
public class FileStorage {
    public static final String TAG = "FileStorage";

    /**
     * 车站文件名
     */
    public final static String FILE_NAME_ALL_STATION = "atsv2";


    /**
     * 大屏Flow 可视化大屏车站文件名
     */
    public static final String FILE_NAME_BIT_SCREEN_ALL_STATION = "BigScreenAts";

    /**
     * 12306 车站文件名  QueryTrip 查票那块的
     */
    public static final String TICKRT_FILE_NAME_ALL_STATION = "12306station";

    /**
     * Returns null rather than throwing when the stored object has another type, for example after
     * a different Serializable was saved under this name.
     */
    public static TrainGetIndexesResponse.DataResponse loadAllStations() {
        synchronized (FileStorage.class) {
            // Runs under the class lock, so it does not interleave with saveAllStationsToFile or
            // the other locked methods.
            final Object obj = BaseFileStorage.loadObject(FILE_NAME_ALL_STATION, true);
            if (!(obj instanceof TrainGetIndexesResponse.DataResponse)) {
                return null;
            }
            return (TrainGetIndexesResponse.DataResponse) obj;
        }
    }

    public static boolean saveAllStationsToFile(Serializable stations) {
        synchronized (FileStorage.class) {
            // Null input returns false without touching the file, so the stored list is kept.
            if (stations == null) {
                return false;
            }
            return BaseFileStorage.saveObject(FILE_NAME_ALL_STATION, stations, true);
        }
    }

    public static void deleteAllStationsFile() {
        // Takes no lock, so it can run while a locked save or load of this file is in progress.
        BaseFileStorage.delete(FILE_NAME_ALL_STATION);
    }

    /**
     * 该文件是否存在
     */
    public static boolean existsAllStationsFile() {
        return BaseFileStorage.exists(FILE_NAME_ALL_STATION);
    }

    public static ScreenGetAllStationCodeResponse.DataResponse loadBigScreenStations() {
        final Object obj = BaseFileStorage.loadObject(FILE_NAME_BIT_SCREEN_ALL_STATION, true);
        if (!(obj instanceof ScreenGetAllStationCodeResponse.DataResponse)) {
            return null;
        }
        return (ScreenGetAllStationCodeResponse.DataResponse) obj;
    }

    /**
     * Unlike the other saves, this reports no result, and a null argument is silently ignored.
     */
    public static void saveBigScreenStations(Serializable stations) {
        if (stations == null) {
            return;
        }
        BaseFileStorage.saveObject(FILE_NAME_BIT_SCREEN_ALL_STATION, stations, true);
    }

    public static boolean existBigScreenStation() {
        return BaseFileStorage.exists(FILE_NAME_BIT_SCREEN_ALL_STATION);
    }

    public static void deleteBigScreenStation() {
        BaseFileStorage.delete(FILE_NAME_BIT_SCREEN_ALL_STATION);
    }

    public static TicketTrainGetIndexesResponse.DataResponse load12306AllStations() {
        synchronized (FileStorage.class) {
            // Shares the class lock with the main station file, so loading this file waits for a
            // save of that one.
            final Object obj = BaseFileStorage.loadObject(TICKRT_FILE_NAME_ALL_STATION, true);
            if (!(obj instanceof TicketTrainGetIndexesResponse.DataResponse)) {
                return null;
            }
            return (TicketTrainGetIndexesResponse.DataResponse) obj;
        }
    }

    public static boolean save12306Stations(Serializable stations) {
        synchronized (FileStorage.class) {
            if (stations == null) {
                return false;
            }
            return BaseFileStorage.saveObject(TICKRT_FILE_NAME_ALL_STATION, stations, true);
        }
    }
}
