/*
 * A TextureView that wraps its SurfaceTexture in a Surface for the player listener, and sizes and
 * shifts itself using MeasureHelper according to fit mode, video size and fullscreen state. The
 * first available SurfaceTexture is saved together with a Surface that wraps it. Returning false
 * from onSurfaceTextureDestroyed keeps TextureView from releasing that texture, and when the view
 * is available again the saved texture is put back, so the player can keep the same Surface.
 * Freeing it needs both the released flag and detachment from the window: whichever comes second
 * schedules a delayed release on the main thread, and reattaching or a new available texture
 * cancels it.
 */
package com.alipay.mobile.beehive.video.base.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.alipay.mediaflow.utils.ConfigUtils;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.video.statistics.VideoReportEvent;

/**
 * Youku视频播放器的TextureView
 * 传递surface给底层播放器并调整viewport
 */
public class YoukuTextureView extends TextureView {
    public final String TAG = "[YoukuContainerView]YoukuTextureView[" + hashCode() + "]";

    /**
     * Holds fit mode, video size and fullscreen state, and computes the measured size, the offsets
     * applied in onLayout and the display area that is reported.
     */
    public MeasureHelper mMeasureHelper = new MeasureHelper();
    public YoukuContainerView.IYKSurfaceListener mPlayer;
    /**
     * Wraps mSurfaceTexture; both are created together on first availability and released together
     * in internalRelease.
     */
    public Surface mPlayerSurface;
    public SurfaceTexture mSurfaceTexture = null;
    public VideoReportEvent mReportEvent;
    public boolean isUsingExternalSurface;

    /**
     * Bound to the main looper, so the delayed release runs on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public boolean mIsDetached = false;
    public boolean mIsReleased = false;


    /**
     * Checks both flags again when it runs, so setReleased(false) or reattaching during the delay
     * leaves the surface alive.
     */
    public Runnable mReleaseRunnable = new Runnable() {
        public void run() {
            if (mIsDetached && mIsReleased) {
                internalRelease();
            }
        }
    };

    public YoukuTextureView(Context context) {
        super(context);
        // mSurfaceListener is a field initializer, which runs after super() returns, so it is
        // already set when it is registered here.
        this.setSurfaceTextureListener(mSurfaceListener);
    }

