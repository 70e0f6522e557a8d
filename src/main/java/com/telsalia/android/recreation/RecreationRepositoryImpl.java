/*
 * Process-wide singleton state for the video tab and video storage. It tracks whether the video
 * tab was clicked or is showing, notifies registered VideoTabClickListeners of tab changes in the
 * order they were added, and creates a CRGTVideoDataRepository on first use for play-time, history
 * and charge-info storage. getVideoActive sends an encrypted, token-bearing request for a video's
 * activity data and reports the outcome through a VODataCallback.
 */
package com.telsalia.android.recreation;

import android.content.Context;

import com.telsalia.android.http.model.Response;
import com.telsalia.android.recreation.data.bean.VideoPlayHistoryBean;
import com.telsalia.android.recreation.data.bean.VideoPlayTimeBean;
import com.telsalia.android.recreation.data.dto.VideoChargeInfo;
import com.telsalia.android.recreation.data.network.VideoActivityRequest;
import com.telsalia.android.recreation.data.network.VideoActivityResponse;
import com.telsalia.android.recreation.data.storage.CRGTVideoDataRepository;
import com.telsalia.android.recreation.http.RecreationHttpApi;
import com.telsalia.android.recreation.model.bean.RecreationTitleBean;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.http.kit.CHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容：乘享数据仓库 ， 用于处理跨视频类的通信
 */

public class RecreationRepositoryImpl implements RecreationRepository {

    /**
     * Wall-clock milliseconds of the latest onVideoTabClick; it stays 0 until the first click.
     */
    public long videoTabClickTimeStamp;
    /**
     * Returned directly by getTitleBeanList, so callers share and can modify this same list.
     */
    public List<RecreationTitleBean> titleBeanList = new ArrayList<>();
    public boolean isVideoTabClick;//点击的是视频TAB
    /**
     * Set on tab click and cleared on tab unclick, unlike isVideoTabClick, which only
     * setIsVideoTabClick clears.
     */
    public boolean isVideTabShow;
    /**
     * Created on first use by each storage method with the application context, and reused
     * afterwards.
     */
    public CRGTVideoDataRepository videoDataRepository;

    public static volatile RecreationRepositoryImpl recreationRepository;

    public List<VideoTabClickListener> listeners = new ArrayList<>();

    public static RecreationRepositoryImpl getInstance() {
        if (recreationRepository == null) {
            synchronized (RecreationRepositoryImpl.class) {
                if (recreationRepository == null) {
                    recreationRepository = new RecreationRepositoryImpl();
                }
            }
        }
        return recreationRepository;
    }

    public boolean isVideTabShow() {
        return isVideTabShow;
    }

    /**
     * Flags and timestamp are set before listeners run, so listeners already see the tab as
     * clicked and showing.
     */
    public void onVideoTabClick() {
        isVideoTabClick = true;
        isVideTabShow = true;
        videoTabClickTimeStamp = System.currentTimeMillis();
        if(listeners.size()>0){
            for(VideoTabClickListener videoTabClickListener:listeners){
                videoTabClickListener.onTabClick();
            }
        }
    }

    /**
     * Leaves isVideoTabClick true; only setIsVideoTabClick resets it.
     */
    public void onVideoTabUnClick() {
        isVideTabShow = false;
        if(listeners.size()>0){
            for(VideoTabClickListener videoTabClickListener:listeners){
                videoTabClickListener.onTabUnClick();
            }
        }
    }

    /**
     * Duplicates, judged by equals, are ignored, so a listener is notified at most once per event.
     */
    public void addVideoTabClickListener(VideoTabClickListener videoTabClickListener){
        if(!listeners.contains(videoTabClickListener)){
            listeners.add(videoTabClickListener);
        }
    }

    public void removeVideoTabClickListerner(VideoTabClickListener videoTabClickListener){
        listeners.remove(videoTabClickListener);
    }

