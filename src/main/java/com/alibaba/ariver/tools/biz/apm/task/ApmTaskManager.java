/*
 * Samples memory and CPU use of the current process on the shared APM background thread and sends
 * each batch to the tools client. The constructor builds one collector per type and an empty list
 * per type key in dataMap. startRecord posts a task that appends each collector's sample to its
 * list, flushes a copy of all lists under the current app id, clears them and posts itself again
 * after samplingInterval. flushToServer, onAppResume, startRecord and stopRecord first check that
 * the tools have run and that the "rvtools_config_apm" config enables APM, and that check also
 * refreshes samplingInterval.
 */
package com.alibaba.ariver.tools.biz.apm.task;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.RVTools;
import com.alibaba.ariver.tools.biz.apm.ApmHandler;
import com.alibaba.ariver.tools.biz.apm.bean.ApmModel;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.ariver.tools.message.OperationMessage;
import com.alibaba.ariver.tools.utils.ConfigUtils;
import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Apm 采样管理器
 */

public final class ApmTaskManager implements IApmTaskManager {

    /**
     * Held weakly so the manager does not keep the context alive; the sampling task stops posting
     * itself once the context is gone.
     */
    public WeakReference<Context> contextRef;

    /**
     * 是否正在录制 Apm 的标志位
     */
    public boolean recording;

    /**
     * 定义一个 Collect List ，每一种类型的 Collect 都有各自的策略去计算数据
     */
    public List<IApmCollect> collectors;

    /**
     * 按类型去缓存采集之后的数据
     * "memory" : Model1,Model2...
     * "cpu" : Model1,Model2...
     * ...
     */
    public Map<String, List<ApmModel>> dataMap;

    /**
     * Set only by findPid; while it is 0 every lookup asks ActivityManager again.
     */
    public int cachedPid = 0;

    /**
     * Milliseconds between samples; a config check with a positive "sampling" overwrites it
     * through applyConfig.
     */
    public int samplingInterval = 1000;
    /**
     * Non-null from the first startRecord until tearDown, which lets onAppResume tell a paused
     * recording from one never started.
     */
    public Runnable recordTask;
    /**
     * Types that got a collector; cleanRecords clears only these keys.
     */
    public List<ApmModel.TYPE> collectTypes;

    public ApmTaskManager(@NonNull Context context) {
        contextRef = new WeakReference<>(context);
        collectTypes = Collections.synchronizedList(new ArrayList<>());
        collectors = Collections.synchronizedList(new ArrayList<>());
        dataMap = Collections.synchronizedMap(new HashMap<>());
        // Only MEMORY and CPU are tried, and createCollector returns a collector for both, so both
        // land in collectTypes and collectors with setup run once each.
        for (ApmModel.TYPE type : new ApmModel.TYPE[]{ApmModel.TYPE.MEMORY, ApmModel.TYPE.CPU}) {
            final IApmCollect collector = createCollector(type);
            if (collector != null) {
                collectTypes.add(type);
                collectors.add(collector);
                collector.setup();
            }
            // A list is put for each tried type even without a collector, so dataMap.get for these
            // keys never returns null.
            dataMap.put(type.getKey(), new ArrayList<>());
        }
    }

    /**
     * 相关数据存到服务端
     */
    @Override
    public final void flushToServer() {
        if (!RVTools.hasRun()||!isConfigEnabled()) {
            return;
        }
        RVLogger.d("RVTools_ApmTaskManager", "mApmDataMap: " + dataMap);
        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);

        JSONObject message = new JSONObject();
        // Records are cleared right after the snapshot, so samples taken while the client is
        // disconnected are dropped, not kept for later.
        message.put(rvToolsManager.getCurrentAppId(), buildDataSnapshot());
        cleanRecords();
        OperationMessage resourceRequest = OperationMessage.create(MessageType.APM, message);
        RVLogger.d("RVTools_ApmTaskManager", "resource request: " + resourceRequest.toJSONString());

