package com.telsalia.ilife.common.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a route to a navigation app. The user picks among the installed map apps (AMap, Baidu,
 * Tencent); without any, the system's geo: handler gets the destination.
 */
public class NaviMapUtils {
    public static final int MODE_DRIVING = 0;
    public static final int MODE_WALKING = 1;

    private static final String PKG_AMAP = "com.autonavi.minimap";
    private static final String PKG_BAIDU = "com.baidu.BaiduMap";
    private static final String PKG_TENCENT = "com.tencent.map";

    /**
     * A point: latitude and longitude as text (GCJ-02), and a display name.
     */
    public static class SimpleLocation {
        public String latitude;
        public String longitude;
        public String name;

        public SimpleLocation(String latitude, String longitude, String name) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.name = name;
        }
    }

    /**
     * Told when the map chooser closes (after a pick or a cancel).
     */
    public interface DialogDismissListener {
        void onDismiss();
    }

    public static void startMap(Context context, SimpleLocation destination, SimpleLocation origin, int mode) {
        startMap(context, destination, origin, mode, null);
    }

    /**
     * @param mode {@link #MODE_DRIVING} or {@link #MODE_WALKING}
     */
    public static void startMap(final Context context, final SimpleLocation destination,
                                final SimpleLocation origin, final int mode,
                                final DialogDismissListener listener) {
        if (context == null || destination == null) {
            if (listener != null) listener.onDismiss();
            return;
        }
        final List<String> names = new ArrayList<>();
        final List<Intent> intents = new ArrayList<>();
        if (isInstalled(context, PKG_AMAP)) {
            names.add("高德地图");
            intents.add(amapIntent(destination, origin, mode));
        }
        if (isInstalled(context, PKG_BAIDU)) {
            names.add("百度地图");
            intents.add(baiduIntent(destination, origin, mode));
        }
        if (isInstalled(context, PKG_TENCENT)) {
            names.add("腾讯地图");
            intents.add(tencentIntent(destination, origin, mode));
        }
        if (intents.isEmpty()) {
            start(context, geoIntent(destination));
            if (listener != null) listener.onDismiss();
            return;
        }
        if (intents.size() == 1) {
            start(context, intents.get(0));
            if (listener != null) listener.onDismiss();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        start(context, intents.get(which));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) listener.onDismiss();
            }
        });
        dialog.show();
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static Intent amapIntent(SimpleLocation dest, SimpleLocation origin, int mode) {
        StringBuilder sb = new StringBuilder("amapuri://route/plan/?sourceApplication=app");
        if (origin != null) {
            sb.append("&slat=").append(origin.latitude).append("&slon=").append(origin.longitude)
                    .append("&sname=").append(Uri.encode(origin.name));
        }
        sb.append("&dlat=").append(dest.latitude).append("&dlon=").append(dest.longitude)
                .append("&dname=").append(Uri.encode(dest.name))
                .append("&dev=0&t=").append(mode == MODE_WALKING ? 2 : 0);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
        intent.setPackage(PKG_AMAP);
        return intent;
    }

    private static Intent baiduIntent(SimpleLocation dest, SimpleLocation origin, int mode) {
        StringBuilder sb = new StringBuilder("baidumap://map/direction?coord_type=gcj02");
        if (origin != null) {
            sb.append("&origin=latlng:").append(origin.latitude).append(',').append(origin.longitude)
                    .append("|name:").append(Uri.encode(origin.name));
        }
        sb.append("&destination=latlng:").append(dest.latitude).append(',').append(dest.longitude)
                .append("|name:").append(Uri.encode(dest.name))
                .append("&mode=").append(mode == MODE_WALKING ? "walking" : "driving");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
        intent.setPackage(PKG_BAIDU);
        return intent;
    }

    private static Intent tencentIntent(SimpleLocation dest, SimpleLocation origin, int mode) {
        StringBuilder sb = new StringBuilder("qqmap://map/routeplan?type=")
                .append(mode == MODE_WALKING ? "walk" : "drive");
        if (origin != null) {
            sb.append("&from=").append(Uri.encode(origin.name)).append("&fromcoord=")
                    .append(origin.latitude).append(',').append(origin.longitude);
        }
        sb.append("&to=").append(Uri.encode(dest.name)).append("&tocoord=")
                .append(dest.latitude).append(',').append(dest.longitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
        intent.setPackage(PKG_TENCENT);
        return intent;
    }

    private static Intent geoIntent(SimpleLocation dest) {
        String uri = "geo:" + dest.latitude + "," + dest.longitude + "?q=" + dest.latitude + ","
                + dest.longitude + "(" + Uri.encode(dest.name) + ")";
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException ignored) {
            // nothing can show the route
        }
    }
}
