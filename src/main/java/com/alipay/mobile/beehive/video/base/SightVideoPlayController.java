/*
 * Adapts a SightVideoPlayView to the BasePlayerProxy player interface. Command methods such as
 * start, pause, seek and stop act on the view and then, in most cases, on the base class. The view
 * reports back through this object's seven listener callbacks, which update player state and relay
 * each event to mPlayerListener. setVideoConfigure must run first: it applies display options,
 * registers this object for every callback and hands the play parameters to the view, while
 * releasePlayer unregisters them. Playback state is shared with the base class through getState
 * and setState, and buffering progress is tracked separately in mMinorState.
 */
package com.alipay.mobile.beehive.video.base;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.video.data.VideoPlayParams;
import com.alipay.android.phone.mobilecommon.multimedia.widget.SightPlayView;
import com.alipay.android.phone.mobilecommon.multimedia.widget.SightVideoPlayView;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.video.listeners.IStateInfoListener;

/**
 * Implements every view listener interface, so the same object can be passed to each listener
 * setter in setVideoConfigure and cleared again in releasePlayer.
 */
public class SightVideoPlayController extends BasePlayerProxy implements SightVideoPlayView.OnCompletionListener, SightVideoPlayView.OnInfoListener, SightVideoPlayView.OnPlayErrorListener, SightVideoPlayView.OnPreparedListener,
                                                                         SightVideoPlayView.OnProgressUpdateListener, SightVideoPlayView.OnSeekCompleteListener,SightVideoPlayView.OnVideoSizeChangedListener {
    public static final String TAG = "SightVideoPlayController";
    /**
     * Guaranteed non-null by the constructor; every method below dereferences it without a check.
     */
    public SightVideoPlayView mVideoView;// 音视频播放器

    /**
     * Set to 10 by a 701 info event and to 11 by a 702 event or by the correction on a 3 event; it
     * starts at 0, so isBuffering is false before any info arrives.
     */
    public volatile int mMinorState;// MEDIA_INFO_BUFFERING_START和MEDIA_INFO_BUFFERING_END矫正

    /**
     * Rejecting null here is what lets all other methods use mVideoView unguarded.
     */
    public SightVideoPlayController(SightVideoPlayView _videoView) {// 播放器初始化，绑定videoView
        if (_videoView == null) {
            throw new RuntimeException("SightVideoPlayController Constructor, videoView is null");
        }
        this.mVideoView = _videoView;
    }

    @Override
    public Bitmap capture() {// 截取当前播放画面
        Bitmap bitmap = null;
        // Only the first child is inspected, so the result is null when the view has no children
        // or its first child is not a SightPlayView.
        if (this.mVideoView.getChildCount() > 0) {
            View content = this.mVideoView.getChildAt(0);
            if (content instanceof SightPlayView) {
                SightPlayView playView = (SightPlayView) content;
                bitmap = playView.getBitmap();
            }
        }
        return bitmap;
    }

    @Override
    public long getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mVideoView.getDuration();
    }

    @Override
    public Point getTouchPoint(int _touchX, int _touchY) {
        return mVideoView.getTouchPoint(_touchX, _touchY);
    }

    @Override
    public Point getViewDimension() {
        // These are the view's laid-out size, so both are 0 before Android has measured and laid
        // it out.
        int width = this.mVideoView.getWidth();
        int height = this.mVideoView.getHeight();
        Point size = new Point(width, height);
        return size;
    }

    @Override
    public boolean isBuffering() {
        // True only between a buffering-start event and the next buffering end, real or
        // synthesized in onInfo.
        return this.mMinorState == 10;
    }

    @Override
    public boolean isInError() {
        // State -1 is set by onError and by setVideoConfigure when the videoId is empty.
        return getState() == -1;
    }

    @Override
    public boolean isVideoInLocal(String _videoId) {// 检查视频是否已缓存在本地
        boolean inLocal = getVideoService().isVideoAvailable(_videoId);
        LogUtils.b(TAG, "isVideoInLoacl, videoId=" + _videoId + ", isInLocal=" + inLocal);
        return inLocal;
    }

    @Override
    public void loadVideoThumb(String _vId) {// 加载_videoId的预览图，为空时使用配置中的videoId
        LogUtils.b(TAG, "loadVideoThumb, videoId=" + _vId);
        // Falls back to the configured videoId; if both are empty, the empty id is still passed to
        // the service.
        if (TextUtils.isEmpty(_vId)) {
            _vId = this.mConfigure.videoId;
        }
        APImageDownLoadCallback cb = new APImageDownLoadCallback() {
            @Override
            public void onError(APImageDownloadRsp resp, Exception ex) {
                LogUtils.d(TAG, "loadVideoThumb error, resp=" + resp);
            }

            @Override
            public void onProcess(String videoId, int percent) {
            }

            @Override
            public void onSucc(APImageDownloadRsp resp) {
                LogUtils.b(TAG, "loadVideoThumb success, resp=" + resp);
            }
        };
        // The callback only logs, so a failed thumbnail load is never reported to mPlayerListener.
        getVideoService().loadVideoThumb(_vId, this.mVideoView, null, cb, this.mConfigure.businessId);
    }

    @Override
    public void onCompletion(Bundle e) {
        LogUtils.b(TAG, "onCompletion");
        if (null != mPlayerListener) {
            mPlayerListener.onCompletion(e);
        }

        // With a null configure or with looping on, only onCompletion is relayed and the state is
        // left unchanged.
        if (mConfigure != null && !mConfigure.isLooping) {// 视频播放结束后不自动循环播放，否则自动重新开始播放
            // Example: with mStopWhenCompleted true the state becomes 4 and onStopped follows;
            // with it false the state becomes 3 and onPaused follows.
            if (mStopWhenCompleted) {
                setState(4);
            } else {
                setState(3);
            }

            if (null != mPlayerListener) {
                if (mStopWhenCompleted) {
                    mPlayerListener.onStopped();
                } else {
                    mPlayerListener.onPaused();
                }
            }
        }
    }

    @Override
    public void onError(int what, String msg) {// 播放失败回调
        LogUtils.d(TAG, "onError, code=" + what + ", msg=" + msg);
        // The state is set before the listener is called, so isInError already returns true inside
        // the listener's onError.
        setState(-1);

        if (null != mPlayerListener) {
            mPlayerListener.onError(what, msg, null, false);
        }
    }

    @Override
    public boolean onInfo(int info, Bundle e) {// 播放过程中各阶段状态变化，缓冲的存在和结束等
        LogUtils.b(TAG, "onInfo: event = " + info);
        // Any code other than 701, 702 or 3 is only logged.
        if (info == 701) {
            LogUtils.b(TAG, "onInfo, MEDIA_INFO_BUFFERING_START");
            mMinorState = 10;
            // notify user
            if (null != mPlayerListener) {
                mPlayerListener.onBufferingStart();
            }
        } else if (info == 702) {
            LogUtils.b(TAG, "onInfo, MEDIA_INFO_BUFFERING_END");
            mMinorState = 11;
            // notify user
            if (null != mPlayerListener) {
                mPlayerListener.onBufferingComplete(e);
            }
        } else if (info == 3) {// 视频首帧渲染
            LogUtils.b(TAG, "onInfo, MEDIA_INFO_VIDEO_RENDERING_START");
            // If buffering started but its end event never arrived, reaching a rendered frame
            // clears the flag and sends onBufferingComplete with a null bundle, so the listener is
            // not left in a buffering state.
            if (mMinorState == 10) {// 防止中途MEDIA_INFO_BUFFERING_END没有送达的情况，在这里补发MEDIA_INFO_BUFFER_END消息
                LogUtils.b(TAG, "onInfo, MEDIA_INFO_VIDEO_RENDERING_START"
                        + ", so send MEDIA_INFO_BUFFERING_END by myself");
                mMinorState = 11;
                if (null != mPlayerListener) {
                    mPlayerListener.onBufferingComplete(null);
                }
            }

            if (null != mPlayerListener) {
                mPlayerListener.onRealVideoStart();// 首帧渲染显示后，通知前端
            }
        }
        // Returns true for every code, handled or not.
        return true;
    }

    @Override
    public void onPrepared(Bundle _message) {
        LogUtils.b(TAG, "onPrepared, mIsMute="+mIsMute);
        // Pushes the latest mute choice, from configuration or from setMute, onto the view once it
        // reports prepared.
        this.mVideoView.setMute(mIsMute);

        if (null != mPlayerListener) {
            mPlayerListener.onPrepared(_message);
        }
    }

    @Override
    public void onProgressUpdate(long position) {
        if (null != mPlayerListener) {
            // The single position is passed as both arguments.
            mPlayerListener.onProgressUpdate(position, position);
        }
    }

    @Override
    public void onSeekComplete(Bundle _message) {
        LogUtils.b(TAG, "onSeekComplete");
        if (null != mPlayerListener) {
            mPlayerListener.onSeekComplete(_message);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, Bundle extra) {
        LogUtils.b(TAG, "onVideoSizeChanged, " + width +"x" + height);
        if (null != mPlayerListener) {
            mPlayerListener.onVideoSizeChanged(width, height, extra);
        }
    }

    @Override
    public void pausePlay() {
        LogUtils.b(TAG, "pausePlay");

        // The check only logs; pause is still forwarded to the view and to the base class.
        if (isPaused()) {
            LogUtils.b(TAG, "pausePlay, has already called pause, call pause again!");
        }
        this.mVideoView.pause();
        super.pausePlay();
    }

    @Override
    public void releasePlayer() {
        LogUtils.b(TAG, "releasePlayer");
        // Clears each of the seven listeners registered in setVideoConfigure so the view stops
        // calling back before the base class releases.
        this.mVideoView.setOnPreparedListener(null);
        this.mVideoView.setOnCompletionListener(null);
        this.mVideoView.setOnErrorListener(null);
        this.mVideoView.setOnProgressUpateListener(null);
        this.mVideoView.setOnInfoListener(null);
        this.mVideoView.setOnSeekCompleteListener(null);
        this.mVideoView.setOnVideoSizeChangedListener(null);
        super.releasePlayer();
    }

    @Override
    public void resumePlay() {
        LogUtils.b(TAG, "resumePlay");
        // Returns before touching the view, so super.resumePlay is skipped as well.
        if (isPlaying()) {// isPlaying成立，直接返回
            return;
        }

        this.mVideoView.resume();
        super.resumePlay();

    }

    @Override
    public void seekTo(long seekVal) {
        LogUtils.b(TAG, "seekTo, " + seekVal);
        // Unlike pause and stop, the base class is updated before the view is told to seek.
        super.seekTo(seekVal);
        this.mVideoView.seekTo(seekVal);
    }

    @Override
    public void setMute(boolean _isToMute) {
        // Stored as well as applied, so onPrepared can apply it again.
        this.mIsMute = _isToMute;
        this.mVideoView.setMute(_isToMute);
    }

    @Override
    public void setOnClickListener(View.OnClickListener _l) {
        // A null listener is ignored, so an existing listener cannot be cleared through this
        // method.
        if (_l != null) {
            this.mVideoView.setOnClickListener(_l);
        }
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener _l) {
        if (_l != null) {
            this.mVideoView.setOnTouchListener(_l);
        }
    }

    @Override
    public void setVideoConfigure(VideoConfig _config) {
        if (_config == null) {
            return;
        }
        int state = getState();
        // Reconfiguration is refused in state 2 or 3 (3 is the state onCompletion sets before
        // onPaused); the caller must stop the player first, and mConfigure stays as it was.
        if (state == 2 || state == 3) {
            LogUtils.d(TAG, "setVideoConfigure, player state is " + PlayerState.state2String(state) +
                    ", please stop player and setVideoConfigure");
            return;
        }
        // The configuration is stored before the videoId is checked, so even the error branch
        // below keeps the new config.
        this.mConfigure = _config;

        if (this.mConfigure.needCenterCrop) {
            this.mVideoView.setCenterCropped();// 按比例截取视频
        } else {
            this.mVideoView.setAutoFitCenter(true);   // 让视频居中自适应显示
        }
        this.mVideoView.setKeepScreenOn(this.mConfigure.keepScreenOn);
        this.mVideoView.setLooping(this.mConfigure.isLooping);

        this.mVideoView.setOnPreparedListener(this);
        this.mVideoView.setOnCompletionListener(this);
        this.mVideoView.setOnErrorListener(this);
        this.mVideoView.setOnProgressUpateListener(this);
        this.mVideoView.setOnInfoListener(this);
        this.mVideoView.setOnSeekCompleteListener(this);
        this.mVideoView.setOnVideoSizeChangedListener(this);
        // Rotation comes from the configuration on each configure call; setVideoRotation later
        // changes only the view.
        this.mVideoView.setVideoRotation(this.mConfigure.videoRotation);

        // Overrides any earlier setMute value; the view gets it when onPrepared runs.
        this.mIsMute = this.mConfigure.isMuteWhenPlaying;

        if (!TextUtils.isEmpty(this.mConfigure.videoId)) {
            String videoId = this.mConfigure.videoId;
            LogUtils.b(TAG, "videoId = " + videoId);

            VideoPlayParams vpp = new VideoPlayParams();
            vpp.mBizId = this.mConfigure.businessId;
            vpp.mEnableAudio = true;
            vpp.mVideoId = videoId;
            vpp.mEffect = this.mConfigure.videoEffect;
            vpp.mType = VideoPlayParams.TYPE_URL;
            vpp.refer = this.mConfigure.referUrl;
            vpp.mHeader = this.mConfigure.header;
            vpp.checkVideoSize = this.mConfigure.needCheckVideoSize;
            // Copied at configure time, so changing mStopWhenCompleted later does not affect the
            // params already handed to the view.
            vpp.resetWhenCompleted = mStopWhenCompleted;// 播放完成后是否重置
            if ("NBVideoPlayerComponent".equals(vpp.mBizId)) {
                // Only this exact business id turns off the cache flag; all others keep the
                // VideoPlayParams default.
                vpp.mEnableCache = false;// 该业务不进行视频的磁盘缓存
            }
            if (this.mConfigure.selfLooping) {
                // With selfLooping, the progress interval is set to 100; otherwise the
                // VideoPlayParams default is kept.
                vpp.mProgressInterval = 100;
            }

            this.mVideoView.setVisibility(View.VISIBLE);
            this.mVideoView.setVideoParams(vpp);

            // The videoId check repeats the one above; the thumbnail also needs a non-empty
            // businessId.
            if (this.mConfigure.needThumbnail
                    && !TextUtils.isEmpty(this.mConfigure.videoId)
                    && !TextUtils.isEmpty(this.mConfigure.businessId)) {
                APImageDownLoadCallback cb = new APImageDownLoadCallback() {
                    @Override
                    public void onError(APImageDownloadRsp resp, Exception ex) {
                        LogUtils.d(TAG, "loadVideoThumb error, resp=" + resp);
                    }

                    @Override
                    public void onProcess(String videoId, int percent) {
                    }

                    @Override
                    public void onSucc(APImageDownloadRsp resp) {
                        LogUtils.b(TAG, "loadVideoThumb success, resp=" + resp);
                    }
                };
                // An exception from the thumbnail request is caught and logged, so configuration
                // still reaches super.setVideoConfigure.
                try {
                    getVideoService().loadVideoThumb(this.mConfigure.videoId, this.mVideoView, null, cb, this.mConfigure.businessId);// 获取封面图
                } catch (Exception e) {
                    LogUtils.d(TAG, "error when call loadVideoThumb, videoId=" + this.mConfigure.videoId);
                }

            }
            // The base class sees the new config only on this valid-videoId path.
            super.setVideoConfigure(_config);
        } else {
            LogUtils.d(TAG, "setConfigure, has not set VideoParams or videoId");
            if (this.mConfigure.videoEffect == VideoConfig.EFFECT_TRANSPARENT) {
                // Only the transparent effect hides the view; otherwise it stays in whatever
                // visibility it had.
                this.mVideoView.setVisibility(View.GONE);
            }
            // 置为错误状态
            setState(-1);
            if (null != mPlayerListener) {
                // Reported with code -1, matching the error state set just above.
                mPlayerListener.onError(-1, "Invalid videoId", null, false);
            }
        }
    }

    @Override
    public void setVideoRotation(int degrees) {
        LogUtils.b(TAG, "setVideoRotation, degree=" + degrees);

        // The new angle is not written back to mConfigure, so a later setVideoConfigure restores
        // the configured rotation.
        this.mVideoView.setVideoRotation(degrees);
    }

    @Override
    public void startPlay() {
        LogUtils.b(TAG, "startPlay");
        if (isPlaying()) {// isPlaying成立，直接返回
            return;
        }

        // A paused player is resumed from where it stopped; any other non-playing state starts the
        // view from the beginning.
        if (isPaused()) {// 已暂停则恢复播放
            LogUtils.b(TAG, "startPlay, call resume");
            this.mVideoView.resume();
        } else {
            LogUtils.b(TAG, "startPlay, call start");
            this.mVideoView.start();


        }
        // The base class is updated after the view has been asked to play.
        super.startPlay();

        if (null != mPlayerListener) {
            // Always reports 0.
            mPlayerListener.onVideoFileSizeChanged(0L);// 开始播放后通知文件大小为0
        }
    }

    @Override
    public void stopPlay(boolean _isUser) {
        LogUtils.b(TAG, "stopPlay");
        // The view stops first, then the base class records the stop along with whether the user
        // triggered it.
        this.mVideoView.stop();
        super.stopPlay(_isUser);
    }

    @Override
    public void startPlay(int startPos) { //ms
        LogUtils.b(TAG, "startPlay from " + startPos + " ms");
        if (isPlaying()) {// isPlaying成立，直接返回
            return;
        }

        // When paused, startPos is ignored and playback resumes at the current position; the
        // offset is used only on a fresh start.
        if (isPaused()) {// 已暂停则恢复播放
            LogUtils.b(TAG, "startPlay from " +startPos + " ms" + ", call resume");
            this.mVideoView.resume();
        } else {
            LogUtils.b(TAG, "startPlay from " +startPos + " ms" + ", call start(ms)");
            this.mVideoView.start(startPos);// 以startpos起始位置开始播放
        }
        // Calls the no-argument base startPlay, so the base class never receives startPos.
        super.startPlay();

        if (null != mPlayerListener) {
            mPlayerListener.onVideoFileSizeChanged(0L);
        }
    }

}
