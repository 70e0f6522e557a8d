/*
 * Pull-to-refresh header that switches between three visuals as the swipe container calls it: a
 * rotating arrow while dragging, a looping Lottie loading animation while refreshing, and a
 * success icon on completion. onFinishInflate binds the views, and onMove tracks the drag distance
 * against mHeaderHeight. onRefresh, onComplete and onReset each show one state and hide the
 * others. The rotated flag is state shared by these callbacks and records which way the arrow
 * currently points.
 */
package com.telsalia.ilife.plugin.trip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.view.swipetoload.SwipeRefreshHeaderLayout;
import com.telsalia.ilife.view.CrgtLottieView;
import com.telsalia.ilife.xlog.CRGTLog;

/******************************************************************
 * 下拉刷新头部
 ******************************************************************/

public class BigScreenRefreshHeaderView extends SwipeRefreshHeaderLayout {
    public static final String TAG = "WifiHomeRefreshHeaderView";
    public ImageView ivArrow;
    public ImageView ivSuccess;
    public CrgtLottieView loadingView;

    /**
     * True once rotateUp has played and the arrow points up; onMove checks it so each rotation
     * starts only when the threshold is crossed, not on every move event, and onComplete and
     * onReset clear it.
     */
    public boolean rotated = false;

    //TODO：刷新头部高度，根据项目实际高度改变此变量
    public int mHeaderHeight = 240;

    /**
     * Both rotations are loaded once in the constructor from anim resources and reused for every
     * flip.
     */
    public Animation rotateUp;
    public Animation rotateDown;
    public BigScreenRefreshHeaderView(Context context) {
        this(context, null);
    }

    public BigScreenRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigScreenRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rotateUp = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        rotateDown = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
    }

    @Override
    public void onComplete() {
        // Cleared so the next drag starts with the arrow pointing down and rotateUp fires on the
        // first crossing.
        rotated = false;
        ivSuccess.setVisibility(View.VISIBLE);
        ivArrow.clearAnimation();
        ivArrow.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        loadingView.cancelAnimation();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The callbacks below use these three views without looking them up again, so the header
        // layout must provide ivArrow, ivSuccess and content_loading.
        ivArrow = (ImageView) findViewById(R.id.ivArrow);
        ivSuccess = (ImageView) findViewById(R.id.ivSuccess);
        loadingView = (CrgtLottieView) findViewById(R.id.content_loading);
        if (loadingView != null) {
            // Looping keeps the loading animation running until onComplete or onReset cancels it.
            loadingView.setImageAssetsFolder("images/");
            loadingView.setAnimation("trip_common_loading.json");
            loadingView.loop(true);
        }
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        // Once the refresh is complete, further movement leaves the success state as it is.
        if (!isComplete) {
            ivArrow.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            loadingView.cancelAnimation();
            ivSuccess.setVisibility(View.GONE);
            // With mHeaderHeight 240, a drag to 250 with rotated false starts rotateUp; at 260
            // nothing restarts; back at 230 rotateDown plays. At exactly 240 neither branch runs,
            // so the arrow keeps its last direction.
            if (yScrolled > mHeaderHeight) {
                if (!rotated) {
                    ivArrow.clearAnimation();
                    ivArrow.startAnimation(rotateUp);
                    rotated = true;
                }
            } else if (yScrolled < mHeaderHeight) {
                if (rotated) {
                    ivArrow.clearAnimation();
                    ivArrow.startAnimation(rotateDown);
                    rotated = false;
                }
            }
        }
    }

    @Override
    public void onPrepare() {
        CRGTLog.d(TAG, "onPrepare()");
    }

    @Override
    public void onRefresh() {
        //显示进度条，隐藏其他
        ivSuccess.setVisibility(View.GONE);
        // Clearing the animation drops any leftover rotation before the arrow is hidden.
        ivArrow.clearAnimation();
        ivArrow.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.playAnimation();
    }

    @Override
    public void onRelease() {
        //释放刷新
        CRGTLog.d(TAG, "onRelease()");
    }

    @Override
    public void onReset() {
        //重置到初始状态
        rotated = false;
        // Every view is hidden here; the next onMove makes the arrow visible again.
        ivSuccess.setVisibility(View.GONE);
        ivArrow.clearAnimation();
        ivArrow.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        loadingView.cancelAnimation();
    }
}