        if (rvToolsManager.getContext().isConnected()) {
            rvToolsManager.dispatchOperationMessage(resourceRequest);
        }
    }

    @Override
    public final void onAppPause() {
        // stopRecord leaves recordTask set, so a later onAppResume can restart sampling.
        if (recording) {
            stopRecord();
        }
    }

    @Override
    public final void onAppResume() {
        if (!RVTools.hasRun()||!isConfigEnabled()) {
            return;
        }
        // recordTask is null before the first startRecord and after tearDown, so only a started,
        // not torn down recording resumes.
        if (!recording && recordTask != null) {
            startRecord();
        }
    }

    @Override
    public final void startRecord() {
        if (!RVTools.hasRun()||!isConfigEnabled()) {
            return;
        }
        recording = true;
        // The pid is fixed per recording; every run of the task passes this same value to the
        // collectors.
        final int pid = getPid(contextRef.get());
        recordTask = new Runnable() {
            @Override
            public final void run() {
                Context context = contextRef.get();
                // A post made by a run still in progress when stopRecord ran ends here on its next
                // start.
                if (context == null || !recording) {
                    return;
                }
                for (IApmCollect collect : collectors) {
                    ApmModel model = collect.getCurrentData(context, pid);
                    // Each sample goes into the list for its own type key.
                    dataMap.get(model.getModelType().getKey()).add(model);
                    RVLogger.d("RVTools_ApmTaskManager",
                            "startRecord: " + model.toString() + ", pid=" + pid);
                }
                flushToServer();
                // Posting this same Runnable keeps removeCallbacks(recordTask) able to cancel the
                // next tick, and samplingInterval is read anew each time.
                ApmHandler.getHandler().postDelayed(this, samplingInterval);
            }
        };
        // The first sample is taken without delay.
        ApmHandler.getHandler().post(recordTask);
    }

    @Override
    public final void stopRecord() {
        if (!RVTools.hasRun()||!isConfigEnabled()) {
            return;
        }
        recording = false;
        ApmHandler.getHandler().removeCallbacks(recordTask);
    }

    /**
     * 清理相关录制的数据
     */
    @Override
    public final void cleanRecords() {
        for (ApmModel.TYPE type : collectTypes) {
            dataMap.get(type.getKey()).clear();
        }
    }

    /**
     * tearDown 方法
     */
    @Override
    public final void tearDown() {
        cleanRecords();
        ApmHandler.getHandler().removeCallbacks(recordTask);
        recordTask = null;
    }

    /**
     * Copies each list into a new map so the outgoing message keeps its data after cleanRecords
     * empties the live lists.
     */
    private Map<String, List<ApmModel>> buildDataSnapshot() {
        Map<String, List<ApmModel>> snapshotMap = new HashMap<>();
        for (Map.Entry<String, List<ApmModel>> entry : dataMap.entrySet()) {
            snapshotMap.put(entry.getKey(), new ArrayList<>());
            snapshotMap.get(entry.getKey()).addAll(entry.getValue());
        }
        return snapshotMap;
    }

    private int getPid(Context context) {
        int pid =  android.os.Process.myPid();
        // A pid of 0 falls back to the ActivityManager lookup.
        return pid == 0 ? findPid(context) : pid;
    }

    /**
     * A missing config means disabled and leaves the interval untouched; otherwise the config is
     * checked for the app, its sampling value applied, and ConfigUtils decides whether APM is on.
     */
    private boolean isConfigEnabled() {
        JSONObject config = ConfigUtils.getConfig("rvtools_config_apm");
        if (config == null) {
            return false;
        }
        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        ConfigUtils.checkAppConfig(config, rvToolsManager.getCurrentAppId());
        applyConfig(config);
        return ConfigUtils.isEnabled("rvtools_config_apm", rvToolsManager.getCurrentAppId());
    }

    /**
     * Any type without a collector class gives null, which the constructor skips.
     */
    public static IApmCollect createCollector(ApmModel.TYPE type) {
        switch (type) {
            case MEMORY:
                return new MemoryCollector();
            case CPU:
                return new CpuCollector();
            default:
                return null;
        }
    }

    private int findPid(Context context) {
        if (context == null) {
            return 0;
        }
        if (cachedPid != 0) {
            return cachedPid;
        }

        ActivityManager am = (ActivityManager)context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
        if (processList != null && !processList.isEmpty()) {
            // The pid of the first process entry is taken and cached.
            cachedPid = processList.get(0).pid;
        }
        return cachedPid;
    }

    /**
     * Values 1 to 499 are raised to 500; larger ones are kept, e.g. 200 gives 500 and 1500 stays
     * 1500. 0 (a missing key) or less keeps the current interval, 1000 at first.
     */
    private void applyConfig(JSONObject config) {
        int sampling = config.getIntValue("sampling");
        if (sampling > 0 && sampling < 500) {
            samplingInterval = 500;
        } else if (sampling > 0) {
            samplingInterval = sampling;
        }
    }

    @Override
    public final void setup() {
    }
}
