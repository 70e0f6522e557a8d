/*
 * Routes share requests to a platform handler chosen by the request's platform string, and relays
 * results back to the last handler chosen. A single instance is created eagerly, and its
 * constructor runs init(null), so the default config and the platform map exist before any call.
 * share records the matched handler in mCurrentSharePlatform and posts the actual share to the
 * main thread; both dispatchShareResult overloads then forward to that handler. openShareDialog
 * puts a panel in front of share, writing the tapped platform into the data first.
 */
package com.telsalia.android.share;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.telsalia.android.share.internal.DefaultShareModuleConfig;
import com.telsalia.android.share.internal.IShareData;
import com.telsalia.android.share.internal.IShareModuleConfig;
import com.telsalia.android.share.internal.platform.ISharePlatform;
import com.telsalia.android.share.internal.platform.QQSharePlatform;
import com.telsalia.android.share.internal.platform.WechatSharePlatform;
import com.telsalia.android.share.internal.ui.PlatformClickListener;
import com.telsalia.android.share.internal.ui.ShareDialog;
import com.telsalia.android.share.internal.ui.ShareDialogViewModel;
import com.telsalia.android.share.internal.util.ShareLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 分享模块库
 * <p>
 * 屏蔽分享功能的平台差异，按平台把分享请求分发给对应的分享实现。
 */
public class ShareModule {

    public static ShareModule sInstance = new ShareModule();

    public IShareModuleConfig mShareModuleConfig;

    /**
     * Keyed by Platform strings; one handler instance may sit under several keys, and keys with no
     * entry, such as WEIBO or QQ_TIMELINE, are reported as unsupported by share.
     */
    public Map<String, ISharePlatform> mSharePlatformMap = new HashMap<>();

    /**
     * Set by share before the posted task runs and not reset by init, so results go to the last
     * handler picked.
     */
    public ISharePlatform mCurrentSharePlatform;

    /**
     * Bound to the main looper, so posted shares run on the UI thread even when share is called
     * from another thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public ShareModule() {
        init(null);
    }

    public static ShareModule getInstance() {
        return sInstance;
    }

    /**
     * 分发分享信息回调结果给当前分享平台
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    public void dispatchShareResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentSharePlatform != null) {
            mCurrentSharePlatform.dispatchResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    public IShareModuleConfig getShareModuleConfig() {
        return mShareModuleConfig;
    }

    /**
     * Replaces the config (null gives DefaultShareModuleConfig) and rebuilds the map with new
     * handler instances built from it; both WECHAT keys point to one handler object.
     */
    public void init(IShareModuleConfig config) {
        if (config == null) {
            mShareModuleConfig = new DefaultShareModuleConfig();
        } else {
            mShareModuleConfig = config;
        }
        //微信
        mSharePlatformMap.clear();
        WechatSharePlatform wxSharePlatform = new WechatSharePlatform(mShareModuleConfig);
        mSharePlatformMap.put(IShareData.Platform.WECHAT_SESSION, wxSharePlatform);
        mSharePlatformMap.put(IShareData.Platform.WECHAT_TIMELINE, wxSharePlatform);
        //qq
        QQSharePlatform qqSharePlatform = new QQSharePlatform(mShareModuleConfig);
        mSharePlatformMap.put(IShareData.Platform.QQ_SESSION, qqSharePlatform);
    }

    /**
     * 打开分享面板
     *
     * @param context  应用上下文
     * @param shareData 分享数据
     * @param title    面板的标题
     * @param options  需要分享的平台：{@link IShareData.Platform}
     * @param listener 点击面板分享平台上的监听事件
     * @param cancelListener 面板取消的监听事件
     */
    public void openShareDialog(Context context, IShareData shareData, String title,
                                List<String> options, PlatformClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        // Returns silently on a null context, data or options, or on an empty options list, so no
        // panel opens.
        if (shareData == null || context == null || options == null || options.size() <= 0) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(context);
        ShareDialogViewModel shareDialogViewModel = new ShareDialogViewModel(title, options);
        shareDialog.updateViewModel(shareDialogViewModel);
        // share only posts the platform call, so the listener and dismiss run before the actual
        // share starts on the main thread.
        shareDialog.setOnClickListener(platform -> {
            shareData.setSharePlatform(platform);
            share(context, shareData);
            if (listener != null) {
                listener.onClick(platform);
            }
            shareDialog.dismiss();
        });
        shareDialog.setOnCancelListener(cancelListener);
        shareDialog.show();
    }

    /**
     * 打开分享面板
     */
    @Deprecated
    public void openShareDialog(Context context, IShareData shareData,
                                List<String> options, PlatformClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        // Opens the same panel with a null title.
        openShareDialog(context, shareData, null, options, listener, cancelListener);
    }

    /**
     * 分享，非 ui 调用接口
     *
     * @param context 应用上下文
     * @param data    分享的数据实体
     */
    public void share(Context context, IShareData data) {
        if (mShareModuleConfig == null || mSharePlatformMap.size() == 0) {
            ShareLog.e("ShareModule not init");
            return;
        }
        if (data == null) {
            ShareLog.e("ShareData is null");
            return;
        }
        // A null or unregistered platform string fails containsKey and falls through to the
        // unsupported log.
        if (mSharePlatformMap.containsKey(data.getSharePlatform())) {
            ISharePlatform sharePlatform = mSharePlatformMap.get(data.getSharePlatform());
            // Recorded before posting, so this handler receives results from this call on,
            // replacing any earlier one.
            mCurrentSharePlatform = sharePlatform;
            //分享放到主线程执行
            mHandler.post(() -> Objects.requireNonNull(sharePlatform).share(context, data));
        }  else {
            ShareLog.e(data, "Share Platform Not Support");
        }
    }

    /**
     * 分发分享信息回调结果给当前分享平台
     *
     * @param requestId  requestId
     * @param resultCode resultCode
     * @param errorMsg   errorMsg
     */
    public void dispatchShareResult(String requestId, int resultCode, String errorMsg) {
        if (mCurrentSharePlatform != null) {
            mCurrentSharePlatform.dispatchResult(requestId, resultCode, errorMsg);
        }
    }
}
