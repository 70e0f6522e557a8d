/*
 * Adapts a WebWorker to the engine's BaseWorkerImpl worker interface. The constructor builds the
 * inner WebWorkerEx, sets its app and worker ids, and marks this worker ready when the inner one
 * reports readiness. Outgoing messages are forwarded to the inner worker with a time-based
 * callbackId, and each reply is routed through sendPushCallBack to the engine callback. After
 * destroy() clears the inner worker, sends are logged and dropped. WebWorkerEx moves bridge-ready
 * handling off the main thread, waits on the shared init latch and records the worker's appx
 * version before the default handling runs.
 */
package com.mpaas.mriver.engine.android;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.SendToWorkerCallback;
import com.alibaba.ariver.engine.common.worker.BaseWorkerImpl;
import com.alibaba.ariver.kernel.api.track.EventTrackStore;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MRWebWorker extends BaseWorkerImpl {
    public static final String TAG = "AriverEngine:MRWebWorker";
    /**
     * Main-looper handler, returned as the worker handler.
     */
    public              Handler                                             mHandler;
    public              WebWorker                                           mWorker;


    /**
     * Set at construction and used for the create-to-ready cost logs.
     */
    public long           mStartCreateTime = SystemClock.elapsedRealtime();
    /**
     * Latch handed in by the creator; bridge-ready handling waits up to 3000 ms for it to reach
     * zero before pushing startup params.
     */
    public CountDownLatch mInitLock;

    public MRWebWorker(App app, String workerId, CountDownLatch initLock) {
        this.mInitLock = initLock;
        this.mWorker = new WebWorkerEx(app);
        mHandler = new Handler(Looper.getMainLooper());
        mWorker.setAppId(app.getAppId());
        mWorker.setWorkerId(workerId);

        // The inner worker's ready event marks this wrapper ready through setWorkerReady.
        mWorker.registerWorkerReadyListener(new H5Worker.WorkerReadyListener() {
            @Override
            public void onWorkerReady() {
                MRWebWorker.this.setWorkerReady();
                RVLogger.d(TAG, "WebWorker create->workerReady cost: " + (SystemClock.elapsedRealtime() - mStartCreateTime));
            }
        });
        RVLogger.d(TAG, "WebWorker create->renderReady cost: " + (SystemClock.elapsedRealtime() - mStartCreateTime));
    }

    @Override
    public void destroy() {
        if (mWorker != null) {
            mWorker.destroy();
            // Nulling the field turns later sends and tryToInjectStartupParamsAndPushWorker into
            // no-ops.
            mWorker = null;
        }
        super.destroy();
    }

    @Override
    public Handler getWorkerHandler() {
        return mHandler;
    }

    @Override
    public void postMessage(String data, SendToWorkerCallback h5CallBack) {
        // The callbackId is the current time in milliseconds as a string.
        final String callbackId = "" + System.currentTimeMillis();
        sendMessageToWorker(mAppId, callbackId, data, h5CallBack);
    }

    @Override
    public void sendJsonToWorker(JSONObject data, final SendToWorkerCallback h5CallBack) {
        if (mWorker == null) {
            RVLogger.w(TAG, "sendMessageToWorker but worker destroyed!");
            return;
        }
        RVLogger.d(TAG, "sendJsonToWorker");
        // The id is captured so the reply is pushed back with the same id it was sent with.
        final String callbackId = "" + System.currentTimeMillis();
        mWorker.sendJsonToWorker(getAppId(), callbackId, data, new H5CallBack() {
            public void onCallBack(JSONObject data) {
                RVLogger.d(TAG, "sendJsonToWorker onCallback: " + data);
                sendPushCallBack(data, getAppId(), callbackId, h5CallBack);
            }
        });
    }

    @Override
    public void sendMessageToWorker(String appId, final String callbackId, String data, final SendToWorkerCallback h5CallBack) {
        RVLogger.d(TAG, "sendMessageToWorker " + callbackId + " " + data);
        if (mWorker == null) {
            RVLogger.w(TAG, "sendMessageToWorker but worker destroyed!");
            return;
        }
        mWorker.sendMessageToWorker(appId, callbackId, data, new H5CallBack() {
            @Override
            public void onCallBack(JSONObject data) {
                RVLogger.d(TAG, "sendMessageToWorker onCallback: " + data);
                sendPushCallBack(data, getAppId(), callbackId, h5CallBack);
            }
        });
    }

    @Override
    public void setRenderReady() {
        super.setRenderReady();
        mWorker.setRenderReady();
    }

    @Override
    public void tryToInjectStartupParamsAndPushWorker() {
        if (mWorker != null) {
            mWorker.tryToInjectStartupParamsAndPushWorker();
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    public class WebWorkerEx extends WebWorker {

        public WebWorkerEx(App app) {
            super(app);
        }

        @Override
        public void onAlipayJSBridgeReady() {
            // superOnAlipayJSBridgeReady can block up to 3000 ms on the init latch, so a
            // main-thread call is handed to the URGENT executor; other threads run it directly.
            if (ExecutorUtils.isMainThread()) {
                ExecutorUtils.execute(ExecutorType.URGENT, new Runnable() {
                    @Override
                    public void run() {
                        superOnAlipayJSBridgeReady();
                    }
                });
            } else {
                superOnAlipayJSBridgeReady();
            }
        }

        // waits for the init lock, records the appx worker version, then runs the default ready handling
        private void superOnAlipayJSBridgeReady() {
            long start = SystemClock.elapsedRealtime();
            try {
                if (mInitLock != null) {
                    // The timed await also returns on timeout, so handling goes on after 3000 ms
                    // even if the latch never reaches zero.
                    mInitLock.await(3000L, TimeUnit.MILLISECONDS);
                }
            } catch (InterruptedException e) {
                RVLogger.e(TAG, "onAlipayJSBridgeReady wait exception!", e);
            }
            RVLogger.d(TAG, "onAlipayJSBridgeReady await initLock: " + (SystemClock.elapsedRealtime() - start));

            // Reads the field once so the later null and destroyed checks use the same object even
            // if destroy() runs meanwhile.
            WebWorker worker = mWorker;
            if (worker != null && !worker.isDestroyed()) {
                worker.setStartupParams(getApp().getStartParams());
            }

            String appxWorkerVersion = "";
            if (worker != null) {
                appxWorkerVersion = worker.getAppxVersionInWorker();
            }
            RVLogger.e(TAG, "detect appx worker version is: " + appxWorkerVersion);
            EventTrackStore eventTrack = getApp().getData(EventTrackStore.class, true);
            // A null version is stored as an empty string so the key is present in both the event
            // track attributes and the app values.
            if (appxWorkerVersion != null) {
                eventTrack.fullLinkAttrMap.put("appxWorkerVersion", appxWorkerVersion);
                getApp().putStringValue("appxWorkerVersion", appxWorkerVersion);
            } else {
                eventTrack.fullLinkAttrMap.put("appxWorkerVersion", "");
                getApp().putStringValue("appxWorkerVersion", "");
            }

            // The default handling runs only after startup params have been set on the worker.
            super.onAlipayJSBridgeReady();
        }
    }

}
