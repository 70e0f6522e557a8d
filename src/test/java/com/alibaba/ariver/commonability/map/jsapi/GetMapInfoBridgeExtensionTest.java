package com.alibaba.ariver.commonability.map.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A mini program's getMapInfo / authMapLocation: the map SDK in this build is AMap 2D. */
@RunWith(RobolectricTestRunner.class)
public class GetMapInfoBridgeExtensionTest {

    @Test
    public void mapInfoDescribesTheBundledMapSdk() {
        List<Object> answers = new ArrayList<>();
        new GetMapInfoBridgeExtension().getMapInfo(new BridgeCallback() {
            @Override
            public void sendJSONResponse(JSONObject result) {
                answers.add(result);
            }

            @Override
            public void sendJSONResponse(JSONObject result, boolean keepCallback) {
                answers.add(result);
            }

            @Override
            public void sendBridgeResponse(BridgeResponse response) {
                answers.add(response);
            }
        });

        assertEquals(1, answers.size());
        JSONObject info = (JSONObject) answers.get(0);
        assertEquals("amap", info.getString("sdkName"));
        assertFalse(info.getBooleanValue("is3d"));
        assertFalse(info.getBooleanValue("isSupportAnim"));
        assertFalse(info.getBooleanValue("isSupportOversea"));
        assertFalse(info.getBooleanValue("needStyleV7"));

        assertEquals(BridgeResponse.SUCCESS, new AuthMapLocationBridgeExtension().authMapLocation());
    }
}
