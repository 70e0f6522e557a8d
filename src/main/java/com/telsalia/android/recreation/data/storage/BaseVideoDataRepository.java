/*
 * Routes local video storage calls to three database helpers: play history, play-time totals and
 * video charge info. Each helper field starts null and is built from mContext the first time a
 * method needs it, then reused by later calls, so the constructor is the only setup required.
 * Every method makes that null check and then passes its arguments straight to one helper method.
 * Results come back unchanged, except in getVideoPlayListBean, which wraps the history list in a
 * VideoDataWrapper.
 */
package com.telsalia.android.recreation.data.storage;

import android.content.Context;

import com.telsalia.android.recreation.bean.VideoDataWrapper;
import com.telsalia.android.recreation.data.bean.VideoPlayHistoryBean;
import com.telsalia.android.recreation.data.bean.VideoPlayTimeBean;
import com.telsalia.android.recreation.data.dto.VideoChargeInfo;

import java.util.List;

/**
 * 本地相关操作接口，封装所有数据库存储操作
 */
public abstract class BaseVideoDataRepository {

    /**
     * Passed to each helper when that helper is first built. The constructor sets it, and every
     * method relies on it being usable at that point.
     */
    public Context mContext;

    /**
     * 历史记录-数据库操作
     */
    public VideoPlayHistorySQLiteOpenHelper mVideoPlayHistorySQLiteOpenHelper;

    /**
     * 视频播放总数据-数据库操作
     */
    public CRGTVideoPlayTimeSQLiteOpenHelper videoPlayTimeSQLiteOpenHelper;

    /**
     * 视频权限数据-数据库操作
     */
    public VideoChargeInfoDBSQLiteOpenHelper videoChargeInfoDBSQLiteOpenHelper;

    public BaseVideoDataRepository(Context context) {
        mContext = context;
    }

    /**
     * 清空历史记录
     */
    public void clearLocalHistory() {
        // Each method repeats this null check, so a helper is created only when first needed and
        // is then shared by all later calls. Because the helper fields are public, an instance
        // assigned from outside is used as is.
        if (mVideoPlayHistorySQLiteOpenHelper == null) {
            mVideoPlayHistorySQLiteOpenHelper = new VideoPlayHistorySQLiteOpenHelper(mContext);
        }
        mVideoPlayHistorySQLiteOpenHelper.clearAllHistory();
    }

    /**
     * 删除播放总数据
     * @param videoPlayTime 对应vid的PlayTime
     */
    public void deleteVideoPlayTime(VideoPlayTimeBean videoPlayTime) {
        // CRGTVideoPlayTimeSQLiteOpenHelper.delete matches on vid, accountId and type only. Every
        // stored row for that video, account and type is removed, whatever its progress,
        // playSeconds or cid.
        if (videoPlayTimeSQLiteOpenHelper == null) {
            videoPlayTimeSQLiteOpenHelper = new CRGTVideoPlayTimeSQLiteOpenHelper(mContext);
        }
        videoPlayTimeSQLiteOpenHelper.delete(videoPlayTime);
    }

    /**
     * 获取最后播放的第几集和该集的起始播放时间
     * @param cid 课程id
     * @return VideoPlayHistoryBean
     */
    public VideoPlayHistoryBean getLastPlayEpisodeAndPosition(int cid) {
        if (mVideoPlayHistorySQLiteOpenHelper == null) {
            mVideoPlayHistorySQLiteOpenHelper = new VideoPlayHistorySQLiteOpenHelper(mContext);
        }
        return mVideoPlayHistorySQLiteOpenHelper.getLastPlayEpisodeAndPosition(cid);
    }

    /**
     * 获取该集的播放起始时间
     * @param cid 课程id
     * @param vid 视频id
     * @return 起始播放时间
     */
    public long getLastPlayPosition(int cid, int vid) {
        if (mVideoPlayHistorySQLiteOpenHelper == null) {
            mVideoPlayHistorySQLiteOpenHelper = new VideoPlayHistorySQLiteOpenHelper(mContext);
        }
        return mVideoPlayHistorySQLiteOpenHelper.getLastPlayPosition(cid, vid);
    }

