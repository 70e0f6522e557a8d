/*
 * Play-history record for one item: ids, last play position, cover and titles, episode, duration,
 * extra text and flags for offline and wifi-only content. It gives its last update time to
 * ITimeProvider through getTime. isBlocked combines the offline flag with the current wifi state
 * read from InterfaceManager on each call.
 */
package com.telsalia.android.recreation.data.bean;

import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.android.recreation.mvp.page.ITimeProvider;

public class VideoPlayHistoryBean implements ITimeProvider {

    public boolean mIsWifiAlone;   //是否仅wifi可见
    public String mCoverUrl;
    public String mTitle;
    public String mSubTitle;
    /**
     * Returned by getTime; neither constructor sets it, so it stays 0 until setLastUpdateTime is
     * called.
     */
    public long mLastUpdateTime;
    public int mCid;
    public int mVid;

    public String mAccountId;
    public long mLastPlayPosition;
    public int mTag;
    public boolean mIsOffline;
    /**
     * Filled from the constructor's duration argument and read and written through getDuration and
     * setDuration.
     */
    public long mDurationSecond;
    public int mEpisode;
    public String mExtra;

    /**
     * Leaves every field at its default, including mAccountId, which only the other constructor
     * fills.
     */
    public VideoPlayHistoryBean() {
        super();
    }

    public VideoPlayHistoryBean(int cid,
                                int vid,
                                long lastPlayPosition,
                                int tag,
                                String coverUrl,
                                String title,
                                String subTitle,
                                int episode,
                                long duration,
                                String extra,
                                boolean isWifiAlone) {
        super();
        this.mCid = cid;
        this.mVid = vid;
        this.mLastPlayPosition = lastPlayPosition;
        this.mTag = tag;
        this.mCoverUrl = coverUrl;
        this.mTitle = title;
        this.mSubTitle = subTitle;
        this.mEpisode = episode;
        this.mDurationSecond = duration;
        // The account id comes from the current account info rather than an argument, so a null
        // getAccountInfo() makes this constructor throw a NullPointerException.
        this.mAccountId = InterfaceManager.getInstance().getAccountInfo().getAccountId();
        this.mExtra = extra;
        this.mIsWifiAlone = isWifiAlone;
    }

    public int getCid() {
        return mCid;
    }

    public void setCid(int cid) {
        this.mCid = cid;
    }

    public int getVid() {
        return mVid;
    }

    public void setVid(int vid) {
        this.mVid = vid;
    }

    public long getLastPlayPosition() {
        return mLastPlayPosition;
    }

    public void setLastPlayPosition(long lastPlayPosition) {
        this.mLastPlayPosition = lastPlayPosition;
    }

    public int getTag() {
        return mTag;
    }

    public void setTag(int tag) {
        this.mTag = tag;
    }

    /**
     * True when the item is offline, or when it is wifi-only and isConnectedCrgtWifi is false; the
     * wifi status is only queried when the item is not offline and is wifi-only, and since it is
     * read live the result can change with no field changing. Example: offline false, wifi-only
     * true, not connected gives true.
     */
    public boolean isBlocked() {
        return isOffline() ||
                (isWifiAlone() && !InterfaceManager.getInstance().getWifiStatusInfo().isConnectedCrgtWifi());
    }

    public boolean isOffline() {
        return mIsOffline;
    }

    public void setIsOffline(boolean isOffline) {
        this.mIsOffline = isOffline;
    }

    public long getLastUpdateTime() {
        return this.mLastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.mLastUpdateTime = lastUpdateTime;
    }

    public long getDuration() {
        return this.mDurationSecond;
    }

    public void setDuration(long duration) {
        this.mDurationSecond = duration;
    }

    public boolean isWifiAlone() {
        return this.mIsWifiAlone;
    }

    public void setIsWifiAlone(boolean isWifiAlone) {
        this.mIsWifiAlone = isWifiAlone;
    }

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String extra) {
        this.mExtra = extra;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.mCoverUrl = coverUrl;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public void setSubTitle(String subTitle) {
        this.mSubTitle = subTitle;
    }

    public int getEpisode() {
        return mEpisode;
    }

    public void setEpisode(int episode) {
        this.mEpisode = episode;
    }

    /**
     * The getter keeps the field's m prefix in its name, while the matching setter is
     * setAccountId.
     */
    public String getmAccountId() {
        return mAccountId;
    }

    public void setAccountId(String accountId) {
        this.mAccountId = accountId;
    }

    /**
     * Returns the same value as getLastUpdateTime.
     */
    @Override
    public long getTime() {
        return this.mLastUpdateTime;
    }

}
