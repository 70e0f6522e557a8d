/*
 * Holds the state of one playback request and the stream choices derived from a UPS VideoInfo
 * response. A constructor fixes the play type: a direct URL, a caller-supplied segment list, or a
 * UPS lookup by vid. For UPS playback, setUPSVideoInfo runs the construct steps in a set order to
 * fill title, duration, subtitles, the bit-stream list, DRM keys, head and tail marks, pay and
 * show data. It then picks the current bit stream with getBitStreamByQuality. Several getters read
 * these derived fields or the current bit stream, so they return defaults or null until
 * setUPSVideoInfo has run.
 */
package com.youku.playerservice.data;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.player.util.Logger;
import com.alipay.uplayer.MediaPlayerProxy;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.statistics.PlayTimeTrack;
import com.youku.playerservice.util.DrmManager;
import com.youku.playerservice.util.ListUtils;
import com.youku.playerservice.util.PlayerUtil;
import com.youku.playerservice.util.TLogUtil;
import com.youku.upsplayer.module.AfterVideoInfo;
import com.youku.upsplayer.module.Controller;
import com.youku.upsplayer.module.Dvd;
import com.youku.upsplayer.module.Fee;
import com.youku.upsplayer.module.Pay;
import com.youku.upsplayer.module.PreVideoInfo;
import com.youku.upsplayer.module.PreVideoSegs;
import com.youku.upsplayer.module.SceneContent;
import com.youku.upsplayer.module.Segs;
import com.youku.upsplayer.module.Show;
import com.youku.upsplayer.module.Stream;
import com.youku.upsplayer.module.SubCategories;
import com.youku.upsplayer.module.Trial;
import com.youku.upsplayer.module.User;
import com.youku.upsplayer.module.UtAntiTheaftBean;
import com.youku.upsplayer.module.Video;
import com.youku.upsplayer.module.VideoInfo;
import com.youku.upsplayer.module.VipPayInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 普通播放的视频信息.
 */
public class SdkVideoInfo {
    public static final String TAG = "SdkVideoInfo-UpsService";

    /**
     * Values of mPlayVideoType, set by the constructors: UPS lookup, plain direct URL,
     * caller-provided segment list, and direct URL wrapped as M3U8.
     */
    public static final int VIDEO_TYPE_UPS = 1;
    public static final int VIDEO_TYPE_DIRECT = 2;
    public static final int VIDEO_TYPE_STREAM_SEG_LIST = 3;
    public static final int VIDEO_TYPE_DIRECT_BY_M3U8 = 4;

    /**
     * Starting gap for the nearest-quality searches. While it stays 100 it is larger than the
     * largest difference between any two weights below (32 - 1 = 31), so the first candidate
     * stream passes the first comparison.
     */
    public static int QUALITY_WEIGHT_MAX_GAP = 100;
    /**
     * Each QualityWeight pairs a VideoQuality code with a weight that doubles per step, from 3GP
     * (1) up to Dolby (32). The VideoQuality codes themselves are not ordered by quality (HD2 is
     * 0, HD is 1), so distance between qualities is measured on these weights instead.
     */
    public static QualityWeight QUALITY_WEIGHT_3GP = new QualityWeight(5, 1);

    //mp4/flv
    public static QualityWeight QUALITY_WEIGHT_SD = new QualityWeight(2, 2);

    //mp4/flv
    public static QualityWeight QUALITY_WEIGHT_HD = new QualityWeight(1, 4);

    //mp4
    public static QualityWeight QUALITY_WEIGHT_HD2 = new QualityWeight(0, 8);

    public static QualityWeight QUALITY_WEIGHT_HD3 = new QualityWeight(4, 16);
    public static QualityWeight QUALITY_WEIGHT_DOLBY = new QualityWeight(99, 32);

    /**
     * Matched against Stream.drm_type in setDrmArray to decide which DRM key format is stored.
     */
    public static final String SELF_DRM = "copyrightDRM";

    public static final String BUSINESS_DRM = "chinaDRM";

    /**
     * Raw UPS response. It is null until setUPSVideoInfo or setCacheUPSVideoInfo stores one, which
     * is why many getters check it for null.
     */
    public VideoInfo mUPSVideoInfo;

    /**
     * PlayVideoType.
     */
    public int mPlayVideoType;

    /**
     * Video id.
     */
    public String mVid;

    /**
     * Request quality.
     */
    public int mRequestQuality = -1;

    /**
     * Request language code.
     */
    public String mRequestLanguageCode = "";

    /**
     * Current bitStream.
     */
    public BitStream mCurrentBitStream;

    /**
     * Current quality.
     */
    public int mCurrentQuality = -1;
    /**
     * Numeric video id as text, taken from Video.id in constructBasicInfo; at the same point mVid
     * is replaced by the encoded id.
     */
    public String mVidDecode;


    public String mChannelId;

    public String mSChannelId;


    /**
     * Duration in milliseconds, derived in constructBasicInfo from the response's seconds value.
     */
    public int mDuration;

    /**
     * Head and tail marks come from the Dvd block. The times are only set when the matching flag
     * becomes true.
     */
    public boolean mHasHead;
    public boolean mHasTail;
    public int mHeaderTime;
    public int mTailTime;

    /**
     * -1 means no cached quality. isPlayingCacheQuality compares this value with mCurrentQuality.
     */
    public int mCacheVideoQuality = -1;//Cache Video Quality

    public int preVideoDuration = 0;

    public int afterVideoDuration = 0;

    public PayInfo mPayInfo;

    public String mTitle;
    public boolean mIsCache;
    public boolean mIsSendVVEnd = false;
    public boolean mUpsV2Compressed = false;
    public boolean mIsSendVV = false;


    public String mShowId;

    public String mProgramId;

    public String mPassword;

    public String mCDNIP = "";
    public String mPlaylistId;
    public String mSrc;
    public String mCCode;
    public String mPlayType;
    public String xMassStatInfo;
    public UtAntiTheaftBean antiTheaftBean = new UtAntiTheaftBean();

    public int mUpsInterfaceVersion = 1;

    /**
     * Returned by getExtras only when no PlayVideoInfo is attached.
     */
    public Bundle mExtras = new Bundle();

    /**
     * mStartTime keeps the requested start point, while mProgress is the resume position that
     * setPlayHistory may replace.
     */
    public int mStartTime = 0;
    public PlayVideoInfo mPlayVideoInfo;

    public boolean mIsSkipHeadTail = false;

    public int mProgress = 0;

    public boolean mIsRTMP = false;
    /**
     * Set only for segment-list playback, together with mSegsTotalVideoMilliSeconds.
     */
    public List<StreamSegItem> mStreamSegList;
    public long mSegsTotalVideoMilliSeconds;
    public int mDrmType = 1;
    public boolean mIsUseQxd = false;

    public List<String> mShowKinds;
    public String mShowName;
    public String mShowThumbUrl;
    public String mShowVThumbUrl;
    public int mShowVideoSeq;
    public boolean mIsExclusive;
    public String mCopyRight;
    public String mLastPsid;

    public boolean isSelfDrm;
    public boolean isBusinessfDrm;
    /**
     * DRM keys and skip counts keyed by stream id: the quality code followed by the audio
     * language, built the same way in setDrmArray and getDrmStreamId.
     */
    public Map<String, String> mDrmKeyMap = new HashMap<>();
    public Map<String, Integer> mDrmSkipCntMap = new HashMap<>();


    public boolean mIsDownloading;
    public boolean mUsingHardwareDecode;


    public boolean mIsHLS;

    public int mStreamMode;
    public String mDirectUrl;
    /**
     * Returned by getDrmKey when there is no current bit stream but a direct URL is set.
     */
    public String mDirectUrlDrmKey = null;

    public boolean mIsVerticalVideo; //是否为竖屏视频
    public boolean mIsPanorama; //是否为全景视频

    public String mFirstSubtitleUrl;

    public String mSecondSubtitleUrl;


    public String mUpsRawData;    //ups接口返回的原始数据

    public boolean mIsFirstLoaded = false;

    public String mErrorDesc;

    /**
     * Taken from PlayVideoInfo in the constructor and later overwritten by Show.stage in
     * constructShow.
     */
    public int mVideoStage = 0;

    /**
     * Cached result of getIsRtmpe. It keeps its last value when none of that method's three
     * conditions hold.
     */
    public int isRtmpe = 0;

    /**
     * -1 means not computed yet. isMultiCDN stores 0 or 1 here after its first full scan.
     */
    public int isMultiCDN = -1;

