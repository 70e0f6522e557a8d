package com.telsalia.ilife.plugin.trip.storage.db.model;

import com.telsalia.ilife.protocol.trip.response.TrainScheduleBean;

import java.util.List;

/**
 * 描 述：车次时刻表
 * trainNumber	   车次名称
 * timeStamp	   时间戳
 * trainSchedule   当前车次的车站列表
 */

public class TrainScheduleModel {
    public String trainNumber;
    public long timeStamp;
    /**
     * Null until assigned, so check it before iterating the station list.
     */
    public List<TrainScheduleBean> trainSchedule;
}
