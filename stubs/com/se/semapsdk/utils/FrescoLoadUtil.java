// Stand-in for the SE map SDK's bitmap loader (not served here): decodes local files and content; remote URLs fail.
package com.se.semapsdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class FrescoLoadUtil {
    private static FrescoLoadUtil instance;

    public static synchronized FrescoLoadUtil getInstance() {
        if (instance == null) instance = new FrescoLoadUtil();
        return instance;
    }

    public void loadImageBitmap(String url, FrescoBitmapCallback<Bitmap> callback) {
        Uri uri = url == null ? Uri.EMPTY : Uri.parse(url);
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : (uri.getScheme() == null ? url : null);
        Bitmap bitmap = path != null ? BitmapFactory.decodeFile(path) : null;
        if (callback == null) return;
        if (bitmap != null) callback.onSuccess(uri, bitmap);
        else callback.onFailure(uri, new java.io.IOException("cannot load " + url));
    }
}
