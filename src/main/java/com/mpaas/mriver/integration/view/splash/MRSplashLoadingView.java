/*
 * A full-screen splash view, built in code, shows an icon, a title, a back button, a percentage
 * tip and a bottom tip, with three animated dots drawn beneath the title. initView creates the
 * children, onMeasure gives them sizes from dimension resources, and onLayout centres them in a
 * vertical stack. onStart starts a Timer that advances the highlighted dot every 200 ms and, after
 * 2 seconds, raises a fake percentage; onStop and stopLoadingAnimation cancel that Timer.
 * Appearance changes go through sendMessage, which posts a key/value map to the UI thread for
 * onHandleMessage; updateLoadingInfo and onFail both use this path. onExit shrinks the icon and
 * slides the title toward a title-bar position.
 */
package com.mpaas.mriver.integration.view.splash;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.ui.StatusBarUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.ImageUtil;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.antui.iconfont.manager.TypefaceCache;
import com.mpaas.mriver.base.util.H5ImageListener;
import com.mpaas.mriver.base.util.H5ImageUtil;
import com.mpaas.mriver.base.view.splash.ISplashView;
import com.mpaas.mriver.integration.ResourceIds;
import com.mpaas.mriver.resource.api.util.MRAppUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Default loading view of Ariver
 * 默认 loading 框架界面
 *
 */
@Keep
public class MRSplashLoadingView extends FrameLayout implements ISplashView {

    /**
     * 最低开始显示percentage的时间
     */
    public static final long TIME_DELAY_FOR_SHOW_PERCENTAGE = 2000L;

    /**
     * Context passed to the constructor, used for every resource lookup and child view.
     */
    public Context                    mContext;
    /**
     * Also gates the dot drawing in dispatchDraw and keeps startLoadingAnimation from starting
     * twice; stopLoadingAnimation and the exit animation clear it.
     */
    public boolean                    mPlayingStartAnim; // whether the loading animation is playing

    public ImageView mLoadingIcon;
    public TextView  mLoadingTitle;
    public TextView  mBackButton;
    public TextView  mLoadingPercentTip;
    /**
     * Stays 0 until the percentage may be shown, jumps to 52 on the first eligible tick, then
     * rises by one per tick and stops at 99.
     */
    public int       mPercentValue;
    /**
     * 0 means no start time yet; isCanShowPercentage records it lazily on its first call.
     */
    public long      mStartLoadingTime = 0;
    public int mDarkDotX;     // drawing start position (x)
    public int mDarkDotY;     // drawing start position (y)
    public int mDarkGap;      // gap between two dots
    /**
     * Dot diameter in pixels; dispatchDraw uses half of it as the radius.
     */
    public int mDotSize;
    public Paint mDotPaint;
    /**
     * Index 0 to 2 of the highlighted dot; the timer task advances it on the Timer's own thread.
     */
    public int mLightDotIndex = 0;
    public int mDarkColor;
    public int mLightColor;
    /**
     * mTimer and mTimerTask are both null while no animation runs; startLoadingAnimation creates
     * each one only when it is null.
     */
    public Timer     mTimer;
    public TimerTask mTimerTask;
    /**
     * May be null, in which case cancel() does nothing.
     */
    public OnCancelListener onCancelListener;
    public TextView         mBottomTip;

    public Activity hostActivity;        // The activity hosting this splash view.
    /**
     * Colour passed to StatusBarUtils.setTransparentColor when the status bar is updated.
     */
    public static final int defaultAlphaColor = 0x33000000;

