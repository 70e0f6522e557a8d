/*
 * Measures one video's prepare phase and reports how loading and playback went. initStartPrepare
 * records the start time and the device-wide received-byte count. reportPullSuccess and
 * reportPullError then report the elapsed time since that start and the average speed from
 * getPrepareAverageSpeed. reportPlayTime sends the played time and forwards it to
 * RecreationReportUtil.reportPlaySecond. Every report method does nothing until initStartPrepare
 * has set startPrepareTime, and each one reports only for VideoFlowPlayBean instances.
 */
package com.telsalia.android.recreation.util;

import android.net.TrafficStats;

import com.telsalia.android.recreation.bean.IAlternativePlayVideoBean;
import com.telsalia.android.recreation.bean.IFeedsPlayVideoBean;
import com.telsalia.android.recreation.model.bean.VideoFlowPlayBean;
import com.telsalia.android.wifi.FixWifiConnectService;
import com.telsalia.ilife.common.report.ReportStartService;

import java.util.HashMap;
import java.util.Map;

public class CRGTPlayerTrackUtil {
    /**
     * A value of 0 means initStartPrepare has not run, and every report method then returns early.
     * Calling initStartPrepare again restarts the measurement.
     */
    public long startPrepareTime = 0;
    /**
     * TrafficStats.getTotalRxBytes counts bytes received by the whole device, so the computed
     * speed includes traffic from other apps.
     */
    public long startPrepareTotalData = 0;

    /**
     * Sent as NT_START in reportPlayTime; it stays 0 until setNtStart is called.
     */
    public int ntStart = 0;

    /**
     * Returns bytes per second from device-wide received bytes since initStartPrepare. When no
     * millisecond has passed it returns 0 to avoid dividing by zero. The multiplication happens
     * before the division, so 500000 bytes over 2000 ms gives 500000000 / 2000 = 250000, while
     * 1500 bytes over 2000 ms gives 750.
     */
    public long getPrepareAverageSpeed() {
        long nowTime = System.currentTimeMillis();
        if (nowTime == startPrepareTime) {
            return 0;
        }
        long data = TrafficStats.getTotalRxBytes() -startPrepareTotalData;
        long time = nowTime - startPrepareTime;
        return data*1000/time;
    }

    public void initStartPrepare() {
        startPrepareTime = System.currentTimeMillis();
        startPrepareTotalData = TrafficStats.getTotalRxBytes();
    }

    /**
     * playTime 0, a null bean or an unset start time each skip the report. The map is filled only
     * for a VideoFlowPlayBean.
     */
    public void reportPlayTime(long position,long playTime, IAlternativePlayVideoBean videoBean) {
        if (playTime == 0) {
            return;
        }
        Map map = new HashMap();
        if (videoBean == null) {
            return;
        }
        if (startPrepareTime == 0) {
            return;
        }
        if (videoBean instanceof VideoFlowPlayBean) {
            VideoFlowPlayBean videoFlowPlayBean = (VideoFlowPlayBean) videoBean;
            map.put("PLAYTIME", playTime + "");
            map.put("VID",videoFlowPlayBean.getVid()+"");
            map.put("CID",videoFlowPlayBean.getCid()+"");
            map.put("VTAG",videoFlowPlayBean.getTag()+"");
            map.put("VSOURCE",videoFlowPlayBean.getSource()+"");
            map.put("NT_START",ntStart+"");
            String algorithm = "";
            String source = "1";
            // SOURCE defaults to "1" with an empty MSGID. It becomes "4" when the bean also
            // implements IFeedsPlayVideoBean, and MSGID then carries that bean's algorithm.
            if (videoBean instanceof IFeedsPlayVideoBean) {
                source = "4";
                algorithm = ((IFeedsPlayVideoBean)videoBean).getAlgorithm();
            }
            map.put("SOURCE",source);
            map.put("MSGID",algorithm);
            // This event goes straight to ReportStartService, while the pull events below go
            // through RecreationReportUtil.reportEvent.
            ReportStartService.reportEvent("530011",map);
            // position is passed as the progress argument, and the last argument is fixed at 2.
            RecreationReportUtil.reportPlaySecond(playTime,position,videoFlowPlayBean.getVid(),videoFlowPlayBean.getCid(),2);
        }
    }

    public void setNtStart(int ntStart) {
        this.ntStart = ntStart;
    }

    public void reportPullError(IAlternativePlayVideoBean videoBean) {
        if (videoBean == null ) {
            return;
        }

        if (startPrepareTime == 0) {
            return;
        }

        VideoFlowPlayBean videoFlowPlayBean = null;
        if (videoBean instanceof VideoFlowPlayBean) {
            videoFlowPlayBean = (VideoFlowPlayBean)videoBean;
        }
        if (videoFlowPlayBean == null) {
            return;
        }
        Map map =new HashMap();
        long mnowTime = System.currentTimeMillis();
        String algorithm = "";
        String source = "1";
        if (videoBean instanceof IFeedsPlayVideoBean) {
            algorithm = ((IFeedsPlayVideoBean)videoBean).getAlgorithm();
            source = "4";
        }

        map.put("TYPE", videoFlowPlayBean.getVideoType()+"");
        // Elapsed milliseconds since initStartPrepare; a start at T and a failure at T+1350 give
        // "1350".
        map.put("COST_TIME", (mnowTime - startPrepareTime) + "");
        map.put("VID", videoFlowPlayBean.getVid() + "");
        // getPrepareAverageSpeed reads the clock again, so its interval can be slightly longer
        // than COST_TIME.
        map.put("SPEED", getPrepareAverageSpeed() + "");
        map.put("USER_EXIT","2");
        // Reads the network state when the error is reported, not when preparing started.
        map.put("IS_CRGT_WIFI",FixWifiConnectService.getInstance().isUseCrgtNetWork() ? "1":"0");
        map.put("URL",videoFlowPlayBean.getVideoUrl());
        map.put("CID", videoFlowPlayBean.getCid() + "");
        map.put("SOURCE",source);
        map.put("MSGID",algorithm);
        map.put("IS_RETRY","2");
        RecreationReportUtil.reportEvent("530010", map);
    }

    /**
     * Sends the same timing, id and speed fields as reportPullError, without URL, USER_EXIT,
     * IS_CRGT_WIFI or IS_RETRY. A bean that is not a VideoFlowPlayBean sends nothing.
     */
    public void reportPullSuccess(IAlternativePlayVideoBean videoBean) {
        if (videoBean == null ) {
            return;
        }
        if (startPrepareTime == 0) {
            return;
        }
        long mnowTime = System.currentTimeMillis();
        Map map = new HashMap();

        VideoFlowPlayBean videoFlowPlayBean = null;
        if (videoBean instanceof VideoFlowPlayBean) {
            videoFlowPlayBean = (VideoFlowPlayBean)videoBean;
        }
        String algorithm = "";
        String source = "1";
        if (videoFlowPlayBean != null) {
            if (videoBean instanceof IFeedsPlayVideoBean) {
                algorithm = ((IFeedsPlayVideoBean)videoBean).getAlgorithm();
                source = "4";
            }
            map.put("TYPE", videoFlowPlayBean.getVideoType()+"");
            map.put("COST_TIME", (mnowTime - startPrepareTime) + "");
            map.put("VID", videoFlowPlayBean.getVid() + "");
            map.put("CID", videoFlowPlayBean.getCid() + "");
            map.put("SPEED", getPrepareAverageSpeed() + "");
            map.put("SOURCE",source);
            map.put("MSGID",algorithm);
            RecreationReportUtil.reportEvent("530009", map);
        }

    }
}