    /**
     * 获取播放总数据
     * @return List<VideoPlayTimeBean>
     */
    public List<VideoPlayTimeBean> getPlayTimeBeans() {
        if (videoPlayTimeSQLiteOpenHelper == null) {
            videoPlayTimeSQLiteOpenHelper = new CRGTVideoPlayTimeSQLiteOpenHelper(mContext);
        }
        // Returns every stored play-time row. The list is empty, never null, when the table is
        // empty or the query throws.
        return videoPlayTimeSQLiteOpenHelper.getPlayTimeBeans();
    }

    /**
     * 获取历史记录
     * @return VideoDataWrapper
     */
    public VideoDataWrapper<List<VideoPlayHistoryBean>> getVideoPlayListBean() {
        if (mVideoPlayHistorySQLiteOpenHelper == null) {
            mVideoPlayHistorySQLiteOpenHelper = new VideoPlayHistorySQLiteOpenHelper(mContext);
        }
        List<VideoPlayHistoryBean> videoPlayHistoryBeanList = mVideoPlayHistorySQLiteOpenHelper.getVideoPlayHistory();
        // The list from the helper is wrapped as returned, with no filtering or copying here.
        return new VideoDataWrapper<>(videoPlayHistoryBeanList);
    }

    /**
     * 插入历史数据
     * @param data VideoPlayHistoryBean
     */
    public void insertHistory(VideoPlayHistoryBean data) {
        if (mVideoPlayHistorySQLiteOpenHelper == null) {
            mVideoPlayHistorySQLiteOpenHelper = new VideoPlayHistorySQLiteOpenHelper(mContext);
        }

        mVideoPlayHistorySQLiteOpenHelper.insert(data);
    }

    /**
     * 插入或更新视频权限数据
     * @param videoChargeInfo VideoChargeInfo
     */
    public void insertOrUpdateVideoChargeInfo(VideoChargeInfo videoChargeInfo) {
        if (videoChargeInfoDBSQLiteOpenHelper == null) {
            videoChargeInfoDBSQLiteOpenHelper = new VideoChargeInfoDBSQLiteOpenHelper(mContext);
        }
        videoChargeInfoDBSQLiteOpenHelper.insertOrUpdate(videoChargeInfo);
    }

    /**
     * 插入播放总数据
     * @param videoPlayTimeBean VideoPlayTimeBean
     */
    public void insertVideoPlayTime(VideoPlayTimeBean videoPlayTimeBean) {
        if (videoPlayTimeSQLiteOpenHelper == null) {
            videoPlayTimeSQLiteOpenHelper = new CRGTVideoPlayTimeSQLiteOpenHelper(mContext);
        }
        // Nothing is written when a row already matches on vid, progress, playSeconds, type and
        // accountId. cid is not part of that check, so two beans that differ only in cid are
        // stored once.
        videoPlayTimeSQLiteOpenHelper.insert(videoPlayTimeBean);
    }

    /**
     * 查询本地权限数据
     * @param cid 课程id
     * @param accountId 账户id
     * @return VideoChargeInfo
     */
    public VideoChargeInfo queryVideoChargeInfo(int cid, String accountId) {
        if (videoChargeInfoDBSQLiteOpenHelper == null) {
            videoChargeInfoDBSQLiteOpenHelper = new VideoChargeInfoDBSQLiteOpenHelper(mContext);
        }
        return videoChargeInfoDBSQLiteOpenHelper.queryDataByAccountIdAndCid(cid, accountId);
    }

    /**
     * 删除指定课程视频的历史记录
     * @param cid 课程id
     * @param vid 视频id
     */
    public void clearLocalHistory(int cid, int vid) {
        // Overload of the no-argument clearLocalHistory that limits removal to one cid and vid
        // pair instead of the whole history.
        if (mVideoPlayHistorySQLiteOpenHelper == null) {
            mVideoPlayHistorySQLiteOpenHelper = new VideoPlayHistorySQLiteOpenHelper(mContext);
        }
        mVideoPlayHistorySQLiteOpenHelper.removeHistory(cid, vid);
    }
}
