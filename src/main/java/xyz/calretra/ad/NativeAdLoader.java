/*
 * Loads native ads for one placement by racing a network request against a cached response, then
 * reports the outcome to a listener. loadAd hands a LoadTask to the placement's thread pool. That
 * task starts an HttpLoadTask and a LocalLoadTask, which share a two-count latch and one
 * TaskCanceller, and it waits until both tasks have counted down; the network response is
 * preferred over the cached one. A network success, or a cache hit with no wait time configured,
 * cancels the other source, and an HTTP task that was cancelled or timed out still writes a late
 * response into the cache. Results reach the INativeAdLoadListener as Messages through
 * AdLoadHandler, so setLoadListener must be called first or the results are dropped.
 */
package xyz.calretra.ad;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import xyz.calretra.ad.model.impl.db.AdvertisingDBModel;
import xyz.calretra.ad.model.impl.resp.ad.resp.AdResponseModel;
import xyz.calretra.ad.model.impl.resp.ad.resp.ext.ResponseExtModel;
import xyz.calretra.ad.model.impl.resp.ad.resp.seatbid.SeatBidModel;
import xyz.calretra.ad.model.impl.resp.ad.resp.seatbid.bid.BidModel;
import xyz.calretra.ad.model.impl.resp.basic.ASNPResponse;
import xyz.calretra.ad.model.impl.resp.cfg.root.ConfigResponseModel;
import xyz.calretra.ad.model.impl.resp.cfg.root.strategy.StrategyModel;
import xyz.calretra.ad.model.impl.resp.cfg.root.strategy.cache.AdCacheModel;
import xyz.calretra.ad.publish.ASNPInitConfig;
import xyz.calretra.ad.publish.ad.nativead.INativeAdItem;
import xyz.calretra.common.v2.conn.IBaseHttpResponse;
import xyz.calretra.common.v2.conn.IBaseHttpResponseCallback;
import xyz.calretra.common.v2.conn.IHttpRequestError;
import xyz.calretra.common.v2.encrypt.ILinkedEncrypt;
import xyz.calretra.common.v2.encrypt.LinkedEncryptManager;
import xyz.calretra.common.v2.encrypt.impl.Base64Util;
import xyz.calretra.common.v2.log.SDKLog;
import xyz.calretra.common.v2.thread.pool.IBaseThreadPool;
import xyz.calretra.common.v2.thread.pool.ScopeThreadPoolManager;
import xyz.calretra.common.v2.thread.timer.task.ICommonTimeoutTask;
import xyz.calretra.common.v2.tool.collection.CollectionFetch;
import xyz.calretra.common.v2.tool.collection.ICollectionFetchCompare;
import xyz.calretra.common.v2.tool.json.JsonUtil;

public final class NativeAdLoader extends BaseAdLoader implements IAdLoader {
    /**
     * Set by loadAd. findCacheModel reads its space ID, so loadAd must run before any cache
     * lookup.
     */
    public AdSlot adSlot;
    /**
     * Set by loadAd and read by the tasks for the app ID and the HTTP request parameters.
     */
    public ASNPInitConfig adConfig;
    public final AdLoadHandler adHandler;
    public final AdTracker eventReporter;
    public final IBaseThreadPool threadPool;
    public final Map<String, BaseLoadTask> taskMap;

    public NativeAdLoader(Context context, String placementId, AdTracker reporter) {
        super(context, placementId);
        this.adHandler = new AdLoadHandler(context);
        this.taskMap = new ArrayMap<>();
        this.eventReporter = reporter;
        this.threadPool = ScopeThreadPoolManager.getInstance().getOrCreateImplement(context, placementId);
    }

    @Override
    public void setLoadListener(INativeAdLoadListener callback) {
        adHandler.setCallback(callback);
    }

    @Override
    public void loadAd(ASNPInitConfig config, ConfigResponseModel cfgModel, AdSlot slot, AdRequest request) {
        // Stored before the task is built, because the LoadTask constructor copies adConfig into
        // its request.
        this.adConfig = config;
        this.adSlot = slot;

        LoadTask loadTask = new LoadTask(cfgModel, slot, request);
        // With no pool for this placement, nothing is scheduled and no callback fires.
        if (threadPool != null) {
            threadPool.executeBasicAsyncTask(loadTask);
        }
    }

    public static class AdLoadHandler extends BaseHandler {
        public INativeAdLoadListener callback;

        public AdLoadHandler(Context context) {
            super(context);
        }

