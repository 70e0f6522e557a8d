/*
 * Shows a trip promotion card docked at the bottom of a window, which folds into a small icon
 * either when tapped or on its own after a delay. The card and the icon come from one inflated
 * layout. onAttachedToWindow either shows the icon at once or posts a delayed message to
 * WeakHandler, and that message calls showViewAnimator. showViewAnimator is the only path that
 * runs the fold animation, and the isShowed flag limits it to one run. Callers fill in the text,
 * images and route with upDataOperateView, and place the view with setViewPosition.
 */
package com.telsalia.ilife.plugin.trip.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.util.CheckUtil;
import com.telsalia.ilife.plugin.trip.util.DensityUtils;
import com.telsalia.util.DensityUtil;

import java.lang.ref.WeakReference;

public class TripOperateView extends FrameLayout {

    /**
     * 动画执行自动过时时间
     */
    public final long mDelayMillis = 8000;
    /**
     * 动画执行时间
     */
    public final long mDurationTime = 200;

    public final int mWhat = 1;

    public final String mScaleX = "scaleX";

    public final String mScaleY = "scaleY";

    public View mContent;

    public View mConsShowView;

    public ImageView mImageExpand;

    public ImageView mImageSmall;

    public TextView mTextTitle;

    public TextView mTextContent;

    /**
     * Set to true once the fold has started or the view has left its window, and nothing here sets
     * it back to false, so showViewAnimator runs at most once per instance.
     */
    public boolean isShowed = false;

    public String jumpRouter;


    public final float mZero = 0.0f;

    public final float mOne = 1.0f;

    /**
     * Every message it receives folds the card; the weak reference keeps a pending delayed message
     * from holding on to a detached view.
     */
    public final WeakHandler mHandler = new WeakHandler(this);


    public TripOperateView(Context context) {
        super(context);
        initView(context);
    }

    public TripOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TripOperateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // Because this view is passed as the root, the layout is attached to it and the view
        // itself is returned, so mContent is this; setViewPosition relies on that when it sets
        // layout params on mContent before adding this.
        mContent = LayoutInflater.from(context).inflate(R.layout.trip_operate_view, this);
        mConsShowView = mContent.findViewById(R.id.cons_view);
        mImageExpand = mContent.findViewById(R.id.img_expand);
        mImageSmall = mContent.findViewById(R.id.img_small);
        mTextTitle = mContent.findViewById(R.id.tv_title);
        mTextContent = mContent.findViewById(R.id.tv_content);

        // The close button only folds the card; it neither reports a click nor opens the route.
        mContent.findViewById(R.id.fr_close).setOnClickListener(v -> {
            showViewAnimator();
        });
        mConsShowView.setOnClickListener(v -> {
            jumpRouterSource();
        });

        mImageExpand.setOnClickListener(v -> {
            jumpRouterSource();
        });
    }

    private void jumpRouterSource() {
        // The card folds first, so it still collapses when no route has been set.
        showViewAnimator();
        if (TextUtils.isEmpty(jumpRouter)) {
            return;
        }

        ReportStartService.reportEvent("c_click_service_129");
        CRGTRouter.to(getContext(), jumpRouter, null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // When the check passes, the card is skipped and the icon shows directly; setting isShowed
        // also stops any later fold from animating.
        if (CheckUtil.checkToday()) {
            mConsShowView.setVisibility(View.GONE);
            mImageExpand.setVisibility(View.VISIBLE);
            isShowed = true;
        } else if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(mWhat, mDelayMillis);
        }
        // The value is stored only after checkToday has been read, so this attach decides from
        // what earlier calls left behind.
        CheckUtil.setTodayCheckValue();

        ReportStartService.reportEvent("c_show_service_4");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mHandler != null) {
            // Setting isShowed makes any late showViewAnimator call a no-op, and removing the
            // messages drops the pending delayed fold.
            isShowed = true;
            clearAnimation();
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * 定位operateview在window位置，依赖体验中心布局高度
     *
     * @param window     当前生活页面window
     * @param leftDime   左边距离
     * @param rightDime  右边距离
     */
    public void setViewPosition(Window window, int leftDime, int rightDime) {
        if (window == null) {
            return;
        }

        View viewContent = window.getDecorView();

        // The card is 80 dp tall and sits 64 dp above the bottom of the decor view; the left and
        // right margins are taken as pixels, unconverted.
        int currentBottomProduct = DensityUtils.dp2px(getContext(), 64f);

        // The bottom gravity only works inside a FrameLayout decor; for any other decor type the
        // view is neither positioned nor added.
        if (viewContent instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 80f));
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.setMargins(leftDime, 0, rightDime, currentBottomProduct);

            mContent.setLayoutParams(layoutParams);

            // Repeated calls only refresh the margins, because adding a view that already has a
            // parent would throw IllegalStateException.
            if (getParent() == null) {
                ((FrameLayout) viewContent).addView(this);
            }
        }

    }

    /**
     * 缩小展开view
     */
    public synchronized void showViewAnimator() {
        if (isShowed) {
            return;
        }
        isShowed = true;

        ObjectAnimator smallXAnim = ObjectAnimator.ofFloat(mConsShowView, "scaleX", mOne, mZero);
        ObjectAnimator smallYAnim = ObjectAnimator.ofFloat(mConsShowView, "scaleY", mOne, mZero);
        ObjectAnimator expandXAnim = ObjectAnimator.ofFloat(mImageExpand, "scaleX", mZero, mOne);
        ObjectAnimator expandYAnim = ObjectAnimator.ofFloat(mImageExpand, "scaleY", mZero, mOne);

        // Putting the pivot at the bottom-right corner makes the card shrink toward that corner.
        // getWidth and getHeight are 0 before the first layout pass.
        mConsShowView.setPivotX(mConsShowView.getWidth());
        mConsShowView.setPivotY(mConsShowView.getHeight());

        AnimatorSet animSet = new AnimatorSet();
        // The icon becomes visible only when its expansion starts, so it does not show while the
        // card is still shrinking.
        expandXAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mImageExpand.setVisibility(VISIBLE);
            }
        });

        // After the shrink the card is set to GONE, so it no longer takes up layout space or
        // receives clicks.
        smallXAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mConsShowView.setVisibility(View.GONE);
            }
        });

        // The two shrink animators run together, and both expand animators start after smallXAnim
        // ends.
        animSet.play(smallXAnim).with(smallYAnim).before(expandXAnim).before(expandYAnim);
        animSet.setDuration(mDurationTime);
        animSet.start();
    }

    public void upDataOperateView(String title, String content, String smallImgUrl, String expandImg, String jumpRouter) {

        mTextTitle.setText(title);
        mTextContent.setText(content);

        this.jumpRouter = jumpRouter;
        // Images with empty URLs are skipped, so a previously loaded image stays in place; the
        // title, content and route are always replaced, even with null.
        if (!TextUtils.isEmpty(smallImgUrl)) {
            ImageLoader.with(getContext()).load(smallImgUrl).show(mImageSmall);
        }
        if (!TextUtils.isEmpty(expandImg)) {
            ImageLoader.with(getContext()).load(expandImg).show(mImageExpand);
        }
    }

    public static class WeakHandler extends Handler {
        public final WeakReference<TripOperateView> mView;

        public WeakHandler(TripOperateView view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            TripOperateView view = mView.get();
            if (view != null) {
                view.showViewAnimator();
            }
        }
    }

}
