/*
 * Holds the settings for one download in public fields and lets callers change them through
 * chainable setters. start turns those settings into an OkDownload DownloadTask and enqueues it
 * with the given listener. The target directory is fixed at construction as a file Uri, and the
 * file name may be null. start keeps the built task in downloadTask so that cancel can stop it;
 * cancel before start does nothing.
 */
package com.telsalia.ilife.downloader;

import android.net.Uri;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.xlog.CRGTLog;
import com.liulishuo.okdownload.DownloadTask;

import java.io.File;

/**
 * @Description: 下载包装类
 */
public class CrgtDownloader {

    public String url;
    public String filename;
    public Uri uri;

    public boolean passIfAlreadyCompleted = true;
    /**
     * Boxed so that null means unset, in which case start leaves the builder's own connection
     * count.
     */
    public Integer connectionCount;
    /**
     * Minimum milliseconds between progress callbacks, 100 by default.
     */
    public int minIntervalMillisCallbackProcess = 100;
    public int priority;
    public boolean isWifiRequired = false;
    public boolean autoCallbackToUIThread = true;

    public DownloadTask downloadTask;

    public CrgtDownloader(@NonNull String url, @NonNull String parent, @Nullable String filename) {
        this.url = url;
        // parent is taken as a directory path and becomes a file-scheme Uri.
        this.uri = Uri.fromFile(new File(parent));
        this.filename = filename;
    }

    public static CrgtDownloader with(@NonNull String url, @NonNull String parent, @Nullable String filename) {
        return new CrgtDownloader(url, parent, filename);
    }

    public void cancel() {
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    public CrgtDownloader setAutoCallbackToUIThread(boolean autoCallbackToUIThread) {
        this.autoCallbackToUIThread = autoCallbackToUIThread;
        return this;
    }

    public CrgtDownloader setConnectionCount(@IntRange(from = 1) int connectionCount) {
        this.connectionCount = connectionCount;
        return this;
    }

    public CrgtDownloader setMinIntervalMillisCallbackProcess(int minIntervalMillisCallbackProcess) {
        this.minIntervalMillisCallbackProcess = minIntervalMillisCallbackProcess;
        return this;
    }

    public CrgtDownloader setPassIfAlreadyCompleted(boolean passIfAlreadyCompleted) {
        this.passIfAlreadyCompleted = passIfAlreadyCompleted;
        return this;
    }

    public CrgtDownloader setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public CrgtDownloader setWifiRequired(boolean wifiRequired) {
        isWifiRequired = wifiRequired;
        return this;
    }

    /**
     * Each call builds and stores a new task in downloadTask, so cancel then acts on the latest
     * one.
     */
    public void start(@NonNull CrgtDownLoaderListener listener) {
        DownloadTask.Builder builder = new DownloadTask.Builder(url, uri)
                .setFilename(filename)
                .setMinIntervalMillisCallbackProcess(minIntervalMillisCallbackProcess)
                .setPriority(priority)
                .setWifiRequired(isWifiRequired)
                .setAutoCallbackToUIThread(autoCallbackToUIThread)
                .setPassIfAlreadyCompleted(passIfAlreadyCompleted);

        if (connectionCount != null) {
            builder.setConnectionCount(connectionCount);
        }

        // Build or enqueue failures are only logged, and the listener then gets no callback; if
        // build throws, downloadTask keeps its earlier value.
        try {
            downloadTask = builder.build();

            downloadTask.enqueue(listener);
        } catch (Exception e) {
            CRGTLog.e("CrgtDownloader", e);
        }
    }
}
