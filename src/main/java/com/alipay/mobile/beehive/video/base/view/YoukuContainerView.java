/*
 * A FrameLayout that gives a player the Surface it should draw video into, either through a
 * YoukuTextureView child or, in offscreen mode, through a 100x100 SurfaceTexture with no view. Fit
 * mode, user rect, align mode, transparency, report event, the external-surface flag and the
 * released flag are kept in fields and copied into the texture view only when createTextureView
 * builds it, so they must be set before that call to take effect at creation. setFullScreen,
 * setVideoSize, setIsTransparent and updateFitMode also reach a view that already exists. release
 * marks the container released, asks the texture view to release its surface, and frees any
 * offscreen texture and surface.
 */
package com.alipay.mobile.beehive.video.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alipay.mediaflow.utils.ConfigUtils;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.video.statistics.VideoReportEvent;

/*
 * Youku可见视口视频管理器
 */
public class YoukuContainerView extends FrameLayout {
    public final String TAG = "[YoukuVideoPlayView]YoukuContainerView[" + hashCode() + "]";

    /**
     * Fit mode values kept in mMode and passed to YoukuTextureView.setRendMode; isBackgroundBlur
     * and updateFitMode compare against the blur value.
     */
    public static final String MODE_FILL = "fill"; // 填充
    public static final String MODE_CONTAIN = "contain"; // 自适应居中
    public static final String MODE_BACKGROUND_BLUR = "background_blur"; // 背景模糊


    /**
     * Callback through which the container, or its texture view, delivers the Surface to draw into
     * together with the size known at that moment.
     */
    public interface IYKSurfaceListener {
        /**
         * Surface创建完成
         *
         * @param surface
         */
        void setPlayerSurface(Surface surface, int width, int height);

    }

    public Context mContext;
    public String mMode = MODE_CONTAIN;
    public RectF mUserRect = null;
    public int mAlignMode = 0;

    /**
     * Set by release and copied into a newly created texture view when the config flag allows, so
     * a view built after release starts in the released state.
     */
    public boolean mbReleased = false;

    // 是否背景透明
    public boolean mIsTransparent = false;
    /**
     * Null means no value is saved; otherwise it holds the transparency in effect before
     * background blur was entered.
     */
    public Boolean mLastIsTransparent = null;
    // 是否离屏播放
    public boolean mIsOffScreen = false;
    /**
     * Used only in offscreen mode; created in createTextureView and freed either on the next
     * offscreen creation or in release.
     */
    public Surface mOffScreenSurface = null;
    public SurfaceTexture mOffScreenTexture = null;


    public VideoReportEvent mReportEvent;
    /**
     * When true the texture view does not call setPlayerSurface on its own, so the Surface is
     * expected to come from elsewhere.
     */
    public boolean isUsingExternalSurface;

    public YoukuTextureView mTextureView;

