package com.mpaas.mriver.jsapi.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.StandInContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import backend.Backend;

/** request: the mini program's HTTP call goes to its server (the backend stand-in over loopback) and the answer comes back to JS. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TinyAppRequestExtensionTest {

    private static JSONObject call(TinyAppRequestExtension ext, AppNode app, int taskId, JSONObject param) throws InterruptedException {
        StandInContainer.Callback cb = new StandInContainer.Callback();
        ext.request(param, cb, app, app.getActivePage(), taskId, param.getString("url"));
        long end = System.currentTimeMillis() + 10000;
        while (cb.sent.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return cb.last();
    }

    @Test
    public void requestReachesTheServerAndItsAnswerComesBack() throws Exception {
        String server = Backend.start().url() + "/mini.example.com";
        ExecutorService network = Executors.newSingleThreadExecutor();
        RVProxy.set(RVExecutorService.class, StandInContainer.of(RVExecutorService.class,
                StandInContainer.answers("getExecutor", network)));
        RVProxy.set(RVConfigService.class, StandInContainer.of(RVConfigService.class, StandInContainer.answers()));
        Bundle start = new Bundle();
        start.putBoolean("isTinyApp", true);
        AppNode app = StandInContainer.app("2021000000000042", start);
        ((PageNode) app.getActivePage()).setRender(StandInContainer.of(Render.class,
                StandInContainer.answers("getUserAgent", "Mozilla/5.0 MiniProgram")));
        TinyAppRequestExtension ext = new TinyAppRequestExtension();

        JSONObject put = new JSONObject();
        put.put("url", server + "/miniprogram/kv/put");
        put.put("method", "POST");
        JSONObject data = new JSONObject();
        data.put("key", "seat");
        data.put("value", "12A");
        put.put("data", data);
        put.put("headers", JSON.parseObject("{\"content-type\":\"application/json\"}"));
        JSONObject answer = call(ext, app, 1, put);
        assertEquals(200, answer.getIntValue("status"));
        assertEquals(0, answer.getIntValue("error"));
        assertEquals("12A", JSON.parseObject(answer.getString("data")).getJSONObject("data").getString("value"));
        assertTrue(answer.getJSONObject("headers").getString("Content-type").startsWith("application/json"));

        JSONObject get = new JSONObject();
        get.put("url", server + "/miniprogram/kv/get?key=seat");
        JSONObject stored = JSON.parseObject(call(ext, app, 2, get).getString("data"));
        assertEquals(0, stored.getIntValue("code"));
        assertEquals("12A", stored.getJSONObject("data").getString("value"));

        JSONObject missing = new JSONObject();
        missing.put("url", server + "/miniprogram/kv/get?key=berth");
        assertEquals(404, JSON.parseObject(call(ext, app, 3, missing).getString("data")).getIntValue("code"));

        JSONObject notHttp = new JSONObject();
        notHttp.put("url", "ftp://mini.example.com/x");
        assertEquals(2, call(ext, app, 4, notHttp).getIntValue("error"));
        network.shutdown();
    }
}
