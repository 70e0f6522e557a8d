/*
 * Adapts an APDownloadListener to UC's DownloadListener by passing each download start through
 * unchanged.
 */
package com.mpaas.mriver.uc.webview;

import com.mpaas.mriver.nebula.api.webview.APDownloadListener;
import com.uc.webview.export.DownloadListener;

public class UCDownloadListenerWrapper implements DownloadListener {

    public APDownloadListener mListener;

    public UCDownloadListenerWrapper(APDownloadListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // A null listener makes the wrapper a no-op instead of throwing.
        if (mListener != null) {
            mListener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
        }
    }

}
