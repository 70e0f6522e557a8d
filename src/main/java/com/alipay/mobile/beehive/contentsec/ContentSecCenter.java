/*
 * Listens on a player event bus and turns player lifecycle events into a frame-sampling detection
 * session. An init event loads remote configuration and runs the video through a chain of switch,
 * whitelist and protocol checks. Only if every check passes does it create a PornDetector and an
 * AlgoScheduler and wire them together. Each scheduler tick posts a capture-one-frame request on
 * the same bus, and the captured-frame ack goes to the detector, whose verdict is fed back to the
 * scheduler's setActivated. Playing, paused and stopped events start, stop or tear down that pair,
 * which stays null while detection is disabled or not yet initialised.
 */
package com.alipay.mobile.beehive.contentsec;

import android.text.TextUtils;

import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.beehive.contentsec.algorithm.PornDetector;
import com.alipay.mobile.beehive.contentsec.config.VideoPornDetectConfig;
import com.alipay.mobile.beehive.contentsec.schedule.AlgoScheduler;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.event.BeeEventBus;
import com.alipay.mobile.beehive.utils.event.PlayerEvent;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 内容安全检测中心
 */
public class ContentSecCenter {
    public final static String TAG = "[ConSecurity]ContentSecCenter";
    /**
     * EventBus
     */
    public BeeEventBus mEventBus;
    /**
     * AlgoScheduler
     */
    public AlgoScheduler mAlgoScheduler;
    /**
     * 色情检测算法
     */
    public PornDetector mPornDetector;
    /**
     * 配置
     */
    public VideoPornDetectConfig mConfig = new VideoPornDetectConfig();

    /**
     * Subscribes to the six topics that dispatchEvent handles. With a null bus nothing is
     * registered, so no event ever reaches this instance and detection never starts. The listener
     * forwards every event and returns true for each.
     */
    public ContentSecCenter(BeeEventBus busVodPlayer) {
        mEventBus = busVodPlayer;

        if (mEventBus != null) {
            // These strings must match the comparisons in dispatchEvent; a topic listed here
            // without a branch there is received and then ignored.
            List<String> topics = new ArrayList<String>();
            topics.add("beebus://consec/do_init");
            topics.add("beebus://playerinfo/player_playing");
            topics.add("beebus://playerinfo/player_paused");
            topics.add("beebus://playerinfo/player_stopped");
            topics.add("beebus://consec/capture_one_frame_ack");
            topics.add("beebus://playerinfo/player_statistics");

            mEventBus.addListener(topics, new BeeEventBus.IEventListener() {
                @Override
                public boolean consumeEvent(PlayerEvent event) {
                    LogUtils.debug(TAG, "consumeEvent, event=" + event);
                    dispatchEvent(event);
                    return true;
                }
            });
        }
    }

    /**
     * Routes on event.type. For the three data-bearing topics (init, frame ack, statistics), an
     * event with a null payload is dropped without any effect.
     */
    private void dispatchEvent(PlayerEvent event) {
        if (event == null) {
            return;
        }

        if ("beebus://consec/do_init".equals(event.type)) {
            Object data = event.data;
            if (data != null) {
                Map<String, Object> map = (Map<String, Object>) data;
                doInit(map);
            }
        } else if ("beebus://playerinfo/player_playing".equals(event.type)) {
            start();
        } else if ("beebus://playerinfo/player_paused".equals(event.type)) {
            pause();
        } else if ("beebus://playerinfo/player_stopped".equals(event.type)) {
            stop();
        } else if ("beebus://consec/capture_one_frame_ack".equals(event.type)) {
            Object data = event.data;
            if (data != null) {
                Map<String, Object> map = (Map<String, Object>) data;
                // Forwards the captured frame map to the detector, which reads its "bitmap" and
                // "pts" entries.
                mPornDetector.process(map);
            }
        } else if ("beebus://playerinfo/player_statistics".equals(event.type)) {
            Object data = event.data;
            // 检测未启用时没有调度器
            if (data != null && mAlgoScheduler != null) {
                Map<String, Object> map = (Map<String, Object>) data;
                mAlgoScheduler.setStatisticsData(map);
            }
        }

    }

    /**
     * Returns "" rather than null for a null map, an empty key, a missing key or a non-String
     * value, so callers only need TextUtils.isEmpty.
     */
    private String getStringFromMap(Map<String, Object> map, String key) {
        String retVal = "";

        if (map != null && !TextUtils.isEmpty(key)) {
            Object obj = map.get(key);
            if (obj != null && obj instanceof String) {
                retVal = (String) obj;
            }
        }

        return retVal;
    }


