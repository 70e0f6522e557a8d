// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice;

import android.os.Bundle;

import com.youku.playerservice.data.StreamSegItem;

import java.util.List;
import java.util.Map;

/** What to play: a Youku vid (resolved by the ups request) or a direct URL or segment list. */
public class PlayVideoInfo {
    /** Play type of an HLS stream. */
    public static final int PLAY_TYPE_HLS = 4;

    public String vid;
    public String languageCode;
    public boolean panorama;
    public boolean noAdv;
    public boolean wrapUrlToM3U8;
    public int mDrmType = 1;
    public Map<String, String> adMap;

    private String mUrl;
    private String mTitle;
    private String mShowId;
    private String mPlaylistId;
    private String mPassword;
    private String mPsid;
    private String mCkey;
    private String mDrmKey;
    private int mRequestQuality = -1;
    private int mPoint;
    private int mStartTime;
    private int mPlayType;
    private int mFileType;
    private int mVideoStage;
    private long mVideoSize;
    private long mSegsTotalVideoMilliSeconds;
    private boolean mPlayDirectly;
    private boolean mCache;
    private boolean mSkipHeadTail;
    private boolean mNotRequest265;
    private List<StreamSegItem> mStreamSegList;
    private final Bundle mExtras = new Bundle();

    public PlayVideoInfo() {
    }

    public PlayVideoInfo(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }

    public PlayVideoInfo setVid(String vid) {
        this.vid = vid;
        return this;
    }

    public String getUrl() {
        return mUrl;
    }

    public PlayVideoInfo setUrl(String url) {
        mUrl = url;
        return this;
    }

    public String getTitle() {
        return mTitle;
    }

    public PlayVideoInfo setTitle(String title) {
        mTitle = title;
        return this;
    }

    public String getShowId() {
        return mShowId;
    }

    public PlayVideoInfo setShowId(String showId) {
        mShowId = showId;
        return this;
    }

    public String getPlaylistId() {
        return mPlaylistId;
    }

    public PlayVideoInfo setPlaylistId(String playlistId) {
        mPlaylistId = playlistId;
        return this;
    }

    public String getPassword() {
        return mPassword;
    }

    public PlayVideoInfo setPassword(String password) {
        mPassword = password;
        return this;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public PlayVideoInfo setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
        return this;
    }

    public String getPsid() {
        return mPsid;
    }

    public PlayVideoInfo setPsid(String psid) {
        mPsid = psid;
        return this;
    }

    public String getCkey() {
        return mCkey;
    }

    public PlayVideoInfo setCkey(String ckey) {
        mCkey = ckey;
        return this;
    }

    public String getDrmKey() {
        return mDrmKey;
    }

    public PlayVideoInfo setDrmKey(String drmKey) {
        mDrmKey = drmKey;
        return this;
    }

    public int getRequestQuality() {
        return mRequestQuality;
    }

    public PlayVideoInfo setRequestQuality(int requestQuality) {
        mRequestQuality = requestQuality;
        return this;
    }

    /** Start position in milliseconds. */
    public int getPoint() {
        return mPoint;
    }

    public PlayVideoInfo setPoint(int point) {
        mPoint = point;
        return this;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public PlayVideoInfo setStartTime(int startTime) {
        mStartTime = startTime;
        return this;
    }

    /** {@link #PLAY_TYPE_HLS} for HLS streams. */
    public int getPlayType() {
        return mPlayType;
    }

    public PlayVideoInfo setPlayType(int playType) {
        mPlayType = playType;
        return this;
    }

    public int getFileType() {
        return mFileType;
    }

    public PlayVideoInfo setFileType(int fileType) {
        mFileType = fileType;
        return this;
    }

    public int getVideoStage() {
        return mVideoStage;
    }

    public PlayVideoInfo setVideoStage(int videoStage) {
        mVideoStage = videoStage;
        return this;
    }

    public long getVideoSize() {
        return mVideoSize;
    }

    public PlayVideoInfo setVideoSize(long videoSize) {
        mVideoSize = videoSize;
        return this;
    }

    public long getSegsTotalVideoMilliSeconds() {
        return mSegsTotalVideoMilliSeconds;
    }

    public List<StreamSegItem> getStreamSegList() {
        return mStreamSegList;
    }

    public PlayVideoInfo setStreamSegList(List<StreamSegItem> streamSegList, long totalVideoMilliSeconds) {
        mStreamSegList = streamSegList;
        mSegsTotalVideoMilliSeconds = totalVideoMilliSeconds;
        return this;
    }

    public boolean isPlayDirectly() {
        return mPlayDirectly;
    }

    public PlayVideoInfo setPlayDirectly(boolean playDirectly) {
        mPlayDirectly = playDirectly;
        return this;
    }

    public boolean isCache() {
        return mCache;
    }

    public PlayVideoInfo setCache(boolean cache) {
        mCache = cache;
        return this;
    }

    public boolean isSkipHeadTail() {
        return mSkipHeadTail;
    }

    public PlayVideoInfo setSkipHeadTail(boolean skipHeadTail) {
        mSkipHeadTail = skipHeadTail;
        return this;
    }

    public boolean isNotRequest265() {
        return mNotRequest265;
    }

    public PlayVideoInfo setNotRequest265(boolean notRequest265) {
        mNotRequest265 = notRequest265;
        return this;
    }

    public PlayVideoInfo setWrapUrlToM3U8(boolean wrapUrlToM3U8) {
        this.wrapUrlToM3U8 = wrapUrlToM3U8;
        return this;
    }

    public Bundle getExtras() {
        return mExtras;
    }
}
