/*
 * Bridges a native live-video player into a mini-program page as an embedded view. The page first
 * asks for the view, which creates the player through a shared factory, caches this instance and
 * tells the page it can render. Later render requests rebuild the UI and video configs from page
 * JSON and apply them. Page commands such as play, seek or full screen are forwarded to the
 * player. Player events come back through the listener and are turned into
 * "nbcomponent.live-player.*" messages sent to the page's render. The player reference, the page
 * reference and the first-play flag are shared state across these calls, and all callbacks guard
 * against a player that is missing or already destroyed.
 */
package com.alipay.mobile.beehive.video.h5;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.beehive.utils.JSONUtils;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.video.base.BeeVideoPlayerBuilder;
import com.alipay.mobile.beehive.video.base.UIConfig;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.beehive.video.h5.live.MRLivePlayerHelper;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Embed view of type "live-player". It implements the player wrapper's event listener, so the same
 * instance both receives page commands and reports player events back to the page.
 */
@Keep
public class MRBeeLivePlayerView extends BaseEmbedView implements BeeVideoPlayerViewWrapper.IEventListener {

    /**
     * Base log tag. H5_2_NATIVE or NATIVE_2_H5 is appended to it so logs show which direction a
     * call travels.
     */
    public static final String TAG = "H5LivePlayerView";

    /**
     * Player created in getView and set to null in onDestroy. Every command and event handler
     * returns early while it is null.
     */
    public BeeVideoPlayerViewWrapper playerView;

    /**
     * Key used to create and later destroy the player in the factory. It is viewID, or viewID plus
     * "_" plus the page's "id" attribute when one is given.
     */
    public String uniqueKey;
    /**
     * Set only when onWebViewPause actually paused a playing player, so onWebViewResume restarts
     * playback only in that case.
     */
    public boolean mPausedBySystem = false;
    /**
     * Last non-null outer page, held weakly so this view does not keep the page alive. It is
     * managed by getOutPageReference.
     */
    public WeakReference<Page> mOutPageWeakReference;
    /**
     * When true, the next loading-end state is not reported to the page. It is reset on render,
     * stop, completion and error.
     */
    public boolean mFirstPlay = true;
    /**
     * Current player configs. The constructor fills them with defaults, and parseConfigJson
     * replaces both on every parse.
     */
    public UIConfig uiConfig;
    public VideoConfig videoConfig;
    public String viewId;

    /**
     * Suffixes added to TAG for logs of page-to-native and native-to-page traffic.
     */
    public static final String H5_2_NATIVE = "h2n";
    public static final String NATIVE_2_H5 = "n2h";

    public MRBeeLivePlayerView() {
        super();
        RVLogger.e(TAG + H5_2_NATIVE, "H5BeeVideoPlayerView Constructed, hash=" + hashCode());

        // Defaults with every control, hint and buffering view turned off. They stay in effect
        // until parseConfigJson runs.
        BeeVideoPlayerBuilder builder = new BeeVideoPlayerBuilder();
        uiConfig = builder.setNeedBottomToolBar(false, false)
                .setNeedCenterPlayBtn(false, false)
                .setNeedCloseBtn(false, 0, false)
                .setNeedBufferingView(false)
                .setToolbarStyle(false, false, false)
                .setNeedMobileNetHint(false)
                .setNeedErrorHint(false)
                .buildUIConfig();
        videoConfig = builder.setVideoId("").setBusinessId("NBVideoPlayerComponent").setKeepScreenOn(true).setNeedThumbnail(false).buildVideoConfig();
    }

    /**
     * When outPage is null, return page hold in weakReference.
     */
    private Page getOutPageReference() {
        if (mOutPageWeakReference == null || getOuterPage() != null) {
            mOutPageWeakReference = new WeakReference<>(getOuterPage());
        }
        return mOutPageWeakReference.get();
    }