    public SdkVideoInfo setRequestLanguageCode(String languageCode) {
        mRequestLanguageCode = languageCode;
        return this;
    }

    public String getRequestLanguageCode() {
        return mRequestLanguageCode;
    }

    /**
     * Defaults to UPS playback with no vid set, so mRequestQuality stays -1 (unknown) until a
     * setter changes it.
     */
    public SdkVideoInfo() {
        mPlayVideoType = VIDEO_TYPE_UPS;
    }

    /**
     * Copies the request settings from PlayVideoInfo and then chooses the play type. A direct URL
     * wins over a segment list, and without isPlayDirectly the video goes through a UPS lookup.
     */
    public SdkVideoInfo(PlayVideoInfo playVideoInfo) {
        mPlayVideoInfo = playVideoInfo;
        mVid = playVideoInfo.vid;
        mRequestQuality = playVideoInfo.getRequestQuality();
        mCurrentQuality = playVideoInfo.getRequestQuality();
        mStartTime = playVideoInfo.getPoint();
        mProgress = playVideoInfo.getPoint();
        mDrmType = playVideoInfo.mDrmType;
        setVideoStage(playVideoInfo.getVideoStage());
        setPlaylistId(mPlayVideoInfo.getPlaylistId());
        setShowId(playVideoInfo.getShowId());
        setSkipHeadTail(mPlayVideoInfo.isSkipHeadTail());
        setPassword(playVideoInfo.getPassword());
        setNotRequest265(playVideoInfo.isNotRequest265());
        setRequestLanguageCode(playVideoInfo.getLanguageCode());
        // wrapUrlToM3U8 selects the M3U8 direct type; in both cases the URL is kept in mDirectUrl.
        if (playVideoInfo.isPlayDirectly() && (playVideoInfo.getUrl() != null)) {
            if (playVideoInfo.wrapUrlToM3U8) {
                mPlayVideoType = VIDEO_TYPE_DIRECT_BY_M3U8;
            } else {
                mPlayVideoType = VIDEO_TYPE_DIRECT;
            }
            mDirectUrl = playVideoInfo.getUrl();
        } else if (playVideoInfo.isPlayDirectly() && (playVideoInfo.getStreamSegList() != null)) {
            mPlayVideoType = VIDEO_TYPE_STREAM_SEG_LIST;
            mStreamSegList = playVideoInfo.getStreamSegList();
            mSegsTotalVideoMilliSeconds = playVideoInfo.getSegsTotalVideoMilliSeconds();
            // For segment lists the start point comes from getStartTime, replacing the getPoint
            // value set above.
            mStartTime = playVideoInfo.getStartTime();
            mProgress = playVideoInfo.getStartTime();
        } else {
            mPlayVideoType = VIDEO_TYPE_UPS;
        }
    }

    /**
     * Builds a segment-list source. The start time seeds both mStartTime and mProgress.
     */
    public SdkVideoInfo(List<StreamSegItem> streamSegList, long totalVideoMilliSeconds, int startTime) {
        mStreamSegList = streamSegList;
        mSegsTotalVideoMilliSeconds = totalVideoMilliSeconds;
        mPlayVideoType = VIDEO_TYPE_STREAM_SEG_LIST;
        mStartTime = startTime;
        mProgress = startTime;
    }

    public SdkVideoInfo(String playUrl, boolean isHlsMethod) {
        mDirectUrl = playUrl;
        if (isHlsMethod) {
            mPlayVideoType = VIDEO_TYPE_DIRECT_BY_M3U8;
        } else {
            mPlayVideoType = VIDEO_TYPE_DIRECT;
        }
    }

    public SdkVideoInfo(String vid, int quality, int playStartSeconds) {
        mVid = vid;
        mRequestQuality = quality;
        mStartTime = playStartSeconds;
        mProgress = playStartSeconds;
        mPlayVideoType = VIDEO_TYPE_UPS;
    }

    /**
     * Maps a pre-roll or post-roll stream_type name to a VideoQuality code. Any name not listed
     * falls back to HD2.
     */
    private int transQuality(String quality) {
        int ret = VideoQuality.VIDEO_QUALITY_HD2;
        switch (quality) {
            case "flvhd":
            case "mp5hd":
                ret = VideoQuality.VIDEO_QUALITY_SD;
                break;
            case "mp4hd":
            case "mp5hd2":
                ret = VideoQuality.VIDEO_QUALITY_HD;
                break;
            case "3gphd":
                ret = VideoQuality.VIDEO_QUALITY_3GPHD;
                break;
            default:
        }
        return ret;
    }

    public PreVideoInfo getPreVideoInfo() {
        if (getVideoInfo() != null) {
            return getVideoInfo().getPreVideoStream();
        } else {
            return null;
        }
    }

    /**
     * Clears the pre-roll from the stored response, so hasPreVideo returns false afterwards.
     */
    public void removePreVideo() {
        if (getVideoInfo() != null && getVideoInfo().getPreVideoStream() != null) {
            getVideoInfo().setPreVideoStream(null);
        }
    }

    public AfterVideoInfo getAfterVideoInfo() {
        if (mUPSVideoInfo != null) {
            return mUPSVideoInfo.getAfterVideoStream();
        }
        return null;
    }

    public void removeAfterVideo() {
        if (mUPSVideoInfo != null && mUPSVideoInfo.getAfterVideoStream() != null) {
            mUPSVideoInfo.setAfterVideoStream(null);
        }
    }

    public boolean hasPreVideo() {
        return getPreVideoInfo() != null;
    }

    /**
     * Returns the first segment of the post-roll stream whose mapped quality equals the request.
     * Otherwise it returns the first segment of the best available stream in the order HD2, HD,
     * SD, 3GPHD. Because transQuality maps unknown names to HD2, such streams win the fallback.
     * Example: streams [mp4hd, 3gphd] with a request for HD2 (0) find no match; segIndexHD is 0,
     * so the mp4hd stream's first segment is returned.
     */
    public PreVideoSegs getAfterVideoStreamSeg(int quality) {

        if (getAfterVideoInfo() == null
                || getAfterVideoInfo().stream == null
                || getAfterVideoInfo().stream.length <= 0) {
            return null;
        }
        // Each index records the last stream seen with that quality, or -1 if none was seen.
        int segIndexHD2 = -1, segIndexHD = -1, segIndexSD = -1, segIndex3GPHD = -1;
        for (int i = 0; i < getAfterVideoInfo().stream.length; i++) {
            int q = transQuality(getAfterVideoInfo().stream[i].stream_type);
            if (quality == q) {
                //Find aim quality
                return getAfterVideoInfo().stream[i].segs[0];
            }
            if (q == VideoQuality.VIDEO_QUALITY_HD2) {
                segIndexHD2 = i;
            } else if (VideoQuality.VIDEO_QUALITY_HD == q) {
                segIndexHD = i;
            } else if (VideoQuality.VIDEO_QUALITY_SD == q) {
                segIndexSD = i;
            } else if (VideoQuality.VIDEO_QUALITY_3GPHD == q) {
                segIndex3GPHD = i;
            }
        }
        //Can not find aim quality, return the highest one
        //HD2-->HD-->SD-->3GPHD
        if (segIndexHD2 >= 0) {
            return getAfterVideoInfo().stream[segIndexHD2].segs[0];
        } else if (segIndexHD >= 0) {
            return getAfterVideoInfo().stream[segIndexHD].segs[0];
        } else if (segIndexSD >= 0) {
            return getAfterVideoInfo().stream[segIndexSD].segs[0];
        } else if (segIndex3GPHD >= 0) {
            return getAfterVideoInfo().stream[segIndex3GPHD].segs[0];
        } else {
            return null;
        }
    }

    public boolean hasAfterVideo() {
        return getAfterVideoInfo() != null;
    }

    /**
     * Joins the non-empty backup urls, each tagged with its backup number, separated by ";".
     */
    public String getBackup(String[] backups) {
        StringBuffer buffer = new StringBuffer();
        if (backups != null && backups.length > 0) {
            // Example: ["a", "", "b"] yields "a&backup=1;b&backup=2". Empty entries are skipped
            // without using up a number, and null or empty input yields an empty string.
            int backupIndex = 1;
            for (int i = 0; i < backups.length; i++) {
                String backup = backups[i];
                if (!TextUtils.isEmpty(backup)) {
                    if (buffer.length() > 0) {
                        buffer.append(";");
                    }
                    buffer.append(backup);
                    buffer.append("&backup=" + backupIndex);
                    backupIndex++;
                }
            }
        }
        return buffer.toString();
    }


    public String getShowName() {
        return mShowName;
    }

