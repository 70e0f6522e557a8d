/*
 * Mutable holder for one video's playback details: ids, title, duration, episode, tag, source,
 * safe flag, control info and a list of video nodes. The constructor fills these, while the play
 * URL, cover URL and video type keep their defaults until their setters run. getResourceFlag reads
 * both mVid and mTVideoNodes, so its result changes whenever either is set.
 */
package com.telsalia.android.recreation.videoplayer;

import com.telsalia.android.recreation.data.dto.TVideoCtrlInfo;
import com.telsalia.android.recreation.data.dto.TVideoNode;

import java.util.List;

public class BaoziDataSource {
    // 普通视频播放链接
    public String mVideoUrl = "";
    // 视频封面链接
    public String mVideoCoverUrl;
    /**
     * Defaults to 2 and is not set by the constructor; only setVideoType changes it.
     */
    public int videoType = 2;
    public int mCid;
    public int mVid;
    public int mSource;
    public int mEpisode;
    public int mVideoTag;

    /**
     * Stored as passed, with no copy and no null check, so later changes to the caller's list show
     * up here and in getResourceFlag.
     */
    public List<TVideoNode> mTVideoNodes;

    public int mSafe;
    public TVideoCtrlInfo mCtrlInfo;
    public String mTitle;
    public long mDuration;

    /**
     * Takes every value as given, with no validation; a null title or node list is kept as null.
     */
    public BaoziDataSource(int cid, int vid, String title, int source, int videoTag, int episode, long duration,
                           List<TVideoNode> tVideoNodes, int safe, TVideoCtrlInfo ctrlInfo) {
        mCid = cid;
        mVid = vid;
        mTitle = title;
        mVideoTag = videoTag;
        mSource = source;
        mEpisode = episode;
        mTVideoNodes = tVideoNodes;
        mSafe = safe;
        mDuration = duration;
        mCtrlInfo = ctrlInfo;
    }

    public int getCid() {
        return mCid;
    }

    public TVideoCtrlInfo getCtrlInfo() {
        return mCtrlInfo;
    }

    public long getDuration() {
        return mDuration;
    }

    public int getEpisode() {
        return mEpisode;
    }

    /**
     * 资源对应算法标识
     *
     * @return 当前 vid 对应节点的 resourceFlag，找不到时返回 3
     */
    public int getResourceFlag() {
        // A null or empty list gives the same fallback of 3 as a list with no matching node.
        if (null == mTVideoNodes || mTVideoNodes.size() == 0) {
            return 3;
        } else {
            // Linear scan where the first node with a matching vid wins, so with duplicate vids
            // the earliest one decides; e.g. nodes (vid 5, flag 1) and (vid 7, flag 0) give 0 for
            // mVid 7 and 3 for mVid 9.
            for (TVideoNode node : mTVideoNodes) {
                if (node.vid == mVid) {
                    return node.resourceFlag;
                }
            }
            return 3;
        }
    }

    public int getSafe() {
        return mSafe;
    }

    public int getSource() {
        return mSource;
    }

    public List<TVideoNode> getTVideoNodes() {
        return mTVideoNodes;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getVid() {
        return mVid;
    }

    public String getVideoCoverUrl() {
        return mVideoCoverUrl;
    }

    public int getVideoTag() {
        return mVideoTag;
    }

    public int getVideoType() {
        return videoType;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setCid(int cid) {
        mCid = cid;
    }

    public void setCtrlInfo(TVideoCtrlInfo ctrlInfo) {
        mCtrlInfo = ctrlInfo;
    }

    public void setEpisode(int episode) {
        mEpisode = episode;
    }

    public void setSafe(int safe) {
        mSafe = safe;
    }

    public void setSource(int source) {
        mSource = source;
    }

    public void setTVideoNodes(List<TVideoNode> TVideoNodes) {
        mTVideoNodes = TVideoNodes;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Changing the vid alone can change what getResourceFlag returns, without touching the node
     * list.
     */
    public void setVid(int vid) {
        mVid = vid;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        mVideoCoverUrl = videoCoverUrl;
    }

    public void setVideoTag(int videoTag) {
        mVideoTag = videoTag;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setVideoUrl(String videoUrl) {
        this.mVideoUrl = videoUrl;
    }

    @Override
    public String toString() {
        // Leaves out cover URL, video type, safe flag, control info and duration; the node list
        // prints through its own toString.
        return "BaoziDataSource{" +
                "mVideoUrl='" + mVideoUrl + '\'' +
                ", mCid=" + mCid +
                ", mVid=" + mVid +
                ", mSource=" + mSource +
                ", mEpisode=" + mEpisode +
                ", mTitle='" + mTitle + '\'' +
                ", mVideoTag=" + mVideoTag +
                ", mTVideoNodes=" + mTVideoNodes +
                '}';
    }
}
