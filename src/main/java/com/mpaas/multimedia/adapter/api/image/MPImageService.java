/*
 * Loads images into views and uploads images through the library's image service protocol.
 * getInstance creates a shared instance and triggers environment setup, and getService resolves
 * the backing service on first use. The loadImage overloads wrap their input in an MPImageReq and
 * all end in loadImage(MPImageReq, ...), which validates the request and chooses the bytes or path
 * branch, while the upload overloads end in doUpload. Caller callbacks are wrapped in library
 * callbacks that convert each event with MPMediaTask.from and MPImageRes.from, and invalid input
 * is logged and yields null.
 */
package com.mpaas.multimedia.adapter.api.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.api.interf.APMultimediaImageServiceProtocol;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageUploadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageUpRequest;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageUploadRsp;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.NoAlipayFrameworkUtils;
import com.mpaas.multimedia.adapter.api.MPMediaService;
import com.mpaas.multimedia.adapter.api.MPMediaTask;
import com.mpaas.multimedia.adapter.api.log.MPMediaLogger;

/**
 * 图片服务。
 */
@SuppressWarnings("unused")
public class MPImageService extends MPMediaService {
    /**
     * Log tag used for the validation errors below.
     */
    public static final String TAG = "MPImageService";

    public static MPImageService INSTANCE;

    public APMultimediaImageServiceProtocol imageService;

