/*
 * Shows one place on a full-screen map from values passed in the launching Intent, with a marker
 * whose info window holds a badge that opens a sheet for choosing a navigation app. onCreate
 * builds the map view, centers and zooms the camera, and adds the marker. The map view's lifecycle
 * calls are forwarded from the matching activity callbacks, each guarded because mapView stays
 * null if setup returns early. The chosen sheet item starts a route intent to the installed app,
 * opens a web page, or shows a toast, using the address and coordinates that onCreate stored in
 * fields.
 */
package com.mpaas.mriver.jsapi.map;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.ariver.commonability.map.sdk.api.RVAMap;
import com.alibaba.ariver.commonability.map.sdk.api.RVCameraUpdateFactory;
import com.alibaba.ariver.commonability.map.sdk.api.RVMapView;
import com.alibaba.ariver.commonability.map.sdk.api.RVTextureMapView;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVBitmapDescriptorFactory;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVLatLng;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVMarker;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVMarkerOptions;
import com.alibaba.ariver.commonability.map.sdk.utils.BaseMapView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.antui.dialog.AUActionSheet;
import com.alipay.mobile.antui.iconfont.model.MessagePopItem;
import com.alipay.mobile.framework.app.ui.BaseActivity;
import com.mpaas.mriver.jsapi.R;
import com.mpaas.mriver.jsapi.util.LocationUtil;

import java.util.ArrayList;
import java.util.List;

public class H5MapActivity extends BaseActivity {

    public static final String TAG = "H5MapActivity";
    public BaseMapView mapView;
    public String address;
    public double longitude;
    public double latitude;
    /**
     * The value of the hidden extra that suppresses the default info window; onCreate overwrites
     * it from config, with "1" as the fallback.
     */
    public String hiddenDefault = "1";

    // Static accessors for the activity's state and actions
    public static void openMapChooser(H5MapActivity activity) {
        activity.showMapChooser();
    }

    public static String getAddress(H5MapActivity activity) {
        return activity.address;
    }

    public static double getLongitude(H5MapActivity activity) {
        return activity.longitude;
    }

    public static double getLatitude(H5MapActivity activity) {
        return activity.latitude;
    }

    /**
     * Takes longitude before latitude, while launchBaiduRoute takes latitude first; mixing them up
     * swaps the coordinates silently.
     */
    public static void launchAmapRoute(H5MapActivity activity, String address, double longitude, double latitude) {
        activity.openAmapRoute(address, longitude, latitude);
    }

    public static void launchUri(H5MapActivity activity, String uri) {
        activity.openUri(uri);
    }

    public static boolean checkPackageInstalled(H5MapActivity activity, String packageName) {
        return activity.isPackageInstalled(packageName);
    }

