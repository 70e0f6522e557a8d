/*
 * Sends one UPS request through GetUps and turns the reply into onSuccess or onFailed on the
 * listener. The constructor picks the HTTP task. With the DTN task, its state string is kept in
 * xMassStatInfo and later copied onto the video info. getVideoUrl sets host, request host and IP,
 * UPS type and a fresh anti-theft-chain param on GetUps before calling getUrlInfo. The callback
 * goes to checkResult, which ends the tracker timing, sorts the reply into success or one of
 * several error cases, and reports it. formMap is static and builds the analytics map from
 * anti-theft data.
 */
package com.youku.playerservice.data.request.service;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.player.util.Logger;
import com.alipay.player.util.OrangeConfigProxy;
import com.youku.antitheftchain.interfaces.AntiTheftChainClientType;
import com.youku.antitheftchain.interfaces.AntiTheftChainParam;
import com.youku.playerservice.PlayerConfig;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.data.request.DTNHttpTask;
import com.youku.playerservice.data.request.HttpTask;
import com.youku.playerservice.data.request.OnVideoRequestListener;
import com.youku.playerservice.error.VideoRequestError;
import com.youku.playerservice.statistics.PlayTimeTrack;
import com.youku.playerservice.statistics.proxy.UtProxy;
import com.youku.playerservice.util.PlayerUtil;
import com.youku.playerservice.util.TLogUtil;
import com.youku.upsplayer.GetUps;
import com.youku.upsplayer.IVideoInfoCallBack;
import com.youku.upsplayer.data.ConnectStat;
import com.youku.upsplayer.module.AntiTheftChainUtLogType;
import com.youku.upsplayer.module.PlayError;
import com.youku.upsplayer.module.UtAntiTheaftBean;
import com.youku.upsplayer.module.VideoInfo;
import com.youku.upsplayer.request.NetworkParameter;
import com.youku.upsplayer.request.PlayVideoInfo;
import com.youku.upsplayer.util.AntiTheftChainUtUtil;
import com.youku.upsplayer.util.AssertUtil;

import java.util.HashMap;
import java.util.Map;

public class UpsService {
    public static final String TAG = "UpsService";
    public Context mContext;
    public PlayerConfig mPlayerConfig;
    public PlayTimeTrack mPlayTimeTrack;
    public GetUps mUps;
    public boolean mUseH265 = false;
    public boolean mDisableCache = true;
    /**
     * Holds the last state string from the DTN task listener; with the plain HttpTask it stays an
     * empty string.
     */
    public String xMassStatInfo = "";

    public UpsService(Context context, PlayerConfig playerConfig, PlayTimeTrack playTimeTrack) {
        TLogUtil.playLog("Construct");
        this.mContext = context;
        this.mPlayTimeTrack = playTimeTrack;
        mPlayerConfig = playerConfig;
        if (mPlayerConfig.isUseAlipayNetwork()) {
            this.mUps = new GetUps(this.mContext, new DTNHttpTask(new DTNHttpTask.IStateInfoListener() {
                @Override
                public final void onInfo(String stateInfo) {
                    xMassStatInfo = stateInfo;
                }
            }));
        } else {
            this.mUps = new GetUps(this.mContext, new HttpTask());
        }
        // Cleared here; getVideoUrl installs a filled param before each request.
        this.mUps.setAntiTheftChainParam(null);
    }

