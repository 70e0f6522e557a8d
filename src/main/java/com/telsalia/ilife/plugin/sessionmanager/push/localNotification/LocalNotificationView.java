/*
 * An in-app banner that shows a NotifyData's title, text and icon, opens its jump URL on tap and
 * removes itself when swiped upward. The layout is inflated in the constructor, with extra top
 * padding when the host activity draws under a transparent status bar. setLocalNotification has to
 * run before any interaction, because it stores the data onClick reads and installs the touch and
 * click listeners. It also reports a show event. Across one gesture, a drag upward by more than
 * half the view's height marks the banner as swiped, and lifting the finger then dismisses it.
 */
package com.telsalia.ilife.plugin.sessionmanager.push.localNotification;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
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

import com.telsalia.ilife.plugin.sessionmanager.R;

import unnamed.ActivityJumper;
import unnamed.ContextUtils;
import unnamed.DisplayUtils;
import unnamed.ImageLoadCallback;
import unnamed.ImageLoader2;
import unnamed.NotifyData;
import unnamed.StatisticsHelper;

public class LocalNotificationView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;
    private float touchStartY;
    private boolean swipedAway;
    private NotifyData notification;

    public LocalNotificationView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_local_notification, this);
        View layout = findViewById(R.id.ll_notification_layout);
        titleView = (TextView) findViewById(R.id.tv_notification_title);
        contentView = (TextView) findViewById(R.id.tv_notification_content);
        iconView = (ImageView) findViewById(R.id.iv_notification_icon);
        // The status bar height is added to the layout's own top padding only when the window
        // draws behind the status bar, so the content starts below the bar.
        int statusBarHeight = 0;
        if (hasTransparentStatusBar(context)) {
            statusBarHeight = ContextUtils.getStatusBarHeight();
        }
        layout.setPadding(layout.getPaddingStart(), layout.getPaddingTop() + statusBarHeight, layout.getPaddingEnd(), layout.getPaddingBottom());
    }

    private boolean hasTransparentStatusBar(Context context) {
        // This returns false for a non-Activity context or a finishing or destroyed activity.
        // Otherwise it is true only when the status bar color is fully transparent and both
        // LAYOUT_FULLSCREEN and LAYOUT_STABLE are set; either flag alone gives false.
        boolean transparentStatusEnable = ((!(context instanceof Activity)) || (((Activity) context).isFinishing()) || (((Activity) context)
                .isDestroyed())) ? false : (
                ((Activity) context).getWindow().getStatusBarColor() == Color.TRANSPARENT &&
                ((((Activity) context).getWindow().getDecorView().getSystemUiVisibility() & (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE)) == (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE)));
        return transparentStatusEnable;
    }

    public void setLocalNotification(NotifyData localNotification) {
        this.notification = localNotification;
        // An empty field leaves the layout's default text or image in place. A non-empty icon URL
        // first shows the bundled icon as a placeholder, then loads the remote image over it.
        if (titleView != null && !TextUtils.isEmpty(notification.getTitle())) {
            titleView.setText(notification.getTitle());
        }
        if (contentView != null && !TextUtils.isEmpty(notification.getContent())) {
            contentView.setText(notification.getContent());
        }
        if (iconView != null && !TextUtils.isEmpty(notification.getIconUrl())) {
            iconView.setImageResource(R.drawable.icon);
            loadIcon(notification.getIconUrl(), iconView);
        }
        // The listeners are attached here rather than in the constructor, so they only act once
        // notification data has been set.
        this.setOnTouchListener(this);
        this.setOnClickListener(this);
        StatisticsHelper.onEvent("c_show_member_1", "title", notification.getTitle(), "businessType", String.valueOf(notification.getBusinessType()));
    }

    @Override
    public void onClick(View v) {
        // A tap opens the jump URL, reports a click event and detaches the banner. If the parent
        // is not a ViewGroup, the banner stays attached.
        ActivityJumper.jump(v.getContext(), notification.getJumpUrl());
        StatisticsHelper.onEvent("c_click_member_41", "title", notification.getTitle(), "businessType", String.valueOf(notification.getBusinessType()));
        ViewParent viewParent = getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(this);
        }
    }

    private void dismiss() {
        // The slide-out animation is 1000 ms long, but the view is hidden and removed right after
        // the animation starts.
        Animation animation = AnimationUtils.loadAnimation(getContext(), com.tencent.qqpimsecure.R.anim.slide_top_out);
        animation.setDuration(1000);
        this.startAnimation(animation);
        this.setVisibility(GONE);
        ViewParent viewParent = this.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float y = 0;
        // The swipe flag is reset on every ACTION_DOWN, so each gesture is judged on its own.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                swipedAway = false;
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                y = event.getY();
                // 上滑超过一半高度时关闭
                if (y - touchStartY < -getHeight() / 2) {
                    swipedAway = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (swipedAway) {
                    dismiss();
                }
                break;
        }
        // Events are consumed only after a swipe is detected. A plain tap therefore still reaches
        // onClick, while the ACTION_UP that ends a swipe is consumed and triggers no click.
        return swipedAway;
    }

    private void loadIcon(String url, ImageView imageView) {
        // The icon is decoded at 60 dp square. The callbacks are empty, so a failed load leaves
        // the placeholder icon showing.
        ImageLoader2.getInstance().with(getContext()).load(Uri.parse(url)).resize(DisplayUtils.dpToPx(getContext(), 60), DisplayUtils.dpToPx(getContext(), 60)).into(imageView,
                new ImageLoadCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }
}
