/*
 * A mutable record of metrics for one video playback that also keeps its own timing.
 * recordStartPlay sets playStartTime, and recordSetSurface, recordUpsSuccess and recordFirstPlay
 * measure their costs from it, so it must be called first. recordCpuUsage keeps a running CPU
 * average and peak. recordTimeDetail parses a semicolon-separated timing string and, while a seek
 * end is pending, triggers VideoStatistics.reportSeekEnd. copyStableParams carries identity fields
 * over from an earlier event.
 */
package com.alipay.mobile.beehive.video.statistics;

import android.text.TextUtils;

import com.alipay.mobile.beehive.utils.LogUtils;

import java.util.UUID;

public class VideoReportEvent {
    public float avgDownloadSpeed;
    public double avgVideoBitrate;
    public double avgVideoFps;
    public float cpuAvgUsage;
    public float cpuMaxUsage;
    /**
     * The float fields cpuAvgUsage and cpuMaxUsage start at -1 in the constructor, which marks
     * that no sample has arrived yet.
     */
    public float cpuUsage;
    public String decoder_name;
    public String displayRegion;
    public float downloadedBytes;
    public long intervalBetweenPlayAndSetSurface;
    /**
     * Set through VideoStatistics.recordSeekEnd and cleared by recordTimeDetail once the first
     * frame after the seek is seen.
     */
    public boolean isSeekEnd;
    public String maxMemDuration;
    public float memUsage;
    public String monitorType = "onePlay";
    public String productType = "vod";
    public String businessId = "";
    public String sourceAppId = "";
    public String serviceScore = "";
    public String serviceId;
    public String videoVid = "";
    public String status = "success";
    public int statusCode = 0;
    public int statusCodeMinor = 0;
    public long playDuration = 0;
    public String playerCore = "youku";
    public String decodeCore = "software";
    public String playWay = "net";
    public String exitWay = "userexit";
    public String mediaFormat = "";
    public String protoFormat = "";
    public String upsHost = "";
    public String upsUrl = "";
    public String videoCodec = "h264";
    public String audioCodec = "aac";
    public String videoDefinition = "";
    public long videoDuration = 0;
    public long firstPlayCost = 0;
    public long upsCost = 0;
    public int cdnUrlReqCost = 0;
    public int firstBufferingCost = 0;
    public int avgDecodeCost = 0;
    public int impairTimes = 0;
    public int impairDuration = 0;
    public int droppedFrames = 0;
    public String firstPlayCostDetails = "";
    public String playFromCache = "false";
    public String festivalId = "";
    public String reportString = "";
    public long playStartTime = 0;
    public String allStateInfo = "";
    public long startPlayPos = 0;
    public long seekStartPos = 0;
    public long seekDstPos = 0;
    public long playPosAfterSeek = 0;
    public long seekCostTime = 0;
    public int seekTimes = 0;
    public int loopTimes = 0;
    public String tab3UrlChannel = "";
    public float avgRenderFps = 0.0f;
    public boolean isStop = false;
    public String definitionDesc = "";
    public String lastCdnIp = "";
    public String lastHttpCode = "";
    public String lastConnectTime = "";
    public String lastFirstPkgTime = "";
    public int isImpaired = 0;
    public String dtnNetState = "";
    public String xMaasInfo = "";

    public VideoReportEvent() {
        this.cpuAvgUsage = -1.0f;
        this.cpuMaxUsage = -1.0f;
        this.memUsage = 0.0f;
        this.cpuUsage = 0.0f;
        this.decoder_name = "h264";
        this.playStartTime = 0L;
        this.displayRegion = "";
        this.avgDownloadSpeed = 0.0f;
        this.downloadedBytes = 0.0f;
        this.maxMemDuration = "";
        this.intervalBetweenPlayAndSetSurface = 0L;
        this.isSeekEnd = false;
        try {
            // Each instance gets a random identifier of its own, so two events never share a
            // serviceId even after copyStableParams. If generation throws, serviceId stays null.
            this.serviceId = UUID.randomUUID().toString();
        } catch (Throwable th) {
            LogUtils.error("VideoStatistics", th);
        }
    }