        private void setCallback(INativeAdLoadListener listener) {
            this.callback = listener;
        }

        @Override
        public void onMessage(Message msg) {
            // Without a listener the message is dropped. A message with what 0 carries an AdError
            // and one with what 1 carries the ad list, matching notifyFailure and notifySuccess.
            if (msg == null || callback == null) return;

            switch (msg.what) {
                case 0:
                    if (msg.obj instanceof AdError) {
                        callback.onAdFailed((AdError) msg.obj);
                    }
                    break;
                case 1:
                    if (msg.obj instanceof List) {
                        callback.onAdLoaded((List<INativeAdItem>) msg.obj);
                    }
                    break;
            }
        }
    }

    /** 负责双路加载的调度、结果合并和通知 */
    public class LoadTask implements Runnable {
        public final ConfigResponseModel model;
        public final AdRequest request;
        public final AdSlot slot;
        public final EventReporter reporter;

        public LoadTask(ConfigResponseModel model, AdSlot slot, AdRequest request) {
            // Works on the result of deepCopy, so the init config, request time and any error set
            // during this load stay off the caller's AdRequest.
            this.request = request.deepCopy();
            this.request.setInitConfig(adConfig);
            this.request.setRequestTime(System.currentTimeMillis());
            this.model = model;
            this.slot = slot;
            this.reporter = EventReporterManager.getInstance().getOrCreateImplement(context, slot.getApiKey());
        }

        @Override
        public void run() {
            // The load and the request are reported before either source starts.
            LoadReportManager.getInstance().getOrCreateImplement(context, tagId).report(slot.getSpaceID(), EventReportCode.EVENT_REPORT_LOAD_CODE);
            reporter.report(EventReportCode.EVENT_REPORT_REQUEST_CODE, request);

            // 两路请求共享同一个倒计时锁，两路都释放后才继续；一路成功时会取消另一路
            CountDownLatch latch = new CountDownLatch(2);
            HttpLoadTask httpTask = new HttpLoadTask(context, model, request, slot, latch, false);
            LocalLoadTask localTask = new LocalLoadTask(context, model, request, slot, latch);

            // A fresh map for each load. TaskCanceller clears it after the first cancellation, so
            // the two tasks can cancel each other at most once in total.
            Map<String, BaseLoadTask> taskMap = new ArrayMap<>();
            taskMap.put("RunHttp", httpTask);
            taskMap.put("RunLocal", localTask);

            TaskCanceller canceller = new TaskCanceller(taskMap);
            httpTask.setCancelHelper(canceller);
            localTask.setCancelHelper(canceller);

            if (threadPool != null) {
                threadPool.executeRequestAsyncTask(httpTask);
                threadPool.executeLocalAsyncTask(localTask);
            }

            try {
                // Returns once each task has counted down once, whether through a result, a
                // failure, a cancellation or its timeout. An interrupt is only logged, and the
                // code then falls through to handleResults with whatever responses are set.
                latch.await();
            } catch (InterruptedException e) {
                SDKLog.stack(e);
            }

            // Results go to the listener before a refill is considered, so a refill request never
            // delays the callback.
            handleResults(httpTask, localTask, request);
            retryRequest(httpTask, localTask);
        }

        /**
         * A refill is sent only when caching is enabled for the slot, the network answered in
         * time, and the cached path served nothing. It runs with no latch and with isRetry set, so
         * its response goes straight to the cache and its failure is ignored.
         */
        private void retryRequest(HttpLoadTask httpTask, LocalLoadTask localTask) {
            AdCacheModel cacheModel = findCacheModel(model);
            if (!checkCacheValid(cacheModel)) return;

            if (!httpTask.isResponsed || localTask.fromCache) return;

            HttpLoadTask deferredTask = new HttpLoadTask(context, model, request, slot, null, true);
            if (threadPool != null) {
                threadPool.executeRequestAsyncTask(deferredTask);
            }
        }

