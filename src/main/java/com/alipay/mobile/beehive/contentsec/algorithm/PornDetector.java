/*
 * Sends captured video frames to an on-device detection service, reached through a global event
 * bus and reflection, and turns its answers into a verdict and a statistics report. Construction
 * subscribes to the init and detection ack topics. The first call to process initialises the
 * service by reflection, and frames are sent only after the init ack reports success. Each
 * detection ack is scanned for the configured label and confidence; this updates the report and
 * notifies the listener. stop unregisters, asks the service to release, and sends one closing
 * report.
 */
package com.alipay.mobile.beehive.contentsec.algorithm;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.beehive.contentsec.config.VideoPornDetectConfig;
import com.alipay.mobile.beehive.contentsec.statistics.SecReportEvent;
import com.alipay.mobile.beehive.eventbus.EventBusManager;
import com.alipay.mobile.beehive.eventbus.IEventSubscriber;
import com.alipay.mobile.beehive.eventbus.ThreadMode;
import com.alipay.mobile.beehive.utils.JSONUtils;
import com.alipay.mobile.beehive.utils.LogUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 色情检测算法
 */
public class PornDetector {
    private final static String TAG = "[ConSecurity]PornDetector";
    /**
     * 配置
     */
    public VideoPornDetectConfig config;
    /**
     * 算法已经初始化
     */
    public volatile boolean initialized = false;
    /**
     * 能否进行检测
     */
    public volatile boolean detectEnabled = false;
    /**
     * 上报次数
     */
    public volatile int reportTimes = 0;
    /**
     * 帧计数
     */
    public volatile int frameCount = 0;
    /**
     * 上报事件
     */
    public SecReportEvent reportEvent;
    /**
     * EventBus订阅者
     */
    public ResultSubscriber subscriber;
    /**
     * 回调通知
     */
    public IDetectListener listener;

    
    /**
     * Called once per detection ack whose status is 0 and whose non-empty result parses without
     * error. It receives true when any entry with the configured label is above the confidence
     * threshold.
     */
    public interface IDetectListener {
        public void onDetectResult(boolean isPorn);
    }

    /**
     * The subscriber is registered with background delivery before any frame is sent, so it is
     * already listening when the init ack for the first process call arrives. The report event is
     * labelled "porn" and holds the ids copied into every detection request.
     */
    public PornDetector(String businessId, String appId, String vid, String appVersion) {
        LogUtils.info(TAG, "Constructor");
        subscriber = new ResultSubscriber();

        EventBusManager.getInstance().register(subscriber, ThreadMode.BACKGROUND,
                "Bee_AI_Porn_Detect_Init_Ack",
                "Bee_AI_Porn_Detect_Ack");

        reportEvent = new SecReportEvent("porn", businessId, appId, vid, appVersion);

        LogUtils.info(TAG, "Constructor finished");
    }

    /**
     * Returns -1 when the value is missing or not an Integer, so an ack without status_code never
     * equals 0 and counts as a failure.
     */
    private static int getIntFromMap(Map<String, Object> map, String key) {
        int retVal = -1;

        if (map != null && !TextUtils.isEmpty(key)) {
            Object obj = map.get(key);
            if (obj != null && obj instanceof Integer) {
                retVal = (Integer)obj;
            }
        }

        return retVal;
    }

    private static String getStringFromMap(Map<String, Object> map, String key, String def) {
        String retVal = def;

        if (map != null && !TextUtils.isEmpty(key)) {
            Object obj = map.get(key);
            if (obj != null && obj instanceof String) {
                retVal = (String) obj;
            }
        }

        return retVal;
    }

