/*
 * Top banner that shows one in-app notification with title, content and icon, and that closes
 * itself on tap or on an upward swipe. It pads its layout down by the status bar height when the
 * activity draws under a transparent status bar. setLocalNotification must be called before the
 * user can interact, because it binds the data, installs the touch and click listeners and reports
 * the show event. On a tap it opens the router URL and removes itself from its parent; the
 * manager's timed removal later finds no parent and skips.
 */
package com.telsalia.ilife.push.localNotification;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.ilife.common.report.ReportUtil;
import com.telsalia.ilife.push.PushHolder;
import com.telsalia.ilife.push.R;
import com.telsalia.protocol.Protocol_2;
import com.telsalia.util.DensityUtils;

import unnamed.StatusBarHelper;

/**
 * 本地通知横幅
 */
public class LocalNotificationView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

    public TextView title;
    public TextView content;
    public ImageView icon;

    /**
     * Y of the last ACTION_DOWN, in view coordinates, used as the swipe origin.
     */
    public float mTouchDownY;

    /**
     * Set once a move goes far enough upward in the current gesture; reset on each new press.
     */
    public boolean mIsDragUp;

    public LocalNotification localNotification;

    public LocalNotificationView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The status bar offset is added to the existing top padding, so the content moves below the
     * bar while the background still fills the area behind it.
     */
    private void init(Context context) {
        LinearLayout.inflate(context, R.layout.layout_local_notification, this);
        final View parentView = findViewById(R.id.ll_notification_layout);
        title = findViewById(R.id.tv_notification_title);
        content = findViewById(R.id.tv_notification_content);
        icon = findViewById(R.id.iv_notification_icon);

        int statusBarHeight = 0;
        if (isStatusBarEnable(context)) {
            statusBarHeight = StatusBarHelper.getStatusBarHeight();
        }
        parentView.setPadding(parentView.getPaddingStart(),
                parentView.getPaddingTop() + statusBarHeight,
                parentView.getPaddingEnd(),
                parentView.getPaddingBottom());

    }

    /**
     * True only for a live Activity whose status bar color is fully transparent and whose decor
     * view has both LAYOUT_STABLE and LAYOUT_FULLSCREEN set; any other context gives false.
     * Masking keeps just those two bits, so other visibility flags don't affect the check, but
     * having only one of the two gives false.
     */
    private boolean isStatusBarEnable(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) return false;

            if (activity.getWindow().getStatusBarColor() != Color.TRANSPARENT) return false;

            int layoutFlags = activity.getWindow().getDecorView().getSystemUiVisibility()
                    & (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            return layoutFlags == (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        return false;
    }

    private void loadImage(String url, ImageView icon) {
        // The request is sized to 60 dp square converted to pixels.
        ImageLoader.with(getContext()).load(url).size(DensityUtils.dp2px(60), DensityUtils.dp2px(60)).show(icon);
    }

    /**
     * Hides and detaches the banner in response to the upward swipe.
     */
    private void onUpFly() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_top_out);
        animation.setDuration(1000);
        startAnimation(animation);
        setVisibility(View.GONE);
        ViewParent viewParent = getParent();
        if (!(viewParent instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) viewParent).removeView(this);
    }

    @Override
    public void onClick(View v) {
        // localNotification must already be set; the click listener is only installed in
        // setLocalNotification.
        Protocol_2.to(v.getContext(), localNotification.getRouterUrl(), null);
        ReportUtil.report("c_click_member_41",
                "title", localNotification.getTitle()
                , "businessType", String.valueOf(localNotification.getBusinessType()));

        ViewParent viewParent = getParent();
        if (!(viewParent instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) viewParent).removeView(this);
    }

    /**
     * Returning true once a swipe is detected consumes the event, so the view's own click handling
     * does not run for a release that ends a swipe. While no swipe is detected it returns false
     * and normal click handling proceeds.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsDragUp = false;
                mTouchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (mIsDragUp) {
                    onUpFly();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY();
                // 上滑超过一半高度视为上划关闭
                if (moveY - mTouchDownY < -getHeight() / 2) {
                    mIsDragUp = true;
                }
        }

        return mIsDragUp;
    }

    /**
     * Empty title, content or icon URL leaves the layout's default for that part.
     */
    public void setLocalNotification(LocalNotification localNotification) {
        this.localNotification = localNotification;

        if (title != null && !TextUtils.isEmpty(localNotification.getTitle())) {
            title.setText(localNotification.getTitle());
        }
        if (content != null && !TextUtils.isEmpty(localNotification.getContent())) {
            content.setText(localNotification.getContent());
        }
        if (icon != null && !TextUtils.isEmpty(localNotification.getIconUrl())) {
            // The app icon is set first so something shows while the remote icon loads or if it
            // fails.
            icon.setImageResource(PushHolder.getInstance().getAppIcon());
            loadImage(localNotification.getIconUrl(), icon);
        }

        setOnTouchListener(this);
        setOnClickListener(this);

        // Reported on every call, so binding data again reports another show.
        ReportUtil.report("c_show_member_1",
                "title", localNotification.getTitle()
                , "businessType", String.valueOf(localNotification.getBusinessType()));
    }
}
