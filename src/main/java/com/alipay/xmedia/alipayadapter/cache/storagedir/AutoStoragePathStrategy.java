package com.alipay.xmedia.alipayadapter.cache.storagedir;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alipay.xmedia.alipayadapter.config.AlipayAdapterCloudConfig;
import com.alipay.xmedia.apmutils.cache.CacheDirUtils;
import com.alipay.xmedia.cache.api.clean.bean.APMAutoCleanParam;
import com.alipay.xmedia.cache.biz.clean.impl.auto.BaseAutoCleanStrategy;
import com.alipay.xmedia.common.biz.log.Logger;

import java.io.File;

public class AutoStoragePathStrategy extends BaseAutoCleanStrategy {
    public static final String TAG = "AutoStoragePathStrategy";

    @Override
    public int priority() {
        return 100;
    }

    @Override
    public long doClean(APMAutoCleanParam param) {
        // Cloud switch off: nothing is scanned and 0 is reported.
        if (!AlipayAdapterCloudConfig.getConf().needCleanStorageDir()) {
            return 0L;
        }
        int deleteSize = 0;
        try {
            String diskCachePath = CacheDirUtils.getDiskCachePath();
            SparseArray<String> paths = StoragePathUtils.getPaths();
            deleteSize = 0;
            for (int index = 0; index < paths.size(); index++) {
                String path = paths.valueAt(index);
                // Skips empty entries and the directory currently used as the disk cache.
                if (!TextUtils.isEmpty(path) && !path.equals(diskCachePath)) {
                    // At top level, names of the form "x.y" and the name "non_alipay" are kept.
                    deleteSize = (int) (deleteSize + deleteAllFiles(new File(path), true, "non_alipay"));
                    Logger.D(TAG, "doClean path=" + path + ",use path =" + diskCachePath + ",deleteSize=" + deleteSize);
                }
            }
        } catch (Throwable e) {
            // Any failure ends the scan; the size deleted up to that point is still returned.
            Logger.E(TAG, e, "doClean>");
        }
        return deleteSize;
    }

    private AutoStoragePathStrategy() {
    }

    public static AutoStoragePathStrategy getIns() {
        return InnerClass.ins;
    }

    public static class InnerClass {
        public static AutoStoragePathStrategy ins = new AutoStoragePathStrategy();
    }

    /**
     * Returns the bytes of files actually deleted; a file whose delete fails counts as 0. A
     * directory is removed only if it is empty after the pass, so excluded entries keep their
     * parent. Filtering applies only at the top level, and children are deleted unfiltered.
     */
    public static long deleteAllFiles(File file, boolean filterOtherApps, String... excludeNames) {
        long deleted = 0;
        if (file != null) {
            if (file.isFile() && file.exists()) {
                long length = file.length();
                if (file.delete()) {
                    return length;
                }
                return 0L;
            } else if (file.isDirectory() && file.exists()) {
                File[] children = file.listFiles();
                if (children != null && children.length > 0) {
                    long childrenDeleted = 0;
                    for (File child : children) {
                        if (!inFilter(child.getName(), filterOtherApps, excludeNames)) {
                            childrenDeleted += deleteAllFiles(child, false, new String[0]);
                        }
                    }
                    deleted = childrenDeleted;
                }
                File[] remaining = file.listFiles();
                if (remaining != null && remaining.length == 0) {
                    file.delete();
                }
            }
        }
        return deleted;
    }

    /**
     * With no excludeNames this returns false even where otherApp would match, because that check
     * runs inside the loop.
     */
    public static boolean inFilter(String name, boolean filterOtherApps, String... excludeNames) {
        if (!TextUtils.isEmpty(name) && excludeNames != null && excludeNames.length > 0) {
            for (int i = 0; i < excludeNames.length; i++) {
                if (name.equals(excludeNames[i]) || otherApp(filterOtherApps, name)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * True when the name splits on "." into parts with a non-empty first part. "com.example"
     * matches. ".nomedia" and "cache" do not, and "a." does not either because split drops
     * trailing empty parts.
     */
    public static boolean otherApp(boolean filterOtherApps, String name) {
        String[] parts;
        return filterOtherApps && !TextUtils.isEmpty(name) && (parts = name.split("\\.")) != null && parts.length > 1 && !TextUtils.isEmpty(parts[0]);
    }
}
