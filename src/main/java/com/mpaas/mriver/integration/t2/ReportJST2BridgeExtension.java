/*
 * Handles the reportJST2 bridge call from a page. It checks the three required T2 strings and
 * wraps them, with the optional extra map, into a T2Store. The config switch and the page's embed
 * relationship then decide whether that store is attached to the page. markPageT2Collected records
 * a CollectAndTrackState on the page: that collection happened, whether it came from an embedded
 * page, and a source marker. Both the T2Store and the state are kept as page data keyed by their
 * class, so later readers fetch them by those classes.
 */
package com.mpaas.mriver.integration.t2;

import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.SimpleBridgeExtension;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.T2Store;
import com.alibaba.fastjson.JSONObject;

/**
 * <p>接收页面上报的T2信息，并存入对应的page。</p>
 */
public class ReportJST2BridgeExtension extends SimpleBridgeExtension {

    public static final String TAG = "ReportJST2BridgeExtension";

    @SuppressWarnings("ConstantConditions")
    public static void markPageT2Collected(Page page, Boolean isHasEmbedPage, Boolean isTrackSourceSet, T2Store embedT2Store) {
        // The fetched state is updated in place and stored back at the end, so any fields not set
        // below keep what the fetched object already held.
        CollectAndTrackState collectAndTrackState = page.getData(CollectAndTrackState.class, true);
        collectAndTrackState.isCollectAndTrackState = Boolean.TRUE;
        collectAndTrackState.isEmbedT2Collected = isHasEmbedPage;
        // For an embedded page the store is also kept on the state and set again as page data. The
        // caller in this class has already set the same store, so this repeats that value.
        if (isHasEmbedPage) {
            collectAndTrackState.embedT2Store = embedT2Store;
            page.setData(T2Store.class, embedT2Store);
        }
        // Every call in this class passes true, so source is "1" on those paths; the empty-string
        // branch is reached only by callers passing false.
        if (isTrackSourceSet) {
            collectAndTrackState.source = "1";
        } else {
            collectAndTrackState.source = "";
        }
        page.setData(CollectAndTrackState.class, collectAndTrackState);

    }

    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse reportJST2(@BindingNode(Page.class) Page page,
                                     @BindingParam("enableJsT2") String enableJsT2,
                                     @BindingParam("ucJsT2") String ucJsT2,
                                     @BindingParam("ucJsT2State") String ucJsT2State,
                                     @BindingParam("extraJsT2Map") JSONObject extraJsT2Map,
                                     @BindingParam("logJsT2") String logJsT2,
                                     @BindingParam("edgeMiningData") JSONObject edgeMiningData) {
        // The extra map is optional and is serialized to its JSON string, or to an empty string
        // when absent.
        if (enableJsT2 == null || ucJsT2 == null || ucJsT2State == null) {
            return BridgeResponse.INVALID_PARAM;
        }

        T2Store t2Store = new T2Store(enableJsT2, ucJsT2, ucJsT2State, extraJsT2Map != null ? extraJsT2Map.toJSONString() : "");
        RVLogger.d(TAG, "receive reportJST2 jsapi call, on page $page, t2store =" + t2Store);

        // 开关关闭时不收集embed页面
        if (!"yes".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig("h5_collect_jst2_embed_webview_fulllink", "yes"))) {
            // The switch defaults to "yes", and any other value (compared case-insensitively)
            // turns off embed collection. A non-embed page stores its T2 and is marked collected,
            // an embed page is only logged, and both return SUCCESS.
            if (!page.isUseForEmbed()) {
                page.setData(T2Store.class, t2Store);
                markPageT2Collected(page, false, true, null);
            } else {
                RVLogger.d(TAG, "not collect embed");
            }
            return BridgeResponse.SUCCESS;
        }

        // 1.当前如果不是embed，也没有嵌入更深的embed，直接存储t2
        if (!page.isUseForEmbed() && page instanceof PageNode && ((PageNode) page).getEmbedPage() == null) {
            RVLogger.d(TAG, "collect normal page on $page");
            page.setData(T2Store.class, t2Store);
            markPageT2Collected(page, false, true, null);
        }
        // 2.当前页面嵌入有子页面，且自身不是embed，丢弃本次收集
        else if (page instanceof PageNode && ((PageNode) page).getEmbedPage() != null && !page.isUseForEmbed()) {
            RVLogger.d(TAG, "collect has embed page drop it");
            return BridgeResponse.SUCCESS;
        }
        // 3.当前是embed页面，存储t2并标记为embed收集
        else if (page.isUseForEmbed()) {
            RVLogger.d(TAG, "collect embed page on $page");
            page.setData(T2Store.class, t2Store);
            // Passing the store lets markPageT2Collected also keep it on the state as the embed
            // T2.
            markPageT2Collected(page, true, true, t2Store);
        }

        return BridgeResponse.SUCCESS;
    }

}
