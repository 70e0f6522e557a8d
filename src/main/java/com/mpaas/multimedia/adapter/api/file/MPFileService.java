/*
 * Exposes file upload, download, cancel and cache deletion over the library's APMFileService.
 * getInstance creates one shared instance and triggers environment setup, and every operation goes
 * through getService, which resolves the backing service on first use. Requests are converted with
 * MPFileReq and results with MPFileRes and MPMediaTask, and optional callbacks are wrapped in
 * anonymous library callbacks that forward each event after the same conversions. The async
 * methods return a task copy at once, while the sync methods block and return the response.
 */
package com.mpaas.multimedia.adapter.api.file;

import android.content.Context;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.api.transfer.APMFileService;
import com.alipay.android.phone.mobilecommon.multimedia.file.APFileDownCallback;
import com.alipay.android.phone.mobilecommon.multimedia.file.APFileUploadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileUploadRsp;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.NoAlipayFrameworkUtils;
import com.mpaas.multimedia.adapter.api.MPMediaService;
import com.mpaas.multimedia.adapter.api.MPMediaTask;

/**
 * 文件服务。
 */
public class MPFileService extends MPMediaService {

    /**
     * Backing service, filled lazily by getService and reused by every later call on this
     * instance.
     */
    public APMFileService fileService;

    public static MPFileService INSTANCE;

    /**
     * Double-checked lazy creation: the context is used only on first creation, to set up the
     * environment, and later calls ignore it.
     */
    public static MPFileService getInstance(final Context context) {
        if (INSTANCE == null) {
            synchronized (MPFileService.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MPFileService();
                    MPMediaService.init(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Resolves the service from NoAlipayFrameworkUtils on the first call, locking on the class,
     * and caches it in fileService.
     */
    private APMFileService getService() {
        if (fileService == null) {
            synchronized (MPFileService.class) {
                if (fileService == null) {
                    fileService = NoAlipayFrameworkUtils.getMediaService(APMFileService.class);
                }
            }
        }
        return fileService;
    }

    /**
     * 取消文件下载
     */
    public void cancelDownload(String path) {
        // Passes the string straight to cancelLoad; no conversion or null check happens here.
        getService().cancelLoad(path);
    }

    /**
     * 取消文件上传
     */
    public void cancelUpload(String path) {
        getService().cancelUp(path);
    }

    /**
     * 删除文件缓存
     *
     * @return 是否删除成功
     */
    public boolean deleteFileCache(String path) {
        return getService().deleteFileCache(path);
    }

    /**
     * 异步下载文件
     *
     * @param req      文件请求
     * @param callback 回调
     */
    @SuppressWarnings("UnusedReturnValue")
    public MPMediaTask download(MPFileReq req, MPFileDownloadCallback callback) {
        // Converts the request and passes either a wrapped callback or null when none is given.
        // The task model returned by downLoad is converted at once, so the result is a copy rather
        // than a live view.
        return MPMediaTask.from(getService().downLoad(req.toAPFileDownloadReq(),
                null == callback ? null : new APFileDownCallback() {
                    @Override
                    public void onDownloadError(APMultimediaTaskModel aMultimediaTaskModel, APFileDownloadRsp apFileDownloadRsp) {
                        callback.onError(MPMediaTask.from(aMultimediaTaskModel), MPFileRes.from(apFileDownloadRsp));
                    }

                    @Override
                    public void onDownloadFinished(APMultimediaTaskModel aMultimediaTaskModel, APFileDownloadRsp apFileDownloadRsp) {
                        callback.onFinish(MPMediaTask.from(aMultimediaTaskModel), MPFileRes.from(apFileDownloadRsp));
                    }

                    @Override
                    public void onDownloadProgress(APMultimediaTaskModel aMultimediaTaskModel, int i, long l, long l1) {
                        // Only the int progress argument is forwarded; the two long arguments are
                        // dropped.
                        callback.onProgress(MPMediaTask.from(aMultimediaTaskModel), i);
                    }

                    @Override
                    public void onDownloadStart(APMultimediaTaskModel aMultimediaTaskModel) {
                        callback.onStart(MPMediaTask.from(aMultimediaTaskModel));
                    }

                    @Override
                    public void onDownloadBatchProgress(APMultimediaTaskModel aMultimediaTaskModel, int i, int i1, long l, long l1) {

                    }
                }, null));
    }

    /**
     * 同步下载文件
     *
     * @param req 文件请求
     */
    public MPFileRes downloadSync(MPFileReq req) {
        // Blocks until the library returns the download response, then converts it; no callback is
        // attached, so no progress is reported.
        return MPFileRes.from(getService().downLoadSync(req.toAPFileDownloadReq(), null, null));
    }

    /**
     * 异步上传文件
     *
     * @param req      文件请求
     * @param callback 回调
     */
    @SuppressWarnings("UnusedReturnValue")
    public MPMediaTask upload(MPFileReq req, MPFileUploadCallback callback) {
        // Same pattern as download: the upload request is built from path, data and alias, an
        // optional callback is wrapped, and the returned task is copied immediately.
        return MPMediaTask.from(getService().upLoad(req.toAPFileUploadReq(),
                null == callback ? null : new APFileUploadCallback() {
                    @Override
                    public void onUploadError(APMultimediaTaskModel aMultimediaTaskModel, APFileUploadRsp apFileUploadRsp) {
                        callback.onError(MPMediaTask.from(aMultimediaTaskModel), MPFileRes.from(apFileUploadRsp));
                    }

                    @Override
                    public void onUploadFinished(APMultimediaTaskModel aMultimediaTaskModel, APFileUploadRsp apFileUploadRsp) {
                        callback.onFinish(MPMediaTask.from(aMultimediaTaskModel), MPFileRes.from(apFileUploadRsp));
                    }

                    @Override
                    public void onUploadProgress(APMultimediaTaskModel aMultimediaTaskModel, int i, long l, long l1) {
                        // As with downloads, only the int progress value reaches the caller.
                        callback.onProgress(MPMediaTask.from(aMultimediaTaskModel), i);
                    }

                    @Override
                    public void onUploadStart(APMultimediaTaskModel aMultimediaTaskModel) {
                        callback.onStart(MPMediaTask.from(aMultimediaTaskModel));
                    }
                }, null));
    }

    /**
     * 同步上传文件
     *
     * @param req 文件请求
     */
    public MPFileRes uploadSync(MPFileReq req) {
        // Blocks for the upload and returns its result, including the cloud id read from the
        // echoed request.
        return MPFileRes.from(getService().upLoadSync(req.toAPFileUploadReq(), null, null));
    }
}