    @Override
    public Bitmap getSnapshot() {
        return null;
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onDetachedToWebView() {

    }

    @Override
    public void onAttachedToWebView() {

    }

    @Override
    public String getType() {
        return "live-player";
    }


    /**
     * Returns a frame from the player, or null when no player exists yet or it has been destroyed.
     */
    public Bitmap capture() {
        if (playerView != null) {
            return playerView.capture();
        } else {
            return null;
        }
    }

    /**
     * 添加view
     */
    @Override
    public View getView(final int width, final int height, final String viewID, final String mType,
                        final Map<String, String> attributes) {
        RVLogger.d(TAG + H5_2_NATIVE, "getView, viewId=" + viewID + ", mType=" + mType + ", dimension="
                + width + "x" + height + ", params=" + attributes);
        // Without a page and its activity, no player can be created, so null is returned and
        // nothing is cached or sent.
        Page outPage = getOutPageReference();
        if (outPage == null) {
            return null;
        }
        Activity activity = outPage.getPageContext().getActivity();
        if (activity == null) {
            return null;
        }
        uniqueKey = viewID;
        viewId = viewID;
        String id;
        // Several players on one page share viewID, so the page's "id" attribute is appended to
        // keep factory keys distinct. For example, viewID "v1" with id "a" gives uniqueKey "v1_a".
        if (attributes != null && attributes.containsKey("id")) {
            //多个video组件使用uniqueKey，id
            uniqueKey = viewID + "_" + attributes.get("id");
            id = attributes.get("id");
        } else {
            id = "";
        }
        this.playerView = H5BeePlayerFactory.getInstance().createView(activity, uniqueKey, id, this);
        // The factory may return null. In that case this view stays without a player and is not
        // cached.
        if (playerView == null) return null;
        playerView.setLive(true);
        // Cached under the raw viewID, not uniqueKey.
        MRLivePlayerHelper.saveCacheLiveView(viewID, this);
        // An initial config may come from the "data" attribute as a JSON string. A parse failure
        // is only logged, and the player is still returned with default configs.
        if (attributes != null) {
            String data = attributes.get("data");
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(data);
                    if (jsonObject != null) {
                        parseConfigJson(jsonObject);
                    }
                } catch (Exception e) {
                    RVLogger.e(TAG, e);
                }
            }
        }

        //通知H5
        JSONObject json = new JSONObject();
        // Reports the player's key to the page. The page is expected to follow with a render
        // request, handled by onReceivedRender.
        json.put("elementid", playerView.getKey());
        sendMsgToH5("nbcomponent.canrender", json);

