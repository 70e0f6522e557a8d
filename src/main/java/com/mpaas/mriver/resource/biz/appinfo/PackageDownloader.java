/*
 * Runs package downloads through a network proxy, merging requests for the same URL and capping
 * how many start at once. addDownload either attaches a callback to a running future, posts
 * startDownload to one lazily created handler thread, or queues the request. Each JobCallback
 * passes events on to the callbacks merged for its URL; on failure, finish or cancel it clears
 * that URL from every map and starts the next queued request. Futures, merged callbacks, the queue
 * and the set of cancellable URLs are all keyed by download URL. A connectivity receiver cancels
 * the downloads in that set when the device leaves WiFi.
 */
package com.mpaas.mriver.resource.biz.appinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageDownloadRequest;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareStatus;
import com.alibaba.ariver.resource.api.prepare.RVPrepareStateProxy;
import com.mpaas.mriver.resource.api.MRResourceNetworkProxy;
import com.mpaas.mriver.resource.api.util.MRAppUtil;
import com.mpaas.mriver.resource.api.util.MRDeviceUtil;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

public class PackageDownloader {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed instance.
     */
    public static volatile PackageDownloader instance;

    /**
     * Maps a download URL to the future returned by the network proxy; a live entry means a new
     * request for that URL is merged instead of started.
     */
    public final Map<String, Future> downloadFutures = new ConcurrentHashMap<>();
    /**
     * Maps a download URL to every callback merged for it. The lists are CopyOnWriteArrayList, so
     * they can be iterated while another thread adds to them.
     */
    public final Map<String, List<PackageDownloadCallback>> callbackMap = new ConcurrentHashMap<>();
    /**
     * Holds URLs started as non-urgent. It is a plain HashSet, so every access synchronizes on the
     * set itself.
     */
    public final Set<String> urgentUrls = new HashSet<>();

    public DownloadQueue queue = new DownloadQueue();
    public Handler handler = null;

