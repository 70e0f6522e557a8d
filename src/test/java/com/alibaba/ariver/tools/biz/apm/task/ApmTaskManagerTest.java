package com.alibaba.ariver.tools.biz.apm.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.alibaba.ariver.AriverHost;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.tools.RVTools;
import com.alibaba.ariver.tools.biz.apm.bean.ApmModel;
import com.alibaba.ariver.tools.biz.apm.bean.MemoryModel;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.message.OperationMessage;
import com.alibaba.ariver.tools.utils.ConfigUtils;
import com.alibaba.fastjson.JSON;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** With a tools session connected, the app's memory and CPU are sampled and sent per sampling interval. */
@RunWith(RobolectricTestRunner.class)
public class ApmTaskManagerTest {

    @Test
    @SuppressWarnings("unchecked")
    public void samplesAreSentToTheToolsSessionUntilStopped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryClass(256);
        // the host's tools session, connected, debugging mini program 2021001; APM on, sampled every 500 ms
        List<OperationMessage> sent = new CopyOnWriteArrayList<>();
        RVToolsManager.RVToolsContext connected = () -> true;
        RVProxy.set(RVToolsManager.class, AriverHost.proxy(RVToolsManager.class, (m, a) -> {
            switch (m) {
                case "getCurrentAppId": return "2021001";
                case "getContext": return connected;
                case "dispatchOperationMessage": sent.add((OperationMessage) a[0]); return null;
                default: return null;
            }
        }));
        RVTools.setRun(true);
        ConfigUtils.putConfig("rvtools_config_apm", JSON.parseObject("{\"enable\":true,\"sampling\":500,\"appIds\":[\"2021001\"]}"));

        ApmTaskManager apm = new ApmTaskManager(app);
        apm.startRecord();
        // the sampling thread's clock runs with the app's
        assertTrue("sent " + sent.size(), AppHost.waitFor(() -> sent.size() >= 2, 10_000));
        apm.stopRecord();

        OperationMessage first = sent.get(0);
        assertEquals("APM", first.getType());
        Map<String, List<ApmModel>> samples = (Map<String, List<ApmModel>>) first.getData().get("2021001");
        assertEquals(1, samples.get("memory").size());
        assertEquals(1, samples.get("cpu").size());
        assertEquals(256f, ((MemoryModel) samples.get("memory").get(0)).maxMemory, 0f);
        // each message carries only the samples taken since the one before
        assertEquals(1, ((Map<String, List<ApmModel>>) sent.get(1).getData().get("2021001")).get("memory").size());

        AppHost.idle(1200);
        Thread.sleep(200);
        int afterStop = sent.size();
        AppHost.idle(1200);
        Thread.sleep(200);
        assertEquals(afterStop, sent.size());
    }

    @Test
    public void withoutASamplingValueOneSampleIsTakenPerDefaultInterval() throws Exception {
        // the same connected session; APM on, but the config gives no sampling value
        List<OperationMessage> sent = new CopyOnWriteArrayList<>();
        RVToolsManager.RVToolsContext connected = () -> true;
        RVProxy.set(RVToolsManager.class, AriverHost.proxy(RVToolsManager.class, (m, a) -> {
            switch (m) {
                case "getCurrentAppId": return "2021001";
                case "getContext": return connected;
                case "dispatchOperationMessage": sent.add((OperationMessage) a[0]); return null;
                default: return null;
            }
        }));
        RVTools.setRun(true);
        ConfigUtils.putConfig("rvtools_config_apm", JSON.parseObject("{\"enable\":true,\"appIds\":[\"2021001\"]}"));

        ApmTaskManager apm = new ApmTaskManager(RuntimeEnvironment.getApplication());
        apm.startRecord();
        for (int i = 0; i < 100 && sent.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // the app's clock stands still, so no further interval has passed
        Thread.sleep(300);
        int taken = sent.size();
        apm.stopRecord();
        assertEquals(1, taken);
    }
}
