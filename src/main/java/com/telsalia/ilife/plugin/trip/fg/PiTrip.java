/*
 * Plugin entry class that keeps a static reference to its live instance and, when asked, lists the
 * database creators the plugin needs for its trip data. It also exposes three public string
 * constants for other code to share.
 */
package com.telsalia.ilife.plugin.trip.fg;

import com.telsalia.ilife.plugin.trip.storage.db.BigScreenCommonUseDBCreator;
import com.telsalia.ilife.plugin.trip.storage.db.CommonUseDBCreator;
import com.telsalia.ilife.plugin.trip.storage.db.StationHistoryDBCreator;
import com.telsalia.ilife.plugin.trip.storage.db.ThroughStationsDBCreator;
import com.telsalia.ilife.plugin.trip.storage.db.TrainNumberHistoryDBCreator;
import com.telsalia.ilife.plugin.trip.storage.db.UserTripDBCreator;
import com.telsalia.ilife.plugin.trip.storage.db.UserTripTicketCreator;

import java.util.ArrayList;
import java.util.List;

import meri.pluginsdk.IDBCreator;

import unnamed.TripPluginBase;

public class PiTrip extends TripPluginBase {


    public static final String ADD_TRIP_TYPE = "add_trip";
    public static final String TIME_TABLE_TYPE = "time_table";
    public static final String PAGE_TYPE_PARAMS = "page_type";

    public static PiTrip sInstance;

    /**
     * Returns the instance stored by onCreate; if none is stored yet, it constructs and keeps a
     * new one on which onCreate has not run.
     */
    public static PiTrip getInstance() {
        if (null == sInstance) {
            sInstance = new PiTrip();
        }
        return sInstance;
    }

    @Override
    public void onCreate() {
        sInstance = this;

    }
    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
    }



    @Override
    public List<IDBCreator> getDBCreators() {
        List<IDBCreator> list = new ArrayList<IDBCreator>();
        list.add(new StationHistoryDBCreator());//查询历史记录的车站数据库
        list.add(new TrainNumberHistoryDBCreator());//查询历史记录的车次数据库
        list.add(new UserTripDBCreator());//用户行程
        list.add(new UserTripTicketCreator());//用户行程-车票
        list.add(new CommonUseDBCreator());//常用行程
        list.add(new ThroughStationsDBCreator());//经停站

        list.add(new BigScreenCommonUseDBCreator());//大屏-常用行程
        return list;
    }
}