    /**
     * Constructor
     *
     * @param context
     */
    public MRSplashLoadingView(Context context) {
        this(context, null);
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     */
    public MRSplashLoadingView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public MRSplashLoadingView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Precondition: context must be an Activity, otherwise this cast throws ClassCastException
        // before any child view exists.
        hostActivity = (Activity)context;

        // Must run before the click listener is set, because mBackButton is created inside
        // initView.
        initView();

        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is notified first and the host activity finished afterwards; the
                // instanceof check always passes here, since the cast above has already succeeded.
                cancel();

                if (context instanceof Activity) {
                    RVLogger.d(TAG, "user want close app when splash loading");
                    ((Activity) context).finish();
                }
            }
        });
    }

    /**
     * Hook that doPerformAnimation reads only when isBackButtonVisible returns false; 0 slides the
     * title to the left edge.
     */
    public float getTitleLeftMargin() {
        return 0;
    }

    public boolean isBackButtonVisible() {
        return true;
    }

    /**
     * Final, so subclasses cannot skip the listener notification that the back button relies on.
     */
    public final void cancel() {
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }

    /**
     * Draws the three loading dots while the start animation is playing.
     *
     * @param canvas
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the dots paint on top of them.
        super.dispatchDraw(canvas);

        if (mPlayingStartAnim) {
            mDotPaint.setColor(mDarkColor);
            // Recomputed on every draw, so the middle dot stays centred. Example: width 1080, dot
            // 12 and gap 20 give 1080/2 - 12 - 20 = 508, then 540 and 572, one step of gap + size
            // = 32 each.
            mDarkDotX = getMeasuredWidth() / 2 - mDotSize - mDarkGap;
            for (int i = 0; i < 3; i++) {
                if (mLightDotIndex == i) {
                    // 当前的高亮点
                    mDotPaint.setColor(mLightColor);
                } else {
                    mDotPaint.setColor(mDarkColor);
                }
                // The radius uses integer division, so a dot size of 13 draws with radius 6.
                canvas.drawCircle(mDarkDotX, mDarkDotY, mDotSize / 2, mDotPaint);
                mDarkDotX += mDarkGap + mDotSize;
            }
        }
    }

    /**
     * initialize the view of this class.
     */
    public void initView() {
        // Children are added in this order: icon, title, back button, percentage tip, bottom tip;
        // views added later draw above earlier ones.
        mLoadingIcon = new ImageView(mContext);
        mLoadingIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        mLoadingIcon.setImageResource(ResourceIds.drawable.mriver_default_loading_icon);

        mLoadingTitle = new TextView(mContext);
        mLoadingTitle.setGravity(Gravity.CENTER);
        mLoadingTitle.setTextColor(mContext.getResources().getColor(ResourceIds.color.mriver_web_loading_text));
        mLoadingTitle.setSingleLine();
        mLoadingTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mLoadingTitle.setEllipsize(TextUtils.TruncateAt.END);
        ViewGroup.LayoutParams textParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mLoadingTitle.setLayoutParams(textParams);

        addView(mLoadingIcon);
        addView(mLoadingTitle);

        mBackButton = new TextView(mContext);
        // The back button is a text glyph drawn with the icon font loaded here, not an image.
        mBackButton.setTypeface(TypefaceCache.getTypeface(mContext, "", "mrv_titlebar.ttf"));
        mBackButton.setText("\ue608");
        mBackButton.setTextColor(mContext.getResources().getColor(ResourceIds.color.mriver_title_bar_icon_color));
        // The unit is PX because getDimensionPixelSize already returns pixels.
        mBackButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(ResourceIds.dimen.mriver_title_nav_back_icon_size));
        mBackButton.setGravity(Gravity.CENTER);
        addView(mBackButton);

        this.mPercentValue = 0;
        mLoadingPercentTip = new TextView(mContext);
        mLoadingPercentTip.setGravity(Gravity.CENTER);
        mLoadingPercentTip.setTextColor(mContext.getResources().getColor(ResourceIds.color.mriver_web_loading_bottom_tip_text));
        mLoadingPercentTip.setSingleLine();
        mLoadingPercentTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mLoadingPercentTip.setEllipsize(TextUtils.TruncateAt.END);
        ViewGroup.LayoutParams textPercentTipParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        mLoadingPercentTip.setLayoutParams(textPercentTipParams);
        // Stays empty until the timer task shows a percentage.
        mLoadingPercentTip.setText("");
        addView(mLoadingPercentTip);

        mBottomTip = new TextView(mContext);
        mBottomTip.setTextColor(mContext.getResources().getColor(ResourceIds.color.mriver_web_loading_bottom_tip_text));
        // This call has no unit argument, so the 12 is read as sp.
        mBottomTip.setTextSize(12);
        mBottomTip.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams bottomParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomTip.setLayoutParams(bottomParams);
        addView(mBottomTip);

        // Dot colours and sizes are read once; later changes need initView to run again.
        mDarkColor = mContext.getResources().getColor(ResourceIds.color.mriver_web_loading_dot_dark_new);
        mLightColor = mContext.getResources().getColor(ResourceIds.color.mriver_web_loading_dot_light_new);
        mDotSize = getDimen(ResourceIds.dimen.mriver_loading_dot_size);
        mDotPaint = new Paint();
        mDotPaint.setStyle(Paint.Style.FILL);
        mDarkGap = getDimen(ResourceIds.dimen.mriver_loading_dot_margin);

        setBackgroundColor(mContext.getResources().getColor(ResourceIds.color.mriver_web_loading_default_bg));
    }

    /**
     * 布局内的子控件
     * @param changed
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Back to last page button
        mBackButton.layout(0, 0, mBackButton.getMeasuredWidth(), 0 + mBackButton.getMeasuredHeight());

        // loading icon
        int logoLeft = (getMeasuredWidth() - mLoadingIcon.getMeasuredWidth()) / 2;
        // The icon is centred horizontally and placed below the title-bar height plus a top
        // margin.
        int logoTop = getDimen(ResourceIds.dimen.mriver_loading_titlebar_height) + getDimen(ResourceIds.dimen.mriver_loading_icon_margin_top);

        mLoadingIcon.layout(logoLeft, logoTop, logoLeft + mLoadingIcon.getMeasuredWidth(), logoTop
                + mLoadingIcon.getMeasuredHeight());

        // loading title.
        int titleLeft = (getMeasuredWidth() - mLoadingTitle.getMeasuredWidth()) / 2;
        // The title goes directly below the icon, plus its own top margin.
        int titleTop = logoTop + mLoadingIcon.getMeasuredHeight() + getDimen(ResourceIds.dimen.mriver_loading_title_margin_top);
        mLoadingTitle.layout(titleLeft, titleTop, titleLeft + mLoadingTitle.getMeasuredWidth(), titleTop
                + mLoadingTitle.getMeasuredHeight());

        // loading dot.
        mDarkDotX = getMeasuredWidth() / 2 - mDotSize - mDarkGap;
        // Only the dot row's centre y is stored here; dispatchDraw reads it and recomputes x
        // itself.
        mDarkDotY = titleTop + mLoadingTitle.getMeasuredHeight() + getDimen(ResourceIds.dimen.mriver_loading_dot_margin_top);

        int percentTipLeft = (getMeasuredWidth() - mLoadingPercentTip.getMeasuredWidth()) / 2;
        // The tip and the title are both measured with the same exact height, so this equals
        // mDarkDotY: the tip's top edge sits on the dot row's centre line.
        int percentTipTop = titleTop + mLoadingPercentTip.getMeasuredHeight() + getDimen(ResourceIds.dimen.mriver_loading_dot_margin_top);
        mLoadingPercentTip.layout(percentTipLeft, percentTipTop, percentTipLeft + mLoadingPercentTip.getMeasuredWidth(), percentTipTop
                + mLoadingPercentTip.getMeasuredHeight());

        int bottomLeft = (getMeasuredWidth() - mBottomTip.getMeasuredWidth()) / 2;
        // The bottom tip is anchored upward from the view's bottom edge by a margin plus its own
        // height.
        int bottomTop = getMeasuredHeight() - getDimen(ResourceIds.dimen.mriver_loading_bottom_tip_margin_bottom)
                - mBottomTip.getMeasuredHeight();
        mBottomTip.layout(bottomLeft, bottomTop, bottomLeft + mBottomTip.getMeasuredWidth(), bottomTop
                + mBottomTip.getMeasuredHeight());
    }

    /**
     * 设置子控件的测量规格
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure loading icon.
        int size = getDimen(ResourceIds.dimen.mriver_loading_icon_size);
        // The icon is forced to a fixed square size.
        mLoadingIcon.measure(makeMeasureSpec(size), makeMeasureSpec(size));

        // measure loading title.
        int titleHeight = getDimen(ResourceIds.dimen.mriver_loading_title_height);
        int titleWidth = getDimen(ResourceIds.dimen.mriver_loading_title_width);
        // AT_MOST width lets a short title shrink so onLayout can centre it; a long title is
        // capped and ellipsized.
        mLoadingTitle.measure(MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.AT_MOST), makeMeasureSpec(titleHeight));

        int percentTipHeight = getDimen(ResourceIds.dimen.mriver_loading_title_height);
        int percentTipWidth = getDimen(ResourceIds.dimen.mriver_loading_title_width);
        mLoadingPercentTip.measure(MeasureSpec.makeMeasureSpec(percentTipWidth, MeasureSpec.AT_MOST), makeMeasureSpec(percentTipHeight));

        int bottomTipWidth = getDimen(ResourceIds.dimen.mriver_loading_bottom_tip_width);
        int bottomTipHeight = getDimen(ResourceIds.dimen.mriver_loading_bottom_tip_height);
        // The bottom tip gets an exact width, and its height may grow only up to the cap.
        mBottomTip.measure(makeMeasureSpec(bottomTipWidth), MeasureSpec.makeMeasureSpec(bottomTipHeight, MeasureSpec.AT_MOST));

        // To last page button
        int backWidth = getDimen(ResourceIds.dimen.mriver_loading_back_button_width);
        int backHeight = getDimen(ResourceIds.dimen.mriver_loading_titlebar_height);
        mBackButton.measure(makeMeasureSpec(backWidth), makeMeasureSpec(backHeight));

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * make a measure spec with specific size with EXACTLY measure mode.
     * @param size
     * @return
     */
    private int makeMeasureSpec(int size) {
        // Helper for the fixed-size children measured in onMeasure.
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    @Override
    public void onStart() {
        // The status bar is set before the dot animation starts.
        updateStatusBar();
        startLoadingAnimation();
    }

    /**
     * Does nothing unless the host activity's class name matches and the status-bar config
     * supports it.
     */
    private void updateStatusBar() {
        // Only the legacy LoadingPage host gets a translucent status bar.
        if (hostActivity != null && hostActivity.getClass().getName().equals("com.alipay.mobile.core.loading.impl.LoadingPage")
                && StatusBarUtils.isConfigSupport()) {
            StatusBarUtils.setTransparentColor(hostActivity, defaultAlphaColor);
        }
    }

    @Override
    public void onStop() {
        // Stops the dots, then hides the percentage tip.
        stopLoadingAnimation();
        mLoadingPercentTip.setVisibility(View.GONE);
        RVLogger.d(TAG, "SplashLoadingView... stop");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so views underneath the splash never receive them.
        super.onTouchEvent(event);
        // 阻止点击事件向下传递
        return true;
    }

    /**
     * Posting to the view's queue lets any thread call this. Errors in the handler, such as a bad
     * colour string or a value of the wrong type, are logged and not thrown.
     */
    public final void sendMessage(final String msg, final Map<String, Object> data) {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    onHandleMessage(msg, data);
                } catch (Throwable t) {
                    RVLogger.e(TAG, t);
                }
            }
        });
    }

    /**
     * Only MSG_UPDATE_APPEARANCE is handled, and each key is optional. Null text leaves the view
     * unchanged, while an empty string clears it; empty colour strings are skipped.
     */
    public void onHandleMessage(String msg, Map<String, Object> data) {
        if (MSG_UPDATE_APPEARANCE.equals(msg)) {
            // 设置 View 的背景颜色.
            String bgColor = (String)data.get(DATA_UPDATE_APPEARANCE_BG_COLOR);
            if (!TextUtils.isEmpty(bgColor)) {
                // Color.parseColor throws IllegalArgumentException on an unknown format;
                // sendMessage's catch logs it.
                setBackgroundColor(Color.parseColor(bgColor));
            }

            // 设置 View 的 loading icon
            Drawable loadingIcon = (Drawable)data.get(DATA_UPDATE_APPEARANCE_LOADING_ICON);
            if (loadingIcon != null) {
                mLoadingIcon.setImageDrawable(loadingIcon);
            }

            // 设置 View 的 loading text
            String loadingText = (String)data.get(DATA_UPDATE_APPEARANCE_LOADING_TEXT);
            if (loadingText != null) {
                mLoadingTitle.setText(loadingText);
            }

            // 设置 View 的 loading text color
            String textColor = (String)data.get(DATA_UPDATE_APPEARANCE_LOADING_TEXT_COLOR);
            if (!TextUtils.isEmpty(textColor)) {
                mLoadingTitle.setTextColor(Color.parseColor(textColor));
            }

            // 设置 bottom tip text
            String bottomTipText = (String)data.get(DATA_UPDATE_APPEARANCE_LOADING_BOTTOM_TIP);
            if (bottomTipText != null) {
                mBottomTip.setText(bottomTipText);
            }
        }
    }

    public void performAnimation(final String animationType, final Animator.AnimatorListener animationListener) {
        // On the main thread the animation starts at once; any other thread posts it to the UI
        // queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doPerformAnimation(animationType, animationListener);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    doPerformAnimation(animationType, animationListener);
                }
            });
        }
    }

    private void doPerformAnimation(String animationType, Animator.AnimatorListener animationListener) {
        // Getting the start positions from getX and getY needs a laid-out, attached view, so a
        // view without a parent only logs.
        if (getParent() == null) {
            RVLogger.e(TAG, "loading view has not added to parent container");
            return;
        }

        if (ANIMATION_STOP_LOADING_PREPARE.equals(animationType)) {
            mPlayingStartAnim = false;
            // Target y for the icon: a quarter of the title-bar height.
            int top = getDimen(ResourceIds.dimen.mriver_loading_titlebar_height) / 4;
            // Target x for the title: the back button's right edge when it is visible, otherwise
            // getTitleLeftMargin.
            float left = isBackButtonVisible() ? mBackButton.getX() + mBackButton.getMeasuredWidth() : getTitleLeftMargin();
            // Centres the title vertically within the title-bar height.
            float y = (getDimen(ResourceIds.dimen.mriver_loading_titlebar_height) - mLoadingTitle.getMeasuredHeight()) / 2;
            AnimatorSet animatorSet = new AnimatorSet();
            // All five animators play together over 400 ms; the listener, if any, receives the
            // set's events.
            animatorSet.setDuration(400);
            if (animationListener != null) {
                animatorSet.addListener(animationListener);
            }
            animatorSet
                .play(ObjectAnimator.ofFloat(mLoadingIcon, "y", mLoadingIcon.getY(), top))
                .with(ObjectAnimator.ofFloat(mLoadingIcon, "scaleX", mLoadingIcon.getScaleX(), 0))
                .with(ObjectAnimator.ofFloat(mLoadingIcon, "scaleY", mLoadingIcon.getScaleY(), 0))
                .with(ObjectAnimator.ofFloat(mLoadingTitle, "x", mLoadingTitle.getX(), left))
                .with(ObjectAnimator.ofFloat(mLoadingTitle, "y", mLoadingTitle.getY(), y));
            animatorSet.start();
        } else {
            RVLogger.e(TAG, "unsupported animation type: " + animationType);
        }
    }

    @Override
    public void onExit() {
        // The listener only logs each stage.
        performAnimation(MRSplashLoadingView.ANIMATION_STOP_LOADING_PREPARE, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                RVLogger.d(TAG, "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                RVLogger.d(TAG, "onAnimationEnd");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                RVLogger.d(TAG, "onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void startLoadingAnimation() {
        // Makes the call idempotent while the animation is running.
        if (mPlayingStartAnim) {
            return;
        }

        mPlayingStartAnim = true;
        // stopLoadingAnimation nulls the task, so every restart builds a new one, since a
        // cancelled TimerTask cannot be scheduled again.
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Cycles 0, 1, 2, 0; the visible change comes from invalidate on the main
                    // thread.
                    mLightDotIndex++;
                    if (mLightDotIndex > 2) {
                        mLightDotIndex = 0;
                    }
                    // View changes are moved to the main thread, because this task runs on the
                    // Timer's background thread.
                    ExecutorUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            invalidate();
                            // Example with 200 ms ticks: once more than 2000 ms have passed, the
                            // tip shows 52%, then 53% on the next tick, and so on; it reaches 99%
                            // after 47 more ticks (about 9.4 s) and stays there.
                            if (isCanShowPercentage()) {
                                if (mPercentValue == 0) {
                                    mPercentValue = 52;
                                } else if (mPercentValue < 99) {
                                    mPercentValue++;
                                }
                                mLoadingPercentTip.setText(String.format("%d%%", mPercentValue));
                            }
                        }
                    });
                }
            };
        }
        if (mTimer == null) {
            try {
                mTimer = new Timer();
                // Starts with no delay and repeats every 200 ms; a scheduling failure is logged
                // and leaves mTimer set.
                mTimer.schedule(mTimerTask, 0, 200);
            } catch (Throwable e) {
                RVLogger.e(TAG, "printMonitor error", e);
            }
        }
        RVLogger.d(TAG, "SplashLoadingView... startLoading Animation");
    }

    private boolean isCanShowPercentage() {
        // The first call happens on the first timer tick, so the 2 s delay counts from there. The
        // value is never reset, so after a restart the percentage shows at once.
        if (mStartLoadingTime == 0) {
            mStartLoadingTime = System.currentTimeMillis();
        }

        return System.currentTimeMillis() - mStartLoadingTime > TIME_DELAY_FOR_SHOW_PERCENTAGE;
    }


    /**
     * Clears the flag, then cancels and nulls both timer objects so the next start creates new
     * ones; invalidate redraws the view without the dots.
     */
    public void stopLoadingAnimation() {
        mPlayingStartAnim = false;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        invalidate();
        RVLogger.d(TAG, "SplashLoadingView... stopLoading Animation");
    }

    /**
     * When loading fails, stop the animation and show a poor-network tip.
     */
    @Override
    public void onFail() {
        // onStop runs first to stop the dots and hide the percentage; the message then replaces
        // the title with the poor-network string and clears the bottom tip with an empty string.
        onStop();
        Map<String, Object> data = new HashMap<String, Object>();
        data.put(DATA_UPDATE_APPEARANCE_LOADING_TEXT, MRAppUtil.getAppContext().getResources().getString(ResourceIds.string.mriver_network_poor));
        data.put(DATA_UPDATE_APPEARANCE_LOADING_BOTTOM_TIP, "");
        sendMessage(MSG_UPDATE_APPEARANCE, data);
    }

    @Override
    public void updateLoadingInfo(EntryInfo entryInfo) {
        Map<String, Object> data = new HashMap<>();
        // A null title leaves the current text in place, because onHandleMessage skips null text.
        data.put(MRSplashLoadingView.DATA_UPDATE_APPEARANCE_LOADING_TEXT, entryInfo.title);
        sendMessage(MRSplashLoadingView.MSG_UPDATE_APPEARANCE, data);

        // The icon loads asynchronously; the callback scales it and hands it on through
        // sendMessage, which moves it to the UI thread.
        H5ImageUtil.loadImage(entryInfo.iconUrl, null, new H5ImageListener() {
            @Override
            public void onImage(Bitmap iconBitmap) {
                RVLogger.d(TAG, "onBitmapLoaded!");
                Map<String, Object> data = new HashMap<>();
                int logoWidth = getResources().getDimensionPixelSize(ResourceIds.dimen.mriver_loading_icon_size);
                // Scales to a square the size of the icon slot, so an icon that is not square gets
                // stretched to fit.
                iconBitmap = ImageUtil.scaleBitmap(iconBitmap, logoWidth, logoWidth);
                data.put(MRSplashLoadingView.DATA_UPDATE_APPEARANCE_LOADING_ICON, new BitmapDrawable(iconBitmap));
                sendMessage(MRSplashLoadingView.MSG_UPDATE_APPEARANCE, data);
            }
        });
    }

    /**
     * Converts a dimension resource to whole pixels.
     */
    private int getDimen(int resId) {
        return mContext.getResources().getDimensionPixelSize(resId);
    }

    @Override
    public View getView() {
        // The view itself is the splash content that the host adds.
        return this;
    }

    // A tag for logger.
    public static final String TAG = "MrAriverInt:SplashLoadingView";
    /**
     * Only animation type that doPerformAnimation supports; any other type is logged.
     */
    public static final String ANIMATION_STOP_LOADING_PREPARE = "ANIMATION_STOP_LOADING_PREPARE"; // Animation: stop loading prepare
    /**
     * The keys below name the optional entries onHandleMessage reads from the data map; colour
     * values are strings for Color.parseColor, and the icon entry is a Drawable.
     */
    public static final String DATA_UPDATE_APPEARANCE_BG_COLOR = "UPDATE_APPEARANCE_BG_COLOR";
    public static final String DATA_UPDATE_APPEARANCE_LOADING_ICON = "UPDATE_APPEARANCE_LOADING_ICON";
    public static final String DATA_UPDATE_APPEARANCE_LOADING_TEXT = "UPDATE_APPEARANCE_LOADING_TEXT";
    public static final String DATA_UPDATE_APPEARANCE_LOADING_TEXT_COLOR = "UPDATE_APPEARANCE_LOADING_TEXT_COLOR";
    public static final String DATA_UPDATE_APPEARANCE_LOADING_BOTTOM_TIP = "UPDATE_APPEARANCE_LOADING_BOTTOM_TIP";
    /**
     * Message name that onHandleMessage acts on; other names are ignored.
     */
    public static final String MSG_UPDATE_APPEARANCE = "UPDATE_APPEARANCE";

    /**
     * Callback that cancel() invokes, for example when the back button is tapped.
     */
    public interface OnCancelListener {

        void onCancel();
    }
}
