/*
 * Global mutable settings: server host and port from system properties, login token and user id,
 * network state, platform, navigation mode and a request-id counter.
 */
package net.peldavia.netty.common;

public class Config {

    // HOST IP与端口
    public static String HOST = System.getProperty("host", "app.server.example");
    /**
     * Read once at class load; a non-numeric port property makes parseInt throw.
     */
    public static int PORT = Integer.parseInt(System.getProperty("port", "29528"));

    // token登录
    public static String TOKEN = "";
    public static String USER_UUID = "";
    // 当前网络状态，0表示未定义，1表示网络良好，2表示一般，3表示由2到1，4表示正常到2
    public static int NET_TYPE = 0;
    // proto请求pid
    private static int P_ID = 0;

    // 平台标识
    public static int PLATFORM = 1;
    // 导航类型，0表示方案自由行走，1表示站点拷贝路线行走
    public static int NAV = 0;

    /**
     * 获取最新自定义pid
     */
    public static long getPid(){
        // Pre-increment, so the first id is 1; the int counter is widened to long on return.
        return ++P_ID;
    }
}
