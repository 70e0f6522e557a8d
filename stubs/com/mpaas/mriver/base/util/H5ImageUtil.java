// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.util, host runtime, not rebuilt): image helpers (base64 images, loading by url, writing files).
package com.mpaas.mriver.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class H5ImageUtil {
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    private static byte[] base64Bytes(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        int comma = data.indexOf(',');
        String payload = data.startsWith("data:") && comma > 0 ? data.substring(comma + 1) : data;
        try {
            return Base64.decode(payload, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap base64ToBitmap(String data) {
        byte[] bytes = base64Bytes(data);
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static InputStream base64ToInputStream(String data) {
        byte[] bytes = base64Bytes(data);
        return bytes == null ? null : new ByteArrayInputStream(bytes);
    }

    /** "png" for "data:image/png;base64,..."; null when the string is not a data url. */
    public static String getExtensionFromBase64(String data) {
        if (data == null || !data.startsWith("data:image/")) {
            return null;
        }
        int end = data.indexOf(';');
        return end > 11 ? data.substring(11, end) : null;
    }

    public static boolean isImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (path.startsWith("data:image/")) {
            return true;
        }
        String p = path.toLowerCase(Locale.ROOT);
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif")
                || p.endsWith(".webp") || p.endsWith(".bmp");
    }

    /**
     * Loads the image at url (http(s), file path or data url) off the main thread and hands the
     * bitmap, or null on failure, to the listener on the main thread.
     */
    public static void loadImage(final String url, final String appId, final H5ImageListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(url);
                if (listener != null) {
                    sMain.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onImage(bitmap);
                        }
                    });
                }
            }
        }, "H5ImageUtil").start();
    }

    private static Bitmap decode(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("data:")) {
            return base64ToBitmap(url);
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                InputStream in = conn.getInputStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        String path = url.startsWith("file://") ? url.substring(7) : url;
        return BitmapFactory.decodeFile(path);
    }

    /** Writes bitmap to path in the given format; failures are ignored. */
    public static void writeImage(Bitmap bitmap, Bitmap.CompressFormat format, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, 100, out);
        } catch (Exception ignored) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
