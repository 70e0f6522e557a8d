/*
 * Status codes carried in a response's base result; the handlers treat only SUCCESS (0) as success
 * and pass any other code with its message to onFailure.
 */
package net.peldavia.netty.common;

/**
 * LOC_FUSE_SUCCESS also equals 0, and LOC_DATA_ERROR and NET_ERROR share 5006, so a callback
 * seeing 5006 cannot tell those two apart by code alone.
 */
public class ResultCode {

    // 操作成功
    public static final int SUCCESS = 0;

    // ----------------------------------------- 位置查询
    // 定位服务-连接错误
    public static final int LOC_SERVICE_ERROR = 4002;

    // ----------------------------------------- 定位服务结果
    // wifi查询错误
    public static final int LOC_WIFI_ERROR = 4001;
    // 定位融合-成功
    public static final int LOC_FUSE_SUCCESS = 0;
    // 定位融合-不在建筑物内，取消定位
    public static final int LOC_FUSE_NOT_IN_BUILDING = 5001;
    // 定位融合-无数据，可重试
    public static final int LOC_FUSE_NO_DATA_ERROR = 5002;
    // 定位融合-正在定位
    public static final int LOC_FUSE_WAIT = 5003;
    // 定位服务错误-网络链接超时
    public static final int LOC_SERVER_ERROR = 5005;
    // 定位服务错误-定位坐标解析错误
    public static final int LOC_COORDINATE_ERROR = 5004;
    // 定位服务错误-获取定位信息失败，发送定位信息失败
    public static final int LOC_DATA_ERROR = 5006;
    // 定位服务错误-定位失败
    public static final int LOC_ERROR = 5007;

    // wifi与gps数据不足，无法定位
    public static final int NOT_LOC_RESULT = 3405;
    // 网络连接不稳定
    public static final int NET_ERROR = 5006;



}
