/*
 * Offers the user a home-screen shortcut to the car booking main page. install applies a gate kept
 * in SettingStore: there is no prompt once markAdded has set the flag, after MAX_POP_TIMES
 * prompts, or within 10 days of the last prompt. When the gate passes, install counts the prompt
 * and hands off to installDirectly. installDirectly shows a confirmation dialog on the UI thread.
 * Confirming builds a router intent and asks the launcher to pin it, through ShortcutManager on
 * Android 8.0 and later or ShortcutManagerCompat before that, with an optional broadcast sent once
 * pinning succeeds.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.mvppresenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.telsalia.ilife.common.report.ReportUtil;
import com.telsalia.ilife.common.router.CRGTRouterActivity;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.DateUtils;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.SettingStore;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.TaxiShortcutDialog;
import com.tencent.tmmp.plugin.carservice.R;

import javax.annotation.Nonnull;

/**
 *  Taxi Shortcut Helper
 */

public class TaxiShortcutHelper {

    /**
     * Broadcast action install passes as the pin callback; the launcher sends it when the shortcut
     * is pinned.
     */
    public static final String ACTION_INSTALLED = "com.telsalia.intent.action.TAXI_SHORTCUT_INSTALLED";
    public static final String PACKAGE_NAME = "com.telsalia.ilife";
    public static final String TAG_FROM = "source";
    public static final String TARGET_URL = "targetUrl";
    /**
     * Deep link set both as the intent data and as the targetUrl extra.
     */
    public static final String CAR_MAIN_PAGE = "crgt://ccrgt.com/netcar/index";
    public static final String FROM_TAXI_SHORTCUT = "from_taxi_shortcut";
    public static final String TAXI_SHORTCUT_ADDED = "taxi_shortcut_added";
    public static final String TAXI_SHORTCUT_POP_COUNT = "taxi_shortcut_pop_count";
    public static final String TAXI_SHORTCUT_POP_TIMESTAMP = "taxi_shortcut_pop_timestamp";

    public static final int MAX_POP_TIMES = 3;

    /**
     * Fetched lazily by installShortcut on Android 8.0 and later; setShortcutO relies on it being
     * set first.
     */
    public ShortcutManager mShortcutManager;

    /**
     * Non-null while a dialog is showing, which blocks a second dialog; it is cleared on cancel or
     * confirm.
     */
    public TaxiShortcutDialog mShortcutDialog;

    /**
     * Records the prompt time and increments the count from a default of 0.
     */
    private void markPop() {
        long now = System.currentTimeMillis();
        SettingStore.putLong(TAXI_SHORTCUT_POP_TIMESTAMP, now);
        int poPCount = SettingStore.getInt(TAXI_SHORTCUT_POP_COUNT, 0) + 1;
        SettingStore.putInt(TAXI_SHORTCUT_POP_COUNT, poPCount);
    }

    /**
     * The checks run in order: the added flag, then the count, then a first-time check, then the
     * 10-day interval. For example, a count of 2 with the last prompt 9 days ago returns false,
     * and 10 days returns true.
     */
    private boolean needPop() {
        boolean added = SettingStore.getBoolean(TAXI_SHORTCUT_ADDED);
        if (added) {
            return false;
        }

        int popCount = SettingStore.getInt(TAXI_SHORTCUT_POP_COUNT, 0);
        if (popCount >= MAX_POP_TIMES) {
            return false;
        }

        long last = SettingStore.getLong(TAXI_SHORTCUT_POP_TIMESTAMP, 0);
        // No stored timestamp means the user was never prompted.
        if (last <= 0) {
            return true;
        }

        long now = System.currentTimeMillis();
        long lastDuration = DateUtils.intervalDays(last, now);
        if (lastDuration < 10) {
            return false;
        }

        return true;
    }


    private void setShortcut(String label, String title,
                             Intent intent,
                             int resId,
                             String callbackAction,
                             Context context) {

        // The label also serves as the shortcut id.
        ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, label);
        ShortcutInfoCompat shortcutInfoCompat = builder.setShortLabel(label)
                .setIntent(intent)
                .setLongLabel(title)
                .setIcon(IconCompat.createWithResource(context, resId))
                .build();

