/*
 * Describes one row of a station picker list, where type tells which kind of row it is: a station,
 * a group header, a search or location row, or a text row. convert fills only the code, name and
 * full and short pinyin from a server station, and leaves the location and category fields unset.
 */
package com.telsalia.ilife.plugin.trip.entity;

import com.telsalia.ilife.plugin.trip.storage.db.model.CommonUseModel;
import com.telsalia.ilife.protocol.trip.response.ScreenGetAllStationCodeResponse;

import java.util.List;

public class BigScreenStationEntity{


    public static final int TYPE_STATION = 0; //站
    // 分组
    public static final int TYPE_PINNED_HEADER = 1; // 大屏信息
    public static final int TYPE_COMMON_USE = 2; // 常用车站
    public static final int TYPE_COMMON_USE_HISTORY = 7; // 历史常用车站

    public static final int TYPE_SEARCH_STATION = 4;
    public static final int TYPE_LOCATION = 5;

    public static final int TYPE_PINNED_HEADER_HISTORY = 6; // 搜索历史

    public static final int TYPE_TEXT = 8;

    /**
     * Values for locationStstus, which records the progress of a location lookup.
     */
    public static final int LOCATIONING = 1;
    public static final int LOCATION_SUCC = 2;
    public static final int LOCATION_FAIL = 3;

    public int type;



    public String stationCode; // 车站代码
    public String name;// 车站名称
    public String quanping; // 全拼
    public String jianping; // 简拼

    public String locationCity;
    public int locationStstus; // LOCATIONING 1, LOCATION_SUCC 2, LOCATION_FAIL 3

    public List<CommonUseModel> categoryStations;

    /**
     * Returns null for a null station; type stays 0, which is TYPE_STATION.
     */
    public static BigScreenStationEntity convert(ScreenGetAllStationCodeResponse.TBigScreenStation bigScreenStation) {
        if(null == bigScreenStation){
            return null;
        }
        BigScreenStationEntity entity = new BigScreenStationEntity();
        entity.stationCode = bigScreenStation.stationCode;
        entity.name = bigScreenStation.stationName;
        entity.quanping = bigScreenStation.pinyin;
        entity.jianping = bigScreenStation.pinyinShort;
        return entity;
    }
}
