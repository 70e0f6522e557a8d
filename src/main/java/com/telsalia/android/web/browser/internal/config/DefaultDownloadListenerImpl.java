package com.telsalia.android.web.browser.internal.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.telsalia.android.web.browser.internal.util.LogUtil;

/**
 * H5 中的下载交给系统（浏览器）处理
 */
public class DefaultDownloadListenerImpl implements DownloadListener {
    public Context mContext;

    public DefaultDownloadListenerImpl(Context context) {
        mContext = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        if (mContext == null || url == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
