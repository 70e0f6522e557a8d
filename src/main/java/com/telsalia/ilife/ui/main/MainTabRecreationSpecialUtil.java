/*
 * Builds a small overlay inside a caller-supplied FrameLayout and fetches the entertainment global
 * config from the server. The constructor inflates the overlay, reads the last show time from the
 * "video_data" preferences and then starts the config request. The request's callback stores the
 * play-record report settings in those preferences, keeps the first-picture tip text, and calls
 * showSpecialIcon when isConnectedCrgtWifi reports true. The intro animation, the delayed
 * hideRunnable and hideContent all share mHandler, mRoot and mListener, and release clears
 * whatever is still queued on mHandler.
 */
package com.telsalia.ilife.ui.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telsalia.android.http.model.Response;
import com.telsalia.android.recreation.http.RecreationHttpApi;
import com.telsalia.android.wifi.utils.WifiManagerUtilKt;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.HttpTool;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.protocol.homepage.request.EntertainmentConfigRequest;
import com.telsalia.ilife.protocol.homepage.response.EntertainmentConfigResponse;
import com.telsalia.ilife.sp.IPreferenceService;
import com.telsalia.ilife.xlog.CRGTLog;
import com.obvidor.service.ServiceCenter;
import com.tencent.qqpimsecure.R;

import java.util.List;

import pelmelix.common.utils.DateUtils;

import unnamed.DatabaseService;

public class MainTabRecreationSpecialUtil {

    /**
     * Preference key for the millisecond timestamp that the constructor compares against today's
     * date.
     */
    public static final String KEY_RECREATION_LAST_SPECIAL_ICON_SHOW_TIME = "KEY_RECREATION_LAST_SPECIAL_ICON_SHOW_TIME";
    /**
     * Sent as the request's type field to ask for the global config records.
     */
    public static final int GLOBAL_CONFIG_TYPE = 1;

    public final boolean mIsRecreationOpen;
    public FrameLayout container;
    public FrameLayout mContainer;
    public View mRoot;
    public View mSpecialIcon;
    public TextView mBubbleText;
    public TextView mBubbleText1;
    public TextView mBubbleText2;
    public View mTextParent;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * construction needs a Looper thread and every posted runnable runs on it.
     */
    public Handler mHandler = new Handler();
    public Context mContext;
    public SpecialIconClickListener mListener;
    public boolean mHasEnterRecreation;
    public CharSequence mContentText;
    /**
     * Starts a 300 ms shrink of the text bubble, hides and detaches mRoot, then notifies the
     * listener. It is posted 8000 ms after the bubble appears and is removed by hideContent or
     * release.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(mTextParent, "scaleX", 1f, 0f);
            ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(mTextParent, "scaleY", 1f, 0f);
            AnimatorSet set2 = new AnimatorSet();
            set2.setDuration(300);
            set2.playTogether(scaleX2, scaleY2);
            set2.start();
            mRoot.setVisibility(View.GONE);
            if (mContainer != null) {
                mContainer.removeView(mRoot);
            }
            if (mListener != null) {
                mListener.onSpecialIconHide();
            }
        }
    };

    public interface SpecialIconClickListener {
        void onSpecialIconShow();

        void onSpecialIconClick();

        void onSpecialIconHide();
    }

    public MainTabRecreationSpecialUtil(final boolean mIsRecreationOpen, FrameLayout container,
                                        SpecialIconClickListener listener) {
        this.mIsRecreationOpen = mIsRecreationOpen;
        mContainer = container;
        mListener = listener;
        // container must be non-null; the application context is stored rather than the view's own
        // context.
        mContext = container.getContext().getApplicationContext();
        // Service 9 is cast to DatabaseService; the same lookup is repeated in the success
        // callback and in updateShowSpecialIconTime.
        DatabaseService databaseService = (DatabaseService) ServiceCenter.getService(9);
        IPreferenceService preferenceService = databaseService
                .getPreferenceService("video_data");
        // Defaults to 0 when nothing was saved, which the same-date check below treats as a past
        // day.
        long lastShowSpecialIconTime = preferenceService.getLong(KEY_RECREATION_LAST_SPECIAL_ICON_SHOW_TIME, 0l);

        mRoot = LayoutInflater.from(mContext).inflate(R.layout.main_tab_recreation_special_layout, container, false);
        // addView must come before the lookups below, because they search mContainer, which holds
        // the inflated views only once mRoot is attached.
        mContainer.addView(mRoot);
        mSpecialIcon = mContainer.findViewById(R.id.special_icon);
        mBubbleText = (TextView) mContainer.findViewById(com.telsalia.ilife.R.id.text);
        mBubbleText1 = (TextView) mContainer.findViewById(com.norrinix.loader.R.id.text1);
        mBubbleText2 = (TextView) mContainer.findViewById(com.telsalia.ilife.R.id.text2);
        mTextParent = mContainer.findViewById(R.id.special_content);
        // True only if the saved time falls on today's date: a time saved at 09:00 today gives
        // true, one from yesterday gives false, so the flag resets each new day.
        mHasEnterRecreation = DateUtils.isSameDate(lastShowSpecialIconTime, System.currentTimeMillis());

        // The request is asynchronous, so the fields above must be set first, because the
        // callbacks read mListener and the views.
        getEntertainmentGlobalConfig();
    }

    private void getEntertainmentGlobalConfig() {
        EntertainmentConfigRequest configRequest = new EntertainmentConfigRequest();
        configRequest.params.type = GLOBAL_CONFIG_TYPE;
        HttpTool.sendIgnoreLogin(RecreationHttpApi.URL_VIDEO_CONFIG_BASE_INFO, configRequest,
                new EncryptJsonCallback<EntertainmentConfigResponse>() {
                    @Override
                    public void onError(int responseCode, String msg) {
                        // A failed request writes no settings, but the wifi check still runs.
                        CRGTLog.d("jdoe", "getEntertainmentGlobalConfig onError" + msg);
                        if (WifiManagerUtilKt.isConnectedCrgtWifi(AppHolder.getApplication())) {
                            showSpecialIcon();
                        }
                    }

                    @Override
                    public void onSuccess(Response<EntertainmentConfigResponse> response) {
                        // A null body or a nonzero code skips storing but still reaches the wifi
                        // check below, while a null or empty record list returns early and skips
                        // it.
                        if (response.body() != null && response.body().code == 0) {
                            List<EntertainmentConfigResponse.Record> list = response.body().data;
                            if (list == null || list.size() == 0) {
                                return;
                            }

                            // 将服务器下发的播放记录上报配置项记录在sp文件中
                            DatabaseService databaseService = (DatabaseService) ServiceCenter.
                                    getService(9);
                            IPreferenceService preferenceService = databaseService.
                                    getPreferenceService("video_data");

                            // Only records with flag 1 and one of these four keys are used, and a
                            // later record with the same key overwrites the earlier value. A
                            // non-numeric svalue for PlayRecordDuring or WifiFlowSwitch makes the
                            // parse throw NumberFormatException, so the remaining records are not
                            // read.
                            for (EntertainmentConfigResponse.Record record : list) {
                                if (record.getSkey().equals("PlayRecordDuring") && record.getFlag() == 1) {
                                    preferenceService.putLong("report_interval",
                                            Long.parseLong(record.getSvalue()));
                                } else if (record.getSkey().equals("PlayRecordSwitch") && record.getFlag() == 1) {
                                    preferenceService.putString("report_switch",
                                            record.getSvalue());
                                } else if (record.getSkey().equals("FirstPictureTip") && record.getFlag() == 1) {
                                    // Kept only in memory, not in preferences.
                                    mContentText = record.getSvalue();
                                } else if (record.getSkey().equals("WifiFlowSwitch") && record.getFlag() == 1) {
                                    preferenceService.putInt("cinema_percent",
                                            Integer.valueOf(record.getSvalue()));
                                }
                            }
                        }
                        if (WifiManagerUtilKt.isConnectedCrgtWifi(AppHolder.getApplication())) {
                            showSpecialIcon();
                        }
                    }
                }, false, false, null);
    }

    public void showSpecialIcon() {
    }

    /**
     * True only when the feature is open and no show has been recorded today.
     */
    private boolean shouldShowSpecialIcon() {
        return !mHasEnterRecreation && mIsRecreationOpen;
    }

