/*
 * Holds one row of a station's big-screen board, built from a server list item by convert, which
 * copies the fields and turns the three second-based times into milliseconds. The display getters
 * fall back to the EMPTY placeholder when wicket or platform text is blank, so the screen shows
 * "--" instead of nothing.
 */
package com.telsalia.ilife.plugin.trip.entity;

import android.text.TextUtils;

import com.telsalia.ilife.protocol.trip.response.ScreenGetStationScreenByStationCodeResponse;

/**
 * 大屏信息实体
 */
public class BigScreenInfoEntity {

    /**
     * Placeholder shown for any blank display text; DEFAULT_S is the same value under the name
     * getSafeString uses.
     */
    public static final String EMPTY = "--";
    public static final String DEFAULT_S = EMPTY;

    //type
    public static final int ITEM_TYPE_WAITING_INFO = 1;
    public static final int ITEM_TYPE_ARRIVING_INFO = 2;

    public int type;
    public String travelId;
    public String stationTrainCode;
    public int isTravel;                //1为行程车次
    public long startDepartTime;        //始发发车时间
    public String startStation;         //始发站名
    public String arriveStation;        //终点站名
    public long startTime;              //车次开始时间
    public long arriveTime;             //车次结束时间

    public String waitingRoom;          //候车厅
    public String wicketInfo;           //检票口信息

    public String statusMsg;
    public int status;

    public String startDate;            //开始日期
    public String platform;
    public String exit;
    public int delay; //延迟

    /**
     * Returns null for a null item, otherwise a fresh entity; type is not set here, so it keeps
     * the default 0 unless the caller assigns one of the ITEM_TYPE values.
     */
    public static BigScreenInfoEntity convert(ScreenGetStationScreenByStationCodeResponse.ListBean originBean){
        if(null == originBean){
            return null;
        }
        BigScreenInfoEntity entity = new BigScreenInfoEntity();
        entity.stationTrainCode = originBean.trainCode;
        entity.isTravel = originBean.isTravel;
        // Multiplying by the long literal keeps the arithmetic in long even if the source field is
        // an int, so 90 seconds becomes 90000 ms and large second counts do not wrap.
        entity.startDepartTime = originBean.startDepartTime * 1000L;     // sec => millis
        entity.startStation = originBean.startStation;
        entity.arriveStation = originBean.arriveStation;
        entity.waitingRoom = originBean.waitingRoom;
        entity.wicketInfo = originBean.wicketInfo;
        entity.statusMsg = originBean.statusMsg;
        entity.exit = originBean.exit;
        entity.platform = originBean.platform;
        entity.startDate = originBean.startDate;
        entity.status = originBean.status;
        entity.startTime = originBean.startTime * 1000L;
        entity.arriveTime = originBean.arriveTime * 1000L;
        entity.delay = originBean.delay;
        entity.travelId = originBean.travelId;
        return entity;
    }

    public boolean isTravel(){
        return isTravel == 1;
    }

    private String getSafeString(String str){
        return TextUtils.isEmpty(str)? DEFAULT_S : str;
    }

    public String getWaitingInfo() {
        return getSafeString(wicketInfo);
    }

    public String getArrivingInfo() {
        return getSafeString(platform);
    }
}
