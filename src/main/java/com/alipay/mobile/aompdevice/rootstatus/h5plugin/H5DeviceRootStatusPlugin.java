/*
 * Answers the page bridge action isSystemRoot with a JSON result whose value is "true", "false" or
 * "unknow". onPrepare registers the action on the event filter, and handleEvent routes it to
 * getSystemRootStatus. That method reads the calling page's app id from its params, checks the id
 * against the tiny-app root-check whitelist, and only then asks Nebula whether the device is
 * rooted.
 */
package com.alipay.mobile.aompdevice.rootstatus.h5plugin;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulacore.Nebula;
import com.alipay.mobile.nebulacore.config.TinyAppConfig;

import java.util.List;

@Keep
public class H5DeviceRootStatusPlugin extends H5SimplePlugin {

    public static final String TAG = H5DeviceRootStatusPlugin.class.getSimpleName();
    public static final String IS_SYSTEM_ROOT = "isSystemRoot";

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        if (IS_SYSTEM_ROOT.equals(event.getAction())) {
            getSystemRootStatus(event, context);
        }
        // Returns true for every action, though only isSystemRoot gets a bridge result here.
        return true;
    }

    private void getSystemRootStatus(H5Event event, H5BridgeContext context) {
        // Stays empty when the event has no page, which forces the "unknow" answer below.
        String appId = "";
        H5Page h5Page = event.getH5page();
        if (null != h5Page) {
            Bundle h5Params = h5Page.getParams();
            appId = H5Utils.getString(h5Params, "appId");
            if (TextUtils.isEmpty(appId)) {
                appId = H5Utils.getString(h5Params, "MINI-PROGRAM-WEB-VIEW-TAG");
            }
            // Concatenating with "" turns a null id into the text "null", which is not empty for
            // the check below.
            appId = "" + appId;
        }

        // 判断当前appId是否需要root检测
        List<String> rootCheckWhiteList = TinyAppConfig.getInstance().getRootCheckWhiteList();
        // Checking is allowed only if the whitelist is non-empty and holds either this id or the
        // entry "all"; for example, ["all"] with id "2021" passes.
        if (rootCheckWhiteList == null || rootCheckWhiteList.isEmpty() || TextUtils.isEmpty(appId) || (
                !rootCheckWhiteList.contains(appId) && !rootCheckWhiteList.contains("all"))) {
            JSONObject rootStatus = new JSONObject();
            rootStatus.put(IS_SYSTEM_ROOT, "unknow");
            context.sendBridgeResult(rootStatus);
            return;
        }

        // Starts false, so an exception from isRooted is logged and reported as "false".
        boolean hasRoot = false;

        try {
            hasRoot = Nebula.isRooted();
        } catch (Exception e) {
            H5Log.e(TAG, e);
        }

        JSONObject rootStatus = new JSONObject();
        rootStatus.put(IS_SYSTEM_ROOT, hasRoot ? "true" : "false");

        context.sendBridgeResult(rootStatus);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);

        // Registers the action so it reaches handleEvent.
        filter.addAction(IS_SYSTEM_ROOT);
    }

    @Override
    public void onRelease() {
    }
}
