/*
 * Builds new bitmaps by layering or stacking two sources or by rendering a View, and writes a
 * bitmap to external storage as a JPEG. Each builder allocates a fresh ARGB_8888 bitmap and draws
 * into it through a Canvas. It returns null rather than throwing when a size is zero or allocation
 * raises OutOfMemoryError. A builder's result can go straight to saveBitmapFile, which treats null
 * as failure and returns an empty string.
 */
package com.telsalia.ilife.business.tripcommon.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    public static final String TAG = "BitmapUtil";

    /**
     * 将topBitmap 覆盖到bottomBitmap上生成一个新的Bitmap
     *
     * @param topBitmap    在上层   图片大小不会变化，超出部分切掉
     * @param bottomBitmap 在下层   图片大小超出部分也会显示
     * @param isRecycle    是否回收 原bitmap
     * @return null or Bitmap
     */
    public static Bitmap coverBitmap(Bitmap topBitmap, Bitmap bottomBitmap, boolean isRecycle) {
        // Null inputs return null before any allocation, and neither source is recycled on this
        // path.
        if (topBitmap == null) {
            return null;
        }

        if (bottomBitmap == null) {
            return null;
        }

        try {
            int bottomHeight = bottomBitmap.getHeight();
            int bottomWidth = bottomBitmap.getWidth();
            int topHeight = topBitmap.getHeight();
            int topWidth = topBitmap.getWidth();

            // Each dimension takes the larger extent on its own: a 100x50 top over an 80x120
            // bottom gives a 100x120 result, and any area neither source covers stays transparent.
            int height = Math.max(bottomHeight, topHeight);
            int width = Math.max(topWidth, bottomWidth);

            if (height == 0 || width == 0) {
                return null;
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bottomBitmap, 0, 0, null);
            // Drawing the bottom first lets the top, placed at the same origin, paint over it
            // where they overlap.
            canvas.drawBitmap(topBitmap, 0, 0, null);
            // 是否回收
            if (isRecycle && !topBitmap.isRecycled()) {
                // Sources are recycled only after both draws. If both arguments are the same
                // bitmap, the isRecycled check skips the second recycle.
                topBitmap.recycle();
            }
            if (isRecycle && !bottomBitmap.isRecycled()) {
                bottomBitmap.recycle();
            }

            return bitmap;
        } catch (OutOfMemoryError error) {
            // 内存不足时返回 null
        }
        return null;
    }


    /**
     * 把上下两个Bitmap组成一个新的Bitmap
     *
     * @param topBitmap    在前
     * @param bottomBitmap 在后
     * @param isRecycle    是否回收
     * @return null or Bitmap
     */
    public static Bitmap splicingBitmap(Bitmap topBitmap, Bitmap bottomBitmap, boolean isRecycle) {
        // Both arguments must be non-null, because only OutOfMemoryError is caught here.
        try {
            int topHeight = topBitmap.getHeight();
            int topWidth = topBitmap.getWidth();
            int bottomHeight = bottomBitmap.getHeight();
            int bottomWidth = bottomBitmap.getWidth();

            int width = Math.max(topWidth, bottomWidth);

            if (topHeight == 0 || width == 0 || bottomHeight == 0) {
                return null;
            }

            // The result is as wide as the wider source and as tall as both together: a 200x100
            // top and a 150x300 bottom give 200x400, with the bottom drawn from y=100 and a
            // transparent strip beside the narrower one.
            Bitmap bitmap = Bitmap.createBitmap(width, topHeight + bottomHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(topBitmap, 0, 0, null);
            canvas.drawBitmap(bottomBitmap, 0, topHeight, null);
            // 是否回收
            if (isRecycle && !topBitmap.isRecycled()) {
                topBitmap.recycle();
            }
            if (isRecycle && !bottomBitmap.isRecycled()) {
                bottomBitmap.recycle();
            }
            return bitmap;
        } catch (OutOfMemoryError error) {
            // 内存不足时返回 null
        }
        return null;
    }

    public static Bitmap getViewCacheBitmap(View view) {
        if (view == null) {
            return null;
        }

        Bitmap cachebmp = null;
        try {
            int width = view.getWidth();
            int height = view.getHeight();
            int measureHeight = view.getMeasuredHeight();
            int measuredWidth = view.getMeasuredWidth();

            // Laid-out size is preferred, and measured size is the fallback for a view that has
            // been measured but not laid out. Null is returned when neither is positive.
            if (width > 0 && height > 0) {
                cachebmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } else if (measureHeight > 0 && measuredWidth > 0) {
                cachebmp = Bitmap.createBitmap(measuredWidth, measureHeight, Bitmap.Config.ARGB_8888);
            }

            if (cachebmp == null) {
                return null;
            }
            Canvas canvas = new Canvas(cachebmp);
            view.draw(canvas);
            return cachebmp;
        } catch (OutOfMemoryError error) {
            return null;
        }

    }

    public static Bitmap getViewCacheBitmap(View view, int height) {
        if (view == null) {
            return null;
        }
        Bitmap cachebmp = null;
        try {
            int width = view.getWidth();
            int realHeight = view.getHeight();
            int measureHeight = view.getMeasuredHeight();
            int measuredWidth = view.getMeasuredWidth();

            if (width > 0 && realHeight > 0) {
                // A positive height overrides only the height and keeps the view's width. The view
                // still draws from the top, so a value below the view's own height cuts off its
                // lower part.
                cachebmp = Bitmap.createBitmap(width, height > 0 ? height : realHeight, Bitmap.Config.ARGB_8888);
            } else if (measureHeight > 0 && measuredWidth > 0) {
                cachebmp = Bitmap.createBitmap(measuredWidth, height > 0 ? height : measureHeight, Bitmap.Config.ARGB_8888);
            }

            if (cachebmp == null) {
                return null;
            }
            Canvas canvas = new Canvas(cachebmp);
            view.draw(canvas);
            return cachebmp;
        } catch (OutOfMemoryError error) {
            return null;
        }

    }

    public static String saveBitmapFile(Context mContext, Bitmap bitmap, String fileName) {
        // Uses JPEG quality 90.
        return saveBitmapFile(mContext, bitmap, fileName, 90);
    }

    /**
     * 输出bitmap到文件
     *
     * @param mContext
     * @param bitmap
     */
    public static String saveBitmapFile(Context mContext, Bitmap bitmap, String fileName, int quality) {
        // An empty string means failure, whether from a null bitmap, a failed encode or an
        // IOException.
        if (null == bitmap) {
            return "";
        }
        // Files go into a crgt folder at the root of external storage. If the folder cannot be
        // made, createNewFile or the stream throws IOException, and the method returns an empty
        // string.
        File dir = new File(Environment.getExternalStorageDirectory(), "crgt");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opening the stream truncates any file already at this name, so a repeated name
            // overwrites the old image.
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            // JPEG has no alpha channel, so transparent areas left by the builders are not kept as
            // transparent.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos)) {
                return "";
            }
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }

        // The media-scan broadcast runs only after a successful write, so the new file can appear
        // in media listings. mContext must be non-null.
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
        return file.getAbsolutePath();
    }
}