    /**
     * Double-checked creation; only the first call's context reaches environment setup.
     */
    public static MPImageService getInstance(final Context context) {
        if (INSTANCE == null) {
            synchronized (MPImageService.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MPImageService();
                    MPMediaService.init(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Resolves the protocol implementation once through NoAlipayFrameworkUtils and caches it in
     * imageService.
     */
    private APMultimediaImageServiceProtocol getService() {
        if (imageService == null) {
            synchronized (MPImageService.class) {
                if (imageService == null) {
                    imageService = NoAlipayFrameworkUtils.getMediaService(APMultimediaImageServiceProtocol.class);
                }
            }
        }
        return imageService;
    }

    /**
     * 删除缓存图片
     *
     * @param req 图片请求
     */
    public int deleteCache(MPImageReq req) {
        // Only the request's path is used, so a bytes request passes whatever path it last had,
        // possibly null.
        return getService().deleteCache(req.getPath());
    }

    /**
     * 加载图片
     *
     * @param filePath 图片地址
     * @param callback 图片下载/展示回调
     * @param options  配置
     * @return 允许为空
     */
    @SuppressWarnings("UnusedReturnValue")
    @Nullable
    public MPMediaTask loadImage(String filePath, final ImageView imageView, MPImageDownloadCallback callback,
                                 MPImageDisplayOptions options) {
        MPImageReq req = new MPImageReq();
        // The request gets only a path and keeps a null load type, so it takes the path branch of
        // the main loadImage.
        req.setPath(filePath);
        return loadImage(req, imageView, callback, options);
    }

    /**
     * 上传图片
     *
     * @param filePath 图片地址
     * @param callback 图片上传回调
     * @param option   图片上传配置
     * @return 允许为空
     */
    @SuppressWarnings("UnusedReturnValue")
    @Nullable
    public MPMediaTask upload(String filePath, MPImageUploadCallback callback, MPImageUploadOptions option) {
        return doUpload(filePath, null, callback, option);
    }

    /**
     * 上传图片
     *
     * @param data     图片数据
     * @param callback 图片上传回调
     * @param option   图片上传配置
     * @return 允许为空
     */
    @SuppressWarnings("UnusedReturnValue")
    @Nullable
    public MPMediaTask upload(byte[] data, MPImageUploadCallback callback, MPImageUploadOptions option) {
        return doUpload(null, data, callback, option);
    }

    /**
     * 加载图片
     *
     * @param data     图片数据
     * @param callback 图片下载回调
     * @param options  展示配置
     * @return 允许为空
     */
    @Nullable
    public MPMediaTask loadImage(final byte[] data, final ImageView imageView, MPImageDownloadCallback callback,
                                 MPImageDisplayOptions options) {
        MPImageReq req = new MPImageReq();
        // setBytes sets load type BYTES, so this takes the byte-array branch.
        req.setBytes(data);
        return loadImage(req, imageView, callback, options);
    }


    /**
     * 加载图片，图片地址和 byte[] 二选一
     *
     * @param req       图片请求
     * @param callback  图片下载回调
     * @param options   展示配置
     * @return 允许为空
     */
    @SuppressWarnings("UnusedReturnValue")
    @Nullable
    public MPMediaTask loadImage(final MPImageReq req, final ImageView imageView, MPImageDownloadCallback callback,
                                 MPImageDisplayOptions options) {
        // Built before validation; onProcess forwards only the progress value, and onError passes
        // the converted response without the exception.
        APImageDownLoadCallback apCallback = callback == null ? null : new APImageDownLoadCallback() {

            @Override
            public void onError(APImageDownloadRsp apImageDownloadRsp, Exception e) {
                callback.onError(MPMediaTask.from(apImageDownloadRsp.taskModel), MPImageRes.from(apImageDownloadRsp));
            }

            @Override
            public void onProcess(String s, int i) {
                callback.onProcess(i);
            }

            @Override
            public void onSucc(APImageDownloadRsp apImageDownloadRsp) {
                callback.onFinish(MPMediaTask.from(apImageDownloadRsp.taskModel), MPImageRes.from(apImageDownloadRsp));
            }
        };
        // A null options argument becomes an empty build: width and height -1, no placeholder,
        // scale type or plugin, and no memory caching.
        if (options == null) {
            options = new MPImageDisplayOptions.Builder().build();
        }
        APMultimediaTaskModel task;
        MPImageReq.LoadType loadType = req.getLoadType();
        // Bytes must be non-empty; a null or zero-length array is logged and returns null without
        // calling the library.
        if (loadType == MPImageReq.LoadType.BYTES) {
            byte[] bytes = req.getBytes();
            if (bytes == null || bytes.length == 0) {
                MPMediaLogger.error(TAG, "load type is bytes but byte data is empty.");
                return null;
            }
            // This branch passes the placeholder, width and height directly instead of a
            // DisplayImageOptions, so scale type, plugin and cacheInMem are not applied.
            task = getService().loadImage(bytes, imageView, options.getPlaceholder(),
                    options.getWidth(), options.getHeight(), null, null, null);
        } else {
            // Every other load type, including a null one from setPath, needs a non-empty path.
            String path = req.getPath();
            if (TextUtils.isEmpty(path)) {
                MPMediaLogger.error(TAG, "load type is " + loadType + ", but image path is empty.");
                return null;
            }
            if (loadType == MPImageReq.LoadType.RES_ID) {
                MPMediaLogger.error(TAG, "load type is RES_ID, should not call loadImage(), try loadDrawable() please.");
                return null;
            }
            // toDisplayImageOptions gets null, so no context is set on the options.
            task = getService().loadImage(path, imageView, options.toDisplayImageOptions(null), apCallback, null);
        }
        // A null task from the library becomes a null result rather than an exception.
        if (task == null) {
            return null;
        }
        return MPMediaTask.from(task);
    }

    @Nullable
    private MPMediaTask doUpload(String filePath, byte[] data, final MPImageUploadCallback callback,
                                 MPImageUploadOptions option) {
        APImageUpRequest request = new APImageUpRequest();
        // Non-empty data wins over the path. The path is read only when data is null or empty, and
        // if both are missing the upload is refused.
        if (data != null && data.length > 0) {
            request.fileData = data;
        } else if (TextUtils.isEmpty(filePath)) {
            MPMediaLogger.error(TAG, "try to upload image, but both image path and image data are empty.");
            return null;
        } else {
            request.path = filePath;
        }
        if (callback != null) {
            request.callback = new APImageUploadCallback() {
                @Override
                public void onCompressSucc(Drawable drawable) {
                    callback.onCompress(drawable);
                }

                @Override
                public void onError(APImageUploadRsp apImageUploadRsp, Exception e) {
                    // Both error and success read the task from the response's task status.
                    callback.onError(MPMediaTask.from(apImageUploadRsp.getTaskStatus()), MPImageRes.from(apImageUploadRsp));
                }

                @Override
                public void onProcess(APMultimediaTaskModel apMultimediaTaskModel, int i) {
                    callback.onProgress(MPMediaTask.from(apMultimediaTaskModel), i);
                }

                @Override
                public void onStartUpload(APMultimediaTaskModel apMultimediaTaskModel) {
                    callback.onStart(MPMediaTask.from(apMultimediaTaskModel));
                }

                @Override
                public void onSuccess(APImageUploadRsp apImageUploadRsp) {
                    callback.onFinish(MPMediaTask.from(apImageUploadRsp.getTaskStatus()), MPImageRes.from(apImageUploadRsp));
                }
            };
        }
        // The timeout is applied only when positive, so 0 or a negative value leaves the request's
        // timeout unchanged.
        if (option != null) {
            request.option = option.toAPImageUploadOption();
            int timeout = option.getTimeout();
            if (timeout > 0) {
                request.setTimeout(timeout);
            }
        }
        // The returned task model is converted at once, so the result is a copy taken when
        // uploadImage returns.
        return MPMediaTask.from(getService().uploadImage(request, null));
    }

}