        private void handleResults(HttpLoadTask httpTask, LocalLoadTask localTask, AdRequest request) {
            AdResponseModel httpResponse = httpTask.getResponse();
            AdResponseModel localResponse = localTask.getResponse();

            if (httpResponse == null && localResponse == null) {
                // When both sources are empty, the HTTP task's reason is used, for example
                // ERROR_REQUEST_TIME_OUT after a timeout; with no reason the error is
                // ERROR_REQUEST_FAILED.
                AdError error = httpTask.getFailReason() != null ? httpTask.getFailReason() : AdError.ERROR_REQUEST_FAILED;
                notifyFailure(error);
                return;
            }

            // The network response wins whenever one exists, even when the cache also produced a
            // response.
            AdResponseModel response = httpResponse != null ? httpResponse : localResponse;
            if (response.hasParseException()) {
                notifyFailure(AdError.ERROR_REQUEST_FAILED);
                return;
            }

            List<INativeAdItem> ads = buildNativeAds(response, slot, request);
            // A response with no seat bids, or with seats that hold no bids, ends as ERROR_NO_FILL
            // rather than as a failed request.
            if (ads == null || ads.isEmpty()) {
                notifyFailure(AdError.ERROR_NO_FILL);
            } else {
                notifySuccess(ads);
                // The config update check runs only after a successful fill.
                applyExt(response);
            }
        }

        private List<INativeAdItem> buildNativeAds(AdResponseModel response, AdSlot slot, AdRequest request) {
            List<BidModel> bids = extractBids(response);
            return (bids == null || bids.isEmpty()) ? null : createNativeAds(bids, slot, request);
        }

        private void applyExt(AdResponseModel response) {
            if (response == null || response.getExt() == null) return;

            ResponseExtModel ext = response.getExt();
            if (!ext.isConfigUpdate()) return;

            ConfigProvider manager = ConfigProviderManager.getInstance().getOrCreateImplement(context, tagId);
            // The config is refreshed only when the server flags an update and its version is
            // strictly newer. For example, a local version of 3 with a server version of 4
            // refreshes, but 4 with 4 does not.
            if (manager != null && manager.getConfigVersion() < ext.getConfigVersion()) {
                manager.refreshConfig();
            }
        }

        private void notifySuccess(List<INativeAdItem> ads) {
            reporter.report(EventReportCode.EVENT_REPORT_REQUEST_SUCCESS_CODE, request);
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = ads;
            adHandler.sendMessage(msg);
        }

        private void notifyFailure(AdError error) {
            request.setError(error);
            reporter.report(EventReportCode.EVENT_REPORT_REQUEST_FAIL_CODE, request);
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = error;
            adHandler.sendMessage(msg);
        }
    }

    /**
     * Returns the cache settings of the first strategy whose space ID equals the current adSlot's.
     * A null config, no matching strategy, or no cache block all give null, which checkCacheValid
     * treats as disabled.
     */
    private AdCacheModel findCacheModel(ConfigResponseModel configModel) {
        if (configModel != null) {
            StrategyModel strategy = CollectionFetch.fetchFirstFromList(configModel.getStrategies(), adSlot.getSpaceID(), new ICollectionFetchCompare<StrategyModel, String>() {
                @Override
                public boolean fetch(StrategyModel strategyModel, String o) {
                    if (strategyModel != null) {
                        return o.equals(strategyModel.getSpaceId());
                    }
                    return false;
                }
            });
            return strategy != null ? strategy.getAdCache() : null;
        }
        return null;
    }

    private boolean checkCacheValid(AdCacheModel cacheModel) {
        // Caching counts as on only when enable is exactly 1.
        return cacheModel != null && cacheModel.getEnable() == 1;
    }

    /**
     * Each ad gets its own copy of the request carrying its own bid, so per-ad state does not leak
     * between ads from one response.
     */
    private List<INativeAdItem> createNativeAds(List<BidModel> bids, AdSlot slot, AdRequest request) {
        List<INativeAdItem> out = new ArrayList<>();
        Iterator<BidModel> iterator = bids.iterator();

        while(iterator.hasNext()) {
            BidModel bid = iterator.next();
            AdRequest deep = request.deepCopy();
            deep.setBid(bid);
            NativeAdItem adItem = new NativeAdItem(context, bid, slot, deep);
            out.add(adItem);
        }

        return out;
    }

    /**
     * Flattens the bids of all seats in order and stamps each bid with its seat's ID and name, or
     * with empty strings when the seat has no ext. No seats gives null, and seats without bids
     * give an empty list; both cases end as no fill.
     */
    private List<BidModel> extractBids(AdResponseModel resp) {
        List<SeatBidModel> seatList = resp.getSeatBids();
        if (seatList == null || seatList.isEmpty()) {
            return null;
        } else {
            List<BidModel> bidList = new ArrayList<>();
            Iterator<SeatBidModel> seatIterator = seatList.iterator();

            while (seatIterator.hasNext()) {
                SeatBidModel seat = seatIterator.next();
                List<BidModel> bids = seat.getBids();
                if (bids != null && !bids.isEmpty()) {
                    Iterator<BidModel> bidIterator = bids.iterator();

                    while (bidIterator.hasNext()) {
                        BidModel bid = bidIterator.next();
                        bid.setSeatId(seat.getExt() != null ? seat.getExt().getSeatId() : "");
                        bid.setSeatName(seat.getExt() != null ? seat.getExt().getSeatName() : "");
                        bidList.add(bid);
                    }
                }
            }

            return bidList;
        }
    }

