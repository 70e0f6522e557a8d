/*
 * Activity that shows an indoor/outdoor map in a bridged web view and streams the device location
 * into it. onCreate reads station, path and poi extras from the intent and folds them into a query
 * fragment for the bridge. It then starts location updates, and each fix is forwarded to the
 * bridge. Open and close events are logged, and the close event carries the time spent on the
 * page.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.router.RouterPath;

import java.util.HashMap;
import java.util.Map;

import net.peldavia.jsbridge.BridgeWebView;
import net.peldavia.location.InDoorLocationBridgeManager;

import unnamed.EventLogger;
import unnamed.LocationInfo2;
import unnamed.LocationManager2;

/**
 * 室内外地图显示界面
 */
@RouterPath
public class DoorLocationPage extends BaseLitheActivity {
    private BridgeWebView webView;
    /**
     * These fields start as "" but may become null if the intent lacks the extra, so they are only
     * read through TextUtils.isEmpty.
     */
    private String currentPage = "";
    private String outStation = "";
    private String station = "";
    private String path = "";
    private String poi = "";
    private long startTime;
    /**
     * Kept as a field so that onDestroy can unregister the same listener instance.
     */
    private LocationManager2.Listener locationListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before any setup so the logged dwell time covers the whole page lifetime.
        startTime = System.currentTimeMillis();
        setContentView(R.layout.door_location_page);
        webView = findViewById(R.id.bridge_web_view);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("EXTRA");
            if (bundle != null) {
                currentPage = bundle.getString("current_page", "");
            }
            outStation = intent.getStringExtra("outStation");
            station = intent.getStringExtra("station");
            path = intent.getStringExtra("path");
            poi = intent.getStringExtra("poi");
        }
        // The extras are checked in a fixed order: poi, then outStation, then station. For
        // example, poi "A" with outStation "B" gives "&path=transit&poi=A&station=B", and any path
        // extra is ignored. With only station "C" and no path, the result is
        // "&path=map&station=C".
        String options = "";
        if (!TextUtils.isEmpty(poi)) {
            options = "&path=transit&poi=" + poi + "&station=" + outStation;
        } else if (!TextUtils.isEmpty(outStation)) {
            options = "&path=" + (TextUtils.isEmpty(path) ? "map" : path) + "&outStation=" + outStation;
        } else if (!TextUtils.isEmpty(station)) {
            options = "&path=" + (TextUtils.isEmpty(path) ? "map" : path) + "&station=" + station;
        }
        Log.i("DoorLocationPage", "options=" + options);
        // Gives the bridge this activity, the web view and the query fragment; the fragment is
        // empty when no extra matched.
        InDoorLocationBridgeManager.getInstance().initNativeWithH5(this, webView, options);
        startLocation();
        Map<String, String> logValues = new HashMap<String, String>();
        logValues.put("CP", "DoorLocationPage");
        EventLogger.logEvent("310001", 300000, logValues);
    }

    private void startLocation() {
        locationListener = new LocationManager2.Listener() {
            @Override
            public void onLocationUpdate(LocationInfo2 locationInfo) {
                if (locationInfo != null) {
                    InDoorLocationBridgeManager.getInstance().updateTxLocation(locationInfo.getLongitude(), locationInfo.getLatitude());
                }

            }

            @Override
            public void onFailed(int code) {
            }
        };
        LocationManager2.getInstance().requestLocation(DoorLocationPage.this, false, locationListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocationManager2.getInstance().removeListener(locationListener);
        Map<String, String> logValues = new HashMap<String, String>();
        logValues.put("CP", "DoorLocationPage");
        // RMT is the number of milliseconds since onCreate recorded startTime.
        logValues.put("RMT", String.valueOf((System.currentTimeMillis() - startTime)));
        EventLogger.logEvent("410001", 400000, logValues);
    }
}
