package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Links of web pages: which the page's menu treats as pages, and a picture link fetched to a file
 * (for sharing; call off the main thread).
 */
public final class WebUrlUtils {

    private WebUrlUtils() {
    }

    /** http, https and file links. */
    public static boolean isSupportedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file://");
    }

    /** The picture in the cache folder, downloaded once; null when it can't be had. */
    public static File getImageFile(String url) {
        File file = new File(AppContextHolder.getContext().getCacheDir(), "share_" + Integer.toHexString(url.hashCode()));
        if (file.exists() && file.length() > 0) {
            return file;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                conn.disconnect();
            }
            return file;
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }
}