    /**
     * Each early return leaves mPornDetector and mAlgoScheduler null, and start, pause and stop
     * rely on that to stay inert. The checks run in this order: native switch, appId whitelist,
     * missing videoId, empty protocol, protocol whitelist, domain whitelist, local-file switch.
     */
    public void doInit(Map<String, Object> map) {
        LogUtils.debug(TAG, "doInit, data=" + map);
        
        ConfigService configService = (ConfigService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ConfigService.class.getName());
        if (configService !=null) {
            // Remote configuration replaces mConfig's values only when the key is non-empty;
            // otherwise the defaults from VideoPornDetectConfig stand.
            String val = configService.getConfig("BeeVideoPornFrameDetect");
            if (!TextUtils.isEmpty(val)) {
                LogUtils.info(TAG, "doInit, config=" + val);
                mConfig.parseConfig(val);
                LogUtils.info(TAG, "doInit, parse config from ConfigService, mConfig=" + mConfig);
            }
        }
        
        LogUtils.debug(TAG, "doInit, mConfig=" + mConfig);
        if (!mConfig.enableNative) {
            LogUtils.warn(TAG, "doInit, enableNative=" + mConfig.enableNative + ", do not call porn detect!!! ");

            return;
        }

        String businessId = getStringFromMap(map, "businessId");
        String appId = getStringFromMap(map, "appId");
        String appVersion = getStringFromMap(map, "appVersion");
        String videoId = getStringFromMap(map, "videoId");

        LogUtils.debug(TAG, "doInit, businessId=" + businessId
                + ", appId=" + appId
                + ", videoId=" + videoId);
        
        // This is a plain substring test on the whole whitelist string, not on a split list, so an
        // appId that is part of a longer listed entry also matches.
        if (!TextUtils.isEmpty(mConfig.appIdWhiteList) && !TextUtils.isEmpty(appId) && mConfig.appIdWhiteList.contains(appId) ) {
            LogUtils.warn(TAG, "doInit, appId=" + appId + " is in white list, do not call porn detect!!! ");

            return;
        }
        
        if (TextUtils.isEmpty(videoId)) {
            LogUtils.warn(TAG, "doInit, videoId invalid, do not call porn detect!!! ");

            return;
        }
        
        // domain: http:// or https://
        // file: file:// 或以 / 开头的本地路径
        // vid: other case
        String proto = "vid"; // 默认vid协议
        int idx = videoId.indexOf("://");
        if (idx >= 0) {
            proto = videoId.substring(0, idx);
        } else if (videoId.startsWith("/")) { 
            proto = "file";
        } 
        LogUtils.info(TAG, "doInit, proto=" + proto);
        
        if (TextUtils.isEmpty(proto)) {
            LogUtils.warn(TAG, "doInit, videoId protocol invalid, do not call porn detect!!! ");

            return;
        }

        // This is also a substring test, so proto "http" matches a whitelist string that contains
        // "https".
        if (!TextUtils.isEmpty(mConfig.protocolWhiteList) && mConfig.protocolWhiteList.contains(proto) ) {
            LogUtils.warn(TAG, "doInit, protocol is in white list, do not call porn detect!!! ");

            return;
        }

        if (!TextUtils.isEmpty(mConfig.domainWhiteList)) {
            // Entries are separated by semicolons, and each is matched as a substring anywhere in
            // videoId, not only in its host part.
            String[] doms = mConfig.domainWhiteList.split(";");
            if (doms != null && doms.length > 0) {
                boolean inWhiteList = false;
                for (String dom : doms) {
                    if (videoId.contains(dom)) {
                        inWhiteList = true;
                        break;
                    }
                }
                
                if (inWhiteList) {
                    LogUtils.warn(TAG, "doInit, domain is in white list, do not call porn detect!!! ");

                    return;
                }
            }
        }
        
        // Local files reach detection only when enableLocalDetect is set; other protocols are not
        // affected by this switch.
        if (!mConfig.enableLocalDetect) {
            if ("file".equals(proto)) {
                LogUtils.warn(TAG, "doInit, local detect is disabled, do not call porn detect!!! ");

                return;
            }
        }
        
        mPornDetector = new PornDetector(businessId, appId, videoId, appVersion);
        // Each tick asks the player over the bus for one frame. The frame comes back as
        // capture_one_frame_ack and is routed to mPornDetector.process.
        mAlgoScheduler = new AlgoScheduler(new AlgoScheduler.IScheduleListener() {
            @Override
            public void onSchedule() {
                LogUtils.debug(TAG, "AlgoScheduler Activated, send TYPE_CAPTURE_ONE_FRAME");
                PlayerEvent eventFrame = new PlayerEvent("beebus://consec/capture_one_frame");
                mEventBus.postEvent(eventFrame);
            }
        });

        // Both objects receive the same mConfig instance rather than separate copies.
        mPornDetector.setConfig(mConfig);
        mAlgoScheduler.setConfig(mConfig);

        // Every detection verdict is passed to the scheduler's setActivated, so the scheduler
        // follows the latest frame's result.
        mPornDetector.setListener(new PornDetector.IDetectListener() {
            @Override
            public void onDetectResult(boolean isPorn) {
                mAlgoScheduler.setActivated(isPorn);
            }
        });
    }

    /**
     * Does nothing until a successful doInit has created the scheduler.
     */
    public void start() {
        LogUtils.debug(TAG, "start");
        if (mConfig != null && mAlgoScheduler != null) {
            mAlgoScheduler.start();
        }
    }

    /**
     * Stops only the scheduler and leaves the detector registered with its counters intact, so a
     * later playing event resumes sampling with the same detector.
     */
    public void pause() {
        LogUtils.debug(TAG, "start");

        if (mAlgoScheduler != null) {
            mAlgoScheduler.stop();
        }
    }

    /**
     * Stops frame requests first, then lets the detector unregister, request release and send its
     * closing report.
     */
    public void stop() {
        LogUtils.debug(TAG, "stop");

        if (mAlgoScheduler == null || mPornDetector == null) {
            // 检测未启用或尚未初始化
            return;
        }

        mAlgoScheduler.stop();
        mPornDetector.stop();
    }
}