    /**
     * State shared by the HTTP and local tasks. finished marks a task cancelled by the other
     * source or timed out; after that setResponse ignores new values.
     */
    public abstract static class BaseLoadTask implements Runnable {
        public Context context;
        public AdRequest request;
        public ConfigResponseModel config;
        public AdSlot slot;
        /**
         * Null for a retry task, and cleared after the first countdown.
         */
        public CountDownLatch latch;
        public TaskCanceller taskCanceller;
        public AdResponseModel responseModel;
        public AdError error;
        public volatile boolean finished = false;

        public BaseLoadTask(Context context, ConfigResponseModel model, AdRequest request, AdSlot slot, CountDownLatch countDownLatch) {
            this.context = context;
            config = model.deepCopy();
            this.request = request;
            this.slot = slot;
            this.latch = countDownLatch;
        }

        public abstract boolean isLocalSource();

        public void setCancelHelper(TaskCanceller cancelHelper) {
            taskCanceller = cancelHelper;
        }

        public AdResponseModel getResponse() {
            return responseModel;
        }

        public void notifyCancelled() {
            if (taskCanceller != null) {
                // A local task cancels the HTTP task and an HTTP task cancels the local one, each
                // found by the key that LoadTask registered.
                String key = isLocalSource() ? "RunHttp" : "RunLocal";
                taskCanceller.cancelTaskByKey(key);
            }
        }

        /**
         * Synchronized on the task, which is the same monitor that LocalLoadTask.run holds while
         * it checks finished and queries the database.
         */
        public synchronized void finish() {
            finished = true;
            releaseLatch();
        }

        public void releaseLatch() {
            // Clearing the reference means repeated calls on one task count down only once. A
            // timeout followed by a late response therefore cannot release the shared latch twice.
            if (latch != null) {
                latch.countDown();
                latch = null;
            }
        }

        public void setResponse(AdResponseModel model) {
            if (!finished) {
                responseModel = model;
            }
        }

        public void setFailReason(AdError error) {
            this.error = error;
        }
        public AdError getFailReason() {
            return error;
        }

    }

    public class HttpLoadTask extends BaseLoadTask {
        public final boolean isRetry;
        /**
         * True only when this task's own response was accepted before any cancel or timeout;
         * retryRequest reads it.
         */
        public boolean isResponsed = false;
        public ICommonTimeoutTask timeoutTask;

        public HttpLoadTask(Context context, ConfigResponseModel model, AdRequest cfgModel, AdSlot slot, CountDownLatch latch, boolean isRetry) {
            super(context, model, cfgModel, slot, latch);
            this.isRetry = isRetry;
            // The timer is created here but starts counting only when run begins.
            scheduleTimeout(slot);
        }

        /** 根据初始化配置是否启用 HTTPS 选择默认取值 */
        private String getDefaultUrl() {
            ConfigProvider adManager = ConfigProviderManager.getInstance().getOrCreateImplement(context, tagId);
            if (adManager != null) {
                String decData;
                ASNPInitConfig config = adManager.getInitConfig();
                // Picks one of two encoded defaults by the init config's HTTPS flag and
                // Base64-decodes it. With no ConfigProvider there is no default, and the method
                // returns null.
                if (config != null && config.isUseHttps()){
                    decData = "aHR0cHM6Ly9zZGstYXBpLmFkbi1wbHVzLmNvbS5jbi9hcGkvdjIvYWQvZ2V0QWQ=";
                }else {
                    decData = "aHR0cDovL3Nkay1hcGkuYWRuLXBsdXMuY29tLmNuL2FwaS92Mi9hZC9nZXRBZA==";
                }
                return Base64Util.decodeToString(decData.getBytes());
            }
            return null;
        }

