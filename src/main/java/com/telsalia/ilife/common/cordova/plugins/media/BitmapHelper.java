package com.telsalia.ilife.common.cordova.plugins.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.telsalia.android.tools.CRGTBase64;
import com.telsalia.ilife.xlog.CRGTLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.cordova.CordovaActivity;

public class BitmapHelper {
    public static final String TAG = "BitmapHelper";

    /**
     * Bitmap转化为base64位字符串
     */
    public static String bitmapToBase64(Bitmap bitmap, int quality, int flags) {
        // A null bitmap gives an empty string, while an IOException further down leaves result
        // null.
        if (bitmap == null) {
            return "";
        }
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // flags are android.util.Base64 flags; DEFAULT wraps output into lines and NO_WRAP
                // does not.
                result = Base64.encodeToString(bitmapBytes, flags);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Same JPEG encoding as bitmapToBase64 but through CRGTBase64 with no flags, returning an
     * empty string rather than null when writing fails.
     */
    public static String bitmapToServerBase64(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return "";
        }
        String result = "";
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = CRGTBase64.getEncoder().encodeToString(bitmapBytes);
            }
        } catch (IOException e) {
            CRGTLog.e(TAG, "-bitmapToCRGTBase64: IOException");
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (IOException e) {
                CRGTLog.e(TAG, "-bitmapToCRGTBase64:IOException ");
            }
        }
        return result;
    }

    public static Bitmap compressBitmap(String url, int targetWidth) {
        try {
            //4. 获取压缩尺寸
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sampleSize = 1;//默认不压缩
            //不解析图片的像素,出来宽高
            options.inJustDecodeBounds = true;
            //加载路径:拿到图片的宽高(并不会去解析图片,把图片加载到内容当中)
            BitmapFactory.decodeFile(url, options);
            // The decode above with inJustDecodeBounds only fills outWidth and allocates no
            // pixels; an unreadable file leaves it at -1, so no scaling is chosen and the real
            // decode returns null.
            int width = options.outWidth;
            //5.开始压缩
            if (width > targetWidth) {
                // Doubles sampleSize while half the width divided by it still reaches the target.
                // Example: width 1200, target 300 gives halfWidth 600; 600 >= 300 makes 2, 300 >=
                // 300 makes 4, 150 stops, so the image decodes about 300 px wide. Width 500 with
                // target 300 stays at 1.
                int halfWidth = width / 2;
                //循环 看是不是满足获取压缩比例
                while (halfWidth / sampleSize >= targetWidth) {
                    sampleSize *= 2;
                }
            }
            //6.使用压缩处理  使用真正解析图片的跟视图
            options.inJustDecodeBounds = false;//表示去解析图片
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeFile(url, options);
        } catch (Exception e) {
            // Any exception while decoding is printed and null is returned.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * These values match Media.TYPE_PIC_BASE64 and Media.TYPE_PIC_LOCAL_URL, which callers pass as
     * picUrlType.
     */
    private static final int TYPE_PIC_BASE64 = 0;

    private static final int TYPE_PIC_LOCAL_URL = 1;

    public static String getPicUrl(Context context, String url, int picUrlType, int quality, int targetWidth) {
        CRGTLog.i(TAG, "url=" + url);
        String result = "";
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        Bitmap bitmap = compressBitmap(url, targetWidth);
        if (picUrlType == TYPE_PIC_BASE64) {
            // A null bitmap still gets the prefix, giving data:image/jpeg;base64, with an empty
            // payload.
            result = "data:image/jpeg;base64," + bitmapToBase64(bitmap, quality, Base64.DEFAULT);
        } else if (picUrlType == TYPE_PIC_LOCAL_URL && bitmap != null) {
            // context must be a CordovaActivity or the cast throws; the file name is the current
            // time in milliseconds.
            File file = new File(getTempDirectoryPath((CordovaActivity) context), System.currentTimeMillis() + ".png");
            saveBitmap(bitmap, file, quality);
            result = "file://" + file.getAbsolutePath();
        }
        // Any other picUrlType, or LOCAL_URL with a null bitmap, returns an empty string.
        return result;
    }

    public static String getTempDirectoryPath(CordovaActivity context) {
        File cache = null;

        // SD Card Mounted
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cache = context.getExternalCacheDir();
        }
        // Use internal storage
        else {
            cache = context.getCacheDir();
        }

        cache.mkdirs();
        return cache.getAbsolutePath();
    }

    /**
     * Writes the bitmap as JPEG at the given quality (0-100) and recycles it; exceptions are
     * printed, not rethrown, so the caller gets no signal when a write does not succeed.
     */
    public static void saveBitmap(Bitmap bitmap, File file, int quality) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
