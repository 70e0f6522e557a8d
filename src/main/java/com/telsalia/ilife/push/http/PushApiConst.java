/*
 * Builds endpoint URLs by appending fixed paths to one of two base addresses chosen by
 * mUseTestServer. Each getter reads the flag at call time, so changing it affects every URL built
 * afterwards. Requests that already hold a URL string keep it.
 */
package com.telsalia.ilife.push.http;

public class PushApiConst {

	//true:使用测试连接  false: 使用正式连接
	public static boolean mUseTestServer = false;

	public static final String URL_BASE_DEVELOP = "https://test-api.app-backend.example/app-test";
	public static final String URL_BASE_RELEASE = "https://api.app-backend.example/app";

	public static final String URL_UPDATETOKEN = "/user-center/conn/conf/pushToken";
	public static final String URL_GET_PUSH_SWITCH = "/push-center/push/client/getPromotionSwitch";
	public static final String URL_PUSH_STATIS = "/push-center/push/client/statistics";
	public static final String URL_SET_PUSH_SWITCH = "/push-center/push/client/setPromotionSwitch";
	public static final String URL_SYS_PUSH_SWITCH = "/push-center/push/client/setSystemSwitchStatus";

	/**
	 * The only place the flag is read; all five URL getters go through this method.
	 */
	public static String getBaseUrl() {
		return mUseTestServer ? URL_BASE_DEVELOP : URL_BASE_RELEASE;
	}

	public static String getPushTokenUrl() {
		return getBaseUrl() + URL_UPDATETOKEN;
	}

	public static String getSwitchStatusUrl() {
		return getBaseUrl() + URL_GET_PUSH_SWITCH;
	}

	public static String getPushStatisticsUrl() {
		return getBaseUrl() + URL_PUSH_STATIS;
	}

	public static String getSetSwitchStatusUrl() {
		return getBaseUrl() + URL_SET_PUSH_SWITCH;
	}

	public static String getSysSwitchStatusUrl() {
		return getBaseUrl() + URL_SYS_PUSH_SWITCH;
	}
}