    /**
     * Creates one handler thread on first use; synchronized so that two callers cannot start two
     * threads. Every startDownload runs on this thread, one at a time.
     */
    private synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("PackageDownloader");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static PackageDownloader getInstance() {
        if (instance == null) {
            synchronized (PackageDownloader.class) {
                if (instance == null) {
                    instance = new PackageDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Registers the connectivity receiver on the app context once per instance. A failure is only
     * logged, which leaves downloads without cancellation on network changes.
     */
    public PackageDownloader() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            MRAppUtil.getAppContext().registerReceiver(new NetworkChangeReceiver(), intentFilter);
        } catch (Throwable e) {
            RVLogger.w("MRV.AriverRes:PackageDownloader", "registerReceiver exception", e);
        }
    }

    /**
     * Starts at most one queued request per finished job, always as non-urgent.
     */
    private void dispatchNext() {
        final Pair<PackageDownloadRequest, PackageDownloadCallback> next = queue.poll();
        if (next != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    startDownload(next.first, next.second, false);
                }
            });
        }
    }

    /**
     * Per-download callback handed to the network proxy. It looks up listeners in callbackMap by
     * the URL captured at construction, not by the URL passed with each event.
     */
    public class JobCallback implements PackageDownloadCallback {
        public String url;
        public String filePath;

        public JobCallback(PackageDownloadRequest downloadRequest) {
            this.url = downloadRequest.getDownloadUrl();
            this.filePath = downloadRequest.getFilePath();
        }

        /**
         * Removes every trace of the URL, so a later addDownload for it starts fresh, and then
         * lets the next queued request start.
         */
        private void finishJob() {
            RVLogger.d("MRV.AriverRes:PackageDownloader", "onJobDone: " + url);
            downloadFutures.remove(url);
            queue.remove(url);
            callbackMap.remove(url);
            synchronized (urgentUrls) {
                urgentUrls.remove(url);
            }
            dispatchNext();
        }

        @Override
        public void onPrepare(String downloadUrl) {
            RVLogger.d("MRV.AriverRes:PackageDownloader", "onPrepare: " + downloadUrl);
            List<PackageDownloadCallback> callbacks = callbackMap.get(url);
            if (callbacks != null) {
                for (PackageDownloadCallback cb : callbacks) {
                    cb.onPrepare(url);
                }
            }
        }

        @Override
        public void onFailed(String downloadUrl, int errorCode, String errorMsg) {
            RVLogger.d("MRV.AriverRes:PackageDownloader", "onFailed: " + downloadUrl);
            List<PackageDownloadCallback> callbacks = callbackMap.get(url);
            if (callbacks != null) {
                for (PackageDownloadCallback cb : callbacks) {
                    cb.onFailed(downloadUrl, errorCode, errorMsg);
                }
            }
            finishJob();
        }

        /**
         * Progress is not forwarded to merged callbacks.
         */
        @Override
        public void onProgress(String downloadUrl, int currentSize) {
        }

        @Override
        public void onFinish(@Nullable String downloadUrl) {
            List<PackageDownloadCallback> callbacks = callbackMap.get(url);
            if (callbacks != null) {
                for (PackageDownloadCallback cb : callbacks) {
                    cb.onFinish(downloadUrl);
                }
            }
            finishJob();
        }

        @Override
        public void onCancel(String downloadUrl) {
            RVLogger.d("MRV.AriverRes:PackageDownloader", "onCancel: " + downloadUrl);
            // Deletes the partly written file at the request's path before listeners hear of the
            // cancel.
            if (filePath != null) {
                File file = new File(filePath);
                if (file.exists()) {
                    FileUtils.delete(file);
                }
            }
            List<PackageDownloadCallback> callbacks = callbackMap.get(url);
            if (callbacks != null) {
                for (PackageDownloadCallback cb : callbacks) {
                    cb.onCancel(downloadUrl);
                }
            }
            finishJob();
        }

    }

    public static void notifyFailedStart(PackageDownloadRequest downloadRequest) {
        notifyFailed(downloadRequest);
    }

    public static void notifyCancelled(PackageDownloadRequest downloadRequest) {
        notifyWaiting(downloadRequest);
    }

    /**
     * Each notify helper builds an app model from the request's ID and version and reports a
     * prepare status with a fixed code pair: (2, "0") here, (3, "5") for waiting and (3, "0") for
     * failed.
     */
    public static void notifyPreparing(PackageDownloadRequest downloadRequest) {
        AppModel app = new AppModel();
        AppInfoModel appInfoModel = new AppInfoModel();
        appInfoModel.setAppId(downloadRequest.getAppId());
        appInfoModel.setVersion(downloadRequest.getVersion());
        app.setAppInfoModel(appInfoModel);
        PrepareStatus status = new PrepareStatus(2, "0");
        RVProxy.get(RVPrepareStateProxy.class).notifyStatus(app, status);
    }

    public static void notifyWaiting(PackageDownloadRequest downloadRequest) {
        AppModel app = new AppModel();
        AppInfoModel appInfoModel = new AppInfoModel();
        appInfoModel.setAppId(downloadRequest.getAppId());
        appInfoModel.setVersion(downloadRequest.getVersion());
        app.setAppInfoModel(appInfoModel);
        PrepareStatus status = new PrepareStatus(3, "5");
        RVProxy.get(RVPrepareStateProxy.class).notifyStatus(app, status);
    }

    public static void notifyFailed(PackageDownloadRequest downloadRequest) {
        AppModel app = new AppModel();
        AppInfoModel appInfoModel = new AppInfoModel();
        appInfoModel.setAppId(downloadRequest.getAppId());
        appInfoModel.setVersion(downloadRequest.getVersion());
        app.setAppInfoModel(appInfoModel);
        PrepareStatus status = new PrepareStatus(3, "0");
        RVProxy.get(RVPrepareStateProxy.class).notifyStatus(app, status);
    }

    public final class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On any connectivity change that leaves the device off WiFi, every URL in urgentUrls
            // is cancelled and the set is emptied. This happens under the set's lock, so finishJob
            // cannot remove entries mid-loop.
            boolean isWifi = MRDeviceUtil.isInWifi();
            if (!isWifi) {
                synchronized (urgentUrls) {
                    for (String url : urgentUrls) {
                        cancelDownload(url);
                    }
                    urgentUrls.clear();
                }
            }
        }

        /**
         * Only a future that is still running is cancelled; a finished or unknown URL is left
         * alone.
         */
        private void cancelDownload(String url) {
            if (url == null) {
                return;
            }
            Future cancelFuture = downloadFutures.get(url);
            if (cancelFuture != null && !cancelFuture.isDone()) {
                try {
                    // false means a transfer already running is not interrupted. Its callbacks get
                    // a cancel event and are dropped here, so later events for this URL find no
                    // merged callbacks.
                    cancelFuture.cancel(false);
                } catch (Throwable t) {
                    RVLogger.e("MRV.AriverRes:PackageDownloader", t);
                }
                List<PackageDownloadCallback> callbacks = callbackMap.remove(url);
                if (callbacks != null) {
                    for (PackageDownloadCallback cb : callbacks) {
                        cb.onCancel(url);
                    }
                }
                // Clearing the future lets a later addDownload for this URL start a new job.
                downloadFutures.remove(url);
                queue.remove(url);
            }
        }
    }

    /**
     * add download entry
     *
     * @param packageDownloadRequest The download request info.
     * @param callback The callback is optional.
     */
    public final void addDownload(final PackageDownloadRequest packageDownloadRequest, final PackageDownloadCallback callback) {
        // A request with an empty URL is logged and dropped without calling its callback.
        if (!TextUtils.isEmpty(packageDownloadRequest.getDownloadUrl())) {
            final String downloadUrl = packageDownloadRequest.getDownloadUrl();
            RVLogger.d("MRV.AriverRes:PackageDownloader", "addDownload-appId:" + packageDownloadRequest.getAppId()
                + " urgent:" + packageDownloadRequest.isUrgentResource() + " downloadUrl:" + downloadUrl
                + " downloadPath:" + packageDownloadRequest.getFilePath()
                + " appVersion:" + packageDownloadRequest.getVersion());
            final boolean urgent = packageDownloadRequest.isUrgentResource();
            boolean needStart = false;

            Future future = downloadFutures.get(downloadUrl);
            // A live future means the same URL is already in flight, so the callback is merged and
            // nothing new starts.
            if (future != null && !future.isCancelled() && !future.isDone()) {
                addCallback(downloadUrl, callback);
            } else {
                // The limit counts futures recorded before this request. With 20 entries it still
                // starts; with 21 it is queued unless urgent. Futures are recorded only once
                // startDownload runs on the handler thread, so requests that are posted but not
                // yet started are not counted. Queued requests go into the queue with their
                // callback and are not added to callbackMap.
                if (urgent || downloadFutures.size() <= 20) {
                    // 紧急资源或并发数未超限时直接启动
                    needStart = true;
                } else {
                    queue.offer(packageDownloadRequest, callback);
                }
            }

            // 新建一个下载任务
            if (needStart) {
                // The preparing status is sent right away, before the job runs on the handler
                // thread.
                notifyPreparing(packageDownloadRequest);
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        startDownload(packageDownloadRequest, callback, urgent);
                    }
                });
            }

        } else {
            RVLogger.w("MRV.AriverRes:PackageDownloader", "invalid DownloadRequest!!!" + packageDownloadRequest);
        }
    }

    // 合并有相同 URL 的任务的回调
    private void addCallback(String url, PackageDownloadCallback callback) {
        // A null callback is neither prepared nor stored. Otherwise onPrepare fires at once and
        // the callback joins the URL's list, which is created on first use.
        if (callback == null) {
            return;
        }
        callback.onPrepare(url);
        List<PackageDownloadCallback> list = callbackMap.get(url);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            list.add(callback);
            callbackMap.put(url, list);
        } else {
            list.add(callback);
        }
    }

    /**
     * Runs on the handler thread. It registers the callback first, so a request that meets a
     * running job for the same URL is merged and returns. Otherwise it marks non-urgent URLs for
     * cancellation on WiFi loss and asks the network proxy for a future.
     */
    @WorkerThread
    private void startDownload(final PackageDownloadRequest downloadRequest, final PackageDownloadCallback callback, boolean urgent) {
        Future future = null;
        final String downloadUrl = downloadRequest.getDownloadUrl();
        // An empty URL reports waiting and fails the callback with code 0; with no callback,
        // nothing is reported.
        if (TextUtils.isEmpty(downloadUrl)) {
            if (callback != null) {
                notifyWaiting(downloadRequest);
                callback.onFailed(downloadUrl, 0
                    , "downloadUrl can not be null!");
            }
            return;
        }
        // Queued requests arrive here through dispatchNext with urgent set to false, so the flag
        // on the request is overwritten.
        downloadRequest.setIsUrgentResource(urgent);
        addCallback(downloadUrl, callback);
        Future running = downloadFutures.get(downloadUrl);
        if (running != null && !running.isCancelled() && !running.isDone()) {
            return;
        }
        if (!urgent) {
            synchronized (urgentUrls) {
                // 非紧急资源在非 WiFi 网络下会被取消
                urgentUrls.add(downloadUrl);
            }
        }
        JobCallback jobCallback = new DownloadJobCallback(this, downloadRequest, downloadRequest);
        MRResourceNetworkProxy netProxy = RVProxy.get(MRResourceNetworkProxy.class);
        if (netProxy != null) {
            future = netProxy.addDownload(downloadRequest, jobCallback);
        }
        // With no proxy, or a null future, nothing is recorded. The registered callbacks then stay
        // in callbackMap and the URL is not treated as in flight.
        if (future != null) {
            downloadFutures.put(downloadRequest.getDownloadUrl(), future);
        }
    }
}
