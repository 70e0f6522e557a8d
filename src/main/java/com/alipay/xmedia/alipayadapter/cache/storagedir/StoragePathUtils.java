/*
 * Resolves up to three media cache directories keyed by type. Type 1 sits under the internal files
 * dir, type 2 under the parent of the external files dir named sdcard, and type 3 under a fixed
 * subfolder of the external files dir. getPath picks a base dir by type, appends the group from
 * getMediaGroup, and returns the absolute path, or null when no base dir is available. InnerPath
 * computes all three paths once, on the first call to getPaths, and later calls return that same
 * array.
 */
package com.alipay.xmedia.alipayadapter.cache.storagedir;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.xmedia.apmutils.cache.CacheDirUtils;
import com.alipay.xmedia.common.biz.utils.AppUtils;
import com.alipay.xmedia.common.biz.utils.MD5Utils;

import java.io.File;

public class StoragePathUtils {
    public static final String TAG = "AutoStoragePathStrategy";
    public static final int PATH_EXTERNAL_SDCARD = 3;
    public static final int PATH_PRIVATE_INTERNAL = 1;
    public static final int PATH_PRIVATE_SDCARD = 2;

    public static class InnerPath {
        public static SparseArray<String> mPathArray;

        static {
            // The holder's static block runs on first use of InnerPath, so the paths reflect the
            // application context at that moment; an unresolved type is stored as null.
            SparseArray<String> sparseArray = new SparseArray<>(3);
            mPathArray = sparseArray;
            sparseArray.put(3, StoragePathUtils.getPath(3));
            mPathArray.put(1, StoragePathUtils.getPath(1));
            mPathArray.put(2, StoragePathUtils.getPath(2));
        }
    }

    public static SparseArray<String> getPaths() {
        return InnerPath.mPathArray;
    }

    public static String getPath(int pathType) {
        File file;
        if (pathType != 1) {
            if (pathType != 2) {
                // Any type other than 1, 2 or 3 has no base dir, so the result is null; for
                // example, getPath(5) logs path=null and returns null.
                file = pathType != 3 ? null : getSdCardPath();
            } else {
                file = getAndroidDataPath();
            }
        } else {
            file = getInternalPath();
        }
        File groupDir = file != null ? new File(file, getMediaGroup()) : null;
        String absolutePath = groupDir != null ? groupDir.getAbsolutePath() : null;
        LoggerFactory.getTraceLogger().debug("AutoStoragePathStrategy", "pathType>" + pathType + ",path=" + absolutePath);
        return absolutePath;
    }

    public static File getInternalPath() {
        return AppUtils.getApplicationContext().getFilesDir();
    }

    public static File getSdCardPath() {
        try {
            return new File(AppUtils.getApplicationContext().getExternalFilesDir(""), "alipay");
        } catch (Throwable e) {
            return null;
        }
    }

    public static File getAndroidDataPath() {
        File esRootDirSafe = getESRootDirSafe(AppUtils.getApplicationContext());
        // getExternalFilesDir("sdcard") names a folder called sdcard under the external files dir.
        // Only when the returned path ends that way is its parent, the external files dir itself,
        // returned.
        if (esRootDirSafe != null && esRootDirSafe.getAbsolutePath().endsWith("sdcard")) {
            return esRootDirSafe.getParentFile();
        }
        return null;
    }

    public static File getESRootDirSafe(Context context) {
        try {
            return context.getExternalFilesDir("sdcard");
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn("AutoStoragePathStrategy", e);
            return null;
        }
    }

    public static String getMediaGroup() {
        String md5String = MD5Utils.getMD5String(Build.MANUFACTURER);
        if (TextUtils.isEmpty(md5String)) {
            // Without a usable manufacturer hash the group is just GROUP_ID. Otherwise it is
            // GROUP_ID, a separator, then the hash, so devices of different makers get separate
            // subfolders.
            return CacheDirUtils.GROUP_ID;
        }
        return CacheDirUtils.GROUP_ID + File.separator + md5String;
    }

    public static boolean isTargetSdkVersion30() {
        // True only when the app targets API 30 (VERSION_CODES.R) or later and the device also
        // runs API 30 or later.
        return AppUtils.getApplicationContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