    /**
     * Sends a custom analytics event holding the preload type and anti-theft fields, then a
     * VODSTART anti-theft log. It does nothing when sdkVideoInfo is null.
     */
    private void antiTheftChainLog(SdkVideoInfo sdkVideoInfo, String eventName, String preloadType) {
        Logger.d(TAG,"antiTheftChainLog--->arg1:" + eventName + ",preloadType:" + preloadType);
        if (sdkVideoInfo != null) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("preloadType", preloadType);
            formMap(hashMap, sdkVideoInfo.antiTheaftBean, sdkVideoInfo.getVid());
            UtProxy.getInstance().sendCustomEvent(null, "", eventName, "", 0L, hashMap);
            AntiTheftChainUtUtil.utlog(AntiTheftChainClientType.Internal, AntiTheftChainUtLogType.VODSTART, sdkVideoInfo.antiTheaftBean);
        }
    }

    private void checkResult(SdkVideoInfo sdkVideoInfo, VideoInfo videoInfo, ConnectStat connectStat, OnVideoRequestListener listener, String procLoadType) {
        Logger.d(TAG, "checkResult start");
        // Both values are copied before any branch, so failure reports carry them as well as
        // successes.
        sdkVideoInfo.antiTheaftBean = connectStat != null ? connectStat.utMsg : null;
        sdkVideoInfo.xMassStatInfo = this.xMassStatInfo;
        // The extra anti-theft event is sent only for the history_preload and lianbo_preload load
        // types.
        if ("history_preload".equals(procLoadType) || "lianbo_preload".equals(procLoadType)) {
            antiTheftChainLog(sdkVideoInfo, "upsGetVideoInfo", procLoadType);
        }
        // The tracker end is marked for every outcome, including a null stat.
        if (this.mPlayTimeTrack != null) {
            this.mPlayTimeTrack.onEndReqUps();
        }
        VideoRequestError videoRequestError;
        // A null stat becomes an error with HTTP status 101 and no error code set.
        if (connectStat == null) {
            Logger.e(TAG, "checkResult, stat is null, return error");
            videoRequestError = new VideoRequestError(sdkVideoInfo);
            videoRequestError.setHttpStatus(101);
            reportError(listener, videoRequestError);
        } else if (connectStat.connect_success) {
            // Raw UPS data is stored whenever a videoInfo exists, even if the reply is later
            // treated as an error.
            if (videoInfo != null) {
                sdkVideoInfo.setUpsRawData(connectStat.rawUpsData);
            }
            // A ckey error is always logged, but it fails the request only in debuggable builds
            // with code 28002. Otherwise the normal checks below go on.
            if (connectStat.utMsg != null && connectStat.utMsg.isCkeyError) {
                Logger.e(TAG, "checkResult, stat.utMsg invalid");
                AntiTheftChainUtUtil.utlog(AntiTheftChainClientType.Internal, AntiTheftChainUtLogType.CKEYERROR, connectStat.utMsg);
                if (AssertUtil.isApkDebuggable(this.mContext)) {
                    Logger.e(TAG, "checkResult, stat.utMsg invalid, return error, code 28002");
                    videoRequestError = new VideoRequestError(sdkVideoInfo);
                    videoRequestError.setHttpStatus(connectStat.response_code);
                    videoRequestError.setErrorCode(28002);
                    videoRequestError.setErrorMsg("ckey生成失败");
                    videoRequestError.setConnectStat(connectStat);
                    reportError(listener, videoRequestError);
                    return;
                }
            }
            // A missing error or error code -2004 counts as no error. Success also needs a
            // non-null videoInfo with a stream, so a null videoInfo ends in error 28001.
            if (videoInfo == null || videoInfo.getError() == null || videoInfo.getError().code == -2004) {
                if (videoInfo != null && videoInfo.getStream() != null) {
                    Logger.d(TAG, "checkResult finished, result is ok");
                    sdkVideoInfo.setUPSVideoInfo(this.mContext, videoInfo);
                    // onSuccess comes before onStat; both are skipped when the listener is null.
                    if (listener != null) {
                        Logger.d(TAG, "checkResult, call onSuccess");
                        listener.onSuccess(sdkVideoInfo);
                    }
                    if (listener != null) {
                        Logger.d(TAG, "checkResult, call onStat");
                        listener.onStat(connectStat);
                        return;
                    }
                    return;
                }
                Logger.e(TAG, "checkResult, stream list is null, return error 28001");
                videoRequestError = new VideoRequestError(sdkVideoInfo);
                videoRequestError.setHttpStatus(connectStat.response_code);
                videoRequestError.setErrorCode(28001);
                videoRequestError.setErrorMsg("UPS返回信息节点异常导致解析不到播放地址");
                videoRequestError.setConnectStat(connectStat);
                reportError(listener, videoRequestError);
                return;
            }
            // Server error: the note is stored on sdkVideoInfo and the video info is still
            // applied, so the failure carries both the server code and whatever the reply held.
            Logger.e(TAG, "checkResult, videoInfo.getError().code!=-2004, code=" + videoInfo.getError().code + ", return error");
            PlayError error = videoInfo.getError();
            sdkVideoInfo.setErrorDesc(error.note);
            videoRequestError = new VideoRequestError(sdkVideoInfo);
            videoRequestError.setHttpStatus(connectStat.response_code);
            videoRequestError.setErrorCode(error.code);
            videoRequestError.setErrorInfo(error.note);
            videoRequestError.setConnectStat(connectStat);
            sdkVideoInfo.setUPSVideoInfo(this.mContext, videoInfo);
            Logger.e(TAG, "checkResult, server err: " + error.code);
            Logger.e(TAG, "checkResult, note " + error.note);
            reportError(listener, videoRequestError);
        } else {
            // Connection failure: the response code is used as both the HTTP status and the error
            // code.
            Logger.e(TAG, "checkResult, stat.connect_success=false, return error");
            VideoRequestError videoRequestError2 = new VideoRequestError(sdkVideoInfo);
            videoRequestError2.setHttpStatus(connectStat.response_code);
            videoRequestError2.setErrorCode(connectStat.response_code);
            videoRequestError2.setErrorMsg(connectStat.errMsg);
            videoRequestError2.setConnectStat(connectStat);
            reportError(listener, videoRequestError2);
        }
    }

    /**
     * Does nothing for a null bean. Fields are joined with "", so a null field becomes the text
     * "null"; a null vid also gives "null" through String.valueOf. client_id is "null" when
     * absent, and error_msg is added only for a ckey error with a message.
     */
    public static void formMap(Map<String, String> map, UtAntiTheaftBean utAntiTheaftBean, String vid) {
        if (utAntiTheaftBean != null) {
            map.put("utdid", "" + utAntiTheaftBean.utid);
            map.put("psid", "" + utAntiTheaftBean.psid);
            map.put("ups_client_netip", "" + utAntiTheaftBean.upsClientNetip);
            map.put("ckey", "" + utAntiTheaftBean.ckey);
            map.put("vid", String.valueOf(vid));
            map.put("title", "" + utAntiTheaftBean.title);
            map.put("log_type", "3");
            map.put("ccode", "" + utAntiTheaftBean.ccode);
            map.put("uid", "" + utAntiTheaftBean.uid);
            map.put("vip", "" + utAntiTheaftBean.vip);
            if (utAntiTheaftBean.isCkeyError && utAntiTheaftBean.ckeyErrorMsg != null) {
                map.put("error_msg", utAntiTheaftBean.ckeyErrorMsg);
            }
            if (utAntiTheaftBean.clientid != null) {
                map.put("client_id", "" + utAntiTheaftBean.clientid);
                return;
            }
            map.put("client_id", "null");
        }
    }

    /**
     * With a null listener the failure is dropped without a callback.
     */
    private void reportError(OnVideoRequestListener onVideoRequestListener, VideoRequestError videoRequestError) {
        if (onVideoRequestListener != null) {
            Logger.e(TAG, "reportError, call onFailed");
            onVideoRequestListener.onFailed(videoRequestError);
        }
    }

    public String getDomain() {
        // A non-empty ups_domain from remote config overrides the host from the player config.
        String config = OrangeConfigProxy.getInstance().getConfig("player_network_ups", "ups_domain", null);
        return TextUtils.isEmpty(config) ? this.mPlayerConfig.getUpsDomainHost() : config;
    }

    public void getVideoUrl(PlayVideoInfo playVideoInfo, Map<String, String> map, NetworkParameter networkParameter, SdkVideoInfo sdkVideoInfo, OnVideoRequestListener onVideoRequestListener,
                            String procLoadType) {
        Logger.d(TAG, "getVideoUrl, playVideoInfo=" + playVideoInfo);
        // With a null sdkVideoInfo the method returns without any listener callback.
        if (sdkVideoInfo == null) {
            Logger.e(TAG, "empty sdkvideoinfo");
            return;
        }
        // The anti-theft param takes the utid before it is URL-encoded below, so it gets the raw
        // value while the request sends the encoded one.
        AntiTheftChainParam antiTheftChainParam = new AntiTheftChainParam();
        antiTheftChainParam.setVid(playVideoInfo.vid);
        antiTheftChainParam.setServerEnv(0);
        antiTheftChainParam.setContext(this.mContext);
        antiTheftChainParam.setClientTs(playVideoInfo.client_ts);
        antiTheftChainParam.setAntiTheftChainClientType(AntiTheftChainClientType.External);
        antiTheftChainParam.setCcode(playVideoInfo.ccode);
        antiTheftChainParam.setClientIP(playVideoInfo.client_ip);
        antiTheftChainParam.setUtid(playVideoInfo.utid);
        playVideoInfo.utid = PlayerUtil.urlEncoder(playVideoInfo.utid);
        this.mUps.setHost(getDomain());
        this.mUps.setReqHost(this.mPlayerConfig.getUpsReqHost());
        this.mUps.setReqIp(this.mPlayerConfig.getUpsReqIP());
        final int upsType = this.mPlayerConfig.getUpsType();
        // Interface version 2 forces UPS type 2; otherwise the config type is used, e.g. config
        // type 1 with version 1 stays 1.
        int upsType2 = playVideoInfo.upsInterfaceVersion == 2 ? 2 : upsType;
        this.mUps.setUpsType(upsType2);
        this.mUps.setAntiTheftChainParam(antiTheftChainParam);
        Logger.d(TAG, "call getUrlInfo, playVideoInfo=" + playVideoInfo + ", adMap=" + map + ", parameter=" + networkParameter);
        // The callback forwards the reply to checkResult with the listener and load type captured
        // from this call.
        this.mUps.getUrlInfo(playVideoInfo, map, networkParameter, new IVideoInfoCallBack() {
            @Override
            public final void onGetVideoInfoResult(VideoInfo videoInfo, ConnectStat connectStat) {
                Logger.d(TAG, "getVideoUrl, onGetVideoInfoResult, videoInfo=" + videoInfo);
                checkResult(sdkVideoInfo, videoInfo, connectStat, onVideoRequestListener, procLoadType);
            }
        });
    }

    public void setParam(boolean useH265, boolean disableCache) {
        this.mUseH265 = useH265;
        this.mDisableCache = disableCache;
    }
}
