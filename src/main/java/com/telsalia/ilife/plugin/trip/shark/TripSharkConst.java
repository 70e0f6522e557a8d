/*
 * Holds int constants in nested interfaces: server result codes, trip status values, and station
 * query bit flags that are meant to be combined. CMD declares no constants. Every value is derived
 * from a base constant or a bit shift, so the numbers follow from the expressions below.
 */
package com.telsalia.ilife.plugin.trip.shark;

public class TripSharkConst {
    public interface CMD {
    }

    public interface CodeServer {
        /**
         * Success is 0, the four named conditions are 1 to 4, and the two error codes are
         * negative: TVL_PARA_ERR is -2 and TVL_SYS_ERR is -1.
         */
        int TVL_SUCCESS = 0;
        int TVL_NO_DATA = TVL_SUCCESS + 1;
        int TVL_NO_MEM = TVL_SUCCESS + 2;
        int TVL_NO_SERVER = TVL_SUCCESS + 3;
        int TVL_NO_FULL = TVL_SUCCESS + 4;
        int TVL_PARA_ERR = TVL_SUCCESS - 2;
        int TVL_SYS_ERR = TVL_SUCCESS - 1;
    }

    public interface TripStatus {
        /**
         * Statuses run in order from 0 to 7, from INIT through CANCEL at 5 and HISTORY at 6, and
         * TRAVEL_STATUS_UNKOWN is last at 7.
         */
        int TRAVEL_STATUS_INIT = 0;//初始化
        int TRAVEL_STATUS_WAIT = TRAVEL_STATUS_INIT + 1;//等待中
        int TRAVEL_STATUS_CHECK = TRAVEL_STATUS_INIT + 2;//待检票
        int TRAVEL_STATUS_RUN = TRAVEL_STATUS_INIT + 3;//进行中
        int TRAVEL_STATUS_END = TRAVEL_STATUS_INIT + 4;//已到达
        int TRAVEL_STATUS_CANCEL = TRAVEL_STATUS_INIT + 5;//取消
        int TRAVEL_STATUS_HISTORY = TRAVEL_STATUS_INIT + 6;//失效
        int TRAVEL_STATUS_UNKOWN = TRAVEL_STATUS_INIT + 7;
    }

    public interface QueryType {
        /**
         * Each flag is one bit, so flags are OR-ed together; for example NAME | SIMPLE = 0x2 | 0x4
         * = 0x6. DEFAULT is 0, so it sets no bit. Bits 0 to 11 are each used exactly once, and
         * FLAG (bit 9) is declared before INDISTINCT (bit 8).
         */
        int BMAP_STATION_DEFAULT = 0; /*< 0x0000 只搜索编码 */
        int BMAP_STATION_ALL = (0x01 << 0); /*< 0x0001 所有搜索 */
        int BMAP_STATION_NAME = (0x01 << 1); /*< 0x0002 搜索站点名称 */
        int BMAP_STATION_SIMPLE = (0x01 << 2); /*< 0x0004 搜索简拼 */
        int BMAP_STATION_FULL = (0x01 << 3); /*< 0x0008 搜索全拼 */
        int BMAP_STATION_REGION = (0x01 << 4); /*< 0x0010 是否搜索到所在地区 */
        int BMAP_STATION_CITY = (0x01 << 5); /*< 0x0020 直接搜索到城市,过滤给客户端 */
        int BMAP_STATION_TEL = (0x01 << 6); /**< 0x0040 搜索火车站电话 */
        int BMAP_STATION_POINT = (0x01 << 7); /**< 0x0080 搜索火车站经纬度 */
        int BMAP_STATION_FLAG = (0x01 << 9); /**< 0x0200 搜索是否扩展的字段到了本地 */
        int BMAP_STATION_INDISTINCT = (0x01 << 8); /**< 0x0100 支持模糊前缀查找 */
        int BMAP_STATION_NUMBER = (0x01 << 10); /**< 0x0400 只搜索编码 */
        int BMAP_STATION_ACCOUNT = (0x01 << 11); /**< 0x0800 只搜索计费城市 */
    }
}
