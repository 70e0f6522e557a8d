/*
 * Connects a native video player embedded in a web page to that page's script. The host calls
 * getView to create the player through a factory, keyed by view id plus an optional "id" param,
 * then calls onReceivedRender to merge the page's JSON config and hand it to the player.
 * onReceivedMessage maps script commands such as play, seek and fullscreen onto the player. Player
 * events come back through onReceiveNativeEvent and are re-sent to the page render as
 * nbcomponent.* messages. videoConfig and uiConfig get defaults in the constructor,
 * parseConfigJson changes them, and onDestroy releases the factory entry by uniqueKey.
 */
package com.alipay.mobile.beehive.video.h5;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.beehive.video.base.BeeVideoPlayerBuilder;
import com.alipay.mobile.beehive.video.base.UIConfig;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.nebula.util.H5Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MRBeeVideoPlayerView extends BaseEmbedView implements BeeVideoPlayerViewWrapper.IEventListener {
    public static final String TAG = "H5BeeVideoPlayerView";
    public static final String H5_2_NATIVE = "h2n";
    public static final String NATIVE_2_H5 = "n2h";
    /**
     * Static, so it is shared by every instance; getView sets it true on the first successful
     * creation and nothing here clears it.
     */
    public static boolean sHasRegisterBackPressed;

    /**
     * Set only when onWebViewPause pauses a video that was playing, so onWebViewResume restarts
     * what the system paused and leaves a video the user paused alone.
     */
    public boolean mPausedBySystem = false;
    /**
     * While true, handleState swallows the next loading-end state; error, stop, completion and
     * onReceivedRender set it back to true.
     */
    public boolean mFirstPlay = true;

    /**
     * Weak so this view does not keep the page alive; getOutPageReference refreshes it.
     */
    public WeakReference<Page> mOutPageWeakReference;

    /**
     * Null before getView succeeds and after onDestroy; each event and message handler checks for
     * null before using it.
     */
    public BeeVideoPlayerViewWrapper playerView;
    public VideoConfig videoConfig;
    public UIConfig uiConfig;
    /**
     * Factory key for this player, either the view id or viewId_id; onDestroy uses it to release
     * the view.
     */
    public String uniqueKey;

    public MRBeeVideoPlayerView() {
        RVLogger.e(TAG + H5_2_NATIVE, "H5BeeVideoPlayerView Constructed, hash=" + hashCode());
        // One builder yields both configs, so the UI and video settings start from the same
        // builder state.
        BeeVideoPlayerBuilder builder = new BeeVideoPlayerBuilder();
        // These are only defaults; parseConfigJson overrides most of them from the page's
        // attributes.
        uiConfig = builder.setNeedBottomToolBar(true, true)
                .setNeedCenterPlayBtn(true, true)
                .setNeedCloseBtn(false, 0, true)
                .setNeedBufferingView(true)
                .setToolbarStyle(true, true, true)
                .showFirstFrameAsPoster(false)
                .setMobileNetHintLevel(1)
                .buildUIConfig();

        // The video id starts empty; the real source comes later from the "src" key in
        // parseConfigJson.
        videoConfig = builder.setVideoId("")
                .setBusinessId("NBVideoPlayerComponent")
                .setKeepScreenOn(true)
                .setNeedThumbnail(true)
                .buildVideoConfig();
        // Remote switch read once per instance: only a case-insensitive "yes" turns it on, and an
        // empty or other value leaves it false.
        uiConfig.hideBottomBarWhenPoster = "yes".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig("mr_tiny_video_fix_poster",""));
    }

    /**
     * Rebuilds the weak reference on the first call, even if the outer page is null at that point,
     * and again whenever getOuterPage() is non-null. Once the outer page turns null, it returns
     * whatever the last cached reference still holds, which may be null.
     */
    private Page getOutPageReference() {
        if (null == mOutPageWeakReference || getOuterPage() != null) {
            mOutPageWeakReference = new WeakReference<>(getOuterPage());
        }
        return mOutPageWeakReference.get();
    }

    @Override
    public View getView(int width, int height, String viewId, String mType, Map<String, String> params) {
        RVLogger.d(TAG + H5_2_NATIVE, "getView, viewId=" + viewId + ", mType=" + mType + ", dimension=" + width + "x" + height + ", params=" + params);
        // With no page or no activity, no player is created and the host gets null.
        Page page = getOutPageReference();
        if (null == page) {
            return null;
        }
        Activity activity = page.getPageContext().getActivity();
        if (null == activity) {
            return null;
        }

        // Example: viewId "v1" with param id "abc" gives key "v1_abc", and with no id it gives
        // "v1". A present but null id gives "v1_null" and a null specVideoId.
        String specVideoId = "";
        uniqueKey = viewId;
        if (params != null && params.containsKey("id")) {
            specVideoId = params.get("id");
            uniqueKey = viewId + "_" + specVideoId;
        }

        // Passes this as the event listener, so player events arrive in onReceiveNativeEvent; a
        // null result aborts before any config is applied.
        playerView = H5BeePlayerFactory.getInstance().createView(activity, uniqueKey, specVideoId, this);
        if (playerView == null) {
            return null;
        }

        if (!sHasRegisterBackPressed) {
            sHasRegisterBackPressed = true;
        }

        // The "data" param holds JSON config. Parse errors are logged and skipped, so the view is
        // still returned with default config.
        if (params != null) {
            String data = params.get("data");
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject configJson = JSON.parseObject(data);
                    if (configJson != null) {
                        parseConfigJson(configJson);
                    }
                } catch (Exception e) {
                    RVLogger.e(TAG, e);
                }
            }
        }
        // Tells the page the native element is ready, under the player's own key. It is sent
        // whether or not any config was parsed.
        JSONObject canRenderJson = new JSONObject();
        canRenderJson.put("elementid", playerView.getKey());
        sendMsgToH5("nbcomponent.canrender", canRenderJson);

        return playerView;
    }

    @Override
    public Bitmap getSnapshot() {
        // No snapshot is provided for this view.
        return null;
    }

    @Override
    public String getType() {
        return "video";
    }

    /**
     * A null callback is tolerated and nothing is sent.
     */
    public void notifySuccess(BridgeCallback callback) {
        if (callback != null) {
            RVLogger.d(TAG, "notifySuccess");
            callback.sendBridgeResponse(BridgeResponse.SUCCESS);
        }
    }

    @Override
    public void onAttachedToWebView() {

    }

    @Override
    public void onDetachedToWebView() {

    }

    @Override
    public void onDestroy() {
        // After the base teardown, the factory entry is destroyed and playerView is cleared, so
        // later messages and events stop at their null checks.
        super.onDestroy();
        RVLogger.d(TAG + H5_2_NATIVE + "-ReleaseCall", "onEmbedViewDestory, key=" + uniqueKey);
        // The key stays empty if getView never got far enough to set it; then there is nothing to
        // release.
        if(!TextUtils.isEmpty(uniqueKey)) {
            H5BeePlayerFactory.getInstance().destroyView(uniqueKey);
        }
        playerView = null;
        RVLogger.d(TAG + H5_2_NATIVE + "-ReleaseCall", "onEmbedViewDestory finished, key=" + uniqueKey);
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onEmbedViewVisibilityChanged(int visibility) {
        RVLogger.d(TAG + H5_2_NATIVE, "onEmbedViewVisibilityChanged, viewId=" + getViewId() + ", mType=" + getType() + ", reason=" + visibility);
        if(playerView !=null ) {
            // Forwards the host's visibility value unchanged to the player.
            playerView.visChanged(visibility);
        }
    }

    /**
     * 向H5发送消息
     */
    public void sendMsgToH5(String event, JSONObject jsonObject) {
        // The message is dropped silently when the page is gone.
        Page page = getOutPageReference();
        if (page != null) {
            EngineUtils.sendToRender(page.getRender(), event, jsonObject, null);
        }
    }


    @Override
    public void onReceiveNativeEvent(H5Event h5Event) {
        // Dispatches on h5Event.event. Each branch builds {"data":{"element":key,...}} and sends
        // it to the page, and unlisted event values produce nothing.
        RVLogger.d(TAG + NATIVE_2_H5, "onReceiveNativeEvent, event=" + h5Event);
        if (playerView == null) {
            RVLogger.e(TAG, "onReceiveNativeEvent, playerView is null!");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("element", playerView.getKey());

        switch (h5Event.event) {
            case 0: { // state changed
                handleState(h5Event);
                break;
            }

            case -1: { // error
                // The error code goes into data and is repeated as errorCode and error inside the
                // extra object.
                data.put("code", h5Event.code);

                JSONObject extraJson = new JSONObject();
                extraJson.put("errorCode", h5Event.code);
                extraJson.put("error", h5Event.code);

                if (!TextUtils.isEmpty(h5Event.desc)) {
                    extraJson.put("errorMsg", h5Event.desc);
                    extraJson.put("errorMessage", h5Event.desc);
                } else {
                    extraJson.put("errorMsg", "");
                    extraJson.put("errorMessage", "");
                }

                // instanceof already rules out null. Only a JSONObject extra is attached as info.
                if (h5Event.extra != null && h5Event.extra instanceof JSONObject) {
                    extraJson.put("info", (JSONObject) h5Event.extra);
                }

                // info is sent as a JSON string, not as a nested object.
                data.put("info", extraJson.toJSONString());

                jsonObject.put("data", data);
                RVLogger.e(TAG + NATIVE_2_H5, "onReceiveNativeEvent, EVENT_ERROR, json=" + jsonObject.toJSONString());

                // After an error the next playback counts as a fresh start, so its first
                // loading-end is swallowed.
                mFirstPlay = true;
                sendMsgToH5("nbcomponent.video.onError", jsonObject);
            }
            break;

            case 1: { // time update
                // Times arrive in milliseconds and go out as float seconds, for example curTime
                // 1500 becomes 1.5. An extra of any other type drops the event.
                if (h5Event.extra != null && h5Event.extra instanceof H5Event.TimeStruct) {
                    H5Event.TimeStruct ts = (H5Event.TimeStruct) h5Event.extra;
                    data.put("currentTime", ts.curTime / 1000f);
                    data.put("userPlayDuration", ts.curPlayTime / 1000f);
                    data.put("videoDuration", ts.duration / 1000f);

                    jsonObject.put("data", data);
                    RVLogger.d(TAG + NATIVE_2_H5, "onReceiveNativeEvent, EVENT_TIME_UPDATE, json=" + jsonObject.toJSONString());

                    sendMsgToH5("nbcomponent.video.onTimeUpdate", jsonObject);
                }
            }
            break;

            case 2: { // screen changed
                // The event needs a Boolean extra; the direction text is taken from desc.
                if (h5Event.extra != null && h5Event.extra instanceof Boolean) {
                    data.put("fullScreen", (Boolean) h5Event.extra);
                    data.put("direction", h5Event.desc);

                    jsonObject.put("data", data);
                    RVLogger.d(TAG + NATIVE_2_H5, "onReceiveNativeEvent, EVENT_SCREEN_CHANGED, json=" + jsonObject.toJSONString());
                    sendMsgToH5("nbcomponent.video.onFullScreenChange", jsonObject);
                }
            }
            break;

            case 3: { // toolbar action
                // Sent even when there is no extra. A Boolean value is sent as a boolean, a Float
                // as a string such as "1.5", and any other type leaves out value.
                data.put("tag", h5Event.desc);

                if (h5Event.extra != null) {
                    if (h5Event.extra instanceof Boolean) {
                        data.put("value", (Boolean) h5Event.extra);
                    } else if (h5Event.extra instanceof Float) {
                        data.put("value", String.valueOf(h5Event.extra));
                    }
                }

                jsonObject.put("data", data);
                RVLogger.w(TAG + NATIVE_2_H5, "onReceiveNativeEvent, EVENT_TOOLBAR_ACTION, json=" + jsonObject.toJSONString());
                sendMsgToH5("nbcomponent.video.onUserAction", jsonObject);
                break;
            }

            case 4: { // controls showed
                // Only a Boolean extra produces the visibility message.
                if (h5Event.extra != null && h5Event.extra instanceof Boolean) {
                    data.put("isVisible", (Boolean) h5Event.extra);

                    jsonObject.put("data", data);
                    RVLogger.w(TAG + NATIVE_2_H5, "onReceiveNativeEvent, EVENT_CONTROLS_SHOWED, json=" + jsonObject.toJSONString());
                    sendMsgToH5("nbcomponent.video.onControlVisible", jsonObject);
                }
            }
            break;

            case 5: { // view clicked
                // The tap position is forwarded as the Point's x and y values, unchanged.
                if (h5Event.extra != null && h5Event.extra instanceof Point) {
                    Point pt = (Point) h5Event.extra;
                    JSONObject position = new JSONObject();
                    position.put("x", pt.x);
                    position.put("y", pt.y);

                    data.put("ptInView", position);

                    jsonObject.put("data", data);
                    RVLogger.w(TAG + NATIVE_2_H5, "onReceiveNativeEvent, EVENT_VIEW_CLICKED, json=" + jsonObject.toJSONString());
                    sendMsgToH5("nbcomponent.video.onTap", jsonObject);
                }
            }
            break;
        }

    }

    /**
     * Maps player state codes to page states: 1 to 1, 2 to 2, 3 to 3, 4 to 1, 6 to 5, 0 to 0 and 5
     * to 4. Any other code sends nothing.
     */
    private void handleState(H5Event h5Event) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("element", playerView.getKey());

        switch (h5Event.code) {
            case 1: { // playing
                data.put("state", 1);
                jsonObject.put("data", data);
                RVLogger.w(TAG + NATIVE_2_H5, "onReceiveNativeEvent-handleState, CODE_STATE_INFO_PLAYING, jsonObject=" + jsonObject.toJSONString());
                sendMsgToH5("nbcomponent.video.onChangeState", jsonObject);
                break;
            }

            case 2: { // pause
                data.put("state", 2);

                jsonObject.put("data", data);
                RVLogger.w(TAG + NATIVE_2_H5, "onReceiveNativeEvent-handleState, CODE_STATE_INFO_PAUSE, jsonObject=" + jsonObject.toJSONString());
                sendMsgToH5("nbcomponent.video.onChangeState", jsonObject);
                break;
            }

            case 3: { // loading
                data.put("state", 3);

                jsonObject.put("data", data);
                RVLogger.w(TAG + NATIVE_2_H5, "onReceiveNativeEvent-handleState, CODE_STATE_INFO_LOADING, jsonObject=" + jsonObject.toJSONString());
                sendMsgToH5("nbcomponent.video.onChangeState", jsonObject);
                break;
            }

            case 4: { // loading end
                // Loading-end is reported to the page as playing (state 1).
                data.put("state", 1);
                jsonObject.put("data", data);

                if (mFirstPlay) {
                    // 首次加载结束不通知H5
                    mFirstPlay = false;
                } else {
                    RVLogger.w(TAG + NATIVE_2_H5, "onReceiveNativeEvent-handleState, CODE_STATE_INFO_LOADING_END, jsonObject=" + jsonObject.toJSONString());
                    sendMsgToH5("nbcomponent.video.onChangeState", jsonObject);
                }
                break;
            }

            case 6: { // render start
                data.put("state", 5);

                jsonObject.put("data", data);
                RVLogger.w(TAG + NATIVE_2_H5, "onReceiveNativeEvent-handleState, CODE_STATE_INFO_RENDER_START, jsonObject=" + jsonObject.toJSONString());
                sendMsgToH5("nbcomponent.video.onChangeState", jsonObject);
                break;
            }

            case 0: { // stop
                data.put("state", 0);

                jsonObject.put("data", data);
                RVLogger.w(TAG + NATIVE_2_H5, "onReceiveNativeEvent-handleState, CODE_STATE_INFO_STOP, jsonObject=" + jsonObject.toJSONString());
                sendMsgToH5("nbcomponent.video.onChangeState", jsonObject);
                // Stop resets the flag, so the initial loading-end of the next playback is hidden.
                mFirstPlay = true;
                break;
            }

            case 5: { // completion
                data.put("state", 4);

                jsonObject.put("data", data);
                RVLogger.w(TAG + NATIVE_2_H5, "onReceiveNativeEvent-handleState, CODE_STATE_INFO_COMPLETION, jsonObject=" + jsonObject.toJSONString());
                sendMsgToH5("nbcomponent.video.onChangeState", jsonObject);
                // Completion resets the flag the same way as stop.
                mFirstPlay = true;
                break;
            }
        }
    }

    @Override
    public void onReceivedMessage(String msgType, JSONObject jsonObject, BridgeCallback bridgeCallback) {
        RVLogger.d(TAG + H5_2_NATIVE, "onReceivedMessage, actionType=" + msgType + ", data=" + jsonObject);
        // An empty type or a missing player returns without answering the callback.
        if (TextUtils.isEmpty(msgType) || playerView == null) {
            return;
        }

        try {

            switch (msgType) {
                case "play": {
                    // Passes the start position configured through initial-time, in milliseconds.
                    playerView.startPlay(videoConfig.startPlayPos);
                }
                break;

                case "pause": {
                    playerView.pausePlay();
                }
                break;

                case "stop": {
                    playerView.stopPlay();
                }
                break;

                case "seek": {
                    if (jsonObject != null && jsonObject.containsKey("time")) {
                        // Seconds become milliseconds with the fraction truncated, for example 2.5
                        // becomes 2500. A message without "time" does nothing but is still
                        // answered with success.
                        long to = (long) (1000 * jsonObject.getFloatValue("time"));
                        playerView.seekTo(to);
                    }
                }
                break;

                case "requestFullScreen": {
                    // Defaults to 90 when no direction is given; a fractional value is truncated
                    // to int.
                    int direction = 90;
                    if (jsonObject != null && jsonObject.containsKey("direction")) {
                        direction = (int) jsonObject.getFloatValue("direction");
                    }
                    playerView.enterFullScreen(direction);
                }
                break;

                case "exitFullScreen": {
                    playerView.exitFullScreen();
                }
                break;

                case "mute": {
                    // Without "ison" the mute state is left unchanged.
                    if (jsonObject != null && jsonObject.containsKey("ison")) {
                        boolean isOn = jsonObject.getBooleanValue("ison");
                        playerView.setMute(isOn);
                    }
                }
                break;

                case "playbackRate": {
                    if (jsonObject != null && jsonObject.containsKey("rate")) {
                        float rate = jsonObject.getFloatValue("rate");
                        playerView.setPlayRate(rate);
                    }
                }
                break;

                // This type is accepted and answered with success, with no player call.
                case "sendDanmu": {

                }
                break;
            }

            // Success is sent for any type, known or not, that reached here without throwing. An
            // exception is logged and the callback gets no answer.
            notifySuccess(bridgeCallback);
        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }
    }

    @Override
    public void onReceivedRender(JSONObject jsonObject, BridgeCallback bridgeCallback) {
        RVLogger.d(TAG + H5_2_NATIVE, "onReceivedRender, jsonObject=" + jsonObject);
        if (playerView == null) {
            RVLogger.e(TAG + H5_2_NATIVE, "onReceivedRender, playerView is null!");
            return;
        }

        // Tags the player with the hosting app's id and version before the config is applied.
        String appId = getOutPageReference().getApp().getAppId();
        String appVersion = getOutPageReference().getApp().getAppVersion();
        RVLogger.d(TAG, "onReceivedRender, appId=" + appId + ", appVersion=" + appVersion);

        playerView.setAppId(appId, appVersion);

        // The config must be merged before setPlayerConfig, so the player gets the combined result
        // of getView's data and this render call.
        parseConfigJson(jsonObject);

        boolean autoPlay = JSONUtils.getBoolean(jsonObject, "autoplay", false);

        // The remote value "3" enables this by default. A videoType in extra-info overrides it
        // whenever present, so videoType "1" turns it off even if the remote value is "3".
        boolean enableIJK = "3".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig("mr_tiny_video_type",""));
        if(videoConfig != null && videoConfig.extraInfo != null && videoConfig.extraInfo.containsKey("videoType")) {
            enableIJK = "3".equalsIgnoreCase(videoConfig.extraInfo.getString("videoType"));
        }

        playerView.setForceKeepWhenCompleted("yes".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig("mr_tiny_force_autoexit","")));

        playerView.setPlayerConfig(videoConfig, uiConfig, autoPlay, enableIJK);
        // A new config counts as a fresh start for the loading-end suppression.
        mFirstPlay = true;

        // -100 is passed through unchanged when the page gives no direction.
        int direction = JSONUtils.getInt(jsonObject, "direction", -100);
        playerView.setFullScreenDirection(direction);

        notifySuccess(bridgeCallback);
    }

    @Override
    public void onWebViewPause() {
        RVLogger.d(TAG + H5_2_NATIVE, "onWebViewPause");
        // Pauses only a video that is actually playing, so a video the user paused is not resumed
        // later.
        if (playerView != null && playerView.isPlaying()) {
            playerView.pausePlay();
            mPausedBySystem = true;
        }
    }

    @Override
    public void onWebViewResume() {
        RVLogger.d(TAG + H5_2_NATIVE, "onWebViewResume");
        if (mPausedBySystem) {
            mPausedBySystem = false;
            if (playerView != null) {
                // Resumes by calling startPlay(0) rather than the configured start position.
                playerView.startPlay(0);
            }
        }
    }

    /**
     * Most keys fall back to the current value, so the getView data and the render config build on
     * each other. min-cache, max-cache, show-first-frame-as-poster, gesture, page-gesture and
     * enable-progress-gesture use fixed defaults instead, and revert when a later call leaves them
     * out.
     */
    private void parseConfigJson(JSONObject configJson) {
        RVLogger.d(TAG + H5_2_NATIVE, "parseConfigJson, jsonObject=" + configJson.toJSONString());

        try {
            videoConfig.videoId = JSONUtils.getString(configJson, "src", videoConfig.videoId);
            // Seconds in, milliseconds stored. The default converts the current value back to
            // seconds, so startPlayPos 3000 with no key gives 3.0 and then 3000 again.
            videoConfig.startPlayPos =  (long) (1000 * JSONUtils.getFloat(configJson, "initial-time", videoConfig.startPlayPos / 1000f));
            // duration is stored as given, truncated to long, with no unit conversion.
            videoConfig.videoDuration = (long) JSONUtils.getFloat(configJson, "duration", videoConfig.videoDuration);
            videoConfig.isLooping = JSONUtils.getBoolean(configJson, "loop", videoConfig.isLooping);
            videoConfig.isMuteWhenPlaying = JSONUtils.getBoolean(configJson, "muted", videoConfig.isMuteWhenPlaying);
            // 缓存区长度
            videoConfig.minCacheTime = JSONUtils.getFloat(configJson, "min-cache", 2);
            videoConfig.maxCacheTime = JSONUtils.getFloat(configJson, "max-cache", 8);

            // extra-info is a JSON string. Its "header" object is flattened into a string map, and
            // a parse failure is logged and leaves the earlier fields untouched.
            String extraInfo = JSONUtils.getString(configJson, "extra-info", "");
            if (!TextUtils.isEmpty(extraInfo)) {
                try {
                    videoConfig.extraInfo = (JSONObject) JSONObject.parse(extraInfo);
                    if (videoConfig.extraInfo != null && videoConfig.extraInfo.containsKey("header")) {
                        JSONObject header = videoConfig.extraInfo.getJSONObject("header");
                        if (header != null) {
                            Map<String, String> headerMap = new HashMap<>();
                            for (String k : header.keySet()) {
                                headerMap.put(k, JSONUtils.getString(header,k));
                            }
                            videoConfig.header = headerMap;
                        }
                    }
                } catch (Exception exception) {
                    RVLogger.e(TAG, exception);
                }
            }
            // Referer and size-check options apply only when the remote switch is "yes" and the
            // page's start params ask for them. needCheckVideoSize is only ever set true here.
            if ("yes".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig("mr_tiny_video_refer", "")) && mOuterPage != null) {
                Bundle params = mOuterPage.getStartParams();
                try {
                    String needRefer = BundleUtils.getString(params ,"videoReferer");
                    String checkSize = BundleUtils.getString(params, "videoSizeCheck");

                    RVLogger.d(TAG, "needRefer:  videoReferer = " + needRefer);
                    if("yes".equalsIgnoreCase(needRefer)) {
                        videoConfig.referUrl = mOuterPage.getPageURI();
                        RVLogger.d(TAG, "needRefer: " + videoConfig.referUrl);
                    }

                    if("yes".equalsIgnoreCase(checkSize)) {
                        videoConfig.needCheckVideoSize = true;
                    }
                } catch (Throwable throwable) {
                   RVLogger.w(TAG, "", throwable);
                }
            }

            // 是否显示底部工具栏
            uiConfig.needBottomToolbar = JSONUtils.getBoolean(configJson, "controls", uiConfig.needBottomToolbar);
            // 底部浅色的进度条
            uiConfig.needSliceProgress = JSONUtils.getBoolean(configJson, "showThinProgressBar", uiConfig.needSliceProgress);

            // These two buttons default to the needBottomToolbar value just parsed, not to their
            // own previous values.
            uiConfig.showMuteBtn = JSONUtils.getBoolean(configJson, "showMuteBtn", uiConfig.needBottomToolbar); ;
            uiConfig.showFullScreenBtn =  JSONUtils.getBoolean(configJson, "show-fullscreen-btn", uiConfig.needBottomToolbar);
            // 是否显示暂停/播放按钮
            uiConfig.showPlayBtn =JSONUtils.getBoolean(configJson, "show-play-btn", uiConfig.showPlayBtn);
            // 是否有中间大按钮
            uiConfig.needCenterPlayBtn = JSONUtils.getBoolean(configJson, "show-center-play-btn", uiConfig.needCenterPlayBtn);
            // 流量提示级别
            uiConfig.mobileNetHintLevel = JSONUtils.getInt(configJson, "mobilenet-hint-type", uiConfig.mobileNetHintLevel); // range:[0,3], step:1

            // Clamps to 0..3, for example 5 becomes 3 and -2 becomes 0.
            uiConfig.mobileNetHintLevel = (uiConfig.mobileNetHintLevel > 3)?3 : ( (uiConfig.mobileNetHintLevel < 0)?0 :uiConfig.mobileNetHintLevel);
            // Only level 3 turns on the flow-rate display.
            uiConfig.showFlowRate = (uiConfig.mobileNetHintLevel == 3);

            // 当设置 poster 时，是否显示视频的第一帧为封面
            uiConfig.showFirstFrameAsPoster = JSONUtils.getBoolean(configJson, "show-first-frame-as-poster", false);

            // The error hint stays on unless the remote config is a case-insensitive "NO".
            uiConfig.needErrorHint = !"NO".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig("mr_tiny_video_show_err",""));
            // "fill" turns on center crop and "contain" turns it off. Any other value leaves the
            // previous setting.
            String objectFit = JSONUtils.getString(configJson, "object-fit", "contain");
            if(!TextUtils.isEmpty(objectFit)) {
                if(objectFit.equals("fill")) videoConfig.needCenterCrop = true;
                else if(objectFit.equals("contain")) videoConfig.needCenterCrop = false;
            }

            uiConfig.needGestureOper =  JSONUtils.getBoolean(configJson, "gesture", true);
            uiConfig.needPageGesture =  JSONUtils.getBoolean(configJson, "page-gesture", false);
            uiConfig.needProgressGesture = JSONUtils.getBoolean(configJson, "enable-progress-gesture", true);

            // A non-numeric remote value is logged and the previous threshold is kept.
            String playrateThreshold = RVProxy.get(RVConfigService.class).getConfig("beevideo_show_rateplay_duration_threshold", "");
            try {
                if(!TextUtils.isEmpty(playrateThreshold)) {
                    uiConfig.showPlayRateThreshold = Integer.parseInt(playrateThreshold);
                }
            } catch (Throwable throwable) {
                H5Log.e(TAG, throwable);
            }

        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }

        RVLogger.d(TAG, "pauseConfigJson, videoConfig=" + videoConfig);
        RVLogger.d(TAG, "pauseConfigJson, uiConfig=" + uiConfig);

    }

}
