/*
 * Holds process-wide playback state for the audio player: the current cid, vid, status and icon
 * URL, plus the detail object of the album being played. It also keeps a separate cache of detail
 * data and vid that the play page reads. startPlay, stopPlay and reset update this state and
 * notify registered OnStatusChangeCallback listeners. startPlay marks the "himalaya" event alive
 * in ApplicationDetainTime, and reset marks it stopped. Nothing is locked except instance
 * creation.
 */
package com.telsalia.android.recreation.mvp.view.himalaya;

import com.telsalia.android.recreation.data.domain.VideoDomainObject;
import com.telsalia.android.recreation.data.dto.TVideoNode;
import com.telsalia.ilife.framework.common.ApplicationDetainTime;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Description: ximalaya 事辑播放缓存
 */
@NotThreadSafe
public class HimalayaPlayingInfo {
    public static final  int   INVALID    = -1;
    public static final  int   STATUS_PLAYING = 1;
    public static final  int   STATUS_PAUSE   = 2;

    public static volatile HimalayaPlayingInfo mInstance;

    /**
     * Double-checked locking on the volatile field creates the instance once; later calls return
     * it without taking the lock.
     */
    public static HimalayaPlayingInfo getInstance() {
        if (mInstance == null) {
            synchronized (HimalayaPlayingInfo.class) {
                if (mInstance == null) {
                    mInstance = new HimalayaPlayingInfo();
                }
            }
        }

        return mInstance;
    }

    /**
     * All three ints start at INVALID and isExist needs all three set, so stopPlay called before
     * any startPlay still leaves isExist false.
     */
    public int   mPlayingCid = INVALID;
    public int   mPlayingVid = INVALID;
    public int   mPlayingStatus = INVALID;
    public String      mIconUrl;

    public VideoDomainObject mCacheVideoCtrlExtern;
    public VideoDomainObject mTVideoCtrlExtern;

    public int cacheVid;

    public List<OnStatusChangeCallback> mCallbacks = new ArrayList<>();

    /**
     * supporting <code>OnStatusChangeCallback.onStartPlay</code> and  <code>OnStatusChangeCallback.onStatusChange</code>
     */
    public void registerCallbacks(OnStatusChangeCallback callback) {
        // Adding the same listener twice makes it notified twice; removeCallback drops one entry
        // per call.
        mCallbacks.add(callback);
        // A listener added while something is playing or paused gets onStartPlay at once with the
        // current values, so it need not wait for the next start.
        if (isExist()) {
            callback.onStartPlay(mIconUrl, mPlayingVid, mPlayingCid);
        }
    }

    public void removeCallback(OnStatusChangeCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * The list is iterated directly, so a callback must not register or remove listeners while it
     * is being notified.
     */
    private void onStatusChange() {
        for (OnStatusChangeCallback callback : mCallbacks) {
            callback.onStatusChange();
        }
    }

    private void onStartPlay(String iconUrl) {
        for (OnStatusChangeCallback callback : mCallbacks) {
            callback.onStartPlay(iconUrl, mPlayingVid, mPlayingCid);
        }
    }

    /**
     * Clears the playing state but keeps mTVideoCtrlExtern and the play cache; getTitle and
     * getVidNode then return empty results only because isExist turns false.
     */
    public void reset() {
        mPlayingCid = INVALID;
        mPlayingVid = INVALID;
        mPlayingStatus = INVALID;
        mIconUrl = null;
        ApplicationDetainTime.getInstance().onEventStopped("himalaya");
        onStatusChange();
    }

    public boolean isExist() {
        return mPlayingCid != INVALID && mPlayingVid != INVALID && mPlayingStatus != INVALID;
    }

    public boolean isPlayingStatus() {
        return isExist() && mPlayingStatus == STATUS_PLAYING;
    }

    public boolean isPauseStatus() {
        return isExist() && mPlayingStatus == STATUS_PAUSE;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public int getPlayingCid() {
        return mPlayingCid;
    }

    public int getPlayingVid() {
        return mPlayingVid;
    }

    public void startPlay(int playingCid, int playingVid, String iconUrl,VideoDomainObject videoCtrl) {
        mPlayingCid = playingCid;
        mPlayingVid = playingVid;
        mIconUrl = iconUrl;

        mPlayingStatus = STATUS_PLAYING;
        // A null videoCtrl keeps the previous album's object. getTitle compares that object's cid
        // against its argument, so a stale object yields "" for a different cid.
        if (videoCtrl != null) {
            mTVideoCtrlExtern = videoCtrl;
        }
        onStartPlay(iconUrl);
        ApplicationDetainTime.getInstance().onEventAlive("himalaya");
    }

    public void stopPlay() {
        // Only the status changes; the "himalaya" event stays alive until reset.
        mPlayingStatus = STATUS_PAUSE;
        onStatusChange();
    }

    public String getTitle(int cid){
        // Example: with playing state set and a stored control whose cid is 12, getTitle(12)
        // returns its title and getTitle(13) returns "".
        if (!isExist() || mTVideoCtrlExtern==null|| mTVideoCtrlExtern.getControl()==null || mTVideoCtrlExtern.getControl().cid != cid){
            return "";
        }else {
            return mTVideoCtrlExtern.getControl().title;
        }
    }

    public TVideoNode getVidNode(int vid){
        if (!isExist() || mTVideoCtrlExtern==null ||mTVideoCtrlExtern.getSubItems()==null){
            return null;
        }else {
            // Linear scan where the first sub item with a matching vid wins; no match falls
            // through to null.
            for (TVideoNode videoNode:mTVideoCtrlExtern.getSubItems()){
                if (vid==videoNode.vid){
                    return videoNode;
                }
            }
        }
        return null;
    }

    public VideoDomainObject getTVideoCtrlExtern(){
        return mTVideoCtrlExtern;
    }


    public interface OnStatusChangeCallback {
        void onStartPlay(String iconUrl, int vid, int cid);

        void onStatusChange();
    }

    public void cachePlayData(VideoDomainObject videoCtrlExternData) {
        // A null argument is ignored, so this method cannot clear the cache.
        if (videoCtrlExternData!=null){
            mCacheVideoCtrlExtern = videoCtrlExternData;
        }
    }

    public void cacheVid(int vid){
        cacheVid = vid;
    }

    public VideoDomainObject getPlayCache(){
        return mCacheVideoCtrlExtern;
    }

    public int getCacheVid(){
        return cacheVid;
    }

}
