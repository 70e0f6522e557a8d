/*
 * Holds the fields of one content-security detection result for a video play and sends them as a
 * single logging event through AntEvent's builder. Callers fill in results through the setters and
 * then call report, which turns every field into a string parameter.
 */
package com.alipay.mobile.beehive.contentsec.statistics;

import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.common.logging.api.antevent.AntEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

public class SecReportEvent {
    /**
     * The constructor overwrites monitorType, while algorithmProvider keeps this value unless the
     * public field is changed.
     */
    public String monitorType = "porn";
    public String businessId;
    public String sourceAppId;
    public String sourceAppVersion;
    public String playId;
    public String videoId;
    public float suspectedPornPoint;
    public float pornProbability;
    public String algorithmProvider = "alipay";
    public String modelId;
    public int failCode;
    public int detectedTimes = 0;

    public SecReportEvent(String monitorType, String businessId, String sourceAppId, String videoId, String sourceAppVersion) {
        this.monitorType = monitorType;
        this.businessId = businessId;
        this.sourceAppId = sourceAppId;
        this.videoId = videoId;
        this.sourceAppVersion = sourceAppVersion;
        // A fresh random UUID for each instance, so every event object reports its own play_id.
        playId = UUID.randomUUID().toString();
    }

    /**
     * 上报
     */
    public final void report() {
        try {
            AntEvent.Builder builder = new AntEvent.Builder();
            // The event ID, biz type and logger level are fixed for every report; only the ext
            // params vary.
            builder.setEventID("10092");
            builder.setBizType("ecorisk");
            builder.setLoggerLevel(2);

            builder.addExtParam("source_appid", this.sourceAppId);
            builder.addExtParam("source_app_version", this.sourceAppVersion);
            // Numbers are sent as their String.valueOf text, so failCode 0 becomes "0" and a
            // probability of 0.5f becomes "0.5".
            builder.addExtParam("fail_code", String.valueOf(this.failCode));
            builder.addExtParam("monitor_type",this.monitorType);
            builder.addExtParam("business_id", this.businessId);
            builder.addExtParam("play_id", this.playId);
            try {
                // The video ID is URL-encoded as UTF-8; if encoding throws, for example on a null
                // videoId, the error is logged and video_vid is left out while the rest of the
                // event is still sent.
                builder.addExtParam("video_vid", URLEncoder.encode(this.videoId, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                LogUtils.exception("[ConSecurity]SecReportEvent", e);
            } catch (Exception e) {
                LogUtils.exception("[ConSecurity]SecReportEvent", e);
            }
            builder.addExtParam("suspected_porn_point", String.valueOf(this.suspectedPornPoint));
            builder.addExtParam("porn_probability", String.valueOf(this.pornProbability));
            builder.addExtParam("algorithm_provider", this.algorithmProvider);
            builder.addExtParam("model_id", this.modelId);
            builder.addExtParam("scene", "video");
            builder.addExtParam("detected_times", String.valueOf(this.detectedTimes));

            // send runs before the debug log, and because the outer catch takes any Throwable, a
            // failure anywhere in building or sending is only logged and never reaches the caller.
            builder.build().send();
            LogUtils.d("[ConSecurity]SecReportEvent", "report, event=" + this);
        } catch (Throwable e) {
            LogUtils.exception("[ConSecurity]SecReportEvent", e);
        }
    }

    public final void resetFailCode() {
        // Sets the code back to 0, which is also what an unset failCode reports.
        this.failCode = 0;
    }

    public final String getBusinessId() {
        return this.businessId;
    }

    public final String getSourceAppId() {
        return this.sourceAppId;
    }

    public final String getVideoId() {
        return this.videoId;
    }

    public final void setPornProbability(float probability) {
        this.pornProbability = probability;
    }

    public final void setSuspectedPornPoint(float pornPosition) {
        this.suspectedPornPoint = pornPosition;
    }

    public final void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public final void setDetectedTimes(int detectedTimes) {
        this.detectedTimes = detectedTimes;
    }

    @Override
    public String toString() {
        // The debug log in report uses this to show every field that was sent.
        return "SecReportEvent{monitorType='" + this.monitorType + '\'' + ", businessId='" + this.businessId + '\'' + ", sourceAppId='" + this.sourceAppId + '\'' + ", sourceAppVersion='" + this.sourceAppVersion + '\'' + ", playId='" + this.playId + '\'' + ", videoId='" + this.videoId + '\'' + ", pornPoint=" + this.suspectedPornPoint + ", pornProbability=" + this.pornProbability + ", algorithmProvider='" + this.algorithmProvider + '\'' + ", modelId='" + this.modelId + '\'' + ", failCode=" + this.failCode + ", detectedTimes=" + this.detectedTimes + '}';
    }
}
