/*
 * Bridges an embedded H5 live-player element to a native BeeVideoPlayerViewWrapper. getView
 * creates the wrapper through the factory and tells the page it can render; onReceivedRender and
 * onReceivedMessage read attributes and actions into the shared videoConfig and uiConfig and drive
 * the player. Player events return through onReceiveNativeEvent and go back to the page as
 * nbcomponent.live-player messages. getView must run first: every other handler does nothing while
 * playerView is null. WebView pause and resume only resume playback that this class itself paused.
 */
package com.alipay.mobile.beehive.video.h5;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.beehive.utils.JSONUtils;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.video.base.BeeVideoPlayerBuilder;
import com.alipay.mobile.beehive.video.base.UIConfig;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.beehive.video.h5.base.BeeBaseEmbedView;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.util.H5Utils;

import java.util.Map;

/**
 * H5Bee直播播放器扩展能力，按照H5容器的标准实现接口
 */
public class H5BeeLivePlayerView extends BeeBaseEmbedView implements BeeVideoPlayerViewWrapper.IEventListener {

    /**
     * Null until getView succeeds, and still null if the factory returns null.
     */
    public BeeVideoPlayerViewWrapper playerView;
    /**
     * Built once in the constructor, changed in place by parseConfigJson and handed to playerView
     * in onReceivedRender.
     */
    public UIConfig uiConfig;
    public VideoConfig videoConfig;
    /**
     * Set only when onWebViewPause actually paused a playing view. onWebViewResume clears it and
     * restarts playback.
     */
    public boolean mPausedBySystem = false;//是否是被系统暂停的，在切到后台/息屏时取值

    public H5BeeLivePlayerView() {
        LogUtils.d("H5BeePlayerView[DOWN]", "H5BeeLivePlayerView Constructed, hash=" + hashCode());
        // One builder yields both configs; the UI defaults hide every built-in control, and the
        // video id stays empty until "src" arrives.
        BeeVideoPlayerBuilder builder = new BeeVideoPlayerBuilder();
        uiConfig = builder
                .setNeedBottomToolBar(false, false)//底部播放按钮
                .setNeedCenterPlayBtn(false, false)//处于暂停状态时中间的播放按钮
                .setNeedCloseBtn(false, 0, false)//关闭按钮
                .setNeedBufferingView(false)//视频loading状态显示
                .setToolbarStyle(false, false, false)//TitleBar样式
                .setNeedMobileNetHint(false)//是否需要展示流量提醒框
                .buildUIConfig();
        videoConfig = builder.setVideoId("")//视频本地或远程地址,即mediaPath
                .setBusinessId("NBVideoPlayerComponent")//所属的业务ID
                .setKeepScreenOn(true)
                .setNeedThumbnail(false)//是否需要设置封面图
                .buildVideoConfig();
    }

    @Override
    public void onEmbedViewVisibilityChanged(int left, int top, String appId, String mTag, Map<String, String> params, int visibility) {
        // Calls before the view exists are still passed to the base class but reach no player.
        super.onEmbedViewVisibilityChanged(left, top, appId, mTag, params, visibility);
        if (playerView != null) {
            playerView.visChanged(visibility);
        }
    }

