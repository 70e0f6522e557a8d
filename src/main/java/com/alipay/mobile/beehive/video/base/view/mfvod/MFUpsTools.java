package com.alipay.mobile.beehive.video.base.view.mfvod;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.mediaflow.utils.ConfigUtils;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.PlayerConfig;
import com.youku.playerservice.UpsVideoInfoRequest;
import com.youku.playerservice.data.IVideoInfoRequest;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.data.StreamSegItem;
import com.youku.playerservice.error.VideoRequestError;
import com.youku.playerservice.statistics.PlayTimeTrack;
import com.youku.playerservice.util.Callable;
import com.youku.upsplayer.data.ConnectStat;

import java.util.List;

public class MFUpsTools {

    public static final String TAG = "MFUpsTools";

    /**
     * 返回拼接过的M3U字符串
     * @param startTime 开始播放时间点
     * @return M3U字符串，参考如下
     * #PLSEXTM3U
     * #EXT-X-TARGETDURATION:2147483647
     * #EXT-X-VERSION:2
     * #EXTINF:9223372036854775808.000000 START_TIME 1234 HD 1
     * http://ww(略)
     * #EXT-X-ENDLIST
     */
    public static String getM3UFromUrl(String url, long startTime) {
        StringBuffer m3u8 = new StringBuffer();
        m3u8.append("#PLSEXTM3U\n#EXT-X-TARGETDURATION:2147483647\n#EXT-X-VERSION:2\n#EXTINF:9223372036854775808.000000");
        // Offsets of 1000 or less are left out, so startTime 800 gives "... HD 1" with no
        // START_TIME, while 1500 gives "... START_TIME 1500 HD 1".
        if (startTime > 1000) {
            m3u8.append(" START_TIME ").append(startTime);
        }
        // The quality marker here is always 1, whatever the source.
        m3u8.append(" HD 1\n");
        m3u8.append(url).append("\n");
        m3u8.append("#EXT-X-ENDLIST\n");
        LogUtils.b(TAG, m3u8.toString());
        return m3u8.toString();
    }

    /**
     *  从分段列表list中提取，生成M3U文件
     * @return M3U格式化字符串，格式如下：
     *  #PLSEXTM3U
     *  #EXT-X-TARGETDURATION:${duration}
     *  #EXT-X-VERSION:2
     *  #EXT-X-DISCONTINUITY
     *  #EXTINF:${videoLength} START_TIME ${progress} HD ${quality}（仅第一段带START_TIME和HD）
     *  ${url};${backup}
     *  ...
     *  #EXT-X-ENDLIST
     */
    public static String getM3u8(SdkVideoInfo info, List<StreamSegItem> list, long duration) {
        StringBuffer m3u8 = new StringBuffer();
        m3u8.append("#PLSEXTM3U\n#EXT-X-TARGETDURATION:").append(duration).append("\n#EXT-X-VERSION:2\n#EXT-X-DISCONTINUITY\n");
        // A null or empty list still yields the header, DISCONTINUITY and ENDLIST lines, with no
        // entries. info must be non-null, since the loop and the final log both read it.
        for (int i = 0; list != null && i < list.size(); i++) {
            StreamSegItem item = list.get(i);
            m3u8.append("#EXTINF:").append(item.getVideoLength());
            // RTMP streams use the RTMP url with the demand type and segment size appended, for
            // example size 2048 gives "<rtmpUrl>&yk_demand_type=rtmpe&fileSize=2048"; other
            // streams use the CDN url as is.
            String url = info.isRTMP() ? item.getRTMPUrl() + "&yk_demand_type=rtmpe&fileSize=" + item.getSize() : item.getCDNUrl();
            if (i == 0) {
                // Saved progress wins over head skipping: progress 5000 with header 3000 gives
                // START_TIME 5000; progress 0 with skipping on and header 3000 gives START_TIME
                // 3000; neither gives no START_TIME.
                if (info.getProgress() > 1000) {//上次看到的位置，单位ms，大于1秒才设置
                    m3u8.append(" START_TIME ").append(info.getProgress());
                } else if (info.isSkipHeadTail() && info.hasHead() && info.getHeaderTime() > 0) {
                    m3u8.append(" START_TIME ").append(info.getHeaderTime());
                }
                m3u8.append(" HD ").append(info.getCurrentQuality());
            }
            m3u8.append("\n");
            m3u8.append(url);
            // The backup link shares the segment's line, joined by ";", so each segment stays a
            // single url line.
            String backup = info.getBackup(item.getBackupUrlList());
            if (!TextUtils.isEmpty(backup)) {//有备份融合链接
                m3u8.append(";").append(backup);
            }
            m3u8.append("\n");
        }
        m3u8.append("#EXT-X-ENDLIST\n");//m3u文件结束标记

        LogUtils.b(TAG, "getM3u8, stream type:" + info.getCurrentQuality() + " vid:" + info.getVid());
        LogUtils.b(TAG, m3u8.toString());
        return m3u8.toString();
    }

    public static class UpsResult {
        /**
         * When wrapping is on this holds the M3U text itself, not a URL; otherwise it holds the
         * source unchanged.
         */
        public String m3uUrl;   //传递给Mediaflow的拼接过后的M3U地址
        public String upsRaw;   //UPS返回的Original字符串
        public SdkVideoInfo info;//UPS请求解析后产生的对象
    }

