/*
 * Holds per-page flags for T2 performance collection: whether preload scripts or URLs were
 * injected, and whether a collect event was sent, answered or timed out, plus an embedded T2Store
 * and the collection source. InjectJSUtils gets one per page through
 * page.getData(CollectAndTrackState.class, true) and writes hasInjectPreload, hasSendCollectEvent
 * and hasReceiveCollectEvent directly on the fields, not through the setters. All flags start
 * false, the store null and the source EMPTY.
 */
package com.mpaas.mriver.integration.t2;

import com.alibaba.ariver.resource.api.models.T2Store;

public class CollectAndTrackState {
    /**
     * source is compared with equals against these codes, so a null or EMPTY source makes both
     * isFromJSAPI and isFromMsg false.
     */
    public static final String FROM_JSAPI = "1";

    public static final String FROM_MSG = "2";

    public static final String EMPTY = "";

    /**
     * The flags are boxed Booleans. A setter given null stores null, and a getter then returns
     * null rather than false.
     */
    public Boolean hasInjectPreload = false;

    public Boolean hasInjectUrls = false;

    public Boolean isCollectAndTrackState = false;

    public Boolean hasSendCollectEvent = false;

    public Boolean hasReceiveCollectEvent = false;

    public Boolean isCollectTimeout = false;

    public T2Store embedT2Store = null;

    public Boolean isEmbedT2Collected = false;

    public String source = EMPTY;

    public Boolean getHasInjectPreload() {
        return hasInjectPreload;
    }

    public void setHasInjectPreload(Boolean hasInjectPreload) {
        this.hasInjectPreload = hasInjectPreload;
    }

    public Boolean getHasInjectUrls() {
        return hasInjectUrls;
    }

    public void setHasInjectUrls(Boolean hasInjectUrls) {
        this.hasInjectUrls = hasInjectUrls;
    }

    public Boolean getCollectAndTrackState() {
        return isCollectAndTrackState;
    }

    public void setCollectAndTrackState(Boolean collectAndTrackState) {
        isCollectAndTrackState = collectAndTrackState;
    }

    public Boolean getHasSendCollectEvent() {
        return hasSendCollectEvent;
    }

    public void setHasSendCollectEvent(Boolean hasSendCollectEvent) {
        this.hasSendCollectEvent = hasSendCollectEvent;
    }

    public Boolean getHasReceiveCollectEvent() {
        return hasReceiveCollectEvent;
    }

    public void setHasReceiveCollectEvent(Boolean hasReceiveCollectEvent) {
        this.hasReceiveCollectEvent = hasReceiveCollectEvent;
    }

    public Boolean getCollectTimeout() {
        return isCollectTimeout;
    }

    public void setCollectTimeout(Boolean collectTimeout) {
        isCollectTimeout = collectTimeout;
    }

    public T2Store getEmbedT2Store() {
        return embedT2Store;
    }

    public void setEmbedT2Store(T2Store embedT2Store) {
        this.embedT2Store = embedT2Store;
    }

    public Boolean getEmbedT2Collected() {
        return isEmbedT2Collected;
    }

    public void setEmbedT2Collected(Boolean embedT2Collected) {
        isEmbedT2Collected = embedT2Collected;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Boolean isFromJSAPI() {
        return FROM_JSAPI.equals(source);
    }

    public Boolean isFromMsg() {
        return FROM_MSG.equals(source);
    }
}
