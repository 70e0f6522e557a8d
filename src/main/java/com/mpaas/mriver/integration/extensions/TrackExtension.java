/*
 * Collects T2 performance data from a page's web view when the page is destroyed, then releases
 * the caller's destroy callback. onCollectWhenDestroy starts the collection only when isDestroy is
 * true. collectPerformanceWhenDestroy then takes one of two paths: collectEmbedT2 for an outer
 * page that holds an embedded page, or collectNormal for any other page. Each path starts a JS
 * collection through InjectJSUtils and also posts a 1000 ms timeout on the main thread, and either
 * one leads to continueAfterT2Collect. Results are recorded through
 * ReportJST2BridgeExtension.markPageT2Collected and the T2Store and CollectAndTrackState data on
 * each page. Page entry also records a start time, and page pause can run a DSL error check.
 */
package com.mpaas.mriver.integration.extensions;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.app.api.EmbedType;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.page.PageEnterPoint;
import com.alibaba.ariver.app.api.point.page.PagePausePoint;
import com.alibaba.ariver.app.api.point.view.CollectPerformanceCallback;
import com.alibaba.ariver.app.api.point.view.CollectPerformancePoint;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.T2PageInfo;
import com.alibaba.ariver.resource.api.models.T2Store;
import com.mpaas.mriver.base.util.MRTinyAppUtil;
import com.mpaas.mriver.engine.MRRender;
import com.mpaas.mriver.engine.MRWebView;
import com.mpaas.mriver.integration.page.MRPage;
import com.mpaas.mriver.integration.point.DSLCheckCallback;
import com.mpaas.mriver.integration.point.WhiteScreenCheckPoint;
import com.mpaas.mriver.integration.t2.CollectAndTrackState;
import com.mpaas.mriver.integration.t2.InjectJSUtils;
import com.mpaas.mriver.integration.t2.ReportJST2BridgeExtension;
import com.mpaas.mriver.integration.t2.T2Callback;
import com.mpaas.mriver.integration.t2.Unit;
import com.mpaas.mriver.integration.tracker.TrackOriginType;

@Keep
public class TrackExtension implements PageEnterPoint, PagePausePoint, CollectPerformancePoint {

    public static final String TAG = "TrackExtension";

    /**
     * Only a real destroy collects, tagged PAGE_EXIT so the callback is released afterwards; when
     * isDestroy is false nothing is collected and the callback is not invoked here.
     */
    @Override
    public void onCollectWhenDestroy(final Page page, boolean isDestroy,
        final CollectPerformanceCallback callback) {
        RVLogger.d(TAG, "androidT2 TrackExtension onCollectWhenDestroy isDestroy： " + isDestroy + ",androidT2AppId" + page.getApp().getAppId());
        if (isDestroy) {
            RVLogger.d(TAG, "onCollectWhenDestroy collect  on  PageNode destroy page:" + page);
            collectPerformanceWhenDestroy(page, callback, TrackOriginType.PAGE_EXIT);
        } else {
            RVLogger.d(TAG, "onCollectWhenDestroy not collect  on  RVFragment.pause: page:" + page);
        }

    }