    public YoukuContainerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public YoukuContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YoukuContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * 创建TextureView，Surface就绪时回调listener
     *
     * @param listener
     */
    public void createTextureView(final IYKSurfaceListener listener) {
        LogUtils.d(TAG, "createTextureView, mIsOffScreen=" + mIsOffScreen);
        if (mIsOffScreen) {
            try {
                // The texture id comes from config and defaults to 0; a negative value returns at
                // once, so no surface is made and the listener is never called.
                int textureId = ConfigUtils.getIntValue("beevideo_offscreen_texture_id", 0);
                if (textureId < 0) {
                    return;
                }
                // The previous pair is freed before it is replaced, so repeated calls leave at
                // most one offscreen texture and surface alive.
                if (mOffScreenTexture != null) {
                    mOffScreenTexture.release();
                }
                if (mOffScreenSurface != null) {
                    mOffScreenSurface.release();
                }
                mOffScreenTexture = new SurfaceTexture(textureId);
                // The buffer size is fixed and is reported to the listener together with the
                // surface.
                int width = 100;
                int height = 100;
                mOffScreenTexture.setDefaultBufferSize(width, height);
                mOffScreenSurface = new Surface(mOffScreenTexture);
                listener.setPlayerSurface(mOffScreenSurface, width, height);
            } catch (Throwable t) {
                LogUtils.a(TAG, t);
            }
            return;
        }

        // If the first child is already a YoukuTextureView it is reused as is: the listener and
        // current settings are not applied to it again.
        if (getChildCount() > 0) {
            View view = getChildAt(0);
            if (view != null && view instanceof YoukuTextureView) {
                mTextureView = (YoukuTextureView) view;
                LogUtils.d(TAG, "createTextureView, already Existed, just return it, view="
                        + mTextureView);
                return;
            }
        }

        mTextureView = new YoukuTextureView(mContext);
        // The settings are copied before setPlayerView because that call can deliver the surface
        // at once when the texture is already available, and that delivery reads the
        // external-surface flag.
        mTextureView.setUsingExternalSurface(isUsingExternalSurface);
        mTextureView.setRendMode(mMode, mUserRect, mAlignMode);
        mTextureView.setReportEvent(mReportEvent);
        mTextureView.setPlayerView(listener);
        mTextureView.setIsTransparent(mIsTransparent);
        // Forwarding the released flag is controlled by config and is on by default.
        if (ConfigUtils.getBooleanValue(
                "beevideo_set_released_call_enabled", true)) {
            mTextureView.setReleased(mbReleased);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        this.addView(mTextureView, params);
    }



    public  TextureView getTextureView(){
       return  mTextureView;
    };

    public boolean isBackgroundBlur() {
        return MODE_BACKGROUND_BLUR.equals(mMode);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LogUtils.b(TAG, "onMeasure, dimension=" + MeasureSpec.getSize(widthMeasureSpec)
                + "x" + MeasureSpec.getSize(heightMeasureSpec));
        // Passes the container's specs to the texture view, whose own onMeasure sizes it through
        // MeasureHelper.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    public void release() {
        LogUtils.b(TAG, "release, call YoukuTextureView.releaseSurface");
        // The flag is set before anything else so that a texture view created later still inherits
        // the released state.
        mbReleased = true;
        if (mTextureView != null) {
            mTextureView.releaseSurface();
        }
        // Failures are logged, not thrown, and the fields are nulled so a second release skips the
        // offscreen part.
        try {
            if (mOffScreenTexture != null) {
                mOffScreenTexture.release();
                mOffScreenTexture = null;
            }
            if (mOffScreenSurface != null) {
                mOffScreenSurface.release();
                mOffScreenSurface = null;
            }
        } catch (Throwable t) {
            LogUtils.a(TAG, t);
        }
    }

    /**
     * 设置对齐模式
     *
     * @param mode
     */
    public void setAlignMode(int mode) {
        // Only stored; the view receives it at creation or on the next updateFitMode.
        this.mAlignMode = mode;
        LogUtils.b(TAG, "setAlignMode, mode=" + mode);
    }

    /**
     * 自适应居中
     */
    public void setAutoFitCenter() {
        // Like the other two mode setters, this changes only mMode; an existing view keeps its old
        // mode until updateFitMode or recreation.
        mMode = MODE_CONTAIN;
        LogUtils.b(TAG, "setAutoFitCenter, mMode=" + mMode);
    }

    /**
     * 背景模糊
     */
    public void setBackgroundBlurMode() {
        mMode = MODE_BACKGROUND_BLUR;
        LogUtils.b(TAG, "setBackgroundBlurMode, mMode=" + mMode);
    }

    /**
     * 自适应铺满
     */
    public void setCenterCropped() {
        mMode = MODE_FILL;
        LogUtils.b(TAG, "setCenterCropped, mMode=" + mMode);
    }

    /**
     * Not stored, so it has no effect if the texture view has not been created yet.
     */
    public void setFullScreen(boolean isFullScreen) {
        LogUtils.b(TAG, "setFullScreen, isFullScreen=" + isFullScreen);
        if (mTextureView != null) {
            mTextureView.setFullScreen(isFullScreen);
        }
    }

    /**
     * 设置是否离屏
     */
    public void setIsOffscreen(boolean isOffScreen) {
        LogUtils.b(TAG, "setIsOffScreen, offscreen=" + isOffScreen);
        // Read only by createTextureView, so it must be set before that call.
        mIsOffScreen = isOffScreen;
    }

    public void setIsTransparent(final boolean isTransparent) {
        LogUtils.b(TAG, "setIsTransparent, isTransparent=" + isTransparent);
        mIsTransparent = isTransparent;
        if (mTextureView != null) {
            mTextureView.setIsTransparent(isTransparent);
        }

        // Both colour changes are posted to the view's message queue rather than applied inline;
        // transparent uses alpha 0 and opaque uses black at alpha 255.
        if (isTransparent) {
            post(new Runnable() {
                public void run() {
                    setBackgroundColor(Color.argb(0, 0, 0, 0));
                }
            });
        } else {
            post(new Runnable() {
                public void run() {
                    setBackgroundColor(Color.argb(255, 0, 0, 0));
                }
            });
        }
    }

    /**
     * 设置上报事件
     *
     * @param reportEvent
     */
    public void setReportEvent(VideoReportEvent reportEvent) {
        mReportEvent = reportEvent;
        LogUtils.b(TAG, "setReportEvent, event=" + reportEvent);
    }

    public void setUserRegion(RectF rect) {
        LogUtils.b(TAG, "setUserRegion, rect=" + rect);
        // Only stored; it reaches the view at creation or through updateFitMode.
        this.mUserRect = rect;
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
        LogUtils.b(TAG, "setVideoSize, width=" + width + ", height=" + height);
        // Dropped if no view exists yet, since the size is not stored here.
        if (mTextureView != null) {
            mTextureView.setVideoSize(width, height);
        }
    }

    /**
     * 更新适配模式
     *
     * @param mode
     */
    public void updateFitMode(String mode) {
        // The mode is always stored, but it is applied together with the current user rect and
        // align mode only when a view exists.
        mMode = mode;
        LogUtils.b(TAG, "updateFitMode, mMode=" + mMode);
        if (mTextureView != null) {
            mTextureView.setRendMode(mMode, mUserRect, mAlignMode);

            // Background blur forces transparency and saves the previous flag, and any other mode
            // restores it. Repeated blur calls keep the flag saved by the first one.
            if (MODE_BACKGROUND_BLUR.equals(mode)) {
                if (mLastIsTransparent == null) {
                    mLastIsTransparent = Boolean.valueOf(mIsTransparent);
                }
                // Example: transparency false, then blur saves false and forces true; a later fill
                // restores false and clears the saved value.
                setIsTransparent(true);
            } else {
                if (mLastIsTransparent != null) {
                    setIsTransparent(mLastIsTransparent);
                    mLastIsTransparent = null;
                }
            }
            // Forces a new measure and layout so MeasureHelper recomputes size and offsets for the
            // new mode.
            mTextureView.requestLayout();
        }
    }
}