    /**
     * Copies ten fields describing what is played and how, leaving timing, counters and serviceId
     * as they are. A null source changes nothing.
     */
    public void copyStableParams(VideoReportEvent videoReportEvent) {
        if (videoReportEvent != null) {
            this.businessId = videoReportEvent.businessId;
            this.playerCore = videoReportEvent.playerCore;
            this.sourceAppId = videoReportEvent.sourceAppId;
            this.maxMemDuration = videoReportEvent.maxMemDuration;
            this.videoVid = videoReportEvent.videoVid;
            this.productType = videoReportEvent.productType;
            this.protoFormat = videoReportEvent.protoFormat;
            this.playWay = videoReportEvent.playWay;
            this.decodeCore = videoReportEvent.decodeCore;
            this.mediaFormat = videoReportEvent.mediaFormat;
        }
    }

    public void recordCpuUsage(float usage) {
        // On the first sample the average is seeded with it, so the averaging line below returns
        // the sample unchanged.
        if (this.cpuAvgUsage < 0.0f) {
            this.cpuAvgUsage = usage;
        }
        // Each new sample gets half the weight: samples 40, 60, 20 give averages 40, 50 and then
        // 35.
        this.cpuAvgUsage = (this.cpuAvgUsage + usage) / 2.0f;
        // The peak starts at -1, so the first sample always becomes the maximum.
        if (usage > this.cpuMaxUsage) {
            this.cpuMaxUsage = usage;
        }
    }

    /**
     * Start-up cost is the time since recordStartPlay minus excludedCost and the surface wait.
     * Each is subtracted only if positive and smaller than the running cost, so the result never
     * drops to zero or below. Example: 1500 ms elapsed, excludedCost 300 gives 1200, surface
     * interval 200 then gives 1000.
     */
    public void recordFirstPlay(long excludedCost) {
        this.firstPlayCost = System.currentTimeMillis() - this.playStartTime;
        if (excludedCost > 0 && this.firstPlayCost > excludedCost) {
            this.firstPlayCost -= excludedCost;
        }
        long surfaceInterval = this.intervalBetweenPlayAndSetSurface;
        if (surfaceInterval > 0 && this.firstPlayCost > surfaceInterval) {
            this.firstPlayCost -= surfaceInterval;
        }
    }

    public void recordSetSurface() {
        // Measured from playStartTime; recordStartPlay must run first, or this holds the absolute
        // clock time.
        this.intervalBetweenPlayAndSetSurface = System.currentTimeMillis() - this.playStartTime;
    }

    public void recordStartPlay() {
        this.playStartTime = System.currentTimeMillis();
    }

    /**
     * Turns "k1=v1;k2=v2" into "k1:v1;k2:v2;" and stores it in firstPlayCostDetails, replacing the
     * earlier value. Pieces without exactly one '=' are dropped. Empty input leaves the old
     * details as they were.
     */
    public void recordTimeDetail(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        StringBuilder sb = new StringBuilder("");
        String[] split = str.split(";");
        if (split != null && split.length > 0) {
            for (String str2 : split) {
                if (!TextUtils.isEmpty(str2)) {
                    String[] split2 = str2.split("=");
                    if (split2 != null && split2.length == 2) {
                        sb.append(split2[0] + ":" + split2[1] + ";");
                    }
                    // The first frame's timestamp after a seek arrives in microseconds; 2500000
                    // becomes playPosAfterSeek 2500 ms. An unparsable value is logged, but the
                    // seek end is still reported and the pending flag still cleared, so it fires
                    // once per seek.
                    if ("D_First_Frame_Pts_us".equals(split2[0])) {
                        if (this.isSeekEnd) {
                            try {
                                this.playPosAfterSeek = Long.valueOf(split2[1]).longValue() / 1000;
                            } catch (Throwable th) {
                                LogUtils.error("BeeReport", th);
                            }
                            VideoStatistics.reportSeekEnd(this);
                            this.isSeekEnd = false;
                        }
                    }
                }
            }
        }
        this.firstPlayCostDetails = sb.toString();
    }