    @Override
    public View getView(int dimLeft, int dimTop, String appId, String mTag, Map<String, String> params) {
        LogUtils.b("H5BeePlayerView[DOWN]", "getView, viewId=" + appId + ", mType=" + mTag + ", dimension=" + dimLeft + "x" + dimTop + ", params=" + params);
        Context context = mContext.get();
        // With the context gone no view is created, and later handlers return early.
        if (context == null)
            return null;
        String id = "";
        // The element id is appended, e.g. appId "2021" with id "v1" becomes "2021_v1", and the
        // factory also gets the bare id.
        if (null != params && params.containsKey("id")) {
            appId += "_" + params.get("id");
            id = params.get("id");
        }
        playerView = H5BeePlayerFactory.getInstance().createView(context, appId, id, this);
        if (playerView == null)
            return null;
        playerView.setLive(true);
        // Initial "data" is parsed before canrender is sent; a parse failure is logged and the
        // constructor defaults stay.
        if (params != null) {
            String dataString = params.get("data");
            if (!TextUtils.isEmpty(dataString)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(dataString);
                    if (null != jsonObject) {
                        parseConfigJson(jsonObject);
                    }
                } catch (Exception e) {
                    LogUtils.a("H5BeePlayerView", e);
                }
            }
        }
        // canrender is sent only after the wrapper exists, carrying its key.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("elementid", playerView.getKey());
        sendMsgToH5("nbcomponent.canrender", jsonObject, null);
        return playerView;
    }

    @Override
    public void onReceiveNativeEvent(H5Event h5Event) {
        LogUtils.b("H5BeePlayerView[UP]", "onReceiveNativeEvent, event=" + h5Event);
        if (null == playerView) {
            LogUtils.d("H5BeePlayerView", "onReceiveNativeEvent, playerView is null!");
            return;
        }
        JSONObject data = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        data.put("element", playerView.getKey());//value值示例：H5Video_0_20000037_0
        // Only events -1, 0 and 2 are forwarded; all others are dropped.
        switch (h5Event.event) {
            case -1://播放器出错
                data.put("code", h5Event.code);
                jsonObject.put("data", data);
                LogUtils.d("H5BeePlayerView", "onReceiveNativeEvent, EVENT_ERROR, json=" + jsonObject.toJSONString());
                sendMsgToH5("nbcomponent.live-player.onChangeState", jsonObject, null);
                break;
            case 0://回传播放器状态 底层MF状态代码转对应H5live-player的状态
                handleState(h5Event);
                break;
            case 2://全屏状态改变
                // Fullscreen changes are reported only when extra is a Boolean; the direction
                // comes from desc.
                if (null != h5Event.extra && h5Event.extra instanceof Boolean) {
                    boolean fullScreen = (boolean) h5Event.extra;
                    data.put("fullScreen", fullScreen);
                    data.put("direction", h5Event.desc);
                    jsonObject.put("data", data);
                    LogUtils.b("H5BeePlayerView","onReceiveNativeEvent, EVENT_SCREEN_CHANGED, json=" + jsonObject.toJSONString());
                    sendMsgToH5("nbcomponent.live-player.onFullScreenChange", jsonObject, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 回传播放器状态 底层MF状态代码转对应H5live-player的状态
     */
    private void handleState(H5Event h5Event) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonDataObject = new JSONObject();
        jsonDataObject.put("element", playerView.getKey());//value值示例：H5Video_0_20000037_0
        // State codes map 1 to 2004, 2 to 2005, 0 to 2006 and 3 to 2007; e.g. code 2 sends
        // {"data":{"element":key,"code":2005}}. Other codes send nothing.
        switch (h5Event.code) {
            // 播放中，回传 2004
            case 1:
                jsonDataObject.put("code", 2004);
                jsonObject.put("data", jsonDataObject);
                LogUtils.e("H5BeePlayerView[UP]", "onReceiveNativeEvent-handleState, CODE_STATE_INFO_PLAYING, jsonObject=" + jsonObject.toJSONString());
                sendMsgToH5("nbcomponent.live-player.onChangeState", jsonObject, null);
                break;
            // 播放暂停中，回传 2005
            case 2:
                jsonDataObject.put("code", 2005);
                jsonObject.put("data", jsonDataObject);
                LogUtils.e("H5BeePlayerView[UP]", "onReceiveNativeEvent-handleState, CODE_STATE_INFO_PAUSE, jsonObject=" + jsonObject.toJSONString());
                sendMsgToH5("nbcomponent.live-player.onChangeState", jsonObject, null);
                break;
            // 播放结束，回传 2006
            case 0:
                jsonDataObject.put("code", 2006);
                jsonObject.put("data", jsonDataObject);
                LogUtils.e("H5BeePlayerView[UP]", "onReceiveNativeEvent-handleState, CODE_STATE_INFO_STOP, jsonObject=" + jsonObject.toJSONString());
                sendMsgToH5("nbcomponent.live-player.onChangeState", jsonObject, null);
                break;
            // 播放loading，回传 2007
            case 3:
                jsonDataObject.put("code", 2007);
                jsonObject.put("data", jsonDataObject);
                LogUtils.e("H5BeePlayerView[UP]", "onReceiveNativeEvent-handleState, CODE_STATE_INFO_LOADING, jsonObject=" + jsonObject.toJSONString());
                sendMsgToH5("nbcomponent.live-player.onChangeState", jsonObject, null);
                break;
        }

    }

    /**
     * Runs on getView's data and again on each render, so later calls override earlier ones.
     * Missing "src" and "muted" keep current values, while mode, orientation and cache times fall
     * back to "live", vertical, 1 and 3. The outer catch means a failing field keeps the fields
     * applied before it and skips those after it.
     */
    private void parseConfigJson(JSONObject jsonObject) {
        LogUtils.b("H5BeePlayerView[DOWN]", "parseConfigJson, jsonObject=" + jsonObject.toJSONString());
        try {
            videoConfig.videoId = JSONUtils.a(jsonObject, "src", videoConfig.videoId);
            videoConfig.playMode = JSONUtils.a(jsonObject, "mode", "live");
            videoConfig.isMuteWhenPlaying = JSONUtils.a(jsonObject, "muted", videoConfig.isMuteWhenPlaying);
            String orientation = JSONUtils.a(jsonObject, "orientation", "vertical");
            // "vertical" gives 1 and "horizontal" gives 0; any other value leaves playOrientation
            // unchanged.
            if ("vertical".equals(orientation)) {
                videoConfig.playOrientation = 1;
            } else if ("horizontal".equals(orientation)) {
                videoConfig.playOrientation = 0;
            }
            videoConfig.minCacheTime = JSONUtils.a(jsonObject, "min-cache", (float) 1);
            videoConfig.maxCacheTime = JSONUtils.a(jsonObject, "max-cache", (float) 3);

            String extraInfo = JSONUtils.a(jsonObject, "extra-info","");
            if(!TextUtils.isEmpty(extraInfo)){
                // extra-info arrives as a JSON string; if it is not valid JSON or not an object,
                // the error is caught and the earlier extraInfo stays.
                try{
                    videoConfig.extraInfo = (JSONObject) JSON.parse(extraInfo);
                }catch(Exception e){
                    LogUtils.a("H5BeePlayerView", e);
                }

            }

            // These UI flags are forced whatever the JSON says.
            uiConfig.needBottomToolbar = false;  //外面自己控制的loading和底部操作条等
            uiConfig.needCenterPlayBtn = false; //外面自己控制的loading和底部操作条等
            uiConfig.needBackView = true; //外面自己控制的loading和底部操作条等

            String objectFit = JSONUtils.a(jsonObject, "object-fit", "contain");
            // Only "fill" and "contain" change the crop mode; other values keep the current
            // setting.
            if (!TextUtils.isEmpty(objectFit)) {
                if (objectFit.equals("fill")) {
                    videoConfig.needCenterCrop = true;//铺满控件
                }else if(objectFit.equals("contain")){
                    videoConfig.needCenterCrop = false;//全局显示
                }
            }

            uiConfig.needGestureOper = true; //是否需要手势操作
            uiConfig.needPageGesture = false; //页面级手势，操作容器上的元素
            uiConfig.needProgressGesture = false; //操作播放的进度，比如快进

        } catch (Exception e) {
            LogUtils.a("H5BeePlayerView", e);
        }
        LogUtils.b("H5BeePlayerView", "pauseConfigJson, videoConfig=" + videoConfig);
        LogUtils.b("H5BeePlayerView", "pauseConfigJson, uiConfig=" + uiConfig);
    }

    @Override
    public void onReceivedRender(JSONObject jsonObject, H5BridgeContext h5BridgeContext) {
        LogUtils.b("H5BeePlayerView[DOWN]", "onReceivedRender, jsonObject=" + jsonObject);
        if (null == playerView) {
            LogUtils.d("H5BeePlayerView[DOWN]", "onReceivedRender, playerView is null!");
            return;
        }
        // Without a live page both stay empty.
        String appId = ""; //非h5托管小程序请直接传""
        String appVersion = ""; //非h5托管小程序请直接传""
        if (mH5Page != null && mH5Page.get() != null) {
            appId = H5Utils.getString(mH5Page.get().getParams(), "appId");
            appVersion = H5Utils.getString(mH5Page.get().getParams(), "appVersion");
        }
        LogUtils.b("H5BeePlayerView", "onReceivedRender, appId=" + appId + ", appVersion=" + appVersion);
        playerView.setAppId(appId, appVersion);
        parseConfigJson(jsonObject);
        // autoplay defaults to false and direction to -100 when absent.
        boolean autoplay = JSONUtils.a(jsonObject, "autoplay", false);
        playerView.setPlayerConfig(videoConfig, uiConfig, autoplay);
        int direction = JSONUtils.a(jsonObject, "direction", -100);
        playerView.setFullScreenDirection(direction);
        notifySuccess(h5BridgeContext);
    }

    @Override
    public void onReceivedMessage(String actionType, JSONObject jsonObject, H5BridgeContext h5BridgeContext) {
        LogUtils.b("H5BeePlayerView[DOWN]", "onReceivedMessage, actionType=" + actionType + ", data=" + jsonObject);
        // With no action or no view, the bridge gets no success reply.
        if (TextUtils.isEmpty(actionType) || playerView == null)
            return;
        try {
            switch (actionType) {
                case "play":
                    playerView.startPlay(videoConfig.startPlayPos);
                    break;
                case "stop":
                    //当前live-player在这里没有做任何内存释放，销毁等操作
                    playerView.stopPlay();
                    break;
                case "mute":
                    // Without "ison" mute is left as it is, yet success is still reported.
                    if (jsonObject != null && jsonObject.containsKey("ison")) {
                        boolean isOn = JSONUtils.a(jsonObject, "ison", false);
                        playerView.setMute(isOn);
                    }
                    break;
                case "pause":
                    playerView.pausePlay();
                    break;
                case "resume":
                    playerView.resumePlay();
                    break;
                case "requestFullScreen":
                    int direction = 0;//未传direction时默认为0
                    if (jsonObject != null && jsonObject.containsKey("direction")) {
                        // The direction is read as a float and truncated, e.g. 90.0 gives 90 and
                        // -90.5 gives -90; the 0.01 fallback also truncates to 0.
                        direction = (int) JSONUtils.a(jsonObject, "direction", (float) 0.01);
                    }
                    playerView.enterFullScreen(direction);
                    break;
                case "exitFullScreen":
                    playerView.exitFullScreen();
                    break;
                default:
                    break;
            }
            // Unknown actions are acknowledged too; only an exception skips the reply.
            notifySuccess(h5BridgeContext);
        } catch (Exception e) {
            LogUtils.a("H5BeePlayerView", e);
        }
    }

    @Override
    public void onWebViewPause() {
        super.onWebViewPause();
        // Only a playing view is paused, so a video the page paused itself is not restarted on
        // resume.
        if (playerView != null && playerView.isPlaying()) {
            playerView.pausePlay();
            mPausedBySystem = true;
        }
    }

    @Override
    public void onWebViewResume() {
        super.onWebViewResume();
        if (mPausedBySystem) {
            // The flag is cleared even when the view is gone, so one resume is matched to one
            // pause.
            mPausedBySystem = false;
            if (playerView != null) {
                playerView.resumePlay();
            }
        }
    }
}