        @Override
        public void run() {
            this.isResponsed = false;
            if (timeoutTask != null) {
                timeoutTask.startCountDown();
            }

            // A non-empty adUrl in the config's request section overrides the default.
            String url = resolveUrl(this.config);
            AdHttpRequest httpTask = new AdHttpRequest(context, tagId);
            httpTask.setParams(slot, adConfig, eventReporter, request.getExtraParams());
            IBaseHttpResponseCallback callback = new IBaseHttpResponseCallback() {
                @Override
                public void failCallback(IHttpRequestError iHttpRequestError) {
                    // A retry has no latch and no waiting caller, so its failure is dropped.
                    if (isRetry) return;

                    setFailReason(AdError.ERROR_REQUEST_FAILED);
                    releaseLatch();
                }

                @Override
                public void successCallback(IBaseHttpResponse iBaseHttpResponse) {
                    AdError[] errorBox = new AdError[1];
                    AdResponseModel model = parseAd(iBaseHttpResponse.getResponseResult(), errorBox);

                    if (model != null) {
                        // Only a first attempt that is still live keeps the model and cancels the
                        // local task. A task that timed out, was cancelled, or is a retry instead
                        // hands the model to the cache store for a later load.
                        if (!finished && !isRetry) {
                            isResponsed = true;
                            setResponse(model);
                            notifyCancelled();
                        } else {
                            AdCacheStore cache = (AdCacheStore) AdCacheStoreManager.getInstance().getOrCreateImplement(context, tagId);
                            if (cache != null) {
                                cache.putCachedResponse(slot.getSpaceID(), model);
                                cache.saveAdvertising(adConfig.getAppId(), slot.getSpaceID(), model);
                            }
                        }

                        releaseLatch();
                    } else {
                        // errorBox carries parseAd's reason, which is either a parse failure or a
                        // general request failure.
                        setFailReason(errorBox[0]);
                        releaseLatch();
                    }
                }

            };

            sendRequest(url, httpTask, callback);
        }

        private String resolveUrl(ConfigResponseModel model) {
            if  (model != null && model.getRequestConfig() != null) {
                String custom = model.getRequestConfig().getAdUrl();
                return !TextUtils.isEmpty(custom) ? custom : getDefaultUrl();
            }
            return getDefaultUrl();
        }

        private void scheduleTimeout(AdSlot slot) {
            if (slot == null) return;

            // A slot timeout of 0 or less falls back to 10_000 ms, so a value of 0 gives a
            // ten-second limit.
            long timeout = slot.getTimeoutMillion() > 0 ? slot.getTimeoutMillion() : 10_000L;
            timeoutTask = new ICommonTimeoutTask(timeout) {
                @Override
                public void onScheduleTimeout() {
                    // A timeout records ERROR_REQUEST_TIME_OUT and finishes the task, which
                    // releases its latch count. A response that arrives later only reaches the
                    // cache.
                    setFailReason(AdError.ERROR_REQUEST_TIME_OUT);
                    timeoutTask.cancelCountDown();
                    HttpLoadTask.this.finish();
                }
            };
        }

        /** 网络返回是 ASNP 格式：取出内容后解密，再解析为广告响应 */
        private AdResponseModel parseAd(String respStr, AdError[] errorOut) {
             // Empty input, an unsuccessful envelope, or a decryption that is empty or not JSON
             // all end with ERROR_REQUEST_FAILED. Only a JSON body that fails model parsing
             // reports ERROR_RESPONSE_PARSE_FAILED.
             if (!TextUtils.isEmpty(respStr)) {
                ASNPResponse asnpResponse = new ASNPResponse(respStr);
                if (asnpResponse.isSuccess()) {
                    String encryptContent = asnpResponse.getData();
                    // The key pattern is read from the placement's preferences under
                    // asnpAdPattern, with a built-in fallback when the entry is absent.
                    String decKey = PreferenceStore.getString(context, PreferenceStore.getStoreName(tagId), "asnpAdPattern", "101,1001");
                    ILinkedEncrypt linkedEncrypt = LinkedEncryptManager.getInstance().getOrCreateImplement(context, tagId);
                    String decRes = linkedEncrypt.decrypt(encryptContent, decKey, ILinkedEncrypt.B64Model.STEP_BY_STEP,false);
                    if (!TextUtils.isEmpty(decRes)){
                        if (JsonUtil.isValidJson(decRes)) {
                            AdResponseModel resp = new AdResponseModel(decRes);
                            if (resp.hasParseException()) {
                                if (errorOut != null && errorOut.length > 0) {
                                    errorOut[0] = AdError.ERROR_RESPONSE_PARSE_FAILED;
                                }
                                return null;
                            }
                            return resp;
                        }
                    }
                }
            }
            if (errorOut != null && errorOut.length > 0) {
                errorOut[0] = AdError.ERROR_REQUEST_FAILED;
            }
            return null;
        }

