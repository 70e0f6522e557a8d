/*
 * Shares links and images to QQ through the Tencent SDK and passes QQ's outcome to the share
 * data's callback. share checks that it has an Activity and a config, then registers the SDK and
 * checks that QQ is installed and supports sharing. doShare then chooses a link or image request
 * by share type, and getShareBundle fills the fields both kinds of request use. QQ's answer
 * arrives when the host passes the activity result to dispatchResult, which hands it to Tencent so
 * this object's IUiListener methods report against mCurrentShareData.
 */
package com.telsalia.android.share.internal.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telsalia.android.share.R;
import com.telsalia.android.share.internal.IShareData;
import com.telsalia.android.share.internal.IShareModuleConfig;
import com.telsalia.android.share.internal.util.ShareImageUtil;
import com.telsalia.android.share.internal.util.ShareLog;
import com.telsalia.android.share.internal.util.ShareUIUtil;
import com.telsalia.android.share.internal.util.ShareUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * QQ分享具体实现
 */
public class QQSharePlatform extends AbstractSharePlatform implements IUiListener {
    /**
     * registerTencent recreates this on every share call, and doShare and its helpers use it, so
     * it must be set before they run.
     */
    public Tencent mTencent;

    public QQSharePlatform(IShareModuleConfig shareModuleConfig) {
        super(shareModuleConfig);
    }

    /**
     * 注册QQ
     */
    private boolean registerTencent(Context context) {
        mTencent = Tencent.createInstance(mShareModuleConfig.getQQAppId(), context, "com.telsalia.ilife.fileprovider");
        Tencent.setIsPermissionGranted(true);
        return true;
    }

    /**
     * QQ分享步骤
     */
    private void doShare(Context context, IShareData data) {
        // With isCallbackImmediately set, success is reported before QQ opens, whatever the later
        // outcome, and the listener drops QQ's result so the caller hears exactly one outcome.
        if (data.getCallback() != null && data.isCallbackImmediately()) {
            data.getCallback().onSuccess(data.getSharePlatform());
        }
        // The cast holds because share returns early unless the context is an Activity.
        final Activity activity = (Activity) context;
        switch (data.getShareType()) {
            case 1://分享自定义链接类型
                shareLink(activity, data);
                break;
            case 2://分享图片类型
                // A local path wins. A URL is first downloaded, and its file path is stored back
                // into data so getShareBundle sends the local path. If both are empty, or the
                // download yields no file, nothing is sent and the caller hears only an up-front
                // success, if any.
                if (!TextUtils.isEmpty(data.getImagePath())) {
                    shareImage(activity, data);
                } else if (!TextUtils.isEmpty(data.getImageUrl())) {
                    ShareImageUtil.loadImageToLocal(context, data.getImageUrl(), file -> {
                        if (file != null && !TextUtils.isEmpty(file.getPath())) {
                            data.setImagePath(file.getPath());
                            shareImage(activity, data);
                        }
                    });
                }
                break;
            case 3://小程序按链接分享
                // A mini-program share goes to QQ as an ordinary link, built exactly as in type 1.
                shareLink(activity, data);
                break;
            default:
                ShareLog.e(data, "Share Type Not Support");
                break;
        }
    }

    /**
     * QQ 分享自定义 Link
     */
    private void shareLink(Activity activity, IShareData data) {
        Bundle bundle = getShareBundle(activity, data);
        bundle.putInt("req_type", 1);
        bundle.putString("targetUrl", data.getLink());
        // This object is the listener, so QQ's result later lands in onComplete, onError or
        // onCancel.
        mTencent.shareToQQ(activity, bundle, this);
    }

    /**
     * QQ 分享图片
     */
    private void shareImage(Activity activity, IShareData data) {
        Bundle bundle = getShareBundle(activity, data);
        bundle.putInt("req_type", 5);
        mTencent.shareToQQ(activity, bundle, this);
    }

    private Bundle getShareBundle(Activity activity, IShareData data) {
        Bundle bundle = new Bundle();
        // 应用名称
        bundle.putString("appName", activity.getString(R.string.app_name));
        // 分享标题
        bundle.putString("title", ShareUtil.ensureLength(data.getTitle(), 25));
        // 分享内容描述
        bundle.putString("summary", ShareUtil.ensureLength(data.getDescription(), 35));
        // The local path takes precedence over the URL; with neither set, the bundle carries no
        // image key at all.
        if (!TextUtils.isEmpty(data.getImagePath())) {
            // 分享图本地地址URL。
            bundle.putString("imageLocalUrl", data.getImagePath());
        } else if (!TextUtils.isEmpty(data.getImageUrl())) {
            // 分享图片网址URL。
            bundle.putString("imageUrl", data.getImageUrl());
        }
        return bundle;
    }

    @Override
    public void onComplete(Object o) {

        // The object QQ passes is ignored. The report goes against mCurrentShareData, the most
        // recent share, and is skipped when doShare already reported success up front.
        if (mCurrentShareData != null && mCurrentShareData.getCallback() != null && !mCurrentShareData.isCallbackImmediately()) {
            mCurrentShareData.getCallback().onSuccess(mCurrentShareData.getSharePlatform());
        }
    }

    @Override
    public void onError(UiError uiError) {
        // uiError.errorCode is passed through unchanged as the callback's error code.
        if (mCurrentShareData != null && mCurrentShareData.getCallback() != null && !mCurrentShareData.isCallbackImmediately()) {
            mCurrentShareData.getCallback().onError(mCurrentShareData.getSharePlatform(), uiError.errorCode);
        }
    }

    @Override
    public void onCancel() {
        if (mCurrentShareData != null && mCurrentShareData.getCallback() != null && !mCurrentShareData.isCallbackImmediately()) {
            mCurrentShareData.getCallback().onCancel(mCurrentShareData.getSharePlatform());
        }
    }

    @Override
    public void onWarning(int i) {

    }

    @Override
    public void share(Context context, IShareData data) {
        super.share(context, data);
        // Without an Activity or config, share stops before any SDK call, and no callback fires.
        if (!(context instanceof Activity) || mShareModuleConfig == null) {
            return;
        }
        //注册QQ
        if (!registerTencent(context)) {
            return;
        }

        // A null request ends here, after the SDK instance has already been created.
        if (data == null) {
            return;
        }
        //是否安装QQ
        if (!mTencent.isQQInstalled(context)) {
            ShareUIUtil.toast(context, "未安装QQ，不能分享");
            if (data.getCallback() != null) {
                data.getCallback().onError(data.getSharePlatform(), -1000);
            }
            return;
        }
        //是否支持分享
        if (!Tencent.isSupportShareToQQ(context)) {
            if (data.getCallback() != null) {
                data.getCallback().onError(data.getSharePlatform(), -1001);
            }
            return;
        }
        doShare(context, data);
    }

    @Override
    public void dispatchResult(int requestCode, int resultCode, Intent data) {

        // This must come after share, so that mCurrentShareData names the request whose result
        // Tencent.handleResultData delivers back to this listener.
        super.dispatchResult(requestCode, resultCode, data);
        Tencent.handleResultData(data, this);
    }
}
