/*
 * Builds the request that asks the UPS service for an online video's play data, then hands it to a
 * new UpsService. requestVideo skips the network for play types 2 and 4 and passes the unchanged
 * info to the listener's onSuccess. For other types it marks the start of the UPS request on the
 * play-time tracker. It then fills a PlayVideoInfo from the video info, player config, device and
 * DRM helpers, pairs it with timeout, cookie and user agent, and sends both with the ad map. The
 * cookie and user agent are read once at construction, while tokens are read from dynamic
 * properties on each request.
 */
package com.youku.playerservice.data.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.player.util.OrangeConfigProxy;
import com.ut.device.UTDevice;
import com.youku.playerservice.PlayerConfig;
import com.youku.playerservice.data.MediaMap;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.data.request.service.UpsService;
import com.youku.playerservice.statistics.PlayTimeTrack;
import com.youku.playerservice.util.DrmManager;
import com.youku.playerservice.util.PlayerUtil;
import com.youku.upsplayer.request.NetworkParameter;
import com.youku.upsplayer.request.PlayVideoInfo;

import java.util.HashMap;
import java.util.Map;

public class OnlineVideoRequest {
    public Context mContext;
    public String mCookie;
    public String mUserAgent;
    public PlayTimeTrack mPlayTimeTrack;
    public PlayerConfig mPlayerConfig;
    /**
     * Used as both the connect and the read timeout in createNetworkParam, so a change after
     * construction affects only later requests.
     */
    public int mTimeout = 50000;
    /**
     * When this is still null at request time, requestVideo fills it with needad=0 and needbf=1.
     * It then keeps that map for later requests.
     */
    public Map<String, String> mAdMap;
    public boolean mSupportSubtitle = false;

    public OnlineVideoRequest(Context context, PlayerConfig playerConfig, PlayTimeTrack playTimeTrack) {
        this.mContext = context;
        // Read only once here, so later changes to the dynamic "cookie" property are not seen by
        // this instance; the cast expects a String or null.
        this.mCookie = (String) playerConfig.getDynamicProperties().call("cookie");
        this.mUserAgent = playerConfig.getUserAgent();
        this.mPlayTimeTrack = playTimeTrack;
        this.mPlayerConfig = playerConfig;
    }

    /**
     * Maps the requested quality to the qxd value: 5→"1", 2→"2", 1→"3", 0→"4", 4→"5"; any other
     * value, e.g. 3, gives an empty string.
     */
    private String createQxdParam(int requestQuality) {
        if (requestQuality == 5) {
            return "1";
        }
        if (requestQuality == 2) {
            return "2";
        }
        if (requestQuality == 1) {
            return "3";
        }
        if (requestQuality == 0) {
            return "4";
        }
        return requestQuality == 4 ? "5" : "";
    }

    private NetworkParameter createNetworkParam() {
        NetworkParameter networkParameter = new NetworkParameter();
        networkParameter.connect_timeout = this.mTimeout;
        networkParameter.cookie = this.mCookie;
        networkParameter.userAgent = this.mUserAgent;
        networkParameter.read_timeout = this.mTimeout;
        return networkParameter;
    }

