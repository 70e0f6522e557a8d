/*
 * Static entry points that turn app events into report calls: each event method picks a track type
 * (normal, real-time or important) and hands the event ID and body to the ReportStartServiceImpl
 * singleton, which buffers, stores and uploads the event. The lifecycle methods also drive timed
 * flushing. setAppStart records the start time, sends the open event and starts the trigger
 * schedule. setAppExit reports the session length measured from that time and stops the schedule,
 * and setBackGround forces a flush. setAppStart must run before setAppExit, since the exit
 * duration is measured from ReportConfig.START_MILLIES.
 */
package com.telsalia.ilife.common.report;

import com.telsalia.ilife.common.report.trigger.TrackType;
import com.telsalia.ilife.common.report.trigger.TriggerStrategy;

import java.util.HashMap;
import java.util.Map;

public class ReportStartService {

    @Deprecated
    //打点服务
    public static void reportEvent(String command, int durTime) {
        reportEvent(command, null);
    }

    public static void reportEvent(String command) {
        reportEvent(command, null);
    }

    public static void realTimeEvent(String command) {
        realTimeEvent(command, null);
    }

    public static void importantEvent(String command) {
        importantEvent(command, null);
    }


    /**
     * Sends the full device info body, MAC included, as a real-time event; saveWithReport calls
     * this at the end of each pass while ReportConfig.isNeedReportMatch() is true.
     */
    public static void matchDeviceID() {
        realTimeEvent("o_customize_common_7", ReportConfig.getInstance().getDeviceInfoBody());
    }


    @Deprecated
    public static void reportEvent(String eventId, int durTime, Map<String, String> body) {
        reportEvent(eventId, body);
    }

    public static void reportEvent(String eventId, Map<String, String> body) {
        ReportStartServiceImpl.getInstance().trackReportEvent(eventId, body, TrackType.NORMAL);
    }

    public static void realTimeEvent(String eventId, Map<String, String> body) {
        ReportStartServiceImpl.getInstance().trackReportEvent(eventId, body, TrackType.REALTIME);
    }

    public static void importantEvent(String eventId, Map<String, String> body) {
        ReportStartServiceImpl.getInstance().trackReportEvent(eventId, body, TrackType.IMPORTANT);
    }

    public static void setAppStart(boolean withMac) {
        // Stored before anything else so that the exit duration uses this start time, and so does
        // Common's session ID if Common is first built after this point.
        ReportConfig.START_MILLIES = System.currentTimeMillis();

        Map<String, String> body;
        if (withMac)
            body = ReportConfig.getInstance().getDeviceInfoBody();
        else
            body = ReportConfig.getInstance().getDeviceInfoWithoutMac();

        //打开APP
        realTimeEvent("210001", body);

        ReportStartServiceImpl.getInstance().executeTriggerStrategy(TriggerStrategy.APP_START);
    }

    public static void setAppStartWithoutMac() {
        ReportConfig.START_MILLIES = System.currentTimeMillis();

        Map<String, String> body = ReportConfig.getInstance().getDeviceInfoWithoutMac();
        //打开APP
        realTimeEvent("210001", body);

        ReportStartServiceImpl.getInstance().executeTriggerStrategy(TriggerStrategy.APP_START);
    }

    public static void reportMainActivityCreate() {
        //主界面启动
        realTimeEvent("200001");
    }

    public static void setAppExit() {
        Map<String, String> body = new HashMap<>();
        body.put("ETT", "" + 0);
        // DT is the milliseconds since setAppStart: a start at 1000 and an exit at 61000 give
        // "60000". If setAppStart never ran, the difference is taken from START_MILLIES's initial
        // value.
        body.put("DT", "" + (System.currentTimeMillis() - ReportConfig.START_MILLIES));
        //退出APP
        realTimeEvent("200002", body);

        // The exit flush is queued after the exit event, and this trigger also cancels the pending
        // 60-second timer.
        ReportStartServiceImpl.getInstance().executeTriggerStrategy(TriggerStrategy.APP_EXIT);
    }

    public static void setBackGround() {
        ReportStartServiceImpl.getInstance().executeTriggerStrategy(TriggerStrategy.BACK_GROUND);
    }
}
