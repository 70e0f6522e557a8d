/*
 * Station or city entry for a searchable list, filled from JSON by Gson, where the keys pys and
 * pyf map to jianping and quanping. Its SearchDisplayItem methods supply the main text, a subtitle
 * built from jianping, and a label and badge drawable chosen by type.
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
public class StationListEntity implements SearchDisplayItem {

    static final public int TYPE_STATION = 0;
    static final public int TYPE_PINNED_HEADER = 1;
    static final public int TYPE_SEARCH_CITY = 4;
    static final public int TYPE_SEARCH_STATION = 5;

    /**
     * This field is static, so one value is shared by every instance. While it is true, entries
     * whose type is not one of the two search types show an empty label.
     */
    public static boolean isTicketPage = false;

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
        // A null jianping gives an empty subtitle instead of null; "bj" gives 站(bj).
        return jianping == null ? "" : String.format("站(%s)", jianping);
    }

    @Override
    public @NotNull
    String getFlagText() {
        // Types 4 and 5 get their labels whatever isTicketPage holds. TYPE_STATION gives "" on the
        // ticket page and the station label elsewhere.
        if (type == TYPE_SEARCH_CITY) {
            return ResUtil2.getString2(R.string.search_station_result_city);
        } else if (type == TYPE_SEARCH_STATION) {
            return ResUtil2.getString2(R.string.search_station_result_station);
        } else {
            return isTicketPage?"":ResUtil2.getString2(R.string.search_station_result_station);
        }
    }

    @Override
    public int getFlagResId() {
        // Only city results get the green shape; every other type, headers included, gets the blue
        // selector.
        if (type == TYPE_SEARCH_CITY) {
            return R.drawable.shape_round_2dp_green;
        } else {
            return R.drawable.selector_round_2dp_blue;
        }
    }

    @Override
    public String toString() {
        return name + "::" + quanping + "::" + jianping;
    }
}