        return playerView;
    }

    /**
     * Starts again from the same defaults as the constructor each time, so a key missing from this
     * JSON falls back to its default rather than keeping a value from an earlier render.
     */
    private void parseConfigJson(JSONObject jsonObject) {
        BeeVideoPlayerBuilder builder = new BeeVideoPlayerBuilder();
        uiConfig = builder.setNeedBottomToolBar(false, false)
                .setNeedCenterPlayBtn(false, false)
                .setNeedCloseBtn(false, 0, false)
                .setNeedBufferingView(false)
                .setToolbarStyle(false, false, false)
                .setNeedMobileNetHint(false)
                .setNeedErrorHint(false)
                .buildUIConfig();
        videoConfig = builder.setVideoId("").setBusinessId("NBVideoPlayerComponent").setKeepScreenOn(true).setNeedThumbnail(false).buildVideoConfig();

        RVLogger.d(TAG + H5_2_NATIVE, "parseConfigJson, jsonObject=" + jsonObject.toJSONString());

        try {
            // Some defaults come from the fresh configs, others are literals: mode "live",
            // orientation "vertical", cache times 1.0 and 3.0.
            videoConfig.videoId = JSONUtils.a(jsonObject, "src", videoConfig.videoId);
            videoConfig.playMode = JSONUtils.a(jsonObject, "mode", "live");
            videoConfig.isMuteWhenPlaying = JSONUtils.a(jsonObject, "muted", videoConfig.isMuteWhenPlaying);

            String orientation = JSONUtils.a(jsonObject, "orientation", "vertical");
            // Only "vertical" and "horizontal" are mapped. Any other string leaves the builder's
            // orientation untouched.
            if ("vertical".equals(orientation)) {
                videoConfig.playOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if ("horizontal".equals(orientation)) {
                videoConfig.playOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }

            videoConfig.minCacheTime = JSONUtils.a(jsonObject, "min-cache", 1.0f);
            videoConfig.maxCacheTime = JSONUtils.a(jsonObject, "max-cache", 3.0f);
            String extraInfoStr = JSONUtils.a(jsonObject, "extra-info", "");
            // extra-info is itself a JSON string. If it cannot be parsed, or parses to something
            // other than an object, it is caught here so the remaining settings are still applied.
            if (!TextUtils.isEmpty(extraInfoStr)) {
                try {
                    videoConfig.extraInfo = (JSONObject) JSON.parse(extraInfoStr);
                } catch (Exception e) {
                    LogUtils.a(TAG, e);
                }
            }
            uiConfig.needBottomToolbar = com.alibaba.ariver.kernel.common.utils.JSONUtils.getBoolean(jsonObject, "controls", uiConfig.needBottomToolbar);
            uiConfig.needSliceProgress = com.alibaba.ariver.kernel.common.utils.JSONUtils.getBoolean(jsonObject, "showThinProgressBar", uiConfig.needSliceProgress);
            // The mute and full-screen buttons take their default from the "controls" value just
            // read. So controls=true turns them on unless the JSON sets them explicitly.
            uiConfig.showMuteBtn = com.alibaba.ariver.kernel.common.utils.JSONUtils.getBoolean(jsonObject, "showMuteBtn", uiConfig.needBottomToolbar);

            uiConfig.showFullScreenBtn = com.alibaba.ariver.kernel.common.utils.JSONUtils.getBoolean(jsonObject, "show-fullscreen-btn", uiConfig.needBottomToolbar);
            uiConfig.showPlayBtn = com.alibaba.ariver.kernel.common.utils.JSONUtils.getBoolean(jsonObject, "show-play-btn", uiConfig.showPlayBtn);
            uiConfig.needCenterPlayBtn = com.alibaba.ariver.kernel.common.utils.JSONUtils.getBoolean(jsonObject, "show-center-play-btn", uiConfig.needCenterPlayBtn);

            uiConfig.mobileNetHintLevel = com.alibaba.ariver.kernel.common.utils.JSONUtils.getInt(jsonObject, "mobilenet-hint-type", uiConfig.mobileNetHintLevel);
            // Clamps the hint level into 0..3. For example, 5 becomes 3 and -2 becomes 0. The
            // flow-rate display is enabled only at level 3.
            uiConfig.mobileNetHintLevel = uiConfig.mobileNetHintLevel > 3 ? 3 : (uiConfig.mobileNetHintLevel < 0 ? 0 : uiConfig.mobileNetHintLevel);
            uiConfig.showFlowRate = uiConfig.mobileNetHintLevel == 3;

            uiConfig.showFirstFrameAsPoster = com.alibaba.ariver.kernel.common.utils.JSONUtils.getBoolean(jsonObject, "show-first-frame-as-poster", false);
            // These flags are set regardless of the JSON.
            uiConfig.needBackView = true;
            // "object-fit" takes precedence. The older "objectFit" key is read only when the first
            // is empty, and it defaults to "contain".
            String objectFit = JSONUtils.a(jsonObject, "object-fit", "");
            if (TextUtils.isEmpty(objectFit)) {
                //兼容小程序老参数
                objectFit = JSONUtils.a(jsonObject, "objectFit", "contain");
            }
            if (!TextUtils.isEmpty(objectFit)) {
                // "fill" crops to fill the view and "contain" does not. Any other value keeps the
                // builder's default.
                if (objectFit.equals("fill")) {
                    videoConfig.needCenterCrop = true;
                } else if (objectFit.equals("contain")) {
                    videoConfig.needCenterCrop = false;
                }
            }


            uiConfig.needGestureOper = true;
            uiConfig.needPageGesture = false;
            uiConfig.needProgressGesture = false;

        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }

        RVLogger.d(TAG, "pauseConfigJson, videoConfig=" + videoConfig);
        RVLogger.d(TAG, "pauseConfigJson, uiConfig=" + uiConfig);
    }


    @Override
    public void onReceivedRender(JSONObject jsonObject, BridgeCallback bridgeCallback) {
        // Applies page attributes to the existing player. If the player is missing, the bridge
        // callback is never answered.
        RVLogger.d(TAG + H5_2_NATIVE, "onReceivedRender, jsonObject=" + jsonObject);
        if (playerView == null) {
            RVLogger.e(TAG + H5_2_NATIVE, "onReceivedRender, playerView is null!");
            return;
        }
        String appId = getOutPageReference().getApp().getAppId();
        String version = getOutPageReference().getApp().getAppVersion();
        RVLogger.d(TAG, "onReceivedRender, appId=" + appId + ", appVersion=" + version);
        // The app id and version are taken from the page and passed on before the configs are
        // applied.
        playerView.setAppId(appId, version);

        parseConfigJson(jsonObject);

        // Autoplay is read here rather than in parseConfigJson, so it applies only to render
        // requests and defaults to false.
        boolean autoPlay = com.alibaba.ariver.kernel.common.utils.JSONUtils.getBoolean(jsonObject, "autoplay", false);

        RVConfigService configService = RVProxy.get(RVConfigService.class);
        // The last argument is true only when the remote config "mr_tiny_video_type" equals "3",
        // ignoring case. An empty or missing config gives false.
        String configObj = configService.getConfig("mr_tiny_video_type", "");
        playerView.setPlayerConfig(videoConfig, uiConfig, autoPlay, "3".equalsIgnoreCase(configObj));
        // A new render starts a new play session, so the first loading-end event is suppressed
        // again.
        mFirstPlay = true;

        // -100 is passed when the page gives no "direction".
        int direction = com.alibaba.ariver.kernel.common.utils.JSONUtils.getInt(jsonObject, "direction", -100);
        playerView.setFullScreenDirection(direction);

        notifySuccess(bridgeCallback);
    }

    @Override
    public void onReceivedMessage(String action, JSONObject jsonObject, BridgeCallback bridgeCallback) {
        RVLogger.d(TAG + H5_2_NATIVE, "onReceivedMessage, actionType=" + action + ", data=" + jsonObject);
        // An empty action or a missing player returns without answering the callback.
        if (TextUtils.isEmpty(action) || playerView == null) {
            return;
        }
        try {
            switch (action) {
                case "play":
                    // Starts from the configured start position, not from the current position.
                    playerView.startPlay(videoConfig.startPlayPos);
                    break;
                case "pause":
                    playerView.pausePlay();
                    break;
                case "mute":
                    if (jsonObject != null && jsonObject.containsKey("ison")) {
                        boolean mute = jsonObject.getBooleanValue("ison");
                        playerView.setMute(mute);
                    }
                    break;
                case "seek":
                    if (jsonObject != null && jsonObject.containsKey("time")) {
                        // The page sends seconds and the player takes milliseconds. For example,
                        // time 1.5 becomes pos 1500.0 and seeks to 1500.
                        float pos = jsonObject.getFloatValue("time") * 1000;
                        playerView.seekTo((long) (pos));
                    }
                    break;
                case "stop":
                    playerView.stopPlay();
                    break;
                case "sendDanmu":
                    break;
                case "playbackRate":
                    if (jsonObject != null && jsonObject.containsKey("rate")) {
                        float rate = jsonObject.getFloatValue("rate");
                        playerView.setPlayRate(rate);
                    }
                    break;
                case "requestFullScreen":
                    // Defaults to 90 when no direction is given. Fractional values are truncated,
                    // so 90.7 becomes 90.
                    int degrees = 90;
                    if (jsonObject != null && jsonObject.containsKey("direction")) {
                        degrees = (int) jsonObject.getFloatValue("direction");
                    }
                    playerView.enterFullScreen(degrees);
                    break;
                case "exitFullScreen":
                    playerView.exitFullScreen();
                    break;
                case "resume":
                    playerView.resumePlay();
            }
            // Success is sent for every handled or unrecognized action. It is not sent if the
            // player threw an exception, which is only logged.
            notifySuccess(bridgeCallback);
        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }
    }

    /**
     * 释放View
     */
    @Override
    public void onDestroy() {
        // Releases the player through the factory using the same key it was created with. Nulling
        // the field makes every later callback a no-op.
        super.onDestroy();
        RVLogger.d(TAG + H5_2_NATIVE + "-ReleaseCall", "onEmbedViewDestory, key=" + uniqueKey);
        if (!TextUtils.isEmpty(uniqueKey)) {
            H5BeePlayerFactory.getInstance().destroyView(uniqueKey);
        }
        playerView = null;
        RVLogger.d(TAG + H5_2_NATIVE + "-ReleaseCall", "onEmbedViewDestory finished, key=" + uniqueKey);
    }

    @Override
    public void onEmbedViewVisibilityChanged(int visible) {
        RVLogger.d(TAG + H5_2_NATIVE, "onEmbedViewVisibilityChanged, viewId=" + getViewId() + ", mType=" + getType() + ", reason=" + visible);
        if (playerView != null) {
            // Forwards the visibility reason from the embed view unchanged.
            playerView.visChanged(visible);
        }
    }

    @Override
    public void onWebViewResume() {
        RVLogger.d(TAG + H5_2_NATIVE, "onWebViewResume");
        if (mPausedBySystem) {
            mPausedBySystem = false;
            if (playerView != null) {
                // Restarts from position 0 rather than resuming from where the system paused it.
                playerView.startPlay(0);
            }
        }
    }

    @Override
    public void onWebViewPause() {
        RVLogger.d(TAG + H5_2_NATIVE, "onWebViewPause");
        // Only a player that is actually playing is paused and flagged, so a player the user had
        // already paused stays paused after resume.
        if (playerView != null && playerView.isPlaying()) {
            playerView.pausePlay();
            mPausedBySystem = true;
        }
    }

    @Override
    public void onReceiveNativeEvent(H5Event event) {
        RVLogger.d(TAG + NATIVE_2_H5, "onReceiveNativeEvent, event=" + event);
        if (playerView == null) {
            RVLogger.e(TAG, "onReceiveNativeEvent, playerView is null!");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("element", playerView.getKey());
        JSONObject pt;
        switch (event.event) {
            // state
            case 0:
                // State events build their own payload in handleState, so the objects prepared
                // above are not used in this case.
                handleState(event);
                break;
            // error
            case -1:
                // Errors share the onChangeState message with state codes, passing event.code
                // through unchanged. The next loading-end event is then treated as a first play
                // again.
                data.put("code", event.code);
                jsonObject.put("data", data);
                RVLogger.e(TAG + NATIVE_2_H5, "onReceiveNativeEvent, EVENT_ERROR, json=" + jsonObject.toJSONString());
                mFirstPlay = true;
                sendMsgToH5("nbcomponent.live-player.onChangeState", jsonObject);
                break;
            // view clicked
            case 5:
                // A tap is reported only when the event carries a Point. The coordinates go to the
                // page as ptInView.x and ptInView.y.
                if (event.extra != null && event.extra instanceof Point) {
                    pt = new JSONObject();
                    Point tap = (Point) event.extra;
                    pt.put("x", tap.x);
                    pt.put("y", tap.y);
                    data.put("ptInView", pt);
                    jsonObject.put("data", data);
                    RVLogger.w(TAG + NATIVE_2_H5, "onReceiveNativeEvent, EVENT_VIEW_CLICKED, json=" + jsonObject.toJSONString());
                    sendMsgToH5("nbcomponent.live-player.onTap", jsonObject);
                }
                break;
            // controls showed
            case 4:
                // The extra must be a Boolean that gives the controls' visibility. Otherwise
                // nothing is sent.
                if (event.extra != null && event.extra instanceof Boolean) {
                    boolean visible = (boolean) event.extra;
                    data.put("isVisible", visible);
                    jsonObject.put("data", data);
                    RVLogger.w(TAG + NATIVE_2_H5, "onReceiveNativeEvent, EVENT_CONTROLS_SHOWED, json=" + jsonObject.toJSONString());
                    sendMsgToH5("nbcomponent.live-player.onControlVisible", jsonObject);
                }
                break;
            // toolbar action
            case 3:
                // Toolbar actions are always sent, with event.desc as "tag". "value" is added only
                // when the extra is a Boolean.
                data.put("tag", event.desc);
                if (event.extra != null && event.extra instanceof Boolean) {
                    data.put("value", (Boolean) event.extra);
                }
                jsonObject.put("data", data);
                RVLogger.w(TAG + NATIVE_2_H5, "onReceiveNativeEvent, EVENT_TOOLBAR_ACTION, json=" + jsonObject.toJSONString());
                sendMsgToH5("nbcomponent.live-player.onUserAction", jsonObject);
                break;
            // screen changed
            case 2:
                // The Boolean extra is the full-screen state, and event.desc is passed as
                // "direction". Without a Boolean extra, nothing is sent.
                if (event.extra != null && event.extra instanceof Boolean) {
                    boolean full = (boolean) event.extra;
                    data.put("fullScreen", full);
                    data.put("direction", event.desc);
                    jsonObject.put("data", data);
                    RVLogger.d(TAG + NATIVE_2_H5, "onReceiveNativeEvent, EVENT_SCREEN_CHANGED, json=" + jsonObject.toJSONString());
                    sendMsgToH5("nbcomponent.live-player.onFullScreenChange", jsonObject);
                }
                break;
            // time update
            case 1:
                // The player reports milliseconds and the page expects seconds. For example,
                // curTime 2500 becomes currentTime 2.5.
                if (event.extra != null && event.extra instanceof H5Event.TimeStruct) {
                    H5Event.TimeStruct ts = (H5Event.TimeStruct) event.extra;
                    data.put("currentTime", ts.curTime / 1000.f);
                    data.put("userPlayDuration", ts.curPlayTime / 1000.f);
                    data.put("videoDuration", ts.duration / 1000.f);    //视频时长
                    jsonObject.put("data", data);
                    RVLogger.d(TAG + NATIVE_2_H5, "onReceiveNativeEvent, EVENT_TIME_UPDATE, json=" + jsonObject.toJSONString());
                    sendMsgToH5("nbcomponent.live-player.onTimeUpdate", jsonObject);
                }
                break;
        }

    }

    /**
     * Maps the player's state code to the code sent in onChangeState, following the case comments.
     * Playing 1 maps to 2004, pause 2 to 2005, loading 3 to 2007, loading end 4 to 2008, stop 0 to
     * 2006, completion 5 to 4, dimension 7 to 2003 and render start 6 to 5. Unknown codes are
     * ignored.
     */
    private void handleState(H5Event event) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("element", playerView.getKey());
        switch (event.code) {
            // playing
            case 1:
                data.put("code", 2004);
                jsonObject.put("data", data);
                RVLogger.w(TAG + NATIVE_2_H5, "onReceiveNativeEvent-handleState, CODE_STATE_INFO_PLAYING, jsonObject=" + jsonObject.toJSONString());
                sendMsgToH5("nbcomponent.live-player.onChangeState", jsonObject);
                break;
            // pause
            case 2:
                data.put("code", 2005);
                jsonObject.put("data", data);
                RVLogger.w(TAG + NATIVE_2_H5, "onReceiveNativeEvent-handleState, CODE_STATE_INFO_PAUSE, jsonObject=" + jsonObject.toJSONString());
                sendMsgToH5("nbcomponent.live-player.onChangeState", jsonObject);
                break;
            // loading
            case 3:
                data.put("code", 2007);
                jsonObject.put("data", data);
                RVLogger.w(TAG + NATIVE_2_H5, "onReceiveNativeEvent-handleState, CODE_STATE_INFO_LOADING, jsonObject=" + jsonObject.toJSONString());
                sendMsgToH5("nbcomponent.live-player.onChangeState", jsonObject);
                break;
            // loading end, not reported for the first play
            case 4:
                data.put("code", 2008);
                jsonObject.put("data", data);
                // Trace: after a render, mFirstPlay is true. The first loading-end only clears the
                // flag and returns, and the second one sends 2008.
                if (mFirstPlay) {
                    mFirstPlay = false;
                    return;
                }
                RVLogger.w(TAG + NATIVE_2_H5, "onReceiveNativeEvent-handleState, CODE_STATE_INFO_LOADING_END, jsonObject=" + jsonObject.toJSONString());
                sendMsgToH5("nbcomponent.live-player.onChangeState", jsonObject);
                break;
            // stop
            case 0:
                data.put("code", 2006);
                jsonObject.put("data", data);
                RVLogger.w(TAG + NATIVE_2_H5, "onReceiveNativeEvent-handleState, CODE_STATE_INFO_STOP, jsonObject=" + jsonObject.toJSONString());
                sendMsgToH5("nbcomponent.live-player.onChangeState", jsonObject);
                // Re-arms the suppression, so the loading-end of the next play start is not
                // reported.
                mFirstPlay = true;
                break;
            // completion
            case 5:
                data.put("code", 4);
                jsonObject.put("data", data);
                RVLogger.w(TAG + NATIVE_2_H5, "onReceiveNativeEvent-handleState, CODE_STATE_INFO_COMPLETION, jsonObject=" + jsonObject.toJSONString());
                sendMsgToH5("nbcomponent.live-player.onChangeState", jsonObject);
                mFirstPlay = true;
                break;
            // video dimension
            case 7:
                data.put("code", 2003);
                jsonObject.put("data", data);
                // Width and height are added only when the extra is a Bundle. Otherwise only the
                // code is sent.
                if (event.extra instanceof Bundle) {
                    Bundle bundle = (Bundle) event.extra;
                    data.put("videoWidth", bundle.getInt("videoWidth"));
                    data.put("videoHeight", bundle.getInt("videoHeight"));
                }
                LogUtils.e(TAG + NATIVE_2_H5, "onReceiveNativeEvent-handleState, CODE_STATE_INFO_VIDEO_DIMENSION, jsonObject=" + jsonObject.toJSONString());
                sendMsgToH5("nbcomponent.live-player.onChangeState", jsonObject);
                break;
            // render start
            case 6:
                data.put("code", 5);
                jsonObject.put("data", data);
                RVLogger.w(TAG + NATIVE_2_H5, "onReceiveNativeEvent-handleState, CODE_STATE_INFO_RENDER_START, jsonObject=" + jsonObject.toJSONString());
                sendMsgToH5("nbcomponent.live-player.onChangeState", jsonObject);
                break;
            default:
                break;
        }
    }

    /**
     * Messages are dropped silently when no page is available, whether current or remembered.
     */
    public void sendMsgToH5(String action, JSONObject params) {
        Page page = getOutPageReference();
        if (page != null) {
            EngineUtils.sendToRender(page.getRender(), action, params, null);
        }
    }

    /**
     * 向回调返回成功
     */
    public void notifySuccess(BridgeCallback bridgeCallback) {
        // A null callback is allowed, so callers can pass whatever the bridge gave them.
        if (bridgeCallback != null) {
            RVLogger.d(TAG, "notifySuccess");
            bridgeCallback.sendBridgeResponse(BridgeResponse.SUCCESS);
        }
    }
}
