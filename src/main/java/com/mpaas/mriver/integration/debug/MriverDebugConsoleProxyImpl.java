/*
 * Provides the debug console to the container. It opens the console as a page of the debug panel
 * app and sizes it to three quarters of the usable screen height. It takes the toggle button color
 * from resources and keeps the button's visibility in key-value storage. initConsoleView is
 * asynchronous, so the console view reaches the caller only through the callback, once the page
 * exists.
 */
package com.mpaas.mriver.integration.debug;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.proxy.RVScreenOrientationProxy;
import com.alibaba.ariver.console.ConsoleViewCreateCallback;
import com.alibaba.ariver.console.RVDebugConsoleProxy;
import com.alibaba.ariver.integration.CreatePageCallback;
import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.integration.ResourceIds;

public class MriverDebugConsoleProxyImpl implements RVDebugConsoleProxy {
    public static final String TAG = "NebulaDebugConsoleProxyImpl";

    public static final String KEY_TOGGLE_BUTTON_VISIBLE = "toggle_button_visible";

    public static final String DEBUG_PANEL_APP_ID = "68687029";

    @Override
    public int getConsoleToggleButtonColor(Activity activity) {
        int color =
                activity.getResources().getColor(ResourceIds.color.mrv_console_toggle_button_background);
        return color;
    }

    @Override
    public void initConsoleView(
            final Activity activity, final long startToken, final ConsoleViewCreateCallback callback) {
        // The host app's start token and the page url travel in the bundle handed to
        // RVMain.createPage.
        Bundle bundle = new Bundle();
        bundle.putLong("consoleHostAppStartToken", startToken);
        bundle.putString("url", "/dist/index.html");

        RVMain.createPage(
                activity,
                DEBUG_PANEL_APP_ID,
                true,
                bundle,
                null,
                new CreatePageCallback() {
                    @Override
                    public void onPageCreate(Page page) {
                        // A null page or a null callback means the caller is never notified.
                        if (page != null) {
                            MriverConsoleView panel = new MriverConsoleView(page);
                            if (callback != null) callback.onConsoleViewCreated(panel);
                        }
                    }
                });
    }

    @Override
    public int getDebugConsoleViewHeight(Activity activity) {
        return getDebugPanelHeight(activity);
    }

    private int getDebugPanelHeight(Activity activity) {
        // -1 signals that there is no activity to measure.
        if (activity == null) return -1;

        RVScreenOrientationProxy screenOrientationProxy =
                RVProxy.get(RVScreenOrientationProxy.class);
        String orientation = screenOrientationProxy.getScreenOrientation(activity);

        Resources resources = activity.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        RVLogger.d(TAG, "getDebugPanelHeight orientation: " + orientation);

        int realHeight = metrics.heightPixels;
        int width = metrics.widthPixels;
        // When the proxy reports landscape but the metrics still read taller than wide, the width
        // is taken as the height.
        if ("landscape".equals(orientation) && realHeight >= width) {
            realHeight = width;
        }
        RVLogger.d(TAG, "getDebugPanelHeight realHeight: " + realHeight);
        // E.g. 1080x2340 in portrait gives (int)(2340*0.75)=1755; the same metrics reported as
        // landscape give 1080*0.75=810.
        return (int) (realHeight * 0.75);
    }

    @Override
    public boolean getToggleButtonVisible(String startParams) {
        // parseBoolean yields false for a missing value or anything but "true" (ignoring case), so
        // the button is not visible until set.
        return Boolean.parseBoolean(
                RVProxy.get(KVStorageProxy.class).getString(startParams, KEY_TOGGLE_BUTTON_VISIBLE));
    }

    @Override
    public void setToggleButtonVisible(String startParams, boolean visible) {
        // Stores "true" or "false", which getToggleButtonVisible reads back, keyed by startParams
        // and KEY_TOGGLE_BUTTON_VISIBLE.
        RVProxy.get(KVStorageProxy.class)
                .putString(startParams, KEY_TOGGLE_BUTTON_VISIBLE, String.valueOf(visible));
    }
}
