package com.mpaas.mriver.api.debug;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.mpaas.mriver.api.cube.MriverCube;
import com.mpaas.mriver.api.integration.Mriver;

import java.util.Set;

public final class MriverDebug {

    /**
     * Values for the APP_START_MODE key; any other value, or none, falls through to a web start.
     */
    public static final String APP_START_MODE_WEB = "APP_START_MODE_WEB";
    public static final String APP_START_MODE_CUBE = "APP_START_MODE_CUBE";
    public static final String APP_START_MODE_MIX = "APP_START_MODE_MIX";

    public static final String APP_START_MODE = "APP_START_MODE";

    // 设置wss host地址
    public static void setWssHost(String hostUrl) {
        // 设置远程调试websocket地址
        Mriver.setConfig("remote_debug_server", hostUrl);
    }

    // 以摄像头扫码方式进入调试模式
    public static void debugAppByScan(final Activity activity) {
        // An empty bundle passes no extra options to the scanner.
        debugAppByScan(activity, new Bundle());
    }

    // 通过Uri自行解析启动
    public static void debugAppByUri(final Activity activity, Uri debugUri) {
        debugAppByUri(activity, debugUri, new Bundle());
    }

    public static void debugAppByScan(final Activity activity, Bundle bundle) {
        // A null bundle is replaced so that the reflective call receives a Bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // 扫码组件为可选依赖, 通过反射调用
        try {
            @SuppressLint("PrivateApi")
            Class tinyAppDebug = Class.forName("com.alipay.android.phone.scancode.export.adapter.TinyAppDebug");
            // scan is called as a static method, hence the null receiver; a missing class or
            // method lands in the catch below.
            tinyAppDebug.getMethod("scan", Activity.class, Bundle.class).invoke(null, activity, bundle);
        } catch (final Exception e) {
            // Posting to the UI thread lets the toast show whichever thread the failure was caught
            // on.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "cant start scan: " + e, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void debugAppByUri(final Activity aty, Uri debugUri, Bundle startOptions) {
        if (debugUri == null) {
            aty.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(aty, "error, uri is null", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        String url = debugUri.getQueryParameter("scheme");
        if (url != null) {
            Uri realUri = Uri.parse(url);
            if ("mpaas".equals(realUri.getScheme())) {
                // When startOptions is non-null, the parsed parameters are written into the
                // caller's own bundle.
                Bundle options = startOptions;
                if (options == null) {
                    options = new Bundle();
                }
                String appId = realUri.getQueryParameter("appId");
                Set<String> queryParameterNames = realUri.getQueryParameterNames();
                for (String key : queryParameterNames) {
                    // Every parameter except appId, compared ignoring case, is copied as a string;
                    // with the example above, options gains page=x and appId 1001 is passed
                    // separately.
                    if (!"appId".equalsIgnoreCase(key)) {
                        options.putString(key, realUri.getQueryParameter(key));
                    }
                }

                // 启动模式取自调用方传入的参数
                String startMode = BundleUtils.getString(startOptions, APP_START_MODE, APP_START_MODE_WEB);

                switch (startMode) {
                    case APP_START_MODE_CUBE:
                        MriverCube.startCubeApp(aty, appId, options, new Bundle());
                        break;
                    case APP_START_MODE_MIX:
                        Mriver.startMixApp(aty, appId, options, new Bundle());
                        break;
                    default:
                        Mriver.startApp(aty, appId, options);
                        break;
                }
            } else {
                aty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(aty, "error, scheme error", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            if ("app".equals(debugUri.getScheme()) && "openplatform".equals(debugUri.getHost())) {
                if (startOptions == null) {
                    startOptions = new Bundle();
                }
                String appId = debugUri.getQueryParameter("appId");
                String ver = debugUri.getQueryParameter("version");
                String type = debugUri.getQueryParameter("type");
                // A type of EXPERIENCE or REVIEW, ignoring case, sets experienceRequired to 1; any
                // other type, including none, sets 2.
                boolean experience = "EXPERIENCE".equalsIgnoreCase(type) || "REVIEW".equalsIgnoreCase(type);
                startOptions.putInt("experienceRequired", experience ? 1 : 2);
                // A non-empty version is passed as targetVersion together with nbupdate set to
                // synctry.
                if (!TextUtils.isEmpty(ver)) {
                    startOptions.putString("nbupdate", "synctry");
                    startOptions.putString("targetVersion", ver);
                }
                Mriver.startApp(aty, appId, startOptions);
            }
        }
    }
}
