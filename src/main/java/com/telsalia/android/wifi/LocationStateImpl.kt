/*
 * Tracks whether the GPS or the network location provider is enabled and turns each change into a
 * Wi-Fi state code. init reads both providers once and registers this object for
 * PROVIDERS_CHANGED_ACTION on the application context. Each later broadcast re-reads both flags
 * and calls changeLocationState. The object depends on CrgtWifiManager.app being set and on
 * CrgtWifiManager having built its monitor, because changes are reported through
 * CrgtWifiManager.onWifiStateChange.
 */
package com.telsalia.android.wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager

import com.telsalia.android.wifi.WifiConstants.STATE_GPS_OFF
import com.telsalia.android.wifi.WifiConstants.STATE_GPS_ON
import com.telsalia.android.wifi.utils.WifiScanUtil
import com.telsalia.ilife.xlog.CRGTLog

internal object LocationStateImpl : BroadcastReceiver() {

	const val TAG = "LocationStateImpl"

	private var mLocationGpsState = false
	private var mLocationNetState = false

	private lateinit var mLocMan: LocationManager

	/**
	 * Either provider counts as on, so STATE_GPS_ON is also sent when only the network provider is
	 * enabled. Only the off case stops the Wi-Fi scan.
	 */
	private fun changeLocationState() {
		if (getLocationState()) {
			CrgtWifiManager.onWifiStateChange(STATE_GPS_ON)
		} else {
			CrgtWifiManager.onWifiStateChange(STATE_GPS_OFF)
			WifiScanUtil.stopScanWifi()
		}
	}

	/**
	 * Reports the GPS provider alone, unlike getLocationState, which ORs in the network provider.
	 */
	fun getGpsLocationState(): Boolean {
		return mLocationGpsState
	}

	fun getLocationState(): Boolean {
		//调试用的打印信息
		CRGTLog.d(TAG, "getLocationState:LocationState:$mLocationGpsState" + "   " + mLocationNetState)
		return mLocationGpsState || mLocationNetState
	}

	internal fun init() {

		mLocMan = CrgtWifiManager.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

		mLocationGpsState = mLocMan.isProviderEnabled(LocationManager.GPS_PROVIDER)
		mLocationNetState = mLocMan.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

		// Registration comes after mLocMan is assigned, so onReceive never reads it uninitialized.
		val filter = IntentFilter()
		filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
		CrgtWifiManager.app.applicationContext.registerReceiver(this, filter)

	}

	override fun onReceive(context: Context?, intent: Intent?) {
		if (context == null) {
			return
		}

		if (intent == null) {
			return
		}

		if (LocationManager.PROVIDERS_CHANGED_ACTION == intent.action) {
			mLocationGpsState = mLocMan.isProviderEnabled(LocationManager.GPS_PROVIDER)
			mLocationNetState = mLocMan.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
			changeLocationState()
		}
	}

}
