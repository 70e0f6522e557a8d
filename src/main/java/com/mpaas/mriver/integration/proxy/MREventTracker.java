/*
 * Event tracker that logs each tracking call and builds a matching Event object. Only app-start
 * and page-loaded records are forwarded to APM. stub and event hand the APM work to the NORMAL
 * executor, so the caller returns at once. White-screen reports on a page node are logged to APM
 * and turn off keep-alive for that page. interceptLoad returns null, and addAttr and
 * logPageAbnormal only write a debug log.
 */
package com.mpaas.mriver.integration.proxy;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.api.track.Event;
import com.alibaba.ariver.kernel.api.track.EventTracker;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.integration.keepalive.MRKeepAliveUtil;
import com.mpaas.mriver.integration.tracker.APMTracker;

import java.util.Map;

public class MREventTracker implements EventTracker {

    public static final String TAG = "MRV:EventTracker";

    public static final String EVENT_APP_START = "AppStart";
    public static final String EVENT_PAGE_LOADED = "js_pageLoaded";

    /**
     * Builds an Error event that carries the message, with key as its track id. The node is not
     * used and nothing reaches APM.
     */
    @Override
    public Event error(final Node node, final String key, String errMsg) {
        RVLogger.d(TAG, "EventTracker error " + key + " {" + errMsg + "}");
        Event event = new Event.Error(errMsg);
        event.setTrackId(key);
        return event;
    }

    /**
     * Builds a Cost event from the given start time, with key as its track id. Nothing is sent to
     * APM.
     */
    @Override
    public Event cost(final Node node, final String key, long startTs) {
        RVLogger.d(TAG, "EventTracker cost " + key + " {" + startTs + "}");
        Event event = new Event.Cost(startTs);
        event.setTrackId(key);
        return event;
    }

    /**
     * Stamps the stub with the current elapsedRealtime, the clock that apmLog assumes when
     * converting.
     */
    @Override
    public Event stub(Node node, final String key) {
        return stub(node, key, SystemClock.elapsedRealtime());
    }

    /**
     * The APM log is queued before the Stub event is returned, so it may run after the caller
     * moves on. startTs should be on the elapsedRealtime clock.
     */
    @Override
    public Event stub(final Node node, final String key, final long startTs) {
        RVLogger.d(TAG, "EventTracker stub " + key);
        ExecutorUtils.execute(ExecutorType.NORMAL, new Runnable() {
            @Override
            public void run() {
                apmLog(node, key, startTs);
            }
        });
        Event event = new Event.Stub(startTs);
        event.setTrackId(key);
        return event;
    }

    @Override
    public void addAttr(Node node, String key, String emptySign) {
        RVLogger.d(TAG, "EventTracker addAttr " + key + " " + emptySign);
    }

    /**
     * Passes the event's track id and timestamp to apmLog on a background thread and leaves the
     * event unchanged.
     */
    @Override
    public void event(final Node node, final Event event) {
        RVLogger.d(TAG, "EventTracker event " + event + " trackId " + event.getTrackId());
        ExecutorUtils.execute(ExecutorType.NORMAL, new Runnable() {
            @Override
            public void run() {
                apmLog(node, event.getTrackId(), event.getTimestamp());
            }
        });
    }

    /**
     * The shorter overloads fill in a null node and a null source, then call the five-argument
     * version.
     */
    @Override
    public Event whiteScreen(String key, String invalid,
                             Map<String, Object> snapshot) {
        return whiteScreen(null, key, invalid, snapshot);
    }

    @Override
    public Event whiteScreen(Node node, String key, String invalid,
                             Map<String, Object> snapshot) {
        return whiteScreen(node, key, invalid, null, snapshot);
    }

    /**
     * Only a PageNode triggers APM logging and the keep-alive disable. Any other node, including
     * null, is only debug-logged, and a Fatal event is returned in every case.
     */
    @Override
    public Event whiteScreen(Node node, String trackId, String reason, String s, Map<String, Object> snapshot) {
        RVLogger.d(TAG, "EventTrack whiteScreen " + trackId + " {error=" + reason + ", src=" + s + "} extra = " + snapshot);
        if (node instanceof PageNode) {
            PageNode page = (PageNode)node;
            APMTracker.logWhiteScreen(page, trackId, reason, snapshot);
            MRKeepAliveUtil.disableKeepAlive(page, reason);
        }
        return new Event.Fatal(trackId, "whiteScreen", reason);
    }

    @Override
    public Event interceptLoad(Node node, final String key, Map<String, Object> map) {
        return null;
    }

    @Override
    public void logPageAbnormal(Node page) {
        RVLogger.d(TAG, "logPageAbnormal");
    }

    /**
     * Drops every track id except AppStart, which also needs an AppNode, and js_pageLoaded.
     */
    private void apmLog(final Node node, final String trackId, long timeStamp) {
        if (TextUtils.equals(trackId, EVENT_APP_START) && node instanceof AppNode) {
            // Turns an elapsedRealtime value into epoch millis. With a wall clock of 1,000,000,
            // elapsed of 50,000 and timeStamp of 48,000, the result is 998,000, two seconds before
            // now.
            timeStamp = System.currentTimeMillis() - SystemClock.elapsedRealtime() + timeStamp;
            APMTracker.apmEvent(trackId, (AppNode)node, timeStamp);
        } else if (TextUtils.equals(trackId, EVENT_PAGE_LOADED)) {
            // generate real time.
            timeStamp = System.currentTimeMillis() - SystemClock.elapsedRealtime() + timeStamp;
            // For a page, the owning app is used only if it is an AppNode. Otherwise appNode stays
            // null and is still passed to APMTracker.
            AppNode appNode = null;
            if (node instanceof PageNode) {
                // page
                App nodeApp = ((PageNode) node).getApp();
                if (nodeApp instanceof AppNode) {
                    appNode = (AppNode) nodeApp;
                }
            } else if (node instanceof AppNode) {
                // app
                appNode = (AppNode) node;
            }
            APMTracker.apmEvent(trackId, appNode, timeStamp);
        }
    }

}