    /**
     * Direct sources only ever reach onUpsSuccess; onUpsFailed gets an UpsResult whose m3uUrl is
     * left null.
     */
    public interface IUpsResultListener {
        void onUpsSuccess(UpsResult ups);

        void onUpsFailed(int errCode, String msg, UpsResult ups);
    }

    /**
     * 获取播放地址
     */
    public static void getRealUrl(String sourceUrl, String ccode, int definition, long startTime, VideoConfig videoConfig,
                                  IUpsResultListener listener) {
        // startsWith("http") also matches https; sourceUrl must be non-null.
        if (sourceUrl.startsWith("http") || sourceUrl.startsWith("file://") || sourceUrl.startsWith("/")) {//直接可播放的链接，不用请求ups了
            UpsResult ups = new UpsResult();
            // The config flag defaults to false, so sources pass through unwrapped unless it is
            // set; upsRaw and info stay null on this path.
            boolean processAsM3u8 = ConfigUtils.getBooleanValue("mf_video_core_wrap_m3u", false);
            if (processAsM3u8)
                ups.m3uUrl = getM3UFromUrl(sourceUrl, startTime);
            else
                ups.m3uUrl = sourceUrl;
            if (listener != null)
                listener.onUpsSuccess(ups);
        } else {//其它格式，如vid，需要向UPS请求
            requestUps(sourceUrl, ccode, definition, videoConfig, listener);
        }
    }

    /**
     * Inputs 0 to 5 map to 3, 5, 2, 1, 0 and 4; any other value, negatives included, maps to 2,
     * the same as input 2.
     */
    public static int mapDefinition(int definition) {
        //将传入的清晰度映射为UPS请求的画质
        int mappedType;
        switch (definition) {
            case 0:
                mappedType = 3;
                break;
            case 1:
                mappedType = 5;
                break;
            case 2:
                mappedType = 2;
                break;
            case 3:
                mappedType = 1;
                break;
            case 4:
                mappedType = 0;
                break;
            case 5:
                mappedType = 4;
                break;
            default:
                mappedType = 2;
                break;
        }
        return mappedType;
    }

    /**
     * Returns "" when the context or package lookup throws, so the user agent still gets built.
     */
    public static String getVersionName() {
        String ver = "";
        try {
            Application ctx = LauncherApplicationAgent.getInstance().getApplicationContext();
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            ver = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            ver = "";
        }
        return ver;
    }

    public static void requestUps(String vid, String ccode, int definition, VideoConfig videoConfig,
                                  IUpsResultListener listener) {
        LogUtils.b(TAG, "requestUps, vid=" + vid + ", ccode=" + ccode + ", definition=" + definition);
        final IUpsResultListener resultListener = listener;
        PlayVideoInfo playVideoInfo = new PlayVideoInfo();
        playVideoInfo.setVid(vid);
        playVideoInfo.setRequestQuality(mapDefinition(definition));
        // The user agent joins the SDK tag, app version, "Android", OS release and device model
        // with semicolons, e.g. "...;10.2;Android;12;X1".
        String ver = getVersionName();
        StringBuilder ua = new StringBuilder();
        ua.append("AlipayPlayerSdk;").append(ver).append(";")
                .append("Android;").append(Build.VERSION.RELEASE).append(";")
                .append(Build.MODEL);
        // Default ccode and a fixed version name; the dynamic property callback answers "" for
        // every key.
        PlayerConfig config = new PlayerConfig().setCCode("01010112").setVerName("1.0.0") .setUserAgent(ua.toString())
                .setOsVersion(Build.VERSION.RELEASE).setDynamicProperties(new Callable() {

                    @Override
                    public Object call(String s) {
                        return "";
                    }
                });
        // A caller ccode replaces the default only when it is non-empty.
        if (!TextUtils.isEmpty(ccode))
            config.setCCode(ccode);
        UpsVideoInfoRequest upsVideoInfoRequest = new UpsVideoInfoRequest(LauncherApplicationAgent.getInstance().getApplicationContext(),
                config, new PlayTimeTrack());
        upsVideoInfoRequest.request(playVideoInfo, new IVideoInfoRequest.Callback() {
            @Override
            public void onSuccess(SdkVideoInfo videoInfo) {
                LogUtils.b(TAG, "requestUps, onUpsSuccess, videoInfo=" + videoInfo);
                UpsResult ups = new UpsResult();
                // The current bit stream supplies both the segment list and the length used as the
                // target duration.
                ups.m3uUrl = getM3u8(videoInfo, videoInfo.getCurrentBitStream().getStreamSegList(), videoInfo.getCurrentBitStream().getLength());
                ups.upsRaw = videoInfo.getUpsRawData();
                ups.info = videoInfo;
                if (resultListener != null)
                    resultListener.onUpsSuccess(ups);
            }

            @Override
            public void onStat(ConnectStat stat) {

            }

            @Override
            public void onFailure(VideoRequestError error) {
                // Nothing is reported when either the listener or the error is null; on failure
                // m3uUrl stays null.
                if (resultListener != null && error != null) {
                    UpsResult ups = new UpsResult();
                    ups.upsRaw = error.getVideoInfo().getUpsRawData();
                    ups.info = error.getVideoInfo();
                    resultListener.onUpsFailed(error.getErrorCode(), error.getErrorMsg(), ups);
                }
            }
        });
    }

}
