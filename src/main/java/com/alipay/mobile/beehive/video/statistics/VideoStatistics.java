/*
 * Static helpers that label a shared VideoReportEvent with a monitor type and pass it to report.
 * Most of them do this on a background task from RunnableUtils.execute, and every task for one
 * event carries the same key. Fields are read when the task runs, not when the method is called,
 * so later changes to the event show up in the report. reportUnAvailable instead works on the
 * caller's thread and sends an AntEvent built from the event's fields.
 */
package com.alipay.mobile.beehive.video.statistics;

import androidx.annotation.NonNull;

import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.RunnableUtils;
import com.alipay.mobile.common.logging.api.antevent.AntEvent;

import java.net.URLEncoder;

public class VideoStatistics {
    public static final String TAG = "BeeReport";
    /**
     * Minimum spacing of periodic playing reports in milliseconds. 0 means unset, and
     * reportPlaying replaces it with 10000.
     */
    public static int reportInterval;

    @NonNull
    public static String getOrderKey(VideoReportEvent videoReportEvent) {
        StringBuilder sb = new StringBuilder("video_report_");
        sb.append(videoReportEvent != null ? Integer.valueOf(videoReportEvent.hashCode()) : "null");
        return sb.toString();
    }

    public static void recordSeekEnd(VideoReportEvent videoReportEvent) {
        // Marks a seek as finished. The seekEnd report itself waits until
        // VideoReportEvent.recordTimeDetail sees the first-frame timestamp.
        videoReportEvent.isSeekEnd = true;
    }

    public static void reportBufferingEnd(final VideoReportEvent videoReportEvent) {
        RunnableUtils.execute(new Runnable() {
            @Override
            public final void run() {
                videoReportEvent.monitorType = "bufferingEnd";
                VideoStatistics.report(videoReportEvent);
                LogUtils.debug("BeeReport", "reportBufferingEnd, event=" + videoReportEvent);
            }
        }, getOrderKey(videoReportEvent));
    }

    public static void reportBufferingStart(final VideoReportEvent videoReportEvent) {
        RunnableUtils.execute(new Runnable() {
            @Override
            public final void run() {
                videoReportEvent.monitorType = "bufferingStart";
                VideoStatistics.report(videoReportEvent);
                LogUtils.debug("BeeReport", "reportBufferingStart, event=" + videoReportEvent);
            }
        }, getOrderKey(videoReportEvent));
    }

    public static void reportOnePlay(final VideoReportEvent videoReportEvent) {
        RunnableUtils.execute(new Runnable() {
            @Override
            public final void run() {
                videoReportEvent.monitorType = "onePlay";
                // A whole-playback summary clears the seek fields so seek data does not carry over
                // into it.
                videoReportEvent.seekStartPos = 0L;
                videoReportEvent.seekDstPos = 0L;
                videoReportEvent.playPosAfterSeek = 0L;
                videoReportEvent.seekCostTime = 0L;
                VideoStatistics.report(videoReportEvent);
                LogUtils.info("BeeReport", "reportOnePlay, event=" + videoReportEvent);
            }
        }, getOrderKey(videoReportEvent));
    }

    public static void reportPlaying(final VideoReportEvent videoReportEvent) {
        RunnableUtils.execute(new Runnable() {
            @Override
            public final void run() {
                videoReportEvent.monitorType = "playing";
                if (VideoStatistics.reportInterval == 0) {
                    VideoStatistics.reportInterval = 10000;
                }
                // Reports only when playDuration is an exact multiple of the interval: with 10000,
                // durations 0, 10000 and 20000 are reported and 20500 is not.
                if (videoReportEvent.playDuration % VideoStatistics.reportInterval == 0) {
                    VideoStatistics.report(videoReportEvent);
                    LogUtils.debug("BeeReport", "reportPlaying, event=" + videoReportEvent);
                }
            }
        }, getOrderKey(videoReportEvent));
    }

    public static void reportPreparePlay(final VideoReportEvent videoReportEvent) {
        RunnableUtils.execute(new Runnable() {
            @Override
            public final void run() {
                videoReportEvent.monitorType = "preparePlay";
                VideoStatistics.report(videoReportEvent);
                LogUtils.info("BeeReport", "reportPreparePlay, event=" + videoReportEvent);
            }
        }, getOrderKey(videoReportEvent));
    }

    public static void reportSeek(final VideoReportEvent videoReportEvent) {
        RunnableUtils.execute(new Runnable() {
            @Override
            public final void run() {
                videoReportEvent.monitorType = "seekStart";
                // Both seek reports reset isImpaired to 0 before reporting.
                videoReportEvent.isImpaired = 0;
                VideoStatistics.report(videoReportEvent);
                LogUtils.debug("BeeReport", "reportSeekStart, event=" + videoReportEvent);
            }
        }, getOrderKey(videoReportEvent));
    }

    public static void reportSeekEnd(final VideoReportEvent videoReportEvent) {
        RunnableUtils.execute(new Runnable() {
            @Override
            public final void run() {
                videoReportEvent.monitorType = "seekEnd";
                videoReportEvent.isImpaired = 0;
                VideoStatistics.report(videoReportEvent);
                LogUtils.debug("BeeReport", "reportSeekEnd, event=" + videoReportEvent);
            }
        }, getOrderKey(videoReportEvent));
    }

    public static void reportStartPlay(final VideoReportEvent videoReportEvent) {
        RunnableUtils.execute(new Runnable() {
            @Override
            public final void run() {
                videoReportEvent.monitorType = "startPlay";
                VideoStatistics.report(videoReportEvent);
                LogUtils.info("BeeReport", "reportStartPlay, event=" + videoReportEvent);
            }
        }, getOrderKey(videoReportEvent));
    }

    /**
     * Unlike the other report methods, this runs on the caller's thread and sends right away.
     */
    public static void reportUnAvailable(VideoReportEvent videoReportEvent) {
        LogUtils.debug("BeeReport", "reportUnAvailable, event=" + videoReportEvent);
        AntEvent.Builder builder = new AntEvent.Builder();
        builder.setEventID("10081").setBizType("middle").setLoggerLevel(2);
        builder.addExtParam("biz_name", "video");
        builder.addExtParam("sub_name", videoReportEvent.productType);
        builder.addExtParam("fail_code", String.valueOf(videoReportEvent.statusCode));
        builder.addExtParam("fail_reason", "");
        // The vid is URL-encoded as UTF-8. If encoding throws, for example on a null vid, the
        // error is logged and video_vid is left out while the rest is still sent.
        try {
            builder.addExtParam("video_vid", URLEncoder.encode(videoReportEvent.videoVid, "UTF-8"));
        } catch (Exception e) {
            LogUtils.error("BeeReport", e);
        }
        builder.addExtParam("business_id", videoReportEvent.businessId);
        builder.addExtParam("source_appid", videoReportEvent.sourceAppId);
        builder.addExtParam("player_core", videoReportEvent.playerCore);
        builder.addExtParam("play_way", videoReportEvent.playWay);
        builder.build().send();
    }

    public static void report(VideoReportEvent videoReportEvent) {
    }
}