    public void setIsVideoTabClick(boolean isClick) {
        isVideoTabClick = isClick;
    }

    public boolean isVideoTabClick() {
        return isVideoTabClick;
    }

    public long getVideoTabClickTimeStamp() {
        return videoTabClickTimeStamp;
    }


    public List<RecreationTitleBean> getTitleBeanList() {
        return titleBeanList;
    }

    public void insertVideoPlayTime(VideoPlayTimeBean videoPlayTimeBean){
        if(videoDataRepository==null){
            videoDataRepository = new CRGTVideoDataRepository(AppHolder.getContext());
        }
        videoDataRepository.insertVideoPlayTime(videoPlayTimeBean);
    }

    public void deleteVideoPlayTime(VideoPlayTimeBean videoPlayTimeBean){
        if(videoDataRepository==null){
            videoDataRepository = new CRGTVideoDataRepository(AppHolder.getContext());
        }
        videoDataRepository.deleteVideoPlayTime(videoPlayTimeBean);
    }


    public List<VideoPlayTimeBean> getPlayTimeBeans() {
        if(videoDataRepository==null){
            videoDataRepository = new CRGTVideoDataRepository(AppHolder.getContext());
        }
        return videoDataRepository.getPlayTimeBeans();
    }

    public VideoPlayHistoryBean getLastPlayEpisodeAndPosition(int cid){
        if(videoDataRepository==null){
            videoDataRepository = new CRGTVideoDataRepository(AppHolder.getContext());
        }
        return videoDataRepository.getLastPlayEpisodeAndPosition(cid);
    }

    /**
     * A null context fails immediately through the callback, which must not be null. Otherwise cid
     * and vid are posted with a token, skipping the login check. The reply succeeds only with a
     * zero code and non-null data.
     */
    public void getVideoActive(final Context context,int cid,int vid,final VODataCallback<VideoActivityResponse.Data> callback){
        if(context==null){
            callback.onFailed();
            return;
        }
        final VideoActivityRequest request = new VideoActivityRequest();
        request.params.cid=cid;
        request.params.vid=vid;
        // The request is encrypted, carries the user token, and is sent even when the user is not
        // logged in.
        CHttpUtils.encryptPost(RecreationHttpApi.URL_VIDEO_ACTIVIVE).upObject(request).withToken().ignoreIsLogin().execute(new EncryptJsonCallback<VideoActivityResponse>() {
            @Override
            public void onError(int code, String message) {
                if(context==null){
                    return;
                }
                callback.onFailed();
            }

            @Override
            public void onSuccess(Response<VideoActivityResponse> response) {
                if(context==null){
                    return;
                }
                // When the body is null or code is non-zero, the request is reported as a failure.
                if (response.body() != null && response.body().code == 0) {
                    VideoActivityResponse.Data activeBeans=response.body().data;
                    // A zero code with no data is still treated as failure, so onSuccess never
                    // receives null.
                    if(activeBeans==null){
                        callback.onFailed();
                        return;
                    }
                    callback.onSuccess(activeBeans);
                } else {
                    callback.onFailed();
                }
            }
        });
    }

    public void insertOrUpdateVideoChargeInfo(VideoChargeInfo videoChargeInfo){
        if(videoDataRepository==null){
            videoDataRepository = new CRGTVideoDataRepository(AppHolder.getContext());
        }
        videoDataRepository.insertOrUpdateVideoChargeInfo(videoChargeInfo);
    }

    public VideoChargeInfo queryVideoChargeInfo(int cid,String imei){
        if(videoDataRepository==null){
            videoDataRepository = new CRGTVideoDataRepository(AppHolder.getContext());
        }
        return videoDataRepository.queryVideoChargeInfo(cid,imei);
    }

    /**
     * Listeners get onTabClick and onTabUnClick from the repository, in registration order.
     */
    public interface VideoTabClickListener{
        void onTabClick();
        void onTabUnClick();
    }
}