    public void recordUpsSuccess() {
        this.upsCost = System.currentTimeMillis() - this.playStartTime;
    }

    @Override
    public String toString() {
        // Lists every field for log lines; the report methods in VideoStatistics print it.
        return "VideoReportEvent{monitorType='" + this.monitorType + "', productType='" + this.productType + "', businessId='" + this.businessId + "', sourceAppId='" + this.sourceAppId + "', serviceScore='" + this.serviceScore + "', serviceId='" + this.serviceId + "', videoVid='" + this.videoVid + "', status='" + this.status + "', statusCode=" + this.statusCode + ", statusCodeMinor=" + this.statusCodeMinor + ", playDuration=" + this.playDuration + ", playerCore='" + this.playerCore + "', decodeCore='" + this.decodeCore + "', playWay='" + this.playWay + "', exitWay='" + this.exitWay + "', mediaFormat='" + this.mediaFormat + "', protoFormat='" + this.protoFormat + "', upsHost='" + this.upsHost + "', upsUrl='" + this.upsUrl + "', videoCodec='" + this.videoCodec + "', audioCodec='" + this.audioCodec + "', videoDefinition='" + this.videoDefinition + "', videoDuration=" + this.videoDuration + ", avgVideoBitrate=" + this.avgVideoBitrate + ", avgVideoFps=" + this.avgVideoFps + ", firstPlayCost=" + this.firstPlayCost + ", upsCost=" + this.upsCost + ", cdnUrlReqCost=" + this.cdnUrlReqCost + ", firstBufferingCost=" + this.firstBufferingCost + ", impairTimes=" + this.impairTimes + ", impairDuration=" + this.impairDuration + ", droppedFrames=" + this.droppedFrames + ", firstPlayCostDetails='" + this.firstPlayCostDetails + "', cpuAvgUsage=" + this.cpuAvgUsage + ", cpuMaxUsage=" + this.cpuMaxUsage + ", playFromCache='" + this.playFromCache + "', memUsage=" + this.memUsage + ", cpuUsage=" + this.cpuUsage + ", decoder_name='" + this.decoder_name + "', avgDecodeCost=" + this.avgDecodeCost + ", festivalId='" + this.festivalId + "', reportString='" + this.reportString + "', playStartTime=" + this.playStartTime + ", allStateInfo='" + this.allStateInfo + "', startPlayPos=" + this.startPlayPos + ", seekStartPos=" + this.seekStartPos + ", seekDstPos=" + this.seekDstPos + ", playPosAfterSeek=" + this.playPosAfterSeek + ", seekCostTime=" + this.seekCostTime + ", seekTimes=" + this.seekTimes + ", loopTimes=" + this.loopTimes + ", displayRegion='" + this.displayRegion + "', tab3UrlChannel='" + this.tab3UrlChannel + "', avgDownloadSpeed=" + this.avgDownloadSpeed + ", downloadedBytes=" + this.downloadedBytes + ", avgRenderFps=" + this.avgRenderFps + ", isStop=" + this.isStop + ", definitionDesc='" + this.definitionDesc + "', lastCdnIp='" + this.lastCdnIp + "', lastHttpCode='" + this.lastHttpCode + "', lastConnectTime='" + this.lastConnectTime + "', lastFirstPkgTime='" + this.lastFirstPkgTime + "', maxMemDuration='" + this.maxMemDuration + "', isImpaired=" + this.isImpaired + ", dtnNetState='" + this.dtnNetState + "', xMaasInfo='" + this.xMaasInfo + "', intervalBetweenPlayAndSetSurface=" + this.intervalBetweenPlayAndSetSurface + "', isSeekEnd=" + this.isSeekEnd + '}';
    }
}
