/*
 * Singleton that turns push entities into in-app notifications and shows them on the main thread,
 * either as a top banner in the current top activity or as a dialog. Public calls only post
 * messages to a handler bound to the main looper, so they may come from any thread. The handler
 * then builds the view: a banner is added to the activity's content frame and schedules its own
 * removal message, while a dialog is simply shown. If no usable top activity exists when the
 * message runs, nothing is shown and the notification is dropped.
 */
package com.telsalia.ilife.push.localNotification;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.telsalia.ilife.push.PushHolder;
import com.telsalia.ilife.push.PushInfoEntity;
import com.telsalia.ilife.push.R;
import com.telsalia.ilife.push.handler.WeakReferenceHandler;

/**
 * @description: 本地通知管理
 **/
public class LocalNotificationManager {

    /**
     * Message codes read by the handler's switch; any other code is ignored.
     */
    public final static int REMOVE_NOTIFICATION = 0;
    public final static int NOTIFY_NOTIFICATION = 1;
    public final static int NOTIFY_DIALOG = 3;
    /**
     * Milliseconds a banner stays before the scheduled removal message runs.
     */
    public final static int REMOVE_NOTIFICATION_TIME = 5000;//自动消失时间为5s

    /**
     * Milliseconds between a dialog request and its display.
     */
    public final static int DELAY_DIALOG_TIME = 2 * 1000;

    public static volatile LocalNotificationManager localNotificationManager;

    /**
     * Double-checked lazy creation: the volatile field plus the second null check inside the lock
     * make sure concurrent first callers get one shared instance.
     */
    public static LocalNotificationManager getInstance() {
        if (localNotificationManager == null) {
            synchronized (LocalNotificationManager.class) {
                if (localNotificationManager == null) {
                    localNotificationManager = new LocalNotificationManager();
                }
            }
        }
        return localNotificationManager;
    }

    public LocalNotificationManager() {

    }

    /**
     * 在主线程处理通知的显示与移除
     */
    public WeakReferenceHandler<LocalNotificationManager> handler = new WeakReferenceHandler<LocalNotificationManager>(this, Looper.getMainLooper()) {

        @Override
        public void handleMessage(LocalNotificationManager ref, Message msg) {
            // Runs on the main looper; each case checks the payload type first, so a message with
            // a wrong or null object does nothing.
            switch (msg.what) {
                case REMOVE_NOTIFICATION:
                    if (msg.obj instanceof LocalNotificationView) {
                        LocalNotificationView localNotificationView = (LocalNotificationView) msg.obj;
                        cancel(localNotificationView);
                    }
                    break;
                case NOTIFY_NOTIFICATION:
                    if (msg.obj instanceof LocalNotification) {
                        LocalNotification localNotification = (LocalNotification) msg.obj;
                        notifyView(localNotification);
                    }
                    break;
                case NOTIFY_DIALOG:
                    if (msg.obj instanceof LocalNotification) {
                        LocalNotification localNotification = (LocalNotification) msg.obj;
                        notifyDialogView(localNotification);
                    }
                    break;
            }
        }

    };

    /**
     * @param localNotification
     * @return: void
     */
    private void notifyView(final LocalNotification localNotification) {
        // The activity is looked up when the message runs, not when notify was called, so the
        // banner lands on whatever is on top at that moment.
        final Activity topActivity = PushHolder.getInstance().getAppHelper().getTopActivity();
        if (topActivity == null || topActivity.isFinishing()) {
            return;
        }
        final LocalNotificationView notificationView = new LocalNotificationView(topActivity);
        final ViewGroup viewGroup = topActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        notificationView.setLocalNotification(localNotification);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Adding at index getChildCount puts the banner after all existing children, so it draws
        // above the activity's own content.
        viewGroup.addView(notificationView, viewGroup.getChildCount(), layoutParams);

        Animation animation = AnimationUtils.loadAnimation(notificationView.getContext(), R.anim.slide_top_in);
        animation.setDuration(1000);
        notificationView.startAnimation(animation);
        // The view itself travels in the message, so the later removal knows which banner to take
        // down even if several are showing.
        handler.sendMessageDelayed(Message.obtain(handler, REMOVE_NOTIFICATION, notificationView), REMOVE_NOTIFICATION_TIME);
    }

    /**
     *
     * @param localNotification
     * @return: void
     */
    private void notifyDialogView(final LocalNotification localNotification) {
        Activity topActivity = PushHolder.getInstance().getAppHelper().getTopActivity();
        if (topActivity == null || topActivity.isFinishing()) {
            return;
        }
        NotifyDialog dialog = new NotifyDialog(topActivity,localNotification);
        dialog.show();
    }

    /**
     * @param model
     * @method: notify
     * @return: void
     */
    public void notify(PushInfoEntity model) {
        LocalNotification localNotification = LocalNotification.convert(model);
        // Shown without delay, but still through the handler so the view work happens on the main
        // thread.
        handler.sendMessage(Message.obtain(handler, NOTIFY_NOTIFICATION, localNotification));
    }

    /**
     *
     * @param model
     * @return: void
     */
    public void notifyDialog(PushInfoEntity model) {
        LocalNotification localNotification = LocalNotification.convert(model);
        // The dialog appears 2000 ms later; the top activity is resolved only then.
        handler.sendMessageDelayed(Message.obtain(handler, NOTIFY_DIALOG, localNotification), DELAY_DIALOG_TIME);

    }

    private void cancel(LocalNotificationView notificationView) {
        ViewParent viewParent = notificationView.getParent();
        // A banner already removed by a click or an upward swipe has no parent, so the timed
        // removal stops here instead of acting twice.
        if (!(viewParent instanceof ViewGroup)) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(notificationView.getContext(), R.anim.slide_top_out);
        animation.setDuration(1000);
        notificationView.startAnimation(animation);
        ((ViewGroup) viewParent).removeView(notificationView);
    }
}