    public String getShowThumbUrl() {
        return mShowThumbUrl;
    }

    public String getImgUrl() {
        if (getVideoInfo() != null && getVideoInfo().getVideo() != null) {
            return getVideoInfo().getVideo().logo;
        }
        return "";
    }

    public SceneContent getSceneContent() {
        if (getVideoInfo() != null) {
            return getVideoInfo().getSceneContent();
        }
        return null;
    }

    public String getShowVThumbUrl() {
        return mShowVThumbUrl;
    }

    public int getShowVideoseq() {
        return mShowVideoSeq;
    }

    public void setShowVideoseq(int showVideoSeq) {
        mShowVideoSeq = showVideoSeq;
    }


    public boolean isExclusive() {
        return mIsExclusive;
    }

    public String getCopyright() {
        return mCopyRight;
    }

    public List<String> getShowKinds() {
        return mShowKinds;
    }

    public boolean hasHead() {
        return mHasHead;
    }

    public boolean hasTail() {
        return mHasTail;
    }

    public int getHeaderTime() {
        return mHeaderTime;
    }

    public int getTailTime() {
        return mTailTime;
    }

    /**
     * Length of the part after the tail mark, or 0 when no positive tail mark is set. Example:
     * mDuration 1,200,000 and mTailTime 1,100,000 give 100,000.
     */
    public int getTailDuration() {
        if (mTailTime <= 0) {
            return 0;
        }
        return mDuration - mTailTime;
    }

    public String getShowId() {
        return mShowId;
    }

    public String getProgramId() {
        return mProgramId;
    }

