package com.mpaas.mriver.integration.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Bundle;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.security.ApiPermissionCheckResult;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.permission.api.proxy.AuthenticationProxy;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.StandInContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** tinyRpc: a short operation type is mapped to the RPC operation name and forwarded to the "rpc" API. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TinyRpcBridgeExtensionTest {

    private final List<String> asked = new ArrayList<>();

    private void container(Object permission, String rpcConfig) {
        RVProxy.set(AuthenticationProxy.class, new AuthenticationProxy() {
            @Override
            public Object hasPermission(String appId, String api, String scope, Page page) {
                asked.add(appId + "/" + api);
                return permission;
            }
        });
        RVProxy.set(RVConfigService.class, StandInContainer.of(RVConfigService.class,
                StandInContainer.answers("getConfigWithProcessCache", rpcConfig)));
    }

    @Test
    public void mapsTypeAndForwardsToRpcWithAppHeaders() {
        container(ApiPermissionCheckResult.IGNORE, "{\"add2Favorite\":\"host.favorite.add\"}");
        Bundle start = new Bundle();
        start.putString("parentAppId", "2021000000000001");
        AppNode app = StandInContainer.app("2021000000000042", start);
        Page page = StandInContainer.page(app);
        JSONObject rpcAnswer = new JSONObject();
        rpcAnswer.put("resultCode", 100);
        StandInContainer.Api api = new StandInContainer.Api(null, rpcAnswer);
        StandInContainer.Callback cb = new StandInContainer.Callback();

        JSONObject request = new JSONObject();
        request.put("operationType", "some.other.op");
        request.put("requestData", "[{\"k\":1}]");
        new TinyRpcBridgeExtension().tinyRpc("qrcode", null, request, app, page, api, cb);
        // the remote config entry wins over the built-in table
        new TinyRpcBridgeExtension().tinyRpc("add2Favorite", null, new JSONObject(), app, page, api, cb);

        assertEquals(2, api.calls.size());
        JSONObject sent = api.calls.get(0).getParams();
        assertEquals("rpc", api.calls.get(0).getName());
        assertEquals("alipay.mobilecodec.shakeCode.encode", sent.getString("operationType"));
        assertEquals("[{\"k\":1}]", sent.getString("requestData"));
        assertEquals("2021000000000042", sent.getJSONObject("headers").getString("TINY_APP_ID"));
        assertEquals("2021000000000001", sent.getJSONObject("headers").getString("TINY_APP_PARENT_ID"));
        assertEquals("host.favorite.add", api.calls.get(1).getParams().getString("operationType"));
        assertEquals(100, cb.sent.get(0).getIntValue("resultCode"));
        assertEquals("[2021000000000042/qrcode, 2021000000000042/add2Favorite]", asked.toString());
    }

    @Test
    public void refusesUnknownTypeAndUnpermittedCall() {
        container(ApiPermissionCheckResult.IGNORE, null);
        AppNode app = StandInContainer.app("2021000000000042", null);
        StandInContainer.Api api = new StandInContainer.Api(null, new JSONObject());
        StandInContainer.Callback cb = new StandInContainer.Callback();
        new TinyRpcBridgeExtension().tinyRpc("noSuchType", null, null, app, app.getActivePage(), api, cb);
        assertEquals(2, cb.last().getIntValue("error"));

        container("DENY", null);
        new TinyRpcBridgeExtension().tinyRpc("qrcode", null, null, app, app.getActivePage(), api, cb);
        assertEquals(4, cb.last().getIntValue("error"));
        assertFalse(api.calls.size() > 0);
    }
}