    /**
     * Returns false when either page is null or the embedded page has no render or web view, and
     * true otherwise. On each early return afterProcess runs at once; on the collection path it
     * runs from the T2Callback instead.
     */
    private boolean collectEmbedT2(final Page outerPage, final Page embedPage, final Runnable afterProcess) {
        if (outerPage == null || embedPage == null) {
            if (afterProcess != null) {
                afterProcess.run();
            }
            return false;
        }
        T2Store t2Store = embedPage.getData(T2Store.class, false);
        CollectAndTrackState collectAndTrackState = embedPage.getData(CollectAndTrackState.class, false);
        // An embedded page that already holds a store and a collected state passes that store to
        // the outer page, marked as embed-collected and keeping the JS API origin flag.
        if (t2Store != null && collectAndTrackState != null && collectAndTrackState.isCollectAndTrackState) {
            RVLogger.d(TAG, "[android t2] has collect embed web view outer page:" + embedPage);
            ReportJST2BridgeExtension.markPageT2Collected(outerPage, true, collectAndTrackState.isFromJSAPI(), t2Store);
        }
        CollectAndTrackState outerPageCollectAndTrackState = outerPage.getData(CollectAndTrackState.class, false);
        // Re-collection is skipped only if the outer page already has an embed store that was
        // collected and marked as coming from a message; any other state falls through and
        // collects again.
        if (outerPageCollectAndTrackState != null && outerPageCollectAndTrackState.isCollectAndTrackState && outerPageCollectAndTrackState.isEmbedT2Collected && outerPageCollectAndTrackState.getEmbedT2Store() != null && outerPageCollectAndTrackState.isFromMsg()) {
            RVLogger.d(TAG, "[android t2] has collect embed web view valid" + outerPageCollectAndTrackState);
            if (afterProcess != null) {
                afterProcess.run();
            }
            return true;
        }
        MRRender dataWorker = (MRRender)embedPage.getRender();
        if (dataWorker == null || dataWorker.getWebView() == null) {
            RVLogger.d(TAG, "collectBeforeDestroy [android t2] from embed web view outer page:" + embedPage + ", h5 webview is null, skip");
            if (afterProcess != null) {
                afterProcess.run();
            }
            return false;
        } else {
            final MRWebView apWebView = dataWorker.getWebView();
            final T2PageInfo pageInfo = embedPage.getData(T2PageInfo.class, true);
            RVLogger.d(TAG, "collectBeforeDestroy [android t2] start collect embed web view from outer page:" + embedPage);
            InjectJSUtils.collectJST2OnRender(apWebView, pageInfo, embedPage, new T2Callback() {
                @Override
                public Unit invoke(T2Store t2Store) {
                    if (t2Store == null) {
                        RVLogger.d(TAG, "collectBeforeDestroy [android t2] collect t2 store is null, continue on page:" + embedPage);
                    } else {
                        RVLogger.d(TAG, "collectBeforeDestroy [android t2] t2store info : " + t2Store.toString());
                        // The store is marked on both pages as embed-collected and not from the JS
                        // API, so the outer page reports the embedded page's data.
                        ReportJST2BridgeExtension.markPageT2Collected(embedPage, true, false, t2Store);
                        ReportJST2BridgeExtension.markPageT2Collected(outerPage, true, false, t2Store);
                    }
                    if (afterProcess != null) {
                        afterProcess.run();
                    }
                    return null;
                }
            });
        }
        return true;
    }

    /**
     * Skips collection when the page has no T2PageInfo, or when it was already collected by a path
     * other than the JS API. For example, isCollect true and isFromJSAPI true still collects
     * again, while isCollect true and isFromJSAPI false returns at once.
     */
    private void collectNormal(final Page page, final Runnable afterProcess) {
        RVLogger.d(TAG, "android t2 on page embed type:" + page.getEmbedType() + " on page = " + page);

        T2PageInfo pageInfo = page.getData(T2PageInfo.class, false);
        CollectAndTrackState collectAndTrackState = page.getData(CollectAndTrackState.class, true);
        boolean isFromJSAPI = collectAndTrackState.isFromJSAPI();
        boolean isCollect = collectAndTrackState.isCollectAndTrackState;
        if (pageInfo == null || (isCollect && !isFromJSAPI)) {
            RVLogger.d(TAG, "collectBeforeDestroy androidT2 repeat, do not collectandroidT2AppId" + page.getApp().getAppId());
            if (afterProcess != null) {
                afterProcess.run();
            }
            return;
        }
        MRRender render = (MRRender)page.getRender();
        MRWebView apWebView = render.getWebView();
        RVLogger.d(TAG, "androidT2 dataNode instanceof INebulaPage beforeandroidT2AppId" + page.getApp().getAppId());
        if (apWebView == null) {
            RVLogger.d(TAG, "collectBeforeDestroy [android t2] apWebView is null, return, on page:" + page);
            if (afterProcess != null) {
                afterProcess.run();
            }
            return;
        }
        RVLogger.d(TAG, "[android t2] start collect on page:" + page);
        InjectJSUtils.collectJST2OnRender(apWebView, pageInfo, page, new T2Callback() {

            @Override
            public Unit invoke(T2Store t2Store) {
                if (t2Store == null) {
                    RVLogger.d(TAG, "collectBeforeDestroy [android t2] collect t2 store is null, continue on page:" + page);
                } else {
                    RVLogger.d(TAG, "collectBeforeDestroy [android t2] t2store info : " + t2Store.toString());
                    // The page is marked collected with no embed flag and no store; the store is
                    // then saved only if no embed store was collected, so a store taken from an
                    // embedded page is not replaced.
                    ReportJST2BridgeExtension.markPageT2Collected(page, false, false, null);
                    CollectAndTrackState collectAndTrackState = page.getData(CollectAndTrackState.class, false);
                    if (collectAndTrackState != null && !collectAndTrackState.isEmbedT2Collected) {
                        page.setData(T2Store.class, t2Store);
                    }
                }
                if (afterProcess != null) {
                    afterProcess.run();
                }
                return null;
            }
        });

    }

