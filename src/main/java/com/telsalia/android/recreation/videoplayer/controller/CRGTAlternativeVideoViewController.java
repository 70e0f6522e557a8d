/*
 * Links one player instance to its on-screen controls. The constructor picks a full-screen or
 * small-screen control view, and the instance type is kept to filter events. After bind registers
 * it on the default EventBus, each subscriber runs on the main thread and drops events whose type
 * differs from this instance's, then forwards the payload to the view. Examples are play end,
 * mute, loading, duration, progress, seek, pause and mute state, flow data, likes and network
 * changes. The nested default callback turns control clicks into calls on a player manager. It
 * shares the static isPause flag with retry handling.
 */
package com.telsalia.android.recreation.videoplayer.controller;

import android.view.ViewGroup;

import com.telsalia.android.recreation.FlowPlayDataManager;
import com.telsalia.android.recreation.VideoPlayerCommonEvent;
import com.telsalia.android.recreation.bean.IAlternativePlayVideoBean;
import com.telsalia.android.recreation.mvp.page.CRGTCommonPlayerManager;
import com.telsalia.android.recreation.mvp.page.CRGTPlayerEvent;
import com.telsalia.android.recreation.mvp.page.IPlayerManagaer;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.protocol.Protocol_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CRGTAlternativeVideoViewController {

    public IVideoAlternativeControllView mVideoControlView;
    public int mVideoInstanceType;
    /**
     * Static, so every instance and every callback shares it: onPauseClick writes it and onRetry
     * reads it, so a manual pause on one player affects how a retry on any other player resumes.
     */
    public static boolean isPause;

    public CRGTAlternativeVideoViewController(int videoInstanceType, 
            ViewGroup parentRoot, boolean isFullScreen) {
        mVideoInstanceType = videoInstanceType;

        // The choice is fixed at construction; switching between full screen and small screen
        // needs a new controller.
        if (isFullScreen) {
            mVideoControlView = getFullScreenControllView(videoInstanceType, parentRoot);
        } else {
            mVideoControlView = getSmallScreenControlView(videoInstanceType, parentRoot);
        }
    }

    public IVideoAlternativeControllView getFullScreenControllView(int type,
            ViewGroup viewGroup) {
        return new VideoAlternativeFullScreenControlView(type, viewGroup);
    }

    public IVideoAlternativeControllView getSmallScreenControlView(int type,
            ViewGroup viewGroup) {
        return new VideoAlternativeControlView(type, viewGroup);
    }

    public void bind() {
        // The isRegistered check makes bind safe to call more than once; EventBus would otherwise
        // reject a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unbind() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void mute(boolean isMute) {
        mVideoControlView.mute(isMute);
    }

    public void showLoading(int loadingType) {
        mVideoControlView.showLoding(loadingType);
    }

    public void hideLoading() {
        mVideoControlView.hideLoading();
    }

    public boolean shouldAcceptEvent(VideoPlayerCommonEvent event) {
        // Every subscriber except onCostAgreed passes its event here, so several controllers can
        // stay registered at once and each only reacts to its own player instance.
        if (event.mEventType == mVideoInstanceType) {
            return true;
        }

        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayEndEvent(CRGTPlayerEvent.PlayEndEvent event) {
        if (!shouldAcceptEvent(event)) return;
        mVideoControlView.onPlayEnd();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteEvent(CRGTPlayerEvent.PlayerMuteEvent event) {
        if (!shouldAcceptEvent(event)) return;
        mute(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerCallback(CRGTPlayerEvent.PlayerCallbackEvent event) {
        if (!shouldAcceptEvent(event)) return;
        showLoading(event.mLoadingType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerPrepared(CRGTPlayerEvent.PlayerPrepareEvent event) {
        if (!shouldAcceptEvent(event)) return;
        mVideoControlView.updateTotalDuration(event.mVideoDuration);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoSizeChanged(CRGTPlayerEvent.VideoSizeChangeEvent event) {
        if (!shouldAcceptEvent(event)) return;
        mVideoControlView.adapterVideoSizeChange(event.mHeightDiffer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePlayTime(CRGTPlayerEvent.UpdateVideoPlayerDurationEvent event) {
        if (!shouldAcceptEvent(event)) return;
        mVideoControlView.updatePlayPosition(event.mCurrentPlayPosition,
                event.mDuration, event.mBufferedPosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeekComplete(CRGTPlayerEvent.PlayerSeekCompleteEvent event) {
        if (!shouldAcceptEvent(event)) return;
        mVideoControlView.updateCurrentPlayPosition(event.mCurrentPlayPosition,
                event.duration);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeViewStatusEvent(CRGTPlayerEvent.ChangeVideoPlayControlStateEvent event) {
        if (!shouldAcceptEvent(event)) return;
        // Mute state is applied before pause state, each from the same event.
        mVideoControlView.changeMuteState(event.mIsMute);
        mVideoControlView.changePauseState(event.mIsPause);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFlowData(FlowPlayDataManager.VideoFlowDataChangeEvent event) {
        if (!shouldAcceptEvent(event)) return;
        // event.current is read for its title after the data update, so a flow change event must
        // carry a non-null current item.
        updateData(event.current, event.next);
        mVideoControlView.updateFlowData();
        mVideoControlView.setTitle(event.current.getTitle());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeClick(CRGTPlayerEvent.ClickLikeEvent event) {
        if (!shouldAcceptEvent(event)) return;
        mVideoControlView.onLikeClick(event.mIsLike);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiChange(CRGTPlayerEvent.VideoNetChangeEvent event) {
        if (!shouldAcceptEvent(event)) return;

        // Off Wi-Fi the cost prompt appears only if mobile data use has not been allowed yet. On
        // Wi-Fi it is hidden. Off Wi-Fi with the allowance already given, the layout is left as it
        // is.
        if (!event.isWifi && !CRGTCommonPlayerManager.allow4gCost) {
            mVideoControlView.showNetCostLayout();
        }

        if (event.isWifi) {
            mVideoControlView.hideNetCostLayout();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCostAgreed(CRGTPlayerEvent.PlayCostAgreeEvent event) {
        // No instance-type filter here, so every bound controller hides its prompt once the
        // allowance flag is set.
        if (CRGTCommonPlayerManager.allow4gCost) {
            mVideoControlView.hideNetCostLayout();
        }
    }

    public void setCallback(DefaultVideoAlternativeControllerCallback callback) {
        mVideoControlView.setCallback(callback);
    }

    public void release() {
        // Unregistering before releasing the view stops later events from reaching a released
        // view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        mVideoControlView.release();
    }

    public void setData(IAlternativePlayVideoBean videoPlayBean) {
        this.mVideoControlView.setData(videoPlayBean);
    }

    public void updateData(IAlternativePlayVideoBean current, IAlternativePlayVideoBean
            next) {
        this.mVideoControlView.updateData(current, next);
    }

    public void setHasPreOrNext(boolean hasPre, boolean hasNext) {
        this.mVideoControlView.setHasPreOrNext(hasPre, hasNext);
    }

    public void setNextPlayData(IAlternativePlayVideoBean next) {
        this.mVideoControlView.setNextPlayData(next);
    }

    /**
     * Default handling for control-view clicks, driven through the given player manager.
     * Navigation, full-screen, like and share clicks are left empty for subclasses to override.
     */
    public static class DefaultVideoAlternativeControllerCallback implements
            VideoAlternativeFullScreenControlView.VideoAlternativeFullScreenControlCallback {

        public IPlayerManagaer mPlayerManager;

        public DefaultVideoAlternativeControllerCallback(IPlayerManagaer playerManager) {
            this.mPlayerManager = playerManager;
        }

        @Override
        public void onBackPressed() {

        }

        @Override
        public void onPlayPre() {

        }

        @Override
        public void onPlayNext() {

        }

        @Override
        public void onPauseClick(boolean pause) {
            // pause and start are both called with true.
            if (pause) {
                mPlayerManager.pause(true);
            } else {
                mPlayerManager.start(true);
            }

            //记录是手动停止
            isPause = pause;
        }

        @Override
        public void onMuteClick(boolean mute) {
            mPlayerManager.mute(mute);
        }

        @Override
        public void onReplay() {
            // Seeking to 0 before start makes replay begin at the start of the video rather than
            // where it ended.
            mPlayerManager.seekTo(0);
            mPlayerManager.start(true);
        }

        @Override
        public final void onRetry() {
            // Final, so subclasses cannot change it. For the common player manager, the retry
            // resumes playback only when the user had not paused by hand, since it passes
            // !isPause; any other manager gets the plain retry.
            if (mPlayerManager instanceof CRGTCommonPlayerManager) {
                ((CRGTCommonPlayerManager) mPlayerManager).retry(!isPause);
            } else {
                mPlayerManager.retry();
            }
        }

        @Override
        public void onSeek(long seekStep) {
            mPlayerManager.seekTo(seekStep);
        }

        @Override
        public void onEnterfullScreen() {

        }

        @Override
        public void onExitFullScreen() {

        }

        @Override
        public void onLikeClick(boolean isLike) {

        }

        @Override
        public void onShareClick() {

        }

        @Override
        public void onEnterMovieDetail(IAlternativePlayVideoBean currentFlowData) {
            // Builds the query from the current item, e.g. vid 12 and cid 3 give vid=12&cid=3,
            // then opens the detail page through the app protocol router with the application
            // context.
            String params = "vid=" + currentFlowData.getVid()
                    + "&cid=" + currentFlowData.getCid();
            Protocol_2.to(AppHolder.getContext(), "crgt://ccrgt.com/video/detail?" + params, null);
        }
    }
}