    public static void launchBaiduRoute(H5MapActivity activity, String address, double latitude, double longitude) {
        activity.openBaiduRoute(address, latitude, longitude);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mriver_activity_map);
        ViewGroup container = (ViewGroup) findViewById(R.id.container);
        RVConfigService config = RVProxy.get(RVConfigService.class);
        hiddenDefault = config.getConfigWithProcessCache("mriver_openlocation_hidden_default", "1");
        Intent intent = getIntent();
        // Returning here leaves mapView null, which is why every lifecycle override checks it.
        if (intent == null) {
            RVLogger.d(TAG, "intent == null");
            return;
        }
        try {
            // LocationUtil.supportAndroidMap decides between a texture-backed map view and a
            // regular one; both are BaseMapView, so the rest of the setup is the same.
            if (LocationUtil.supportAndroidMap()) {
                mapView = new RVTextureMapView(this);
            } else {
                mapView = new RVMapView(this);
            }

            // The map view needs onCreate with the saved state before it is used, and afterwards
            // the forwarded onResume, onPause, onSaveInstanceState and onDestroy calls.
            mapView.onCreate(savedInstanceState);
            container.addView(mapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // Missing coordinates default to 0, so the camera and marker land at latitude 0,
            // longitude 0.
            longitude = intent.getDoubleExtra("longitude", 0);
            latitude = intent.getDoubleExtra("latitude", 0);
            // Zoom arrives as a double and is truncated, not rounded: 16.8 becomes 16, and a
            // missing value gives 17.
            int scale = (int) intent.getDoubleExtra("scale", 17d);
            String name = intent.getStringExtra("name");
            address = intent.getStringExtra("address");
            String hidden = intent.getStringExtra("hidden");

            RVAMap aMap = mapView.getMap();
            RVLatLng postion = new RVLatLng(aMap, latitude, longitude);
            aMap.animateCamera(RVCameraUpdateFactory.newLatLngZoom(postion, scale));
            // The custom view from getInfoWindow carries the marker's title and snippet, which are
            // set from the name and address extras, plus the badge.
            aMap.setInfoWindowAdapter(new RVAMap.InfoWindowAdapter() {

                @Override
                public View getInfoContents(RVMarker marker) {
                    return null;
                }

                @Override
                public View getInfoWindow(final RVMarker marker) {
                    View infoWindow = LayoutInflater.from(H5MapActivity.this).inflate(
                            R.layout.mriver_view_info_window, null);

                    TextView title = (TextView) infoWindow.findViewById(R.id.title);
                    title.setText(marker.getTitle());

                    TextView snippet = (TextView) infoWindow.findViewById(R.id.snippet);
                    snippet.setText(marker.getSnippet());

                    View badge = infoWindow.findViewById(R.id.badge);
                    // A click on the badge is what opens the navigation-app chooser.
                    badge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openMapChooser(H5MapActivity.this);
                        }
                    });

                    return infoWindow;
                }
            });
            RVMarkerOptions options = new RVMarkerOptions(aMap)
                    .position(postion)
                    .title(name)
                    .icon(RVBitmapDescriptorFactory.fromResource(aMap, R.drawable.mriver_map_marker))
                    .snippet(address);
            RVMarker marker = aMap.addMarker(options);
            // if the H5 did not hide, show info window in default
            if (hidden != null && hidden.equals(hiddenDefault)) {
                marker.hideInfoWindow();
            } else {
                marker.showInfoWindow();
            }

        } catch (Throwable e) {
            RVLogger.e(TAG, "open H5MapActivity fail", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mapView) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mapView) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mapView) {
            mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mapView) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Builds a two-item action sheet; the order items are added here defines the indexes checked
     * in the click handler.
     */
    private void showMapChooser() {
        List<MessagePopItem> itemList = new ArrayList<MessagePopItem>();
        MessagePopItem amap = new MessagePopItem();
        amap.title = getString(R.string.mriver_amap);
        itemList.add(amap);

        MessagePopItem baidu = new MessagePopItem();
        baidu.title = getString(R.string.mr_baidu_map);
        itemList.add(baidu);

        AUActionSheet auActionSheet = new AUActionSheet(this, itemList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // Index 0 is the mriver_amap entry and index 1 the mr_baidu_map entry; any other
                // index does nothing.
                if (index == 0) {
                    // amap
                    if (isPackageInstalled("com.autonavi.minimap")) {
                        openAmapRoute(getAddress(H5MapActivity.this), getLongitude(H5MapActivity.this), getLatitude(H5MapActivity.this));
                    } else {
                        // Without the app installed, this entry falls back to a web page, whereas
                        // the second entry only shows a toast.
                        openUri("http://wap.amap.com");
                    }
                } else if (index == 1) {
                    // baidu
                    if (isPackageInstalled("com.baidu.BaiduMap")) {
                        openBaiduRoute(getAddress(H5MapActivity.this), getLatitude(H5MapActivity.this), getLongitude(H5MapActivity.this));
                    } else {
                        Toast.makeText(H5MapActivity.this, R.string.mr_baidu_map_not_installed, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        auActionSheet.show();
    }

    private void openAmapRoute(String address, double longitude, double latitude) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setPackage("com.autonavi.minimap");
        // %f writes six decimal places, so a latitude of 31.2 appears as 31.200000.
        String uriString = String.format("amapuri://route/plan/?dname=%s&did=&dlat=%f&dlon=%f&dname=B&dev=0&t=0", address, latitude, longitude);
        Uri uri = Uri.parse(uriString);
        intent.setData(uri);
        intent.addCategory("android.intent.category.DEFAULT");
        startActivity(intent);
    }

    /**
     * Used for the web fallback when the route app is missing.
     */
    private void openUri(String uri) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception is turned into false.
     */
    private boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void openBaiduRoute(String address, double latitude, double longitude) {
        // Latitude comes before longitude in latlng, and the caller's own package name fills src;
        // coord_type tells the target app that the coordinates are gcj02.
        String format = "baidumap://map/direction?destination=name:%s|latlng:%f,%f&coord_type=gcj02&src=%s";
        String uriString = String.format(format, address, latitude, longitude, getPackageName());
        Intent i1 = new Intent();
        i1.setData(Uri.parse(uriString));
        startActivity(i1);
    }
}