        @Override
        public boolean isLocalSource() {
            return false;
        }
    }

    public class LocalLoadTask extends BaseLoadTask {
        public final AdCacheStore cacheStore;
        public AdCacheModel cacheModel;
        public ICommonTimeoutTask timeoutTask;
        public AdvertisingDBModel dbModel;
        /**
         * True once this load served a cached response, in which case retryRequest skips the
         * refill.
         */
        public boolean fromCache = false;

        public LocalLoadTask(Context context, ConfigResponseModel model, AdRequest cfgModel, AdSlot slot, CountDownLatch countDownLatch) {
            super(context, model, cfgModel, slot, countDownLatch);
            loadCacheConfig(model);
            cacheStore = AdCacheStoreManager.getInstance().getOrCreateImplement(this.context, tagId);
        }

        @Override
        public synchronized void finish() {
            setResponse(null);
            if (dbModel != null && cacheStore != null) {
                cacheStore.restoreAdvertising(dbModel);
            }
            super.finish();
        }

        @Override
        public void run() {
            this.fromCache = false;
            // When caching is disabled or there is no store, the task counts down at once, so the
            // loader waits only for the network.
            if (!checkCacheValid(cacheModel)) {
                this.releaseLatch();
            } else {
                if (cacheStore == null) {
                    this.releaseLatch();
                } else {
                    // The store's cached response is tried first, then the stored advertising row;
                    // a row whose data fails to parse is ignored.
                    AdResponseModel cachedResp = cacheStore.getCachedResponse(slot.getSpaceID());
                    if (cachedResp == null) {
                        // Checked under the task's lock, so once a cancellation has run finish, no
                        // new query takes a row that finish would never hand back.
                        synchronized (this) {
                            if (finished) return;
                            this.dbModel = cacheStore.queryAdvertising(adConfig.getAppId(), slot.getSpaceID());
                        }
                        if (this.dbModel != null && !TextUtils.isEmpty(this.dbModel.getAdData())) {
                            AdResponseModel resp = new AdResponseModel(this.dbModel.getAdData());
                            if (!resp.hasParseException()) {
                                cachedResp = resp;
                            }
                        }
                    }

                    if (cachedResp != null) {
                        this.setResponse(cachedResp);
                        this.fromCache = true;
                        // With a wait time, the latch is released only when the timer expires,
                        // which gives the network that long to win and cancel this result. Without
                        // a wait time, the cache wins at once and cancels the network task.
                        if (this.timeoutTask != null) {
                            this.timeoutTask.startCountDown();
                        } else {
                            this.notifyCancelled();
                            this.releaseLatch();
                        }
                    } else {
                        this.releaseLatch();
                    }
                }
            }
        }

        /**
         * A wait time of 0 or less creates no timer, so a cache hit is used immediately.
         */
        private void loadCacheConfig(ConfigResponseModel model) {
            if (model != null) {
                cacheModel = findCacheModel(model);
                if (cacheModel != null) {
                    long ttl = cacheModel.getWaitTime();
                    if (ttl > 0) {
                        timeoutTask = new ICommonTimeoutTask(ttl) {
                            @Override
                            public void onScheduleTimeout() {
                               // Expiry only releases the latch. The cached response stays unless
                               // the network cancelled it in the meantime.
                               releaseLatch();
                            }
                        };
                    }
                }
            }
        }

        @Override
        public boolean isLocalSource() {
            return true;
        }
    }

    /**
     * Serialises cancellation between the two tasks' threads. The map belongs to a single load.
     */
    public static class TaskCanceller {
        public final Map<String, BaseLoadTask> tasks;
        public final Object lock = new Object();

        public TaskCanceller(Map<String, BaseLoadTask> tasks) {
            this.tasks = tasks;
        }

        /**
         * Finishes the named task and clears the map, so only the first cancellation of a load
         * takes effect. For example, once the HTTP task has finished RunLocal, a later cache hit
         * finds an empty map and cancels nothing.
         */
        private void cancelTaskByKey(String key) {
            synchronized (lock) {
                if (tasks != null) {
                    BaseLoadTask task = tasks.get(key);
                    if (task != null) {
                        task.finish();
                        tasks.clear();
                    }
                }
            }
        }
    }

}