    /**
     * Optional fields are filled only when their source is non-empty, so otherwise PlayVideoInfo
     * keeps whatever it holds by default.
     */
    private PlayVideoInfo createPlayVideoInfo(SdkVideoInfo sdkVideoInfo, String procLoadType) {
        PlayVideoInfo playVideoInfo = new PlayVideoInfo();
        playVideoInfo.upsInterfaceVersion = sdkVideoInfo.getUpsInterfaceVersion();
        playVideoInfo.compress = sdkVideoInfo.isUpsV2Compressed();
        if (sdkVideoInfo.isUseQxd()) {
            playVideoInfo.qxd = createQxdParam(sdkVideoInfo.getRequestQuality());
        }
        if (!TextUtils.isEmpty(sdkVideoInfo.getLastPsid())) {
            playVideoInfo.psid = sdkVideoInfo.getLastPsid();
        }
        // An id that passes isVid is sent as vid; any other id is sent as showid, with vid set to
        // an empty string.
        if (PlayerUtil.isVid(sdkVideoInfo.getVid())) {
            playVideoInfo.vid = sdkVideoInfo.getVid();
        } else {
            playVideoInfo.vid = "";
            playVideoInfo.showid = sdkVideoInfo.getVid();
        }
        if (!TextUtils.isEmpty(sdkVideoInfo.getPassword())) {
            playVideoInfo.password = sdkVideoInfo.getPassword();
        }
        if (!TextUtils.isEmpty(sdkVideoInfo.getSrc())) {
            playVideoInfo.src = sdkVideoInfo.getSrc();
        }
        playVideoInfo.language = sdkVideoInfo.getRequestLanguageCode();
        playVideoInfo.client_ip = PlayerUtil.getIp(this.mContext);
        // ccode precedence: the player config first, then the video info, then the fixed default.
        if (!TextUtils.isEmpty(this.mPlayerConfig.getCCode())) {
            playVideoInfo.ccode = this.mPlayerConfig.getCCode();
        } else if (!TextUtils.isEmpty(sdkVideoInfo.getCCode())) {
            playVideoInfo.ccode = sdkVideoInfo.getCCode();
        } else {
            playVideoInfo.ccode = "01010101";
        }
        // A stage of 0 means no show_videoseq is sent.
        if (sdkVideoInfo.getVideoStage() != 0) {
            playVideoInfo.show_videoseq = String.valueOf(sdkVideoInfo.getVideoStage());
        }
        playVideoInfo.utid = UTDevice.getUtdid(this.mContext);
        // Seconds since the epoch, e.g. 1700000123456 ms becomes "1700000123"; UpsService reuses
        // this value as the anti-theft client timestamp.
        playVideoInfo.client_ts = String.valueOf(System.currentTimeMillis() / 1000);
        playVideoInfo.point = "1";
        playVideoInfo.audiolang = "1";
        if (this.mSupportSubtitle) {
            playVideoInfo.media_type = "standard,audio,subtitle";
        } else {
            playVideoInfo.media_type = "standard,audio";
        }
        boolean isNotRequest265 = sdkVideoInfo.isNotRequest265();
        LogUtils.b("OnlineVideoRequest", "createPlayVideoInfo --> isNotRequest265 :" + isNotRequest265);
        // "^ true" negates isUseH265, so h265 is "1" only when the video allows H.265 and the
        // config enables it.
        playVideoInfo.h265 = (isNotRequest265 || (this.mPlayerConfig.isUseH265() ^ true)) ? "0" : "1";
        // Net type 1 gives "1000", types 2, 3 and 4 give "4000", and anything else gives "9999".
        int netType = PlayerUtil.getNetType(this.mContext);
        if (netType == 1) {
            playVideoInfo.network = "1000";
        } else if (netType == 2 || netType == 3 || netType == 4) {
            playVideoInfo.network = "4000";
        } else {
            playVideoInfo.network = "9999";
        }
        playVideoInfo.tq = "0";
        // Only "normal_load" (any case) keeps tq at "0"; every other load type, including null,
        // sends "1".
        if (!"normal_load".equalsIgnoreCase(procLoadType)) {
            playVideoInfo.tq = "1";
        }
        playVideoInfo.brand = Build.BRAND;
        playVideoInfo.os_ver = this.mPlayerConfig.getOsVersion();
        playVideoInfo.app_ver = this.mPlayerConfig.getAppVersion();
        playVideoInfo.mac = this.mPlayerConfig.getMacAddress();
        playVideoInfo.yktk = (String) this.mPlayerConfig.getDynamicProperties().call("yktk");
        playVideoInfo.stoken = (String) this.mPlayerConfig.getDynamicProperties().call("stoken");
        playVideoInfo.ptoken = (String) this.mPlayerConfig.getDynamicProperties().call("ptoken");
        // If the DRM helpers throw, the exception is logged and encryptR_client and key_index stay
        // unset. The request still goes out without them.
        try {
            LogUtils.b("DrmManager", "播放请求前从安全保镖接口获取加密R1，将encryptR_client和key_index参数传给ups服务端");

            String keyIndex = DrmManager.getKeyIndex(this.mContext);
            String staticSafeEncrypt = DrmManager.generateEncryptRClient(this.mContext, keyIndex, "");
            // The encrypted value is URL-encoded before sending, while key_index is sent as
            // returned.
            playVideoInfo.encryptR_client = PlayerUtil.urlEncoder(staticSafeEncrypt);
            playVideoInfo.key_index = keyIndex;

            LogUtils.b("DrmManager", "staticSafeEncrypt:" + staticSafeEncrypt);
            LogUtils.b("DrmManager", "encryptR_client:" + playVideoInfo.encryptR_client);
            LogUtils.b("DrmManager", "key_index:" + keyIndex);

        } catch (Exception e) {

            LogUtils.a("OnlineVideoRequest", e);
        }
        playVideoInfo.drm_type = String.valueOf(sdkVideoInfo.getDrmType());
        // d_type is sent only when the remote flag dolby_switch is "1"; its default of "0" leaves
        // it unset.
        if ("1".equals(OrangeConfigProxy.getInstance().getConfig("network_retry_config", "dolby_switch", "0"))) {
            playVideoInfo.d_type = MediaMap.getDolbyStreamType();
        }
        return playVideoInfo;
    }

    public void requestVideo(SdkVideoInfo sdkVideoInfo, String procLoadType, OnVideoRequestListener listener) {
        LogUtils.b("OnlineVideoRequest", "获取正片信息 getVideoUrl");
        // Play types 2 and 4 return at once: the tracker is not started and the listener gets the
        // same object back.
        if (sdkVideoInfo.getPlayVideoType() != 2 && sdkVideoInfo.getPlayVideoType() != 4) {
            if (this.mPlayTimeTrack != null) {
                this.mPlayTimeTrack.onStartReqUps();
            }
            PlayVideoInfo playVideoInfo = createPlayVideoInfo(sdkVideoInfo, procLoadType);
            // A new UpsService is built for each request, so its cached state is not shared
            // between requests.
            UpsService upsService = new UpsService(this.mContext, this.mPlayerConfig, this.mPlayTimeTrack);
            NetworkParameter networkParam = createNetworkParam();
            if (this.mAdMap == null) {
                this.mAdMap = new HashMap<>(2);
                this.mAdMap.put("needad", "0");
                this.mAdMap.put("needbf", "1");
            }
            // The outcome reaches the listener from UpsService.checkResult as onSuccess plus
            // onStat, or as onFailed.
            upsService.getVideoUrl(playVideoInfo, this.mAdMap, networkParam, sdkVideoInfo, listener, procLoadType);
        } else {
            listener.onSuccess(sdkVideoInfo);
        }
    }

    /**
     * Passing null restores the default needad/needbf map on the next request.
     */
    public void setAdMap(Map<String, String> adMap) {
        this.mAdMap = adMap;
    }

    public void setSupportSubtitle(boolean supportSubtitle) {
        this.mSupportSubtitle = supportSubtitle;
    }
}