    /**
     * Pops the icon in from scale 0 to 1 over 300 ms, with the bubble kept GONE until that ends.
     * The bubble then grows over another 300 ms, and hideRunnable is scheduled 8000 ms later.
     */
    private void startAnim() {
        mRoot.setVisibility(View.VISIBLE);
        mTextParent.setVisibility(View.GONE);
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(mSpecialIcon, "scaleX", 0f, 1f);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(mSpecialIcon, "scaleY", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(scaleX1, scaleY1);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTextParent.setVisibility(View.VISIBLE);
                ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(mTextParent, "scaleX", 0f, 1f);
                ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(mTextParent, "scaleY", 0f, 1f);
                AnimatorSet set2 = new AnimatorSet();
                set2.setDuration(300);
                set2.playTogether(scaleX2, scaleY2);
                set2.start();
                mHandler.postDelayed(hideRunnable, 8000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * Records the current time as the last show time, which makes the constructor's same-date
     * check true for the rest of the day.
     */
    private void updateShowSpecialIconTime() {
        DatabaseService databaseService = (DatabaseService) ServiceCenter.getService(9);
        IPreferenceService preferenceService = databaseService
                .getPreferenceService("video_data");
        preferenceService.putLong(KEY_RECREATION_LAST_SPECIAL_ICON_SHOW_TIME, System.currentTimeMillis());
    }

    /**
     * Marks the feature as entered so shouldShowSpecialIcon returns false, and removes the pending
     * hideRunnable so the listener is not told to hide a second time.
     */
    public void hideContent() {
        setHasEnterRecreation(true);
        mRoot.setVisibility(View.GONE);
        mHandler.removeCallbacks(hideRunnable);
        if (mListener != null) {
            mListener.onSpecialIconHide();
        }
    }

    public void release() {
        // Passing null removes every pending callback and message on mHandler, including
        // hideRunnable.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setHasEnterRecreation(boolean hasEnterRecreation) {
        this.mHasEnterRecreation = hasEnterRecreation;
    }
}