    /**
     * Runs on a background thread, which is why the flags and counters it writes are volatile and
     * read by process.
     */
    public final class ResultSubscriber implements IEventSubscriber {
        @Override
        public void onEvent(String key, Object data) {
            LogUtils.debug(TAG, "onEvent, key=" + key + ", data=" + data);
            if ("Bee_AI_Porn_Detect_Init_Ack".equals(key)) {
                if (data != null && data instanceof Map) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> map = (Map<String, Object>) data;
                    // Status 0 enables detection and any other code, including a missing one (-1),
                    // disables it. The model id is stored before the check, so the report carries
                    // it even when init fails.
                    int code = getIntFromMap(map, "status_code");
                    String msg = getStringFromMap(map, "errorMsg", "");
                    String modelId = getStringFromMap(map, "model_id", "");
                    reportEvent.setModelId(modelId);
                    LogUtils.info(TAG, "onEvent, Bee_AI_Porn_Detect_Init_Ack, code=" + code + ", msg=" + msg);
                    if (code == 0) {
                        detectEnabled = true;
                    } else {
                        detectEnabled = false;
                    }
                }
            } else if ("Bee_AI_Porn_Detect_Ack".equals(key)) {
                if (data != null && data instanceof Map) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> map = (Map<String, Object>) data;
                    int code = getIntFromMap(map, "status_code");
                    String result = getStringFromMap(map, "result", "");
                    LogUtils.debug(TAG, "onEvent, code=" + code + ", result=" + result);
                    // A failed ack is dropped without calling the listener, so the scheduler keeps
                    // its previous activation state.
                    if (code != 0) {
                        LogUtils.warn(TAG, "onEvent, Bee_AI_Porn_Detect_Ack failed, code=" + code + ", result=" + result);
                        
                        return;
                    }
                    
                    handleResult(result);
                }
            }
        }
    }

    /**
     * Expects a JSON object whose "algoResult" array holds {label, conf} entries. Example: with
     * pornLabel "X" and threshold 0.8, [{"label":"X","conf":0.9}] sets the verdict to true and
     * records 0.9 as the probability. It also reports if reportTimes is below maxReportTimes and
     * enableReport is set. A conf of exactly 0.8 gives false.
     */
    private void handleResult(String retJson) {
        LogUtils.debug(TAG, "handleResult, retJson=" + retJson);
        if(TextUtils.isEmpty(retJson)){
            return;
        }
        
        boolean pornDetected = false;
        try { 
            // A payload that is not a JSON object throws here; the catch below only logs it, and
            // the listener is not called.
            JSONObject payoad = (JSONObject)JSON.parse(retJson);
            JSONArray algoResult =  payoad.getJSONArray("algoResult");
            if (algoResult != null && !algoResult.isEmpty()) {
                String key;
                float confidence;
                for (Object obj : algoResult) {
                    JSONObject jo = (JSONObject) obj;
                    if (jo == null) {
                        continue;
                    }

                    key = JSONUtils.getString(jo, "label", "");
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }

                    if (config != null && key.equals(config.pornLabel)) {
                        confidence = JSONUtils.getFloat(jo, "conf", 0F);
                        LogUtils.info(TAG, "handleResult, key=" + key + ", confidence=" + confidence + ", reportTimes=" + reportTimes);
                        // The comparison is strictly greater, and every matching entry is checked,
                        // so one ack with several qualifying entries can report more than once, up
                        // to the cap.
                        if (confidence > config.confidenceThreshold) {
                            pornDetected = true;
                            reportEvent.resetFailCode();
                            reportEvent.setPornProbability(confidence);
                            if (reportTimes < config.maxReportTimes && config.enableReport) {
                                reportEvent.report();
                                reportTimes++;
                            }
                        }
                    }
                }
            }
            
            if (listener !=null) {
                listener.onDetectResult(pornDetected);
            }
        } catch (Throwable t) {
            LogUtils.warn(TAG, "handleResult exception, t=" + t);
        }
    }
    
    public final void setConfig(VideoPornDetectConfig configIn) {
        this.config = configIn;
        LogUtils.debug(TAG, "setConfig, mConfig=" + this.config);
    }

    public final void setListener(IDetectListener listenerIn) {
        this.listener = listenerIn;
    }
    
    public final void process(Map<String, Object> data) {
        LogUtils.debug(TAG, "process, data=" + data);

        // Initialisation is retried on every call until the reflective invoke returns. If the
        // service class is absent, it is only logged, initialized stays false, and every frame
        // returns at the check below.
        if (!initialized) {
            try {
                String modelCloudKey = config.modelCloudKey;
                Class<?> clazz = Class.forName("com.alipay.wallet.beeai.service.PornDetectService");
                if (clazz != null) {
                    Method init = clazz.getMethod("init", String.class);
                    if (init != null) {
                        LogUtils.info(TAG, "process, call init, modelCloudKey=" + modelCloudKey);

                        // Invoked with a null receiver, so init must be a static method taking the
                        // model cloud key. initialized is set as soon as the call returns, but
                        // detectEnabled waits for the asynchronous init ack, so frames before that
                        // ack are dropped.
                        init.invoke(null, modelCloudKey);

                        LogUtils.info(TAG, "Constructor, Algorithm init called");

                        initialized = true;
                    }
                }
            } catch (ClassNotFoundException e) {
                LogUtils.error(TAG, e);
            } catch (Throwable t) {
                LogUtils.error(TAG, t);
            }
        }

        // Once reportTimes reaches maxReportTimes, no further frames are sent for the rest of this
        // detector's life.
        if (!detectEnabled || !initialized) {
            LogUtils.warn(TAG, "process, Model Not Loaded Or Algorithm Not Inited, return!!");

            return;
        }
        
        // 判断上报次数是否已经超出限制
        if (reportTimes >= config.maxReportTimes) {
            LogUtils.warn(TAG, "process, MaxReportTimes reached, " + reportTimes + " times now, return!!");

            return;
        }

        // case1: 正常送检图片
        if (data != null && data.size() > 0) {
            Object obj = data.get("bitmap");
            if (obj != null && obj instanceof Bitmap) {
                Bitmap bmp = (Bitmap) obj;
                LogUtils.debug(TAG, "process, bitmap size=" + bmp.getWidth() + "x" + bmp.getHeight());

                // Each frame gets a fresh request map. The answer arrives asynchronously as
                // Bee_AI_Porn_Detect_Ack, so frameCount counts frames sent, not results received.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("image", bmp);
                map.put("appId", reportEvent.getSourceAppId());
                map.put("bizId", reportEvent.getBusinessId());
                map.put("vid", reportEvent.getVideoId());
                EventBusManager.getInstance().post(map, "Bee_AI_Porn_Detect_Req");
                frameCount++;
                reportEvent.setDetectedTimes(frameCount);
            }

            // 记录怀疑点位置
            obj = data.get("pts");
            // Divided by 1000, so 12500 is recorded as 12.5. This runs whether or not the map held
            // a bitmap.
            if (obj != null && obj instanceof Integer) {
                int pts = (Integer) obj;
                reportEvent.setSuspectedPornPoint(pts / 1000F);
            }
        }
    }

    /**
     * Unregisters first, so acks that arrive during release are ignored. The closing report zeroes
     * the suspected point and probability and is sent regardless of enableReport or
     * maxReportTimes.
     */
    public final void stop() {
        LogUtils.debug(TAG, "stop");
        EventBusManager.getInstance().unregister(subscriber);
        // 释放算法资源
        EventBusManager.getInstance().post("Bee_AI_Porn_Detect_Release_Req");

        // 上报数据
        reportEvent.setSuspectedPornPoint(0F);
        reportEvent.setPornProbability(0F);
        reportEvent.resetFailCode();
        reportEvent.report();
    }
}
