package com.alipay.mobile.aompdevice.rootstatus.h5plugin;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.alibaba.ariver.AriverHost;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebulacore.config.TinyAppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A mini program page asks isSystemRoot; only apps on the root-check list get the device's answer. */
@RunWith(RobolectricTestRunner.class)
public class H5DeviceRootStatusPluginTest {

    private static JSONObject ask(H5DeviceRootStatusPlugin plugin, String appId) {
        Bundle params = new Bundle();
        params.putString("appId", appId);
        H5Page page = AriverHost.proxy(H5Page.class, (m, a) -> "getParams".equals(m) ? params : null);
        H5BridgeContext context = new H5BridgeContext(null, null);
        plugin.handleEvent(new H5Event(H5DeviceRootStatusPlugin.IS_SYSTEM_ROOT, new JSONObject(), page, null), context);
        return context.getLastResult();
    }

    @Test
    public void onlyListedAppsGetTheRootStatus() {
        H5DeviceRootStatusPlugin plugin = new H5DeviceRootStatusPlugin();
        H5EventFilter filter = new H5EventFilter();
        plugin.onPrepare(filter);
        assertEquals(true, filter.hasAction("isSystemRoot"));

        assertEquals("unknow", ask(plugin, "2021000000000001").getString("isSystemRoot"));
        TinyAppConfig.getInstance().getRootCheckWhiteList().add("2021000000000001");
        // the test device has no su binary
        assertEquals("false", ask(plugin, "2021000000000001").getString("isSystemRoot"));
        assertEquals("unknow", ask(plugin, "2021000000000002").getString("isSystemRoot"));
    }
}
