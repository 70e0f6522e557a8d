/*
 * Download job callback that adds prepare-status reports for the request's app on failure and on
 * finish.
 */
package com.mpaas.mriver.resource.biz.appinfo;

import androidx.annotation.Nullable;

import com.alibaba.ariver.resource.api.PackageDownloadRequest;

/*
    JobCallback: 下载队列机制
    DownloadJobCallback: 额外通知下载状态
 */
public final class DownloadJobCallback extends PackageDownloader.JobCallback {
    public final PackageDownloadRequest downloadRequest;

    /**
     * The first request sets the job's URL and file path; the second is kept for status reports.
     * startDownload passes the same object for both.
     */
    public DownloadJobCallback(PackageDownloader owner, PackageDownloadRequest downloadRequest, PackageDownloadRequest packageDownloadRequest) {
        owner.super(downloadRequest);
        this.downloadRequest = packageDownloadRequest;
    }

    @Override
    public final void onFailed(String downloadUrl, int errorCode, String errorMsg) {
        super.onFailed(downloadUrl, errorCode, errorMsg);
        PackageDownloader.notifyCancelled(downloadRequest);
    }

    @Override
    public final void onFinish(@Nullable String downloadUrl) {
        // The status is reported before merged callbacks run and before the job is cleared.
        PackageDownloader.notifyFailedStart(downloadRequest);
        super.onFinish(downloadUrl);
    }
}