    public YoukuTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setSurfaceTextureListener(mSurfaceListener);
    }

    public YoukuTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setSurfaceTextureListener(mSurfaceListener);
    }

    private void internalRelease() {

        // The Surface is released before the texture it wraps, and both fields are nulled so the
        // next available texture creates a new pair.
        if (mPlayerSurface != null) {
            LogUtils.b(TAG, "internalRelease called, call Surface.release(), mPlayerSurface="
                    + mPlayerSurface);
            mPlayerSurface.release();
            mPlayerSurface = null;
        } else {
            LogUtils.b(TAG, "internalRelease called, mPlayerSurface is null!!");
        }

        if (mSurfaceTexture != null) {
            LogUtils.b(TAG, "internalRelease called, call SurfaceTexture.release(), mSurfaceTexture="
                    + mSurfaceTexture);
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        } else {
            LogUtils.b(TAG, "internalRelease called, mSurfaceTexture is null!!");
        }
    }

    private void realRelease() {

        // Both conditions are required, so releaseSurface and onDetachedFromWindow can arrive in
        // either order and only the later one schedules the release.
        if (!mIsReleased || !mIsDetached) {
            LogUtils.d(TAG, "realRelease, mIsReleased=" + mIsReleased + ", mIsDetached="
                    + mIsDetached);
            return;
        }

        // The delay defaults to 300 ms from config; if the configured value is empty or not a
        // number the delay stays 0 and the release is posted at once.
        int delayTime = 0;
        String timeStr = "";
        try {
            timeStr = ConfigUtils.getConfigWithDefaultValue(
                    "beevideo_delay_release_surfacetexture_time",
                    "300");
            if (!TextUtils.isEmpty(timeStr)) {
                delayTime = Integer.parseInt(timeStr);
            }
        } catch (Throwable t) {
        }

        LogUtils.b(TAG, "realRelease, delayTime=" + delayTime);
        mHandler.postDelayed(mReleaseRunnable, delayTime);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        LogUtils.d(TAG, "onAttachedToWindow");
        // Cancels a pending release, so a view that is detached and quickly reattached keeps its
        // surface.
        mHandler.removeCallbacks(mReleaseRunnable);
        mIsDetached = false;
    }

    @Override
    public void onDetachedFromWindow() {
        LogUtils.d(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        mIsDetached = true;

        try {
            LogUtils.d(TAG, "onDetachedFromWindow, call realRelease");
            realRelease();
        } catch (Throwable t) {
            LogUtils.a(TAG, t);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        LogUtils.b(TAG, "onLayout, changed=" + changed + ", left=" + left + ", top=" + top +
                ", right=" + right + ", bottom =" + bottom);
        // Runs only on a size change or when MeasureHelper asks for relayout; at zero size it
        // returns before clearing that request, so a later layout retries.
        if(changed || mMeasureHelper.isNeedRelayout()) {
            if (getWidth() <= 0 || getHeight() <= 0) {
                return;
            }

            LogUtils.b(TAG, "onLayout, changed=" + changed + ", width=" + getWidth()
                    + ", height=" + getHeight());
            // Zero-duration animators that set translation to the negated offsets at once; for
            // example offsetX 40 gives translationX -40, moving the view 40 px left.
            float[] transX = new float[]{0, mMeasureHelper.getOffsetX() * -1};
            float[] transY = new float[]{0, mMeasureHelper.getOffsetY() * -1};
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", transX);
            animator.setDuration(0);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "translationY", transY);
            animatorY.setDuration(0);
            animator.start();
            animatorY.start();

            mMeasureHelper.resetNeedLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogUtils.b(TAG, "onMeasure, width=" + MeasureSpec.getSize(widthMeasureSpec)
                + ", height=" + MeasureSpec.getSize(heightMeasureSpec));
        // If doMeasure throws, the sizes it last held are still applied below.
        try {
            mMeasureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Throwable t) {
            LogUtils.b(TAG, "onMeasure, doMeasure Exception, t=" + t);
        }

        LogUtils.b(TAG, "onMeasure, after doMeasure, size="
                + mMeasureHelper.getMeasuredWidth()
                + "x" + mMeasureHelper.getMeasuredHeight());
        setMeasuredDimension(mMeasureHelper.getMeasuredWidth(), mMeasureHelper.getMeasuredHeight());
        LogUtils.b(TAG, "onMeasure, after setMeasuredDimension");

        // The display area is written on every measure, in the form {left, top, right, bottom}.
        if (mReportEvent != null) {
            Rect rect = mMeasureHelper.getDisplayArea();
            String rectStr = String.format("{%d, %d, %d, %d}",
                    rect.left, rect.top, rect.right, rect.bottom);
            mReportEvent.displayRegion = rectStr;
        }
    }

    /*
     * Surface状态回调
     */
    public TextureView.SurfaceTextureListener mSurfaceListener = new TextureView.SurfaceTextureListener() {
        // Counts frames so only every tenth update is logged (frames 0, 10, 20 and so on); it is
        // reset to 0 when the texture is destroyed.
        private int frameCount = 0;

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            if (frameCount % 10 == 0) {
                if (surface != null) {
                    // The timestamp is in nanoseconds; dividing twice by 1000 gives milliseconds,
                    // so 2,500,000,000 becomes 2500 ms.
                    LogUtils.b(TAG, "onSurfaceTextureUpdated, surface=" + surface
                            + ", pts=" + (surface.getTimestamp() / 1000 / 1000) + " ms");
                }
            }
            frameCount++;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            LogUtils.e(TAG, "onSurfaceTextureSizeChanged, surfaceTexture=" + surface +
                    ", dimension=" + width + "x" + height);
            // The same Surface is sent again with the new size only to listeners whose simple
            // class name is one of these four, and only when no external surface is used.
            if(mPlayer != null &&
                    ("MFLivePlayerView".equals(mPlayer.getClass().getSimpleName())
                            || "MFPreviewPlayerView".equals(mPlayer.getClass().getSimpleName())
                            || "YoukuVideoPlayView".equals(mPlayer.getClass().getSimpleName())
                            || "MFVodPlayerView".equals(mPlayer.getClass().getSimpleName()))) {
                LogUtils.e(TAG, "onSurfaceTextureSizeChanged, call setPlayerSurface, mPlayerSurface=" + mPlayerSurface);
                if(!isUsingExternalSurface) {
                    mPlayer.setPlayerSurface(mPlayerSurface, width, height);
                }
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            LogUtils.e(TAG, "onSurfaceTextureDestroyed, surfaceTexture=" + surface + ", do nothing!");
            frameCount = 0;
            // Returning false tells TextureView not to release the texture; this view keeps it for
            // reuse and frees it in internalRelease.
            return false;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
                                              int height) {
            LogUtils.e(TAG, "onSurfaceTextureAvailable, surfaceTexture=" + surface +
                    ", dimension=" + width + "x" + height + ", mSurfaceTexture=" + mSurfaceTexture);
            // remove handler runnable to cancel release timer
            mHandler.removeCallbacks(mReleaseRunnable);

            // Reuse path: the saved texture is put back if TextureView now holds a different one,
            // so the player's existing Surface stays valid.
            if (mSurfaceTexture != null) {
                if (YoukuTextureView.this.getSurfaceTexture() != mSurfaceTexture) {
                    YoukuTextureView.this.setSurfaceTexture(mSurfaceTexture);
                }

                String tBeeSetSurfaceOptimizeClazz = ConfigUtils.getConfigWithDefaultValue("beevideo_set_player_surface_opt", "MFPreviewPlayerView|MFLivePlayerView|MFVodPlayerView" );
                // The match is a substring test on the configured name list, so any simple class
                // name contained in that string qualifies.
                if(mPlayer != null && !TextUtils.isEmpty(tBeeSetSurfaceOptimizeClazz) && tBeeSetSurfaceOptimizeClazz.contains(mPlayer.getClass().getSimpleName())) {
                    LogUtils.e(TAG, "onSurfaceTextureAvailable, setPlayerSurface, mPlayerSurface=" + mPlayerSurface);
                    if(!isUsingExternalSurface) {
                        if(mPlayerSurface != null) {
                            mPlayer.setPlayerSurface(mPlayerSurface, width, height);
                        } else {
                            LogUtils.b(TAG, "onSurfaceTextureAvailable, setPlayerSurface Using external surface, ignore onSurfaceTextureAvailable callback");
                        }
                    } else {
                        LogUtils.b(TAG, "onSurfaceTextureAvailable, setPlayerSurface Using external surface, ignore onSurfaceTextureAvailable callback");
                    }
                }

            } else {
                // First availability: the texture is kept and wrapped once in a Surface, which is
                // sent to the player unless an external surface is used.
                mSurfaceTexture = surface;

                mPlayerSurface = new Surface(surface);
                if (mPlayer != null) {
                    if(!isUsingExternalSurface) {
                        mPlayer.setPlayerSurface(mPlayerSurface, width, height);
                    } else {
                        LogUtils.b(TAG, "Using external surface, ignore onSurfaceTextureAvailable callback");
                    }
                }
            }
        }
    };

    /**
     * 释放surface，可释放底层播放器surface、SurfaceTexture
     */
    public synchronized void releaseSurface() {
        LogUtils.b(TAG, "releaseSurface called, call realRelease");
        // Only sets the flag; realRelease schedules the actual release only if the view is also
        // detached from its window.
        mIsReleased = true;
        try {
            LogUtils.b(TAG, "releaseSurface called, call realRelease");
            realRelease();
        } catch (Throwable t) {
            LogUtils.a(TAG, t);
        }
    }

    /**
     * 设置全屏显示
     *
     * @param fullScreen
     */
    public void setFullScreen(boolean fullScreen) {
        mMeasureHelper.setFullScreen(fullScreen);
        requestLayout();
    }

    /**
     * 透明色设置
     *
     * @param isTransparent
     */
    public void setIsTransparent(final boolean isTransparent) {
        // setOpaque is posted to the view's queue; passing false lets content behind the view show
        // through where the video is transparent.
        this.post(new Runnable() {
            @Override
            public void run() {
                YoukuTextureView.this.setOpaque(!isTransparent);
            }
        });
    }

    /**
     * 设置播放器
     *
     * @param player
     */
    public void setPlayerView(YoukuContainerView.IYKSurfaceListener player) {
        LogUtils.b(TAG, "setPlayerView, player=" + player);
        mPlayer = player;

        // If the texture is already available, the availability handler runs directly with the
        // current view size, so the new player gets a Surface without waiting for a callback.
        if (YoukuTextureView.this.isAvailable()) {
            LogUtils.b(TAG, "setPlayerView, is already available, call onSurfaceTextureAvailable myself");
            mSurfaceListener.onSurfaceTextureAvailable(getSurfaceTexture(), getWidth(), getHeight());
        } else {
            setSurfaceTextureListener(mSurfaceListener);
        }
    }

    /**
     * 设置释放标志
     *
     * @param isReleased
     */
    public void setReleased(boolean isReleased) {
        LogUtils.b(TAG, "setReleased called, isReleased=" + isReleased);
        // Setting false before the delayed release runs stops it, because both realRelease and
        // mReleaseRunnable check this flag.
        mIsReleased = isReleased;
    }

    /**
     * 设置展示模式
     *
     * @param mode
     */
    public void setRendMode(String mode, RectF rect, int alignMode) {
        mMeasureHelper.setRendMode(mode, rect, alignMode);
    }

    /**
     * 设置上报事件
     *
     * @param event
     */
    public void setReportEvent(VideoReportEvent event) {
        mReportEvent = event;
    }

    public void setUsingExternalSurface(boolean usingExternalSurface) {
        isUsingExternalSurface = usingExternalSurface;
    }

    /**
     * 设置视频宽高
     *
     * @param width
     * @param height
     */
    public void setVideoSize(int width, int height) {
        // requestLayout makes onMeasure recompute the size and onLayout apply the new offsets.
        mMeasureHelper.setVideoSize(width, height);

        requestLayout();
    }
}
