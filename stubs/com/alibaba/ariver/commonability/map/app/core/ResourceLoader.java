// Stand-in for the Ariver map SDK (com.alibaba.ariver.commonability.map.app.core, host runtime, not rebuilt): loads images a map page names; local files only (no network here).
package com.alibaba.ariver.commonability.map.app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.ariver.zebra.ZebraLoader;

public class ResourceLoader {
    private final Context context;

    public ResourceLoader(Context context) {
        this.context = context;
    }

    /** Hands the image at a file path to the callback, or null when it can't be read. */
    public void loadImage(String path, ZebraLoader.OnLoadImageCallback callback) {
        Bitmap bitmap = null;
        if (path != null && !path.startsWith("http")) {
            bitmap = BitmapFactory.decodeFile(path.startsWith("file://") ? path.substring(7) : path);
        }
        if (callback != null) {
            callback.onComplete(bitmap);
        }
    }
}
