/*
 * Station search entry with the same Gson fields, type constants and display methods as
 * StationListEntity, except that getFlagText depends only on type.
 */
package com.telsalia.ilife.plugin.trip.entity;

import com.telsalia.ilife.plugin.trip.R;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ResUtil2;
import unnamed.SearchDisplayItem;

/**
 * 车站列表对象
 * 含序列化信息
 */
public class TicketStationListEntity implements SearchDisplayItem {

    static final public int TYPE_STATION = 0;
    static final public int TYPE_PINNED_HEADER = 1;
    static final public int TYPE_SEARCH_CITY = 4;
    static final public int TYPE_SEARCH_STATION = 5;

    // 车站名称
    public String name;
    // pys 简拼 | pyf 全拼
    @SerializedName("pys")
    public String jianping;
    @SerializedName("pyf")
    public String quanping;
    // 城市code
    public String cityCode;
    // 车站code
    public String stationCode;
    // 权重
    public int weight = 0;
    // 类型
    public int type = TYPE_STATION;

    @Override
    public @Nullable
    String getDisplayText() {
        return name;
    }

    @Override
    public @Nullable
    String getSecondDisplayText() {
        // A null jianping yields an empty subtitle rather than null; otherwise the value is
        // wrapped, so "sh" becomes 站(sh).
        return jianping == null ? "" : String.format("站(%s)", jianping);
    }

    @Override
    public @NotNull
    String getFlagText() {
        // Every type other than TYPE_SEARCH_CITY, including TYPE_STATION and TYPE_PINNED_HEADER,
        // gets the station label.
        if (type == TYPE_SEARCH_CITY) {
            return ResUtil2.getString2(R.string.search_station_result_city);
        } else {
            return ResUtil2.getString2(R.string.search_station_result_station);
        }
    }

    @Override
    public int getFlagResId() {
        // The badge follows the same split: green for city results, and the blue selector for
        // everything else.
        if (type == TYPE_SEARCH_CITY) {
            return R.drawable.shape_round_2dp_green;
        } else {
            return R.drawable.selector_round_2dp_blue;
        }
    }

    @Override
    public String toString() {
        // Joins name, quanping and jianping with "::"; a null field prints as the text null.
        return name + "::" + quanping + "::" + jianping;
    }
}
