package com.telsalia.android.recreation.mvp.view;

import android.content.Context;
import android.text.TextUtils;

import com.telsalia.android.recreation.bean.IFeedsPlayVideoBean;
import com.telsalia.android.share.internal.IShareData;
import com.telsalia.android.share.ShareData;
import com.telsalia.android.share.ShareModule;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shares a feed video as a web link (title, description, cover and share URL) through the share
 * panel, offering WeChat session, WeChat timeline and QQ. A bean without a share URL is not shared.
 */
public class FeedsShareUtil {
    private static final String TAG = "FeedsShareUtil";

    public static void shareFeedsBean(IFeedsPlayVideoBean bean, Context context, boolean isFullScreen) {
        if (bean == null || context == null || TextUtils.isEmpty(bean.getShareUrl())) {
            return;
        }
        ShareData data = new ShareData.Builder()
                .setShareType(1)
                .setTitle(bean.getTitle())
                .setDescription(bean.getDesc())
                .setLink(bean.getShareUrl())
                .setImageUrl(bean.getPicUrl())
                .setCallback(new IShareData.Callback() {
                    @Override
                    public void onSuccess(String platform) {
                        CRGTLog.d(TAG, "share succeeded on " + platform + (isFullScreen ? " (full screen)" : ""));
                    }

                    @Override
                    public void onCancel(String platform) {
                        CRGTLog.d(TAG, "share cancelled on " + platform);
                    }

                    @Override
                    public void onError(String platform, int errorCode) {
                        CRGTLog.d(TAG, "share failed on " + platform + ": " + errorCode);
                    }
                })
                .build();
        ShareModule.getInstance().openShareDialog(context, data, null,
                new ArrayList<>(Arrays.asList("wechat_session", "wechat_timeline", "qq_session")),
                null, null);
    }
}