    /**
     * Catches any exception from the setup steps so that a PAGE_EXIT callback is still released
     * when collection fails before it starts.
     */
    public void collectPerformanceWhenDestroy(final Page page, final CollectPerformanceCallback callback, final TrackOriginType type) {
        try {
            final long start = System.currentTimeMillis();
            RVLogger.d(TAG, "[android t2] collectPerformanceWhenDestroy: " + type + ",on page:" + page);

            // A page used for embedding that has no embedded page of its own is an inner page, and
            // it returns here without collecting and without invoking the callback.
            if (page instanceof PageNode && ((PageNode)page).getEmbedPage() == null && page.isUseForEmbed()) {
                RVLogger.d(TAG, "[android t2] is from inner webview skip: " + type + ",on page:" + page);
                return;
            }

            if (page instanceof PageNode && ((PageNode)page).getEmbedPage() != null) {
                RVLogger.d(TAG, "  from embed web view outer page:" + page);
                final Page embedPage = ((PageNode)page).getEmbedPage();
                // Runs after 1000 ms; it continues only if the embedded page info still reports
                // waiting, clears that flag and marks the timeout on both the embedded and the
                // outer page.
                final Runnable timeoutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        RVLogger.d(TAG, "[android t2] collect time out on page:" + embedPage);
                        T2PageInfo pageInfo = embedPage.getData(T2PageInfo.class, true);
                        if (pageInfo.isWaiting()) {
                            pageInfo.setWaiting(false);
                            embedPage.getData(CollectAndTrackState.class, true).setCollectTimeout(true);
                            page.getData(CollectAndTrackState.class, true).setCollectTimeout(true);
                            continueAfterT2Collect(page, callback, type);
                        }
                    }
                };
                // Completion cancels the pending timeout before continuing, so a collection that
                // finishes normally does not also follow the timeout path.
                collectEmbedT2(page, embedPage, new Runnable() {
                    @Override
                    public void run() {
                        RVLogger.d(TAG, "[android t2] collect embed time : " + (System.currentTimeMillis() - start));
                        ExecutorUtils.removeOnMain(timeoutRunnable);
                        continueAfterT2Collect(page, callback, type);
                    }
                });
                // The timeout is posted after collectEmbedT2 returns; if that call completed at
                // once, the removal ran first and this timeout still fires, and then it continues
                // only if the page info reports waiting.
                ExecutorUtils.runOnMain(timeoutRunnable, 1000);
                return;
            }

            RVLogger.d(TAG, "androidT2 enter from " + type.name() + ",page:" + page);
            // Same timeout rule as the embed path, applied to this page alone.
            final Runnable timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    RVLogger.d(TAG, "[android t2] collect time out on page:" + page);
                    T2PageInfo pageInfo = page.getData(T2PageInfo.class, true);
                    if (pageInfo.isWaiting()) {
                        pageInfo.setWaiting(false);
                        page.getData(CollectAndTrackState.class, true).setCollectTimeout(true);
                        continueAfterT2Collect(page, callback, type);
                    }
                }
            };
            collectNormal(page, new Runnable() {
                @Override
                public void run() {
                    RVLogger.d(TAG, "[android t2] collect normal time : " + (System.currentTimeMillis() - start));
                    ExecutorUtils.removeOnMain(timeoutRunnable);
                    continueAfterT2Collect(page, callback, type);
                }
            });
            ExecutorUtils.runOnMain(timeoutRunnable, 1000);
        } catch (Exception e) {
            // On failure the callback is released only for PAGE_EXIT, which matches
            // continueAfterT2Collect.
            if (callback != null && type == TrackOriginType.PAGE_EXIT) {
                callback.afterProcess();
            }
        }
    }

    /**
     * The page argument is not read; only the PAGE_EXIT origin releases the callback, so other
     * origin types end without calling afterProcess.
     */
    private void continueAfterT2Collect(@Nullable Page page, CollectPerformanceCallback callback, TrackOriginType type) {
        if (callback != null && type == TrackOriginType.PAGE_EXIT) {
            callback.afterProcess();
        }
    }

    @Override
    public void onPageEnter(Page page) {
        // Only MRPage instances store a start time; other Page types are ignored.
        if (page instanceof MRPage) {
            ((MRPage)page).setPageStartTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onPagePause(Page page) {
        if (page == null) {
            return;
        }

        // check for DSL errors when a non-embedded page pauses
        if (MRTinyAppUtil.isPauseCheckDsl() && page.getRender() instanceof MRRender && page instanceof MRPage && page.getEmbedType() == EmbedType.NO) {
            MRRender render = (MRRender) page.getRender();
            // The DSL check result passed to the callback is discarded here.
            ExtensionPoint.as(WhiteScreenCheckPoint.class).node(page).create().checkDSLError((MRPage) page, render.getWebView(), true, 300, new DSLCheckCallback() {
                @Override
                public void onDSLCheckFinish(boolean isDSLError) {

                }
            });
        }
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }
}
