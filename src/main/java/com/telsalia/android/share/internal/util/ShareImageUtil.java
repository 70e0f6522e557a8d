/*
 * Image helpers for sharing. They get a bitmap from one of several sources, scale it,
 * JPEG-compress it under a byte limit, and save downloaded images into the external cache.
 * `loadImageBitmap` picks the source. URL images go through `loadImageToLocal`, which downloads
 * with `ImageLoader` and then calls `saveImageFile` and `writeBitmap`. `getBitmapByteArray` chains
 * `getScaledImage` and `compress`. Results arrive through single-method listeners, which may be
 * called later or not at all.
 */
package com.telsalia.android.share.internal.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.image.listener.ImageLoadListener;
import com.telsalia.android.share.ShareModule;
import com.telsalia.android.share.internal.IShareData;
import com.telsalia.android.share.internal.IShareModuleConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareImageUtil {
    public static final int KB = 1024;
    public static final int MB = KB * 1024;
    /**
     * Matches the file name `saveImageFile` writes, so each download overwrites the same cached
     * file.
     */
    public static final String SHARE_TEMP_IMAGE_NAME = "shareTemp.jpg";

    public interface LoadImageBitmapListener {
        void onSuccess(Bitmap bitmap);
    }

    public interface LoadImageFileListener {
        void onSuccess(File file);
    }

    /**
     * 压缩大小，backgroundMaxSize 为 0 则没有限制跳过该方法
     *
     * @param bitmap
     * @param backgroundMaxSize
     * @return
     */
    public static byte[] compress(Bitmap bitmap, int backgroundMaxSize) {
        // Returns null for a null or recycled bitmap; a backgroundMaxSize of 0 compresses once at
        // full quality with no size limit.
        byte[] data = null;
        if (bitmap == null || bitmap.isRecycled()) {
            return data;
        }

        int quality = 100;
        // 质量压缩，每次降低 10，直到满足大小限制或质量降到 0
        while (quality >= 0 && (data == null || (backgroundMaxSize != 0 && data.length > backgroundMaxSize))) {
            try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                data = baos.toByteArray();
            } catch (IOException e) {
                // On failure `data` keeps the previous pass's bytes, or null on the first pass.
                e.printStackTrace();
            }
            quality -= 10;
        }
        return data;
    }

    @Nullable
    public static Bitmap fileToBitmap(File file) {
        if (file == null) {
            return null;
        }
        Bitmap bitmap = null;
        try (FileInputStream fis = new FileInputStream(file)) {
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when the file can't be opened or `BitmapFactory` can't decode it.
        return bitmap;
    }

    /**
     * 将图片进行缩放并且压缩
     *
     * @param rawBitmap    原始图片
     * @param maxSize      byte[] 字节数限制
     * @param maxDecodeWid 最大的像素宽度
     * @param maxDecodeHei 最大的像素高度
     * @return
     */
    public static byte[] getBitmapByteArray(Bitmap rawBitmap, int maxSize, int maxDecodeWid, int maxDecodeHei) {
        if (rawBitmap == null || rawBitmap.isRecycled()) {
            return null;
        }

        // Scaling happens only when both limits are non-zero and the bitmap exceeds either one.
        if (maxDecodeWid != 0 && maxDecodeHei != 0
                && (rawBitmap.getWidth() > maxDecodeWid || rawBitmap.getHeight() > maxDecodeHei)) {
            // The bitmap is stretched to exactly these dimensions, so the aspect ratio is not
            // kept: 2000×1000 with limits 500×500 becomes 500×500. If scaling throws, null flows
            // into `compress`, which returns null.
            rawBitmap = getScaledImage(rawBitmap, maxDecodeWid, maxDecodeHei);
        }

        // Compresses the bitmap to fit `maxSize`; 0 means no size limit.
        return compress(rawBitmap, maxSize);
    }


    /**
     * 将bitmap按目标的宽/高进行缩放
     *
     * @return
     */
    public static Bitmap getScaledImage(Bitmap orignalBitmap, int destWidth, int destHeight) {
        if (orignalBitmap != null) {
            try {
                // The last argument, `false`, turns off bilinear filtering, which is faster but
                // gives coarser results.
                Bitmap scaledImage = Bitmap.createScaledBitmap(
                        orignalBitmap, destWidth, destHeight, false);
                return scaledImage;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 加载图片获得 bitmap
     *
     * @param context
     * @param data
     * @param imageBitmapListener
     */
    public static void loadImageBitmap(Context context, IShareData data, LoadImageBitmapListener imageBitmapListener) {
        if (imageBitmapListener == null) {
            return;
        }

        // Sources are tried in this order: an in-memory bitmap, then a local path, then a URL,
        // then the configured default image. Only the first one present is used.
        if (data.getImageBitmap() != null) {
            imageBitmapListener.onSuccess(data.getImageBitmap());
        } else if (!TextUtils.isEmpty(data.getImagePath())) {
            File file = new File(data.getImagePath());
            // A path that points to a missing file ends here without calling the listener.
            if (file.exists()) {
                Bitmap bitmap = fileToBitmap(file);
                imageBitmapListener.onSuccess(bitmap);
            }
        } else if (!TextUtils.isEmpty(data.getImageUrl())) {
            // This branch is asynchronous: the listener runs whenever the download and save
            // finish, and never if they fail.
            loadImageToLocal(context, data.getImageUrl(), file -> {
                if (file != null) {
                    Bitmap bitmap = fileToBitmap(file);
                    imageBitmapListener.onSuccess(bitmap);
                }
            });
        } else {
            final IShareModuleConfig shareModuleConfig = ShareModule.getInstance().getShareModuleConfig();

            // Uses the module's default image resource, or 0 when there is no config.
            int img = shareModuleConfig == null ? 0 : shareModuleConfig.getDefaultImage();
            imageBitmapListener.onSuccess(BitmapFactory.decodeResource(context.getResources(), img));
        }
    }

    public static void loadImageToLocal(Context context, String url, LoadImageFileListener loadImageFileListener) {
        if (context == null) {
            return;
        }
        ImageLoader.with(context).listen(new ImageLoadListener<File>() {
            @Override
            public void onFailed(Exception e, Object o) {
                // A failed download is only logged, and `loadImageFileListener` is never called.
                ShareLog.e(e.getMessage());
            }

            @Override
            public void onSuccess(File file, Object o) {
                // The downloaded file is decoded and re-encoded into the external cache, not
                // handed on as is.
                File shareFile = saveImageFile(context, file);
                if (shareFile != null) {
                    loadImageFileListener.onSuccess(shareFile);
                }
            }
        }).load(url).startLoad();
    }

    public static File saveImageFile(Context context, File file) {
        if (context == null) {
            return null;
        }
        Bitmap bitmap = fileToBitmap(file);

        // Returns null when external cache storage is unavailable or the file can't be decoded.
        return ShareImageUtil.writeBitmap(
                context.getExternalCacheDir(),
                "shareTemp.jpg",
                bitmap
        );
    }

    public static File writeBitmap(File path, String fileName, Bitmap bitmap) {
        if (path == null) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        if (!path.exists()) {
            path.mkdirs();
        }
        File file = new File(path + File.separator + fileName);
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // The output format comes from the extension, compared in lower case: "png" gives
            // lossless PNG, while "jpg" or "jpeg" gives JPEG at quality 75. Any other name, or one
            // ending in ".", leaves the file created but empty, and it is still returned.
            if (fileName != null && !"".equals(fileName)) {
                int index = fileName.lastIndexOf(".");
                if (index != -1 && index + 1 < fileName.length()) {
                    String ext = fileName.substring(index + 1).toLowerCase();
                    if ("png".equals(ext)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } else if ("jpg".equals(ext) || "jpeg".equals(ext)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Only a failure to open the stream returns null; later write errors do not change the
            // result.
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
