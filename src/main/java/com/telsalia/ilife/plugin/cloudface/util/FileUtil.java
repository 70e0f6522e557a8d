package com.telsalia.ilife.plugin.cloudface.util;

import android.content.Context;

import com.telsalia.ilife.framework.common.AppHolder;

import java.io.File;

/**
 * Where the face and licence pages keep their captured files.
 */
public class FileUtil {

    private static final String DATA_FOLDER = "cloudface";

    /**
     * The app-private folder for captures, made on first use. Falls back to the internal files
     * folder when external storage is not available.
     */
    public static String getDataFolderName() {
        Context context = AppHolder.getContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File folder = new File(base, DATA_FOLDER);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }
}
