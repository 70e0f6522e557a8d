/*
 * Wraps Android's system download service to fetch one APK at a time and reports each stage to a
 * single OnDownloadListener as a status code. downloadFile enqueues the request, then
 * listenerDownLoad registers a completion receiver. When the matching id completes, it reports
 * SUCCESS and calls listenerInstall, whose receiver reports INSTALL on the next package added or
 * replaced broadcast. The singleton shares downloadId, the cached system service and both
 * receivers across calls. Each receiver is kept in a field so it can unregister itself or be
 * replaced.
 */
package com.tencent.qqpimsecure.plugin.account.account.adcoin.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.telsalia.ilife.common.storage.CrgtFile;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.tencent.qqpimsecure.plugin.account.account.adcoin.utils.CommonUtil;

import java.io.File;

public class DownloadManager {

    public static final String TAG = "COINDONWLOADMANAGER";
    /**
     * These status codes are passed as the first argument of OnDownloadListener.downloadStatus.
     */
    public static final int DOWNLOAD_STATUS_START = 10001;
    public static final int DOWNLOAD_STATUS_SUCCESS = 10002;
    public static final int DOWNLOAD_STATUS_INSTALL = 10003;
    public static final int DOWNLOAD_STATUS_ACTIVE = 10004;

    /**
     * Zero means no download is tracked. enqueue sets it. The completion receiver resets it, and
     * isDowning resets it when no download is running.
     */
    public long downloadId = 0;
    public BroadcastReceiver downloadBroadcastReceiver;
    public BroadcastReceiver installBroadcastReceiver;
    public OnDownloadListener downloadListener;
    public android.app.DownloadManager mDownloadManager;


    /**
     * The holder class is initialised on its first access, so the instance is created lazily on
     * the first getInstance call. JVM class initialisation is thread safe.
     */
    public static class SingletonHolder{
        public static final DownloadManager sInstance = new DownloadManager();
    }

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Unregistering a receiver that is not registered throws. That exception is logged and
     * dropped, so cleanup can run more than once.
     */
    private void unRegisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        }catch (Exception e) {
            CRGTLog.printErrStackTrace(TAG, e);
        }
    }

    public interface OnDownloadListener {

        /**
         * uniqueKey is the value given to downloadFile. saveFile is null for START and INSTALL and
         * holds the full path for SUCCESS.
         */
        void downloadStatus(int status, String uniqueKey, String saveFile);
    }

    public void setDownloadListener(OnDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * With no listener set, status events are dropped.
     */
    public void downloadCallBack(int status, String uniqueKey, String filePath) {
        if(downloadListener != null) {
            downloadListener.downloadStatus(status, uniqueKey, filePath);
        }
    }

    public void downloadFile(Context context, final String uniqueKey, final String url) {
        // isDowning runs first and may reset a stale downloadId to 0 when nothing is running. Only
        // after that is the downloadId != 0 check made, so an old id cannot block a new download
        // forever.
        if(isDowning(context, url) || downloadId != 0) {
            CRGTToastUtil.showToast("请勿重复下载");
            return;
        }
        // Drops any earlier completion receiver before listenerDownLoad registers a new one.
        if(downloadBroadcastReceiver != null) {
            unRegisterReceiver(context, downloadBroadcastReceiver);
            downloadBroadcastReceiver = null;
        }
        CRGTToastUtil.showToast("下载中");
        downloadCallBack(DOWNLOAD_STATUS_START, uniqueKey,null);
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url));
        request.setShowRunningNotification(true);
        request.setVisibleInDownloadsUi(true);
        String type = Environment.DIRECTORY_DOWNLOADS;
        // The name is the current time in milliseconds, an underscore, the MD5 of the URL, and
        // ".apk". Two downloads of the same URL therefore get different file names.
        String saveFile = System.currentTimeMillis() + "_" + CommonUtil.getMD5(url) + ".apk";
        request.setDestinationInExternalPublicDir(type, saveFile);
        request.setTitle(saveFile);
        // The system service is fetched once and cached. isDowning shares the same instance.
        if(mDownloadManager == null) {
            mDownloadManager = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        // enqueue returns the id that the completion broadcast later carries in EXTRA_DOWNLOAD_ID.
        downloadId = mDownloadManager.enqueue(request);
        listenerDownLoad(context, downloadId, uniqueKey, saveFile);
    }

    public boolean isDowning(Context context, String apkUrl) {
        boolean isDowning = false;
        try {
            android.app.DownloadManager.Query query = new android.app.DownloadManager.Query();
            // Only downloads in STATUS_RUNNING count. Pending or paused downloads of the same URL
            // are not found.
            query.setFilterByStatus(android.app.DownloadManager.STATUS_RUNNING);
            if(mDownloadManager == null) {
                mDownloadManager = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            }
            Cursor cur = mDownloadManager.query(query);
            while (cur.moveToNext()) {
                String url = cur.getString(cur.getColumnIndex(android.app.DownloadManager.COLUMN_URI));
                // The stored COLUMN_URI is compared to apkUrl without regard to case.
                if(url.equalsIgnoreCase(apkUrl)) {
                    isDowning = true;
                    break;
                }
            }
            if(cur != null) {
                // No running download at all means the tracked id is stale, so it is cleared.
                if(cur.getCount() <= 0) {
                    downloadId = 0;
                }
                cur.close();
            }else {
                downloadId = 0;
            }
        }catch (Exception e) {

        }
        // Any exception during the query is swallowed and the result stays false.
        return isDowning;
    }

    public void listenerDownLoad(final Context context, final long Id, final String uniqueKey, final String saveFile) {
        IntentFilter intentFilter = new IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        downloadBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver unregisters and clears downloadId on the first completion broadcast
                // it gets. Only a broadcast whose id matches goes on to report success.
                unRegisterReceiver(context, downloadBroadcastReceiver);
                downloadBroadcastReceiver = null;
                downloadId = 0;
                long dowmloadId = intent.getExtras().getLong(android.app.DownloadManager.EXTRA_DOWNLOAD_ID);
                if (dowmloadId == Id) {
                    // The path is CrgtFile.APK_PATH, then the Downloads directory name, then
                    // saveFile, joined by File.separator.
                    String filePath = new StringBuilder(CrgtFile.APK_PATH).append(File.separator)
                            .append(Environment.DIRECTORY_DOWNLOADS).append(File.separator).append(saveFile).toString();
                    downloadCallBack(DOWNLOAD_STATUS_SUCCESS, uniqueKey, filePath);
                    // The install listener is registered only after a matching download completes.
                    listenerInstall(context, uniqueKey);
                }
            }
        };
        context.registerReceiver(downloadBroadcastReceiver, intentFilter);
    }

    public void listenerInstall(final Context context, final String uniqueKey) {
        // Only one install receiver is kept; a new call replaces the old one.
        if(installBroadcastReceiver != null) {
            unRegisterReceiver(context, installBroadcastReceiver);
            installBroadcastReceiver = null;
        }
        IntentFilter installIntent = new IntentFilter();
        installIntent.addAction(Intent.ACTION_PACKAGE_ADDED);
        installIntent.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: data URI. A filter without this scheme would not
        // match them.
        installIntent.addDataScheme("package");
        installBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any package that is added or replaced triggers this receiver; the package name
                // is not checked. It unregisters after the first one.
                unRegisterReceiver(context, installBroadcastReceiver);
                installBroadcastReceiver = null;
                downloadCallBack(DOWNLOAD_STATUS_INSTALL, uniqueKey,null);
            }
        };
        context.registerReceiver(installBroadcastReceiver, installIntent);
    }
}