        IntentSender callback = null;
        if (!TextUtils.isEmpty(callbackAction)) {
            // Request code 0 with FLAG_UPDATE_CURRENT means repeated requests for the same action
            // reuse one PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(callbackAction), PendingIntent.FLAG_UPDATE_CURRENT);
            callback = pendingIntent.getIntentSender();
        }
        ShortcutManagerCompat.requestPinShortcut(context, shortcutInfoCompat, callback);
    }


    /**
     * Same as setShortcut but uses the platform ShortcutManager types, which are only available
     * from Android 8.0.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void setShortcutO(String label, String title,
                              Intent intent,
                              int resId,
                              String callbackAction,
                              Context context) {

        ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, label)
                .setShortLabel(label)
                .setIntent(intent)
                .setLongLabel(title)
                .setIcon(Icon.createWithResource(context, resId))
                .build();

        IntentSender callback = null;
        if (!TextUtils.isEmpty(callbackAction)) {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(callbackAction), PendingIntent.FLAG_UPDATE_CURRENT);
            callback = pendingIntent.getIntentSender();
        }

        mShortcutManager.requestPinShortcut(shortcutInfo, callback);
    }

    private void installShortcut(Activity activity,
                                 String label,
                                 String longName,
                                 Intent intent,
                                 int resId,
                                 String callbackAction) {

        // The application context is used for the service lookup and the compat path, while
        // setShortcutO receives the activity.
        Context context = AppHolder.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 8.0 以上使用新的方法
            if (mShortcutManager == null) {
                mShortcutManager = context.getSystemService(ShortcutManager.class);
            }

            // If the launcher cannot pin shortcuts, nothing happens and the user gets no feedback.
            if (mShortcutManager.isRequestPinShortcutSupported()) {
                setShortcutO(label, longName, intent, resId, callbackAction, activity);
            }

        } else {
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                setShortcut(label, longName, intent, resId, callbackAction, context);
            }
        }

    }


    final void doTaxiShortcutInstall(@Nonnull Activity activity, String callbackAction) {

        // The shortcut opens CRGTRouterActivity, which receives the main-page link and the source
        // tag.
        Intent intent = new Intent(activity, CRGTRouterActivity.class);
        intent.setAction(Intent.ACTION_VIEW);

        // 订车首页地址
        Uri uri = Uri.parse(CAR_MAIN_PAGE);
        intent.setData(uri);
        intent.putExtra(TARGET_URL, CAR_MAIN_PAGE);
        intent.putExtra(TAG_FROM, FROM_TAXI_SHORTCUT);

        Context context = AppHolder.getContext();
        String label = context.getString(R.string.taxi_shortcut_label);
        // label 同时作为短标签和长标签
        installShortcut(activity, label, label, intent, R.drawable.ic_taxi_shortcut, callbackAction);
    }


    /**
     * Counts the prompt before showing it, so a prompt the user dismisses still uses up one of the
     * MAX_POP_TIMES.
     */
    public void install(Activity activity) {
        if (!needPop()) {
            return;
        }

        markPop();
        installDirectly(activity, ACTION_INSTALLED);
    }

    /**
     * Skips the needPop gate and does not count the prompt.
     */
    public void installDirectly(@Nonnull final Activity activity, final String callbackAction) {

        activity.runOnUiThread(() -> {

            // If a dialog is already showing, the call does nothing, and no exposure is reported.
            if (mShortcutDialog == null) {
                mShortcutDialog = new TaxiShortcutDialog(activity);
                mShortcutDialog.setOnClickListener(new TaxiShortcutDialog.ShortcutClickListener() {
                    @Override
                    public void onCancel() {
                        mShortcutDialog = null;
                    }

                    @Override
                    public void onConfirm() {
                        mShortcutDialog = null;
                        doTaxiShortcutInstall(activity, callbackAction);

                        // 确认入口点击
                        ReportUtil.report("c_click_business_41");
                    }
                });

                mShortcutDialog.show();

                // 弹窗入口曝光
                ReportUtil.report("p_open_business_36");
            }
        });

    }

    /**
     * Sets the flag that makes needPop return false from then on.
     */
    public void markAdded() {
        SettingStore.putBoolean(TAXI_SHORTCUT_ADDED, true);
    }
}
