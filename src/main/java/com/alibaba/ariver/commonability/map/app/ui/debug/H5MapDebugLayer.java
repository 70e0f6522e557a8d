/*
 * Shows a draggable logo over the map that opens the debug panel when tapped and pulses to flag a
 * warning. onCreate must run first, because it inflates the layer and finds the logo, and
 * showToggleButton and showWarning do nothing while those views are null. The logo's rounded
 * drawable and its touch listener are attached lazily by ensureInitLogoIcon, which both show
 * methods call, so dragging and tapping work only after one of them has run. LogoTouchListener
 * moves the logo by rewriting its right and top margins and turns a touch without a drag into
 * onClick.
 */
package com.alibaba.ariver.commonability.map.app.ui.debug;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.ariver.commonability.map.MapResources;
import com.alibaba.ariver.commonability.map.app.core.controller.H5MapDebugToolsController;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.zebra.graphics.drawable.RoundImageDrawable;

public class H5MapDebugLayer {
    public H5MapDebugToolsController mController;
    public View mContentView;
    public ImageView mLogoView;
    /**
     * Guards ensureInitLogoIcon so the drawable and listener are built once per layer.
     */
    public boolean mLogoIconInit;

    public H5MapDebugLayer(H5MapDebugToolsController controller) {
        mController = controller;
    }

    public void ensureInitLogoIcon() {
        if (mLogoIconInit) {
            return;
        }

        if (mLogoView == null) {
            return;
        }

        // 8 * 2 = 16 dp, converted to pixels, is the corner radius for both the logo and its
        // pressed mask, so the mask matches the rounded logo.
        int borderRadius = (int)mController.getMapContainer().metricsController.convertDp(8 * 2);
        // 此处不能失败，没有资源直接抛出异常
        @SuppressWarnings({"NullableProblems", "ConstantConditions"})
        Drawable logo = mLogoView.getResources().getDrawable(MapResources.drawable.ic_map_debug_logo);
        // setBounds，否则draw不会绘制内容
        logo.setBounds(0, 0, logo.getIntrinsicWidth(), logo.getIntrinsicHeight());
        // 转Bitmap用于生成圆角Drawable
        Bitmap srcBitmap = Bitmap.createBitmap(logo.getIntrinsicWidth(), logo.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        logo.draw(new Canvas(srcBitmap));
        RoundImageDrawable roundLogo = new RoundImageDrawable(srcBitmap);
        roundLogo.setBorderRadius(borderRadius);

        GradientDrawable maskDrawable = new GradientDrawable();
        maskDrawable.setCornerRadius(borderRadius);
        // Black at alpha 0x20 (32 of 255) darkens the logo slightly while it is pressed.
        maskDrawable.setColor(0x20000000);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed entry must come first: a StateListDrawable uses the first matching entry,
        // and the empty state set added next matches every state, so in the reverse order the mask
        // would never show.
        stateListDrawable.addState(new int[] {android.R.attr.state_pressed},
        new LayerDrawable(new Drawable[] {roundLogo, maskDrawable}));
        stateListDrawable.addState(new int[] {}, roundLogo);
        mLogoView.setImageDrawable(stateListDrawable);
        // The listener consumes every event, so taps are detected inside it and routed to onClick
        // rather than through a click listener.
        mLogoView.setOnTouchListener(new LogoTouchListener());
        mLogoIconInit = true;
    }

    public View getContentView() {
        return mContentView;
    }

    public void onClick(View target) {
        if (mLogoView == target) {
            showDebugPanel();
            mController.getMapContainer().reportController.reportDebugToolsClick(
                    "dotClick");
        }
    }

    public void onCreate(Context context) {
        mContentView = LayoutInflater.from(context).inflate(MapResources.layout.layout_map_debug_layer, null);
        mLogoView = (ImageView) mContentView.findViewById(MapResources.id.logo);
    }

    public void showDebugPanel() {
        new H5MapDebugPanel(mController).show();
    }

    public void showToggleButton(boolean show) {
        if (mLogoView != null) {
            ensureInitLogoIcon();
            mLogoView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showWarning() {
        if (mContentView == null) {
            return;
        }

        // Tints the whole layer translucent red (alpha 0x20) and clears it 200 ms later as a brief
        // flash.
        ColorDrawable colorDrawable = new ColorDrawable(0x20FF0000);
        mContentView.setBackgroundDrawable(colorDrawable);
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                mContentView.setBackgroundDrawable(null);
            }
        }, 200);

        if (mLogoView != null) {
            ensureInitLogoIcon();
            mLogoView.setVisibility(View.VISIBLE);
            // Shows the logo even if showToggleButton(false) hid it, then pulses it for 300 ms.
            startWarningAnimation(mLogoView, 300, 0.75f, 1.35f);
        }
    }

