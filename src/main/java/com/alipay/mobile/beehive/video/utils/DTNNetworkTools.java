/*
 * Maps the integer QoS level from AlipayQosService to either a NetworkQos value or a one-letter
 * state. Each call queries the service again, and nothing is stored.
 */
package com.alipay.mobile.beehive.video.utils;

import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.common.transport.monitor.networkqos.AlipayQosService;

/**
 * DTN网络质量服务的filter类
 */
public class DTNNetworkTools {

    public static final String TAG = "DTNNetworkTools";

    /**
     * 获取当前的网络质量（同步方法）
     * （nqLevel: 1 表示网络优秀；2 表示网络一般；3 表示网络较差；4 表示网络极差；）
     */
    public static NetworkQos getCurrentQos() {
        long start = System.currentTimeMillis();
        int qosLevel = AlipayQosService.getInstance().getQosLevel();
        // Constants are looked up by name, so each string must match a NetworkQos constant
        // exactly. Levels outside 1 to 4 fall back to Middle.
        NetworkQos qos = NetworkQos.valueOf("Ok");
        switch (qosLevel) {
            case 1:
                qos = NetworkQos.valueOf("Good");
                break;
            case 2:
                qos = NetworkQos.valueOf("Ok");
                break;
            case 3:
                qos = NetworkQos.valueOf("Middle");
                break;
            case 4:
                qos = NetworkQos.valueOf("Bad");
                break;
            default:
                qos = NetworkQos.valueOf("Middle");
                break;
        }

        // cost covers only the service query and the mapping, and is used for the log line.
        long cost = System.currentTimeMillis() - start;

        LogUtils.b(TAG, "getCurrentQos, Qos=" + qos + ", cost=" + cost + " ms");
        return qos;
    }

    /**
     * 根据网络质量等级返回A~D的网络状态
     */
    public static String getDtnNetState() {
        int qosLevel = AlipayQosService.getInstance().getQosLevel();
        switch (qosLevel){
            case 1:
                return "A";
            case 2:
                return "B";
            case 3:
                return "C";
            // Level 4 and any unknown level both give D, whereas getCurrentQos maps an unknown
            // level to Middle.
            default:
                return "D";
        }
    }

    public enum NetworkQos {
        Good, Ok, Middle, Bad;
    }
}
