/*
 * Classifies the active network as "4G", "WiFi" or "other" from ConnectivityManager capabilities.
 * Only a network the system has validated is reported as "4G" or "WiFi". Every other case,
 * including devices below API 23, yields "other".
 */
package com.telsalia.ilife.mpass.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

public class NetworkUtils {
	public static String getConnectedNetworkType(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		Network activeNetwork = null;
		// getActiveNetwork exists from API 23 on. On older devices activeNetwork stays null and
		// the result is "other".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			activeNetwork = connectivityManager.getActiveNetwork();
		}
		if (null == activeNetwork) {
			return "other";
		}
		NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
		if (null == networkCapabilities) {
			return "other";
		}

		// A connected but unvalidated network, such as Wi-Fi without working internet access,
		// falls through to "other".
		if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
			//判断是否是蜂窝连接，当下的网络是移动数据
			if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
				return "4G";
			}
			//判断是否是WIFI连接
			if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
				return "WiFi";
			}
		}

		return "other";
	}

	/**
	 * Returns exactly what getConnectedNetworkType returns.
	 */
	public static String getNetwork(Context context) {
		String networkType = getConnectedNetworkType(context);
		return networkType;
	}


}
