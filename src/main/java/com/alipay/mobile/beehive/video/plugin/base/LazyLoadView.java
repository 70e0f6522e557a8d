/*
 * A RelativeLayout that waits to inflate its layout until it is first made visible or invisible,
 * and offers show and hide with an optional timed auto-hide. The first time setVisibility is
 * called with VISIBLE or INVISIBLE, it inflates getLayoutId() into this view and then calls
 * viewInflated so subclasses can find their child views; until that succeeds, isShowing reports
 * false. Showing and hiding go through runOnUIThread, which runs the task inline on the main
 * thread and otherwise posts it to a main-looper Handler. Each real visibility change is reported
 * to the registered IVisibleListener, and the auto-hide timer is a single shared Runnable that is
 * cancelled and re-posted on each show.
 */
package com.alipay.mobile.beehive.video.plugin.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alipay.mobile.beehive.utils.LogUtils;

/**
 *
 * @ClassName: LazyLoadView
 * @Description: 首次显示时才填充布局的控制布局，提供显示、隐藏及定时自动隐藏的功能
 *
 */
public abstract class LazyLoadView extends RelativeLayout {

    /**
     * 默认的隐藏时间
     */
    public static final long DEFAULT_HIDE_INTERVAL = 3000L;
    /**
     * Context from the constructor; inflation itself uses getContext().
     */
    public Context mContext;

    /**
     * 主线程
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 隐藏的任务类
     */
    public Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted with a delay by showControl when auto-hide applies.
            hideControl(true);
        }
    };

    /**
     * 可见监听器
     *
     */
    public interface IVisibleListener {
        /**
         * 可见
         * @param visible 是否可见
         */
        void onShow(boolean visible);
    }

    /**
     * 控制的可见性
     */
    public IVisibleListener mVisibleListener;

    /**
     * 是否已经填充过了
     */
    public volatile boolean mInflated = false;

    /**
     * 是否自动隐藏
     */
    public boolean mAutoHide = true;

    /**
     * 注册监听器
     * @param listener
     */
    public void setVisibleListener(IVisibleListener listener) {
        if (mVisibleListener != listener) {
            mVisibleListener = listener;
        }
    }

    public LazyLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public LazyLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public LazyLoadView(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * 填充布局
     */
    private void inflateView() {
        Context context = getContext();
        // mInflated is set only after both the inflate and viewInflated succeed, so a failure is
        // logged and the next VISIBLE or INVISIBLE call tries again, while a success is never
        // repeated.
        if (mInflated == false && context != null) {
            try {
                // Passing this as the root attaches the layout's views as children of this view.
                LayoutInflater.from(context).inflate(getLayoutId(), this);
                viewInflated(context, this);
                mInflated = true;
            } catch (Throwable e) {
                LogUtils.error("LazyLoadView", e);
            }
        }
    }

    /**
     * 获取布局的ID
     * @return
     */
    public abstract int getLayoutId();

    /**
     * 界面加载完成后
     * @param context
     * @param root 当前布局指针
     */
    public void viewInflated(Context context, View root) {

    }

    /**
     * 隐藏当前界面
     */
    public void hide() {
        hideControl(false);
    }

    /**
     * 控制的隐藏
     * @param animate
     */
    public void hideControl(final boolean animate) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Acts only on an inflated, visible view, so repeated hides notify the listener
                // once. A view that was never inflated is left untouched, even if its visibility
                // flag is VISIBLE.
                if (isShowing()) {
                    setVisibility(View.GONE);
                    notifyVisible(false);
                }
            }
        });
    }

    /**
     * 是否自动隐藏控制栏
     * @return
     */
    public boolean isAutoHide() {
        return mAutoHide;
    }

    /**
     * 实时控制栏是否展示
     * @return
     */
    public boolean isShowing() {
        // Before inflation the view counts as hidden whatever its flag says; after it, both
        // INVISIBLE and GONE count as not showing.
        if (!mInflated) {
            return false;
        }
        return getVisibility() == View.VISIBLE;
    }

    /**
     * 控制栏可见
     * @param visible
     */
    public void notifyVisible(final boolean visible) {
        if (mVisibleListener != null) {
            // Called off the main thread, the callback is posted and runs after this method has
            // returned.
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    mVisibleListener.onShow(visible);
                }
            });
        }
    }

    /**
     * 资源回收
     */
    public void releaseControl() {
        // Hides the control and removes any queued auto-hide so the timer cannot fire after
        // release.
        hideControl(false);
        mMainHandler.removeCallbacks(mHideRunnable);
    }

    /**
     * 执行主线程任务
     * @param runnable
     */
    public void runOnUIThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Comparing loopers detects the main thread. There the task runs synchronously; from other
        // threads it is queued and runs later, in posting order.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /**
     * 是否自动隐藏
     * @param auto true 自动隐藏
     */
    public void setAutoHide(boolean auto) {
        mAutoHide = auto;
    }

    @Override
    public void setVisibility(int visibility) {
        // VISIBLE and INVISIBLE both need the layout in place, so they trigger lazy inflation
        // before the change is applied; GONE never inflates.
        if (visibility == View.VISIBLE || visibility == View.INVISIBLE) {
            inflateView();
        }
        super.setVisibility(visibility);
    }

    /**
     * 显示控制布局
     */
    public void show() {
        // Passes autoHide=false, so any pending auto-hide is cancelled and the control stays up
        // until hidden explicitly.
        showControl(false, false);
    }

    /**
     * 显示控制布局
     * @param autoHide
     * @param animate
     */
    public void showControl(boolean autoHide, boolean animate) {
        // The animate flag is not passed on; this overload always uses the 3000 ms
        // DEFAULT_HIDE_INTERVAL.
        showControl(autoHide, DEFAULT_HIDE_INTERVAL);
    }

    /**
     * 定时隐藏任务
     * @param autoHide
     * @param hideTimeout
     */
    private void showControl(final boolean autoHide, final long hideTimeout) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The earlier timer is removed first, so each show restarts the countdown. For
                // example, a show with auto-hide at t=0 followed by another at t=2000 hides the
                // view at t=5000, not at t=3000. A new timer is posted only if both the argument
                // and mAutoHide are true.
                mMainHandler.removeCallbacks(mHideRunnable);
                if (autoHide && mAutoHide) {
                    mMainHandler.postDelayed(mHideRunnable, hideTimeout);
                }
                // setVisibility(VISIBLE) inflates the layout on the first show, and the listener
                // hears only of a real change from hidden to shown.
                if (!isShowing()) {
                    setVisibility(View.VISIBLE);
                    notifyVisible(true);
                }
            }
        });
    }
}