    public void setProgramId(String programId) {
        mProgramId = programId;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getCCode() {
        return mCCode;
    }


    public void setCCode(String mCCode) {
        this.mCCode = mCCode;
    }

    public String getPlaylistId() {
        return mPlaylistId;
    }

    public String getSrc() {
        return mSrc;
    }

    public void setSrc(String src) {
        mSrc = src;
    }

    /**
     * A null play type reads as "net", but isLocal checks the raw field, so null does not count as
     * local.
     */
    public String getPlayType() {
        if (mPlayType == null) {
            return "net";
        }
        return mPlayType;
    }

    public void setPlayType(String playType) {
        mPlayType = playType;
    }

    /**
     * Pairs a quality code with its weight. getQualityWeight returns the shared constant for a
     * code and treats any unlisted code, such as AUTO or SOUND, as SD.
     */
    public static class QualityWeight {
        public int quality;
        public int weight;

        public QualityWeight(int quality, int weight) {
            this.quality = quality;
            this.weight = weight;
        }

        public static QualityWeight getQualityWeight(int quality) {
            switch (quality) {
                case VideoQuality.VIDEO_QUALITY_3GPHD:
                    return QUALITY_WEIGHT_3GP;
                case VideoQuality.VIDEO_QUALITY_SD:
                    return QUALITY_WEIGHT_SD;
                case VideoQuality.VIDEO_QUALITY_HD:
                    return QUALITY_WEIGHT_HD;
                case VideoQuality.VIDEO_QUALITY_HD2:
                    return QUALITY_WEIGHT_HD2;
                case VideoQuality.VIDEO_QUALITY_HD3:
                    return QUALITY_WEIGHT_HD3;
                case VideoQuality.VIDEO_QUALITY_DOLBY:
                    return QUALITY_WEIGHT_DOLBY;
            }
            return QUALITY_WEIGHT_SD;
        }
    }

    /**
     * Smallest screen height at which getAutoRealQualityFromServer keeps HD2 or HD. Codes not
     * listed, including 3GP, get 432.
     */
    public static int getMinVideoResolution(int quality) {
        switch (quality) {
            case VideoQuality.VIDEO_QUALITY_SD:
                return 432;
            case VideoQuality.VIDEO_QUALITY_HD:
                return 486;
            case VideoQuality.VIDEO_QUALITY_HD2:
                return 648;
            case VideoQuality.VIDEO_QUALITY_HD3:
                return 972;
            default:
                return 432;
        }
    }

    /**
     * mp4hd3
     */
    public boolean containHD3PlayStream() {
        // Scans the list built by constructBitStreamList, so the result is false until
        // setUPSVideoInfo has filled that list; containPlayStream does the same check for any
        // quality code.
        List<BitStream> bitStream = getBitStreamList();

        if (!ListUtils.isEmpty(bitStream)) {
            for (BitStream bs : bitStream) {
                if (bs.getQualityType() == VideoQuality.VIDEO_QUALITY_HD3) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean containPlayStream(int qualityType) {
        List<BitStream> bitStream = getBitStreamList();
        if (!ListUtils.isEmpty(bitStream)) {
            for (BitStream bs : bitStream) {

                if (bs.getQualityType() == qualityType) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * according to height and quality type to get real quality type.
     */
    private int getAutoRealQualityFromServer(Context context) {
        // Turns the server's stream_mode into a quality code, then lowers it for device limits. No
        // controller or an unknown mode gives SD, and mode 4 gives HD3 only if the player supports
        // it. HD2 falls to HD without HD2 support, and the screen-height checks below lower it
        // further step by step. HD3 is never lowered by these checks.
        int streamMode = VideoQuality.VIDEO_QUALITY_SD;
        if (mUPSVideoInfo != null && mUPSVideoInfo.getController() != null) {
            streamMode = mUPSVideoInfo.getController().stream_mode;
            switch (streamMode) {
                case 1:
                    streamMode = VideoQuality.VIDEO_QUALITY_SD;
                    break;
                case 2:
                    streamMode = VideoQuality.VIDEO_QUALITY_HD;
                    break;
                case 3:
                    streamMode = VideoQuality.VIDEO_QUALITY_HD2;
                    break;
                case 4:
                    if (MediaPlayerProxy.isHD3Supported()) {
                        streamMode = VideoQuality.VIDEO_QUALITY_HD3;
                    } else {
                        streamMode = VideoQuality.VIDEO_QUALITY_HD2;
                    }
                    break;
                case 5:
                    streamMode = VideoQuality.VIDEO_QUALITY_3GPHD;
                    break;
                default:
                    streamMode = VideoQuality.VIDEO_QUALITY_SD;
                    break;
            }
        }
        if (streamMode == VideoQuality.VIDEO_QUALITY_HD2 && !MediaPlayerProxy.isHD2Supported()) {
            streamMode = VideoQuality.VIDEO_QUALITY_HD;
        }
        // Example: screen height 600 with mode 3 gives HD2, which needs 648, so it becomes HD; HD
        // needs 486, so it stays HD. At height 480 the same request ends at SD.
        int videoHeight = PlayerUtil.getScreentResolutionHeight(context);
        //如果视频分辨率大于手机分辨率，则降码率
        if ((streamMode == VideoQuality.VIDEO_QUALITY_HD2) && (getMinVideoResolution(VideoQuality.VIDEO_QUALITY_HD2) > videoHeight)) {
            streamMode = VideoQuality.VIDEO_QUALITY_HD;
        }
        if ((streamMode == VideoQuality.VIDEO_QUALITY_HD) && (getMinVideoResolution(VideoQuality.VIDEO_QUALITY_HD) > videoHeight)) {
            streamMode = VideoQuality.VIDEO_QUALITY_SD;
        }
        return streamMode;
    }

    /**
     * Quality codes used for BitStream quality types and requests. The numbers do not rank
     * quality, so comparisons go through QualityWeight. AUTO and UNKNOWN are resolved by
     * getAutoRealQualityFromServer, and SOUND streams are skipped by the quality search unless
     * SOUND itself is requested.
     */
    public interface VideoQuality {
        public static final int VIDEO_QUALITY_UNKNOWN = -1;
        public static final int VIDEO_QUALITY_HD2 = 0; // MP4
        public static final int VIDEO_QUALITY_HD = 1; // MP4
        public static final int VIDEO_QUALITY_SD = 2; // FLV
        public static final int VIDEO_QUALITY_AUTO = 3;
        public static final int VIDEO_QUALITY_HD3 = 4; // MP4-HD3
        public static final int VIDEO_QUALITY_3GPHD = 5; // 3GP
        public static final int VIDEO_QUALITY_DOLBY = 99; // 杜比

        public static final int VIDEO_QUALITY_SOUND = 9;
    }

    /**
     * True when the video's type array holds an exact, case-sensitive match. False when there is
     * no response, no video or no type array.
     */
    public boolean findVideoType(String type) {
        String[] types = null;

        if (mUPSVideoInfo == null || mUPSVideoInfo.getVideo() == null) return false;

        types = mUPSVideoInfo.getVideo().type;

        if (types == null) return false;

        for (String s : types) {
            if (s != null && s.equals(type)) {
                return true;
            }
        }

        return false;
    }


    /**
     * Chooses the resume position. A positive server lastpoint replaces mProgress, a progress of
     * -1 becomes 0, and a position too close to the end restarts from 0.
     */
    public void setPlayHistory() {
        //get point from server
        if (getVideoInfo() != null && getVideoInfo().getPlaylog() != null) {
            // A missing or non-numeric lastpoint leaves point at 0, which keeps the current
            // progress.
            int point = 0;
            try {
                if (getVideoInfo().getPlaylog().lastpoint != null) {
                    point = Integer.valueOf(getVideoInfo().getPlaylog().lastpoint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (-1 == getProgress()) {
                setProgress(0);
            } else if (point > 0) {
                setProgress(point);
            }
        }
        // Without a tail mark, the end of the video (mDuration, in milliseconds) is the reference
        // point.
        int tailTime;
        if (hasTail()) {
            tailTime = getTailTime();
        } else {
            tailTime = getDuration();
        }
        // Thresholds are in milliseconds. Videos longer than 10 minutes restart when less than 30
        // s remain before the tail; shorter ones restart when less than 10 s remain. Example: a
        // 20-minute video (1,200,000) without a tail and progress 1,180,000 leaves 20,000, which
        // is under 30,000, so it restarts at 0.
        if (getDuration() > 10 * 60 * 1000
                && (tailTime - getProgress() < 30 * 1000)) {
            //大于10分钟片子小于片尾30s就从头开始播
            setProgress(0);
        } else if (getDuration() <= 10 * 60 * 1000
                && (tailTime - getProgress() < 10 * 1000)) {
            //小于10分钟的片,小于片尾10s就从头开始播
            setProgress(0);
        }
    }

    public BitStream getCurrentBitStream() {
        return mCurrentBitStream;
    }

    public int getCurrentQuality() {
        return mCurrentQuality;
    }

    public void setCurrentQuality(int currentGear) {
        mCurrentQuality = currentGear;
    }

    /**
     * A null argument is ignored, so the previous bit stream and quality stay. Otherwise
     * mCurrentQuality follows the new stream's quality type.
     */
    public void setCurrentBitStream(BitStream bitStream) {
        if (bitStream != null) {
            mCurrentBitStream = bitStream;
            Logger.d(TAG, "currentBitStream: isH265=" + mCurrentBitStream.isH265());
            mCurrentQuality = mCurrentBitStream.getQualityType();
        }
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getVidDecode() {
        return mVidDecode;
    }

    public String getVid() {
        return mVid;
    }

    public void setVid(String mVid) {
        this.mVid = mVid;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getSchannelid() {
        return mSChannelId;
    }


    public PayInfo getPayInfo() {
        return mPayInfo;
    }

    public SdkVideoInfo setPayInfo(PayInfo mPayInfo) {
        this.mPayInfo = mPayInfo;
        return this;
    }


    /**
     * True only if the cached copy was flagged and the current quality is the cached one, so
     * switching to another quality makes this false.
     */
    public boolean isCached() {
        return mIsCache && isPlayingCacheQuality();
    }

    public void setIsCache(boolean isCache) {
        mIsCache = isCache;
    }


    public void setSendVVEnd(boolean isSendVVEnd) {
        mIsSendVVEnd = isSendVVEnd;
    }


    public void setSendVV(boolean isSendVV) {
        mIsSendVV = isSendVV;
    }


    public boolean isSendVVEnd() {
        return mIsSendVVEnd;
    }

    public boolean isSendVV() {
        return mIsSendVV;
    }

    public boolean isUpsV2Compressed() {
        return mUpsV2Compressed;
    }

    public void setUpsV2Compressed(boolean upsV2Compressed) {
        mUpsV2Compressed = upsV2Compressed;
    }

    public void setUseHardwareDecode(boolean usingHardwareDecode) {
        mUsingHardwareDecode = usingHardwareDecode;
    }


    public boolean isUsingHardwareDecode() {
        return mUsingHardwareDecode;
    }


    public boolean isDownloading() {
        return mIsDownloading;
    }

    public void setDownloading(boolean isDownloading) {
        mIsDownloading = isDownloading;
    }

    public PlayTimeTrack mPlayTimeTrack;

    public SdkVideoInfo setPlayTimeTrack(PlayTimeTrack playTimeTrack) {
        mPlayTimeTrack = playTimeTrack;
        return this;
    }

    @Deprecated
    public PlayTimeTrack getPlayTimeTrack() {
        return mPlayTimeTrack;
    }

    public SdkVideoInfo setPlayVideoInfo(PlayVideoInfo playVideoInfo) {
        mPlayVideoInfo = playVideoInfo;
        return this;
    }

    public PlayVideoInfo getPlayVideoInfo() {
        return mPlayVideoInfo;
    }

    public SdkVideoInfo setPlaylistId(String playListID) {
        mPlaylistId = playListID;
        return this;
    }

    public SdkVideoInfo setVipPayInfo(VipPayInfo vipPayInfo) {
        if (getVideoInfo() != null) {
            getVideoInfo().setVip_pay_info(vipPayInfo);
        }
        return this;
    }

    public VipPayInfo getVipPayInfo() {
        if (getVideoInfo() != null) {
            return getVideoInfo().getVip_pay_info();
        }
        return null;
    }

    public void setCacheVideoQuality(int cacheQuality) {
        mCacheVideoQuality = cacheQuality;

    }

    public int getCacheVideoQuality() {
        return mCacheVideoQuality;
    }

    public boolean isPlayingCacheQuality() {
        return mCurrentQuality == mCacheVideoQuality;
    }

    /**
     * Stream type of a Dolby-format stream, recorded by constructBitStreamList. If several exist
     * the last one is kept, and it stays null when there are none.
     */
    public String dolbyStreamType;

    /**
     * Bit streams to choose from: H265 streams first, then H264 streams for qualities that have no
     * H265 stream, as built by constructBitStreamList.
     */
    public List<BitStream> mBitStreamList = new ArrayList<BitStream>();

    public boolean notRequest265;

    public String getFirstSubtitleUrl() {
        return mFirstSubtitleUrl;
    }

    public String getSecondSubtitleUrl() {
        return mSecondSubtitleUrl;
    }

    private void setFirstSubtitleUrl(String subtitleUrl) {
        mFirstSubtitleUrl = subtitleUrl;
    }

    private void setSecondSubtitleUrl(String value) {
        mSecondSubtitleUrl = value;
    }

    public boolean isRTMP() {
        return mIsRTMP;
    }

    public void setIsRTMP(boolean ISRTMP) {
        mIsRTMP = ISRTMP;
    }

    public String getErrorDesc() {
        return mErrorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        mErrorDesc = errorDesc;
    }

    public List<BitStream> getBitStreamList() {
        return mBitStreamList;
    }

    public String getDolbyStreamType() {
        return dolbyStreamType;
    }

    /**
     * Stream type names that isDolby treats as Dolby for the current language.
     */
    public List<String> dolbyList = new ArrayList<String>() {{
        add("mp4hd3v2sdr_dolby");
        add("mp5hd3v2vision_atmos");
        add("mp5hd3v2vision_dolby");
        add("mp5hd3v2hdr_dolby");
        add("mp5hd3v2hdr_atmos");
        add("mp4hd3v2sdr_atmos");
    }};

    /**
     * Marks the video as vertical when is_phone_stream is "1", and keeps the raw stream_mode for
     * getStreamMode.
     */
    @Deprecated
    private void parseController(Controller controller) {
        if (controller != null) {
            if ("1".equals(controller.is_phone_stream)) {
                mIsVerticalVideo = true;
            }
            mStreamMode = controller.stream_mode;
        }
    }

    /**
     * Copies identity and duration from the Video block. mVid is replaced by the encoded id, which
     * getCurrentLangCode later matches against audiolang entries.
     */
    private void constructBasicInfo(Video video) {
        if (video == null) {
            return;
        }
        mTitle = video.title;
        mVidDecode = String.valueOf(video.id);
        mVid = video.encodeid;
        mChannelId = video.category_letter_id;
        SubCategories[] subCategories = video.subcategories;
        if ((subCategories != null) && (subCategories.length > 0)
                && (subCategories[0] != null)) {
            mSChannelId = subCategories[0].id;
        }
        // The cast binds to video.seconds before the multiplication, so any fractional part is
        // dropped before scaling to milliseconds.
        mDuration = (int) video.seconds * 1000;
        // Only an exact "rtmp" transfer mode sets the flag, and nothing here clears it.
        if (!TextUtils.isEmpty(video.transfer_mode)
                && "rtmp".equals(video.transfer_mode)) {
            mIsRTMP = true;
        }
        String[] types = video.type;
        if (types != null) {
            for (String type : types) {
                if ("panorama".equals(type)) {
                    mIsPanorama = true;
                    break;
                }
            }
        }
        Logger.d(TAG, "constructBasicInfo, mTitle=" + mTitle + ", mVid=" + mVid + ", mChannelId=" + mChannelId
                + ", mDuration=" + mDuration + ", mIsPanorama=" + mIsPanorama);
    }

    /**
     * Lenient integer parse for trial fields: empty, null or malformed text gives 0 instead of
     * throwing.
     */
    private int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Replaces mPayInfo with a new object even when every argument is null. Each block fills only
     * its own fields.
     */
    private void constructPayInfo(Pay pay, Fee fee,
                                  Show show, User user, Trial trial) {
        mPayInfo = new PayInfo();
        if (pay != null) {
            mPayInfo.play = pay.can_play;
            mPayInfo.oriprice = String.valueOf(pay.price);
            mPayInfo.duration = String.valueOf(pay.duration);
        }
        if (fee != null) {
            if (fee.paid_type != null) {
                mPayInfo.payType = new ArrayList<String>(
                        Arrays.asList(fee.paid_type));
            }
        }
        if (show != null) {
            mPayInfo.showid = show.encodeid;
            mPayInfo.showname = show.title;
            mPayInfo.paid = show.video_pay;
        }
        if (user != null) {
            mPayInfo.vip = String.valueOf(user.vip);
        }
        // Trial details are copied only when look_ten_type is 2; otherwise trail stays unset.
        if ((trial != null) && (trial.look_ten_type == 2)) {
            mPayInfo.trail = new PayInfo.Trial();
            mPayInfo.trail.type = trial.type;
            mPayInfo.trail.time = parseInt(trial.time);
            mPayInfo.trail.episodes = parseInt(trial.episodes);
            mPayInfo.trail.trialStr = trial.trial_str;
        }
    }

    /**
     * Show data overrides values set from the request: both mShowId from setShowId and mVideoStage
     * from the constructor take the show's values.
     */
    private void constructShow(Show show) {
        if (show == null) {
            return;
        }
        String[] showkinds = show.showkind;
        // An empty or missing showkind array leaves mShowKinds unchanged.
        if ((showkinds != null) && (showkinds.length > 0)) {
            mShowKinds = new ArrayList<String>(Arrays.asList(showkinds));
        }
        mShowName = show.title;
        mShowThumbUrl = show.show_thumburl;
        mShowVThumbUrl = show.show_vthumburl_big_jpg;
        mVideoStage = mShowVideoSeq = show.stage;
        mIsExclusive = show.exclusive;
        mCopyRight = show.copyright;
        mShowId = show.encodeid;
    }

    /**
     * Head and tail values are parsed with Integer.valueOf, not the lenient parseInt above. A
     * non-empty, non-numeric value therefore throws NumberFormatException out of setUPSVideoInfo.
     */
    private void constructHeadAndTail(Dvd dvd) {
        if (dvd == null) {
            return;
        }
        if (!TextUtils.isEmpty(dvd.head)) {
            mHasHead = true;
            mHeaderTime = Integer.valueOf(dvd.head);
        }
        if (!TextUtils.isEmpty(dvd.tail)) {
            mHasTail = true;
            mTailTime = Integer.valueOf(dvd.tail);
        }
    }

    /**
     * A single subtitle becomes the first one. With two or more, only the first two are used, and
     * a second entry tagged "chs" is promoted to first while the other becomes second. Example:
     * languages [en, chs] give first = chs, second = en.
     */
    private void constructSubtitle(VideoInfo videoInfo) {
        //Subtitle
        if (videoInfo.getSubtitles() != null && videoInfo.getSubtitles().length > 0) {
            if (videoInfo.getSubtitles().length == 1) {
                setFirstSubtitleUrl(videoInfo.getSubtitles()[0].url);
            }
            if (videoInfo.getSubtitles().length > 1) {
                setFirstSubtitleUrl(videoInfo.getSubtitles()[0].url);
                if ("chs".equals(videoInfo.getSubtitles()[1].subtitle_lang)) {
                    setFirstSubtitleUrl(videoInfo.getSubtitles()[1].url);
                    setSecondSubtitleUrl(videoInfo.getSubtitles()[0].url);
                } else {
                    setSecondSubtitleUrl(videoInfo.getSubtitles()[1].url);
                }
            }
        }
    }

    /**
     * Identity mapping. The DRM stream id uses the MediaMap format code, which is also the value
     * passed to the BitStream constructor as its quality.
     */
    private int getQualityByFormat(int format) {
        return format;
    }

    /**
     * Registers the stream's DRM data under its stream id (format code plus audio_lang, e.g. "1en"
     * for HD with language en), so getDrmKey and getDrmSkipCnt can find it from the current bit
     * stream. Streams without stream_ext add nothing. A later stream with the same id overwrites
     * the earlier entry.
     */
    private void setDrmArray(Stream stream, int tempQuality) {
        if (stream.stream_ext != null) {
            if (SELF_DRM.equals(stream.drm_type)) {
                //"copyrightDRM"为自研DRM
                Logger.d("DrmManager", "是自研drm视频");
                // The self-DRM flag is set even when key parts are missing, in which case no key
                // is stored.
                setSelfDrm(true);
                if (!TextUtils.isEmpty(stream.encryptR_server)
                        && !TextUtils.isEmpty(stream.stream_ext.copyright_key)) {
                    String EncrypR1 = DrmManager.getR1();
                    String encryptR_server = stream.encryptR_server;
                    String sdrmKey = stream.stream_ext.copyright_key;
                    sdrmKey = EncrypR1 + "," + encryptR_server + "," + sdrmKey;
                    tempQuality = getQualityByFormat(tempQuality);
                    Logger.d("DrmManager", "tempQuality:" + tempQuality);
                    String streamId = String.valueOf(tempQuality);
                    if (!TextUtils.isEmpty(stream.audio_lang)) {
                        streamId = streamId + stream.audio_lang;
                    }
                    mDrmKeyMap.put(streamId, sdrmKey);
                }
            } else if (BUSINESS_DRM.equals(stream.drm_type)) {
                //"chinaDRM"为商业DRM
                Logger.d("DrmManager", "是商业drm视频");
                setBusinessfDrm(true);
                String chinaDrmExtInf = stream.stream_ext.chinaDrmExtInf;
                tempQuality = getQualityByFormat(tempQuality);
                Logger.d("DrmManager", "tempQuality:" + tempQuality);
                String streamId = String.valueOf(tempQuality);
                if (!TextUtils.isEmpty(stream.audio_lang)) {
                    streamId = streamId + stream.audio_lang;
                }
                // Business DRM stores the ext info behind a fixed prefix, and stores the stream's
                // skip count under the same id.
                mDrmKeyMap.put(streamId, "drm_key_irdeto" + ":" + chinaDrmExtInf);
                mDrmSkipCntMap.put(streamId, stream.stream_ext.skipCnt);
            }
        }
    }

    /**
     * Turns each usable UPS stream into a BitStream with its segments, registers DRM keys, and
     * merges H265 and H264 candidates into mBitStreamList. It appends to that list and does not
     * clear it.
     */
    private void constructBitStreamList() {
        Logger.d(TAG, "constructBitStreamList");
        int formatIndex = 0;

        if (mUPSVideoInfo == null
                || mUPSVideoInfo.getStream() == null
                || mUPSVideoInfo.getStream().length == 0) {
            Logger.e(TAG, "constructBitStreamList, getStream invalid, return!!");
            return;
        }

        Logger.d(TAG, "constructBitStreamList, getStream.length=" + mUPSVideoInfo.getStream().length);
        Stream[] streams = mUPSVideoInfo.getStream();
        final List<BitStream> h264BitStreamList = new ArrayList<>();
        final List<BitStream> h265BitStreamList = new ArrayList<>();
        // Streams that are null or have no segs are skipped and not counted in formatIndex, which
        // only feeds the log.
        for (Stream se : streams) {
            if (se == null || se.segs == null) {
                continue;
            }
            formatIndex++;

            MediaMap.MediaFormat mediaFormat;
            // Audio streams are looked up by media type and all others by stream_type. A type
            // MediaMap does not know yields null, and the stream is dropped.
            if (se.media_type != null && "audio".equals(se.media_type)) {
                mediaFormat = MediaMap.getMedia(se.media_type);
            } else {
                mediaFormat = MediaMap.getMedia(se.stream_type);
            }

            Logger.d(TAG, "constructBitStreamList, " + formatIndex + "th stream, mediaFormat=" + mediaFormat);
            if (mediaFormat == null) {
                continue;
            }
            if (VideoQuality.VIDEO_QUALITY_DOLBY == mediaFormat.format) {
                dolbyStreamType = mediaFormat.streamType;
                Logger.d(TAG, "dolbyStreamType:" + dolbyStreamType);
            }

            // Duration is the longer of the audio and video lengths reported for the stream.
            BitStream bitStream = new BitStream(se.logo,
                    mediaFormat.vrType,
                    mediaFormat.format,
                    se.stream_type,
                    se.media_type,
                    mediaFormat.h265,
                    Math.max(se.milliseconds_audio, se.milliseconds_video),
                    se.size);
            bitStream.setM3u8Url(se.m3u8_url);
            bitStream.setAudioLang(se.audio_lang);
            bitStream.setSubtitleLang(se.subtitle_lang);

            List<StreamSegItem> streamSegList = new ArrayList<>();
            for (Segs seg : se.segs) {
                if (seg == null) {
                    continue;
                }
                // Segments with neither a CDN nor an RTMP URL are left out, so a stream can end up
                // with an empty segment list.
                if (seg.cdn_url == null && seg.rtmp_url == null) {
                    continue;
                }
                StreamSegItem streamSegItem = new StreamSegItem(seg.fileid,
                        seg.size,
                        seg.total_milliseconds_video,
                        seg.total_milliseconds_audio,
                        seg.cdn_url,
                        seg.rtmp_url,
                        seg.ad);
                streamSegItem.setCDNBackup(seg.cdn_backup);
                streamSegList.add(streamSegItem);
            }
            bitStream.setStreamSegList(streamSegList);
            // DRM data is registered even for H265 streams that are dropped below.
            setDrmArray(se, mediaFormat.format);
            // Reads mIsRTMP and the first subtitle URL, so constructBasicInfo and
            // constructSubtitle must run before this method, as they do in setUPSVideoInfo.
            if (bitStream.isH265()) {
                // H265 streams are only kept for non-rtmp videos without subtitles
                if (!isRTMP()) {
                    if (getFirstSubtitleUrl() == null) {
                        h265BitStreamList.add(bitStream);
                    }
                }
            } else {
                h264BitStreamList.add(bitStream);
            }

        }

        Logger.d(TAG, "constructBitStreamList, h264List=" + h264BitStreamList);
        Logger.d(TAG, "constructBitStreamList, h265List=" + h265BitStreamList);

        // H265 streams go first, so the default pick in getBitStreamByQuality (the first element)
        // is an H265 stream when one exists. For equal quality and VR type, the earlier H265
        // stream is kept.
        if (!ListUtils.isEmpty(h265BitStreamList)) {
            mBitStreamList.addAll(h265BitStreamList);
        }

        // add H264 streams whose quality has no H265 stream
        if (!ListUtils.isEmpty(h264BitStreamList)) {
            // Example: H265 streams for HD and HD2 plus H264 streams for SD, HD and HD2 give the
            // list [HD H265, HD2 H265, SD H264].
            for (BitStream bitStream : h264BitStreamList) {
                boolean containQuality = false;
                if (!ListUtils.isEmpty(h265BitStreamList)) {
                    for (BitStream h265BitStream : h265BitStreamList) {
                        if (bitStream.getQualityType() == h265BitStream.getQualityType()) {
                            containQuality = true;
                            break;
                        }
                    }
                }
                if (!containQuality) {
                    mBitStreamList.add(bitStream);
                }
            }
        }

        Logger.d(TAG, "constructBitStreamList, mBitStreamList=" + mBitStreamList);
    }

    public boolean isBusinessfDrm() {
        return isBusinessfDrm;
    }

    public void setBusinessfDrm(boolean businessfDrm) {
        isBusinessfDrm = businessfDrm;
    }

    public boolean isSelfDrm() {
        return isSelfDrm;
    }

    public void setSelfDrm(boolean selfDrm) {
        isSelfDrm = selfDrm;
    }

    /**
     * True if any stream registered self or business DRM during constructBitStreamList.
     */
    public boolean isDRMVideo() {
        return isSelfDrm() || isBusinessfDrm();
    }

    public int getDrmType() {
        return mDrmType;
    }

    public void setDrmType(int drmType) {
        mDrmType = drmType;
    }

    /**
     * Extras of the attached PlayVideoInfo take priority; mExtras is returned only when none is
     * attached.
     */
    public Bundle getExtras() {
        if (null != mPlayVideoInfo) {
            return mPlayVideoInfo.getExtras();
        }
        return mExtras;
    }

    public void setUpsInterfaceVersion(int upsInterfaceVersion) {
        mUpsInterfaceVersion = upsInterfaceVersion;
    }

    public int getUpsInterfaceVersion() {
        return mUpsInterfaceVersion;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public void setStartTime(int startTime) {
        mStartTime = startTime;
    }

    public String getUpsRawData() {
        return mUpsRawData;
    }

    public void setUpsRawData(String upsRawData) {
        mUpsRawData = upsRawData;
    }

    public VideoInfo getUpsVideoInfo() {
        return mUPSVideoInfo;
    }

    /**
     * Stores the response only. None of the construct steps run, so bit streams, titles and DRM
     * keys keep their previous values.
     */
    public synchronized void setCacheUPSVideoInfo(VideoInfo videoInfo) {
        mUPSVideoInfo = videoInfo;
    }

    /**
     * Rebuilds derived state from a fresh response, and the order matters. constructBitStreamList
     * reads the RTMP flag and the subtitle set by the two steps before it. The final bit-stream
     * choice needs that list plus the mVid written by constructBasicInfo.
     */
    public synchronized void setUPSVideoInfo(Context context, VideoInfo videoInfo) {
        Logger.d(TAG, "setUpsVideoInfo, videoInfo=" + videoInfo);
        mUPSVideoInfo = videoInfo;
        parseController(videoInfo.getController());
        constructBasicInfo(videoInfo.getVideo());
        constructSubtitle(videoInfo);
        constructBitStreamList();
        constructHeadAndTail(videoInfo.getDvd());
        constructPayInfo(videoInfo.getPay(), videoInfo.getFee(), videoInfo.getShow(), videoInfo.getUser(), videoInfo.getTrial());
        constructShow(videoInfo.getShow());
        // If no stream is found, mCurrentBitStream becomes null while mCurrentQuality keeps its
        // previous value.
        String langCode = getCurrentLangCode(videoInfo);
        mCurrentBitStream = getBitStreamByQuality(context, mRequestQuality, langCode);
        if (mCurrentBitStream != null) {
            mCurrentQuality = mCurrentBitStream.getQualityType();
        }
        Logger.d(TAG, "setUpsVideoInfo finished, mCurrentBitStream=" + mCurrentBitStream);
    }

    public String getPsid() {
        if (mUPSVideoInfo != null && mUPSVideoInfo.getUps() != null) {
            return mUPSVideoInfo.getUps().psid;
        }
        return "";
    }

    /**
     * Prefers the requested language when the response offers it. Otherwise it uses the audiolang
     * entry whose vid equals mVid, and returns null when there is no Dvd, no audiolang list or no
     * matching entry. A null code lets any language pass in getBitStreamByQuality.
     */
    public String getCurrentLangCode(VideoInfo videoInfo) {
        String langCode = null;
        if (hasContainLangCode(this.mRequestLanguageCode)) {
            return mRequestLanguageCode;
        }
        if (videoInfo.getDvd() == null || videoInfo.getDvd().audiolang == null) {
            return null;
        }
        for (int i = 0; i < videoInfo.getDvd().audiolang.length; i++) {
            if (videoInfo.getDvd().audiolang[i].vid.equals(mVid)) {
                langCode = videoInfo.getDvd().audiolang[i].langcode;
                break;
            }
        }
        return langCode;
    }

    public String getCDNIP() {
        return mCDNIP;
    }

    public void setCDNIP(String CDNIP) {
        mCDNIP = CDNIP;
    }

    public String getUid() {
        if (mUPSVideoInfo != null && mUPSVideoInfo.getUser() != null) {
            return mUPSVideoInfo.getUser().uid;
        }

        return null;
    }

    public int getVideoType() {
        if (mUPSVideoInfo != null && mUPSVideoInfo.getShow() != null)
            return mUPSVideoInfo.getShow().video_type;

        return 1;
    }

    public int getShowIcon() {
        if (mUPSVideoInfo != null && mUPSVideoInfo.getShow() != null)
            return mUPSVideoInfo.getShow().show_icon;

        return 0;
    }

    /**
     * True only when Show.video_pay equals 1; false without a response or show.
     */
    public boolean isVip() {
        return mUPSVideoInfo != null && mUPSVideoInfo.getShow() != null
                && mUPSVideoInfo.getShow().video_pay == 1;
    }

    public String getVideoCtype() {
        if (getVideoInfo() != null && getVideoInfo().getVideo() != null) {
            return getVideoInfo().getVideo().ctype;
        }

        return "";
    }

    public boolean isHLS() {
        return mIsHLS;
    }

    public void setHLS(boolean HLS) {
        mIsHLS = HLS;
    }

    public String getDirectUrl() {
        return mDirectUrl;
    }

    public void setDirectUrl(String directUrl) {
        mDirectUrl = directUrl;
    }

    public boolean isVerticalVideo() {
        return mIsVerticalVideo;
    }

    public void setIsVerticalVideo(boolean isVerticalVideo) {
        this.mIsVerticalVideo = isVerticalVideo;
    }


    public int getStreamMode() {
        return mStreamMode;
    }

    public int getVideoStage() {
        return mVideoStage;
    }

    public void setVideoStage(int videoStage) {
        mVideoStage = videoStage;
    }

    /*
    * 判断音轨文件是否包含指定语种
    * */

    private boolean hasContainLangCode(String langCode) {
        // An empty requested language returns false before mUPSVideoInfo is read; for any other
        // value mUPSVideoInfo must already be set.
        if (TextUtils.isEmpty(langCode)
                || mUPSVideoInfo.getDvd() == null
                || mUPSVideoInfo.getDvd().audiolang == null) {
            return false;
        }
        for (int i = 0; i < mUPSVideoInfo.getDvd().audiolang.length; i++) {
            if (langCode.equals(mUPSVideoInfo.getDvd().audiolang[i].langcode)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Picks from mBitStreamList the stream that best fits the quality and language: an exact
     * quality match, or else the stream whose weight is closest to the requested weight. Streams
     * with another audio language are ignored unless languageCode is null. When nothing passes the
     * filter, the first list element is returned. An empty list returns null.
     */
    public BitStream getBitStreamByQuality(Context context, int quality, String languageCode) {
        Logger.e(TAG, "getBitStreamByQuality, qualityType:" + quality + " langCode:" + languageCode);
        if (mBitStreamList == null || mBitStreamList.size() == 0) {
            Logger.e(TAG, "getBitStreamByQuality null, qualityType:" + quality + " langCode:" + languageCode);
            TLogUtil.playLog("BitStreamList is null：" + mVid);
            return null;
        }
        // UNKNOWN and AUTO are replaced by the server-suggested, device-limited quality before the
        // search.
        if (quality == VideoQuality.VIDEO_QUALITY_UNKNOWN || quality == VideoQuality.VIDEO_QUALITY_AUTO) {
            quality = getAutoRealQualityFromServer(context);
        }
        int different;
        // The first list element is the fallback when no stream passes the language filter.
        BitStream retBitStream = mBitStreamList.get(0);
        int maxGap = QUALITY_WEIGHT_MAX_GAP;
        for (BitStream bitStream : mBitStreamList) {
            // A SOUND request takes the first SOUND stream regardless of language and stops the
            // search.
            if (quality == VideoQuality.VIDEO_QUALITY_SOUND && bitStream.getQualityType() == quality) {
                retBitStream = bitStream;
                break;
            }
            if (languageCode == null || languageCode.equals(bitStream.getAudioLang())) {
                if (bitStream.getQualityType() == VideoQuality.VIDEO_QUALITY_SOUND) {
                    continue;
                }
                // On an exact match the gap drops to 0, so a later stream of another quality needs
                // a weight gap of 0 to replace it. Among several exact matches, the one with the
                // larger VR type wins.
                if (bitStream.getQualityType() == quality) {
                    if ((retBitStream == null) || (retBitStream.getQualityType() != bitStream.getQualityType())) {
                        retBitStream = bitStream;
                    } else {
                        if (bitStream.getmVrType() > retBitStream.getmVrType()) {
                            retBitStream = bitStream;
                        }
                    }
                    maxGap = 0;
                    continue;
                }
                // Example: a request for HD (weight 4) with SD (2) and HD2 (8) available. SD's gap
                // of 2 passes the initial 100 and lowers the gap to 2; HD2's gap of 4 is larger,
                // so SD is returned. Equal gaps pass because of <=, so a later stream of a
                // different quality replaces the earlier one.
                different = Math.abs(QualityWeight.getQualityWeight(bitStream.getQualityType()).weight - QualityWeight
                        .getQualityWeight(quality).weight);
                if (different <= maxGap) {
                    if ((retBitStream == null) || (retBitStream.getQualityType() != bitStream.getQualityType())) {
                        retBitStream = bitStream;
                    } else {
                        if (bitStream.getmVrType() > retBitStream.getmVrType()) {
                            retBitStream = bitStream;
                        }
                    }
                    maxGap = different;
                }
            }
        }
        if (retBitStream == null) {
            Logger.e(TAG, "can not find bitStream!");
            TLogUtil.playLog("can not find bitStream vid:" + mVid + " qualityType:" + quality + " langCode:" + languageCode);
        }

        Logger.d(TAG, "retBitStream: isH265=" + (retBitStream != null && retBitStream.isH265()));

        return retBitStream;
    }

    public int getDrmSkipCnt() {
        // Returns -1 when there is no current bit stream or no skip count is stored for its id.
        if (mCurrentBitStream != null && mDrmSkipCntMap.get(getDrmStreamId(mCurrentBitStream)) != null) {
            return mDrmSkipCntMap.get(getDrmStreamId(mCurrentBitStream));
        }
        return -1;
    }

    /**
     * Returns the key for the current bit stream, or null if its id has none. The direct URL's key
     * applies only when there is no current bit stream.
     */
    public String getDrmKey() {
        if (mCurrentBitStream != null) {
            return mDrmKeyMap.get(getDrmStreamId(mCurrentBitStream));
        } else if (mDirectUrl != null) {
            return mDirectUrlDrmKey;
        } else {
            return null;
        }
    }

    /**
     * Must build the same id as setDrmArray: the quality code followed by the audio language when
     * present.
     */
    private String getDrmStreamId(BitStream bitStream) {
        String streamId = String.valueOf(bitStream.getQualityType());
        if (!TextUtils.isEmpty(bitStream.getAudioLang())) {
            streamId = streamId + bitStream.getAudioLang();
        }
        return streamId;
    }

    public int getRequestQuality() {
        return mRequestQuality;
    }

    //用此接口拿到当前视频码率对应的语言
    public String getCurrentLanguageCode() {
        if (getCurrentBitStream() != null) {
            return getCurrentBitStream().getAudioLang();
        }
        return null;
    }

    public void setRequestQuality(int requestQuality) {
        mRequestQuality = requestQuality;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public boolean isSkipHeadTail() {
        return mIsSkipHeadTail;
    }

    public void setSkipHeadTail(boolean isSkipHeadTail) {
        mIsSkipHeadTail = isSkipHeadTail;
    }

    public boolean isUseQxd() {
        return mIsUseQxd;
    }

    public void setUseQxd(boolean isUseQxd) {
        mIsUseQxd = isUseQxd;
    }

    public boolean isNotRequest265() {
        return notRequest265;
    }

    public void setNotRequest265(boolean notRequest265) {
        this.notRequest265 = notRequest265;
    }

    public String getLastPsid() {
        return mLastPsid;
    }

    public void setLastPsid(String lastPsid) {
        mLastPsid = lastPsid;
    }

    public void setShowId(String showId) {
        mShowId = showId;
    }

    /**
     * Compares the raw field, so an unset play type is not local even though getPlayType reports
     * "net".
     */
    public boolean isLocal() {
        return "local".equals(mPlayType);
    }

    /**
     * Checks the stream names the video lists for the current bit stream's language against
     * dolbyList. With no current bit stream, the language passed on is null.
     */
    public boolean isDolby() {
        if (mUPSVideoInfo == null || mUPSVideoInfo.getVideo() == null) {
            return false;
        }
        String languageCode = getCurrentLanguageCode();
        List<String> streamList = mUPSVideoInfo.getVideo().getStreamByLanguage(languageCode);
        if (streamList == null) {
            return false;
        }
        for (String stream : streamList) {
            if ((stream != null) && (dolbyList.contains(stream))) {
                return true;
            }
        }
        return false;
    }

    public boolean isPanorama() {
        return mIsPanorama;
    }

    /**
     * Same test as isDRMVideo: any registered DRM stream makes this true.
     */
    public boolean isNotSupportDlna() {
        return isSelfDrm() || isBusinessfDrm();
    }

    public int getPlayVideoType() {
        return mPlayVideoType;
    }

    public void setPlayVideoType(int playVideoType) {
        mPlayVideoType = playVideoType;
    }

    public void setDirectUrlDrmKey(String directUrlDrmKey) {
        mDirectUrlDrmKey = directUrlDrmKey;
    }

    public void setIsPanorama(boolean isPanorama) {
        mIsPanorama = isPanorama;
    }

    @Deprecated
    public boolean isFirstLoaded() {
        return mIsFirstLoaded;
    }

    public void setFirstLoaded(boolean isFirstLoaded) {
        mIsFirstLoaded = isFirstLoaded;
    }

    public List<StreamSegItem> getStreamSegList() {
        return mStreamSegList;
    }

    public long getSegsTotalVideoMilliSeconds() {
        return mSegsTotalVideoMilliSeconds;
    }

    public Trial getTrial() {
        if (mUPSVideoInfo != null) {
            return mUPSVideoInfo.getTrial();
        } else {
            return null;
        }
    }

    /**
     * Same lookup as isDolby, but looks for the mp4hd3 or mp5hd3 names. Unlike
     * containHD3PlayStream, it reads the response's stream names rather than the built bit-stream
     * list.
     */
    public boolean hasHD3BitStream() {
        if (mUPSVideoInfo == null || mUPSVideoInfo.getVideo() == null) {
            return false;
        }
        String languageCode = getCurrentLanguageCode();
        List<String> streamList = mUPSVideoInfo.getVideo().getStreamByLanguage(languageCode);
        if (streamList == null) {
            return false;
        }
        for (String stream : streamList) {
            if ((stream != null) && (stream.equals("mp4hd3")
                    || stream.equals("mp5hd3"))) {

                return true;
            }
        }
        return false;
    }

    public int getCid() {
        if (getVideoInfo() != null && getVideoInfo().getVideo() != null) {
            return getVideoInfo().getVideo().category_id;
        } else {
            return 0;
        }
    }

    public VideoInfo getVideoInfo() {
        return mUPSVideoInfo;
    }

    /**
     * Maps the current bit stream's VR type 0, 1 and 2 to 101, 103 and 102; any other type, or no
     * bit stream, gives 1.
     */
    public int getVRMode() {
        int vrMode = 1;
        if (mCurrentBitStream != null) {
            switch (mCurrentBitStream.getmVrType()) {
                case 0:
                    vrMode = 101;
                    break;
                case 1:
                    vrMode = 103;
                    break;
                case 2:
                    vrMode = 102;
                    break;
                default:
            }
        }
        return vrMode;
    }

    public int getVRType() {
        Logger.d(TAG, "getVRType: enter");
        // Non-panorama videos return 0. A missing or unrecognised video vrType also returns 0,
        // even if the bit stream has a VR type.
        if (!isPanorama()) {
            Logger.d(TAG, "getVRType: return after isPanorama");
            return 0;
        }
        String vrType;
        // HLS playback ignores the video's vrType, which makes the result 0.
        if (!isHLS() && mUPSVideoInfo != null && mUPSVideoInfo.getVideo() != null
                && !TextUtils.isEmpty(mUPSVideoInfo.getVideo().vrType)) {
            vrType = mUPSVideoInfo.getVideo().vrType;
            Logger.d(TAG, "getVRType ----> videoInfo :" + vrType);
        } else {
            Logger.d(TAG, "getVRType ----> is null");
            vrType = "";
        }
        // the tens digit comes from the current bitStream's vr type, the ones digit from the video's vr type
        int streamVrType = 0;
        if (mCurrentBitStream != null) {
            int bitStreamVrType = mCurrentBitStream.getmVrType();
            if (bitStreamVrType == 1) {
                streamVrType = 2;
            } else if (bitStreamVrType == 2) {
                streamVrType = 1;
            }
        }
        // Example: bit-stream VR type 1 (tens digit 2) and video vrType "3" give 23.
        switch (vrType) {
            case "1":
                return streamVrType * 10 + 1;
            case "2":
                return streamVrType * 10 + 2;
            case "3":
                return streamVrType * 10 + 3;
            case "4":
                return streamVrType * 10 + 4;
            case "5":
                return streamVrType * 10 + 5;
            default:
        }
        return 0;
    }

    /**
     * Priority is RTMP, then self DRM, then business DRM, and the result is stored in isRtmpe.
     * With none of them, it returns whatever isRtmpe already held (0 initially).
     */
    public int getIsRtmpe() {
        if (isRTMP()) {
            isRtmpe = 1;
        } else if (isSelfDrm()) {
            isRtmpe = 2;
        } else if (isBusinessfDrm()) {
            isRtmpe = 3;
        }
        return isRtmpe;
    }

    /**
     * Decides whether the current bit stream's segments carry backups on another CDN. The answer
     * is cached after the first scan, but with no current bit stream it returns 0 and caches
     * nothing.
     */
    public int isMultiCDN() {
        if (getCurrentBitStream() == null) {
            return 0;
        }
        if (isMultiCDN != -1) {
            return isMultiCDN;
        }
        try {
            for (StreamSegItem streamSegItem : getCurrentBitStream().getStreamSegList()) {
                String cdnUrl;
                // RTMP videos are judged by their RTMP URL and others by the CDN URL; segments
                // without one are skipped.
                if (isRTMP()) {
                    cdnUrl = streamSegItem.getRTMPUrl();
                } else {
                    cdnUrl = streamSegItem.getCDNUrl();
                }
                if (streamSegItem == null || TextUtils.isEmpty(cdnUrl)) {
                    continue;
                }
                String[] cdnBackups = streamSegItem.getBackupUrlList();
                // For URLs with the hardcoded primary prefix, only a non-empty first backup
                // without that prefix counts. For any other URL, one backup entry is enough.
                // Example: a primary-prefix URL whose only backup has the same prefix does not
                // count.
                if (cdnUrl.startsWith("http://cdn-primary.example")) {
                    if (cdnBackups != null && cdnBackups.length > 0) {
                        if (!TextUtils.isEmpty(cdnBackups[0])
                                && !cdnBackups[0].startsWith("http://cdn-primary.example")) {
                            isMultiCDN = 1;
                            return isMultiCDN;
                        }
                    }
                } else {
                    if (cdnBackups != null && cdnBackups.length > 0) {
                        isMultiCDN = 1;
                        return isMultiCDN;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isMultiCDN = 0;
        return isMultiCDN;
    }

    // 获取M3U8url
    public String getM3U8UrlByQualityH264Only(int quality) {
        // Returns the m3u8_url of the H264 stream in the current language with the requested
        // quality, or else of the one with the closest weight. Returns an empty string when no
        // stream fits.
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null || getVideoInfo().getStream() == null
                || getVideoInfo().getStream().length == 0) {
            return "";
        }
        int gap = QUALITY_WEIGHT_MAX_GAP;
        String result = "";
        String languageCode = getCurrentLanguageCode();
        Logger.d("YoukuVideoInfo", "quality:" + quality);
        Logger.d("YoukuVideoInfo", "getCurrentLanguageCode:" + getCurrentLanguageCode());
        for (Stream stream : getVideoInfo().getStream()) {
            MediaMap.MediaFormat mediaFormat;
            mediaFormat = MediaMap.getMediaH264(stream.stream_type);
            if (mediaFormat != null) {
                // The language is compared case-insensitively with the current bit stream's
                // language. When that language is null, no stream matches and the result stays
                // empty.
                if (stream.audio_lang != null && stream.audio_lang.equalsIgnoreCase(languageCode)) {
                    if (mediaFormat.format == quality) {
                        result = stream.m3u8_url;
                        break;
                    } else {
                        int differentGap = Math.abs(QualityWeight.getQualityWeight(mediaFormat.format).weight -
                                QualityWeight.getQualityWeight(quality).weight);
                        // The strict < keeps the first stream among equal gaps, unlike the <= in
                        // getBitStreamByQuality.
                        if (differentGap < gap) {
                            gap = differentGap;
                            result = stream.m3u8_url;
                        }
                    }
                }
            }
        }
        return result;
    }

}