    public void startWarningAnimation(View anchor, long duration, float currentSx, float currentSy) {
        if (anchor == null) {
            return;
        }

        // Both axes get the same keyframes, so the view scales uniformly: 1 at the start,
        // currentSx at 25%, currentSy from 50% to 75%, then 1 again. With showWarning's values it
        // shrinks to 0.75 by 75 ms, grows to 1.35 by 150 ms, holds until 225 ms and is back to 1
        // at 300 ms.
        PropertyValuesHolder ssx = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, currentSx),
                Keyframe.ofFloat(0.5f, currentSy),
                Keyframe.ofFloat(0.75f, currentSy),
                Keyframe.ofFloat(1f, 1f)
        );

        PropertyValuesHolder ssy = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, currentSx),
                Keyframe.ofFloat(0.5f, currentSy),
                Keyframe.ofFloat(0.75f, currentSy),
                Keyframe.ofFloat(1f, 1f)
        );

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(anchor, ssx, ssy);
        animator.setDuration(duration);
        animator.start();
    }

    public class LogoTouchListener implements View.OnTouchListener {
        public Float mLastX;
        public Float mLastY;
        /**
         * Set once a move exceeds the touch slop; a touch that ends with it false is handled as a
         * tap.
         */
        public boolean mMoving;
        public int mLogoWidth;
        public int mLogoHeight;
        public int mMapWidth;
        public int mMapHeight;
        /**
         * Margin bounds in pixels, recomputed on each ACTION_DOWN from the current layer and logo
         * sizes.
         */
        public int mMinRight;
        public int mMaxRight;
        public int mMinTop;
        public int mMaxTop;
        public int mTouchSlop;
        public ViewGroup.MarginLayoutParams mParams;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mMoving = false;
                    // Offsets during the drag are measured from this down position, in the logo
                    // view's own coordinates.
                    mLastX = event.getX();
                    mLastY = event.getY();
                    mMapWidth = mContentView.getWidth();
                    mMapHeight = mContentView.getHeight();
                    mLogoWidth = mLogoView.getWidth();
                    mLogoHeight = mLogoView.getHeight();

                    // 预先计算拖动时边距的允许范围
                    mMinRight = -mLogoWidth / 2;
                    // The logo may stick out half its width past either side: a 1000 px wide layer
                    // with a 100 px logo allows a right margin from -50 to 950, and the top margin
                    // may move half the layer height up or down.
                    mMaxRight = mMapWidth - mLogoWidth / 2;
                    mMinTop = -mMapHeight / 2;
                    mMaxTop = mMapHeight / 2;

                    mLogoView.setPressed(true);
                    mTouchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    if (mLogoView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        mParams = (ViewGroup.MarginLayoutParams) mLogoView.getLayoutParams();
                    }

                    break;

                case MotionEvent.ACTION_MOVE:
                    // A null last position, as after an UP or CANCEL, gives a zero offset, so
                    // nothing moves.
                    int xOffset = (int) ((mLastX != null) ? event.getX() - mLastX : 0);
                    int yOffset = (int) ((mLastY != null) ? event.getY() - mLastY : 0);
                    if (Math.abs(xOffset) > mTouchSlop || Math.abs(yOffset) > mTouchSlop) {
                        mMoving = true;
                        // The right margin shrinks as the finger moves right, so the logo follows
                        // it, and the top margin grows as it moves down; both are then clamped to
                        // the bounds from ACTION_DOWN.
                        int right = mParams.rightMargin - xOffset;
                        int top = mParams.topMargin + yOffset;
                        right = (right < mMinRight) ? mMinRight : ((right > mMaxRight) ? mMaxRight : right);
                        top = (top < mMinTop) ? mMinTop : ((top > mMaxTop) ? mMaxTop : top);
                        mParams.rightMargin = right;
                        mParams.topMargin = top;
                        mLogoView.setLayoutParams(mParams);
                        // 移动的时候取消pressed效果
                        if (mLogoView.isPressed()) {
                            mLogoView.setPressed(false);
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Moves within the slop never set mMoving, so such a touch still ends as a
                    // click when the finger is lifted.
                    if (!mMoving) {
                        // A CANCEL only clears the pressed state; only an UP opens the panel.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            onClick(H5MapDebugLayer.this.mLogoView);
                        }
                        H5MapDebugLayer.this.mLogoView.setPressed(false);
                    }

                    mMoving = false;
                    mLastX = null;
                    mLastY = null;
            }

            return true;
        }
    }
}
