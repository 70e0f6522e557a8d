package com.telsalia.ilife.plugin.sessionmanager.fg.home.shark;

/**
 * 功能说明：shark模块常量
 */
public class TripSharkConst {
    // Shark接口交互常量
    public interface CMD {
    }

    // 站点查询类型
    public interface QueryType {
        /** 默认缺省类型，不执行任何搜索 **/
        public static final int BMAP_STATION_DEFAULT = 0x0;
        /** 查询所有类型，其中包括BMAP_STATION_SIMPLE类型 **/
        public static final int BMAP_STATION_ALL = 0x1;
        /** 按站点名搜索，匹配类型为"全匹配" **/
        public static final int BMAP_STATION_NAME = 0x2;
        /** 按站点名搜索，匹配类型为"简单匹配" **/
        public static final int BMAP_STATION_SIMPLE = 0x4;
        /** 按站点名搜索，匹配类型为"特殊匹配" **/
        public static final int BMAP_STATION_FULL = 0x8;
        /** 按站点名搜索，匹配类型为"区域搜索" **/
        public static final int BMAP_STATION_REGION = 0x10;
        /** 按站点名搜索，匹配类型为"城市搜索" **/
        public static final int BMAP_STATION_CITY = 0x20;
        /** 按电话号码搜索 **/
        public static final int BMAP_STATION_TEL = 0x40;
        /** 按点坐标搜索 **/
        public static final int BMAP_STATION_POINT = 0x80;
        /** 按站点标签搜索 **/
        public static final int BMAP_STATION_FLAG = 0x200;
        /** 按站点索引搜索 **/
        public static final int BMAP_STATION_INDISTINCT = 0x100;
        /** 按站点代码搜索 **/
        public static final int BMAP_STATION_NUMBER = 0x400;
        /** 按站点帐号搜索 **/
        public static final int BMAP_STATION_ACCOUNT = 0x800;
    }

    // 服务器端返回
    public interface CodeServer {
        // 参数错误
        public static final int TVL_PARA_ERR = -2;
        // 系统错误
        public static final int TVL_SYS_ERR = -1;
        // 成功
        public static final int TVL_SUCCESS = 0;
        // 无用车数据
        public static final int TVL_NO_DATA = 1;
        // 用户缺页或缺内容
        public static final int TVL_NO_MEM = 2;
        // 服务器没返回
        public static final int TVL_NO_SERVER = 3;
        // 座位已满
        public static final int TVL_NO_FULL = 4;
    }

    // 行程状态
    public interface TripStatus {
        /** 初始态行程 **/
        public static final int TRAVEL_STATUS_INIT = 0x0;
        /** 待审核行程 **/
        public static final int TRAVEL_STATUS_WAIT = 0x1;
        /** 已审核行程 **/
        public static final int TRAVEL_STATUS_CHECK = 0x2;
        /** 行程中行程 **/
        public static final int TRAVEL_STATUS_RUN = 0x3;
        /** 已完成行程 **/
        public static final int TRAVEL_STATUS_END = 0x4;
        /** 已取消/已驳回行程 **/
        public static final int TRAVEL_STATUS_CANCEL = 0x5;
        /** 历史行程(默认) **/
        public static final int TRAVEL_STATUS_HISTORY = 0x6;
        /** 未知行程 **/
        public static final int TRAVEL_STATUS_UNKOWN = 0x7;
    }
}
