package com.telsalia.ilife.detectface.utils;

import com.telsalia.ilife.framework.common.AppHolder;

import java.io.File;

/**
 * Files of the face-detect pages (the recorded video lives in the app's private files folder).
 */
public class FileUtil {

    private static final String DATA_FOLDER = "detectface";

    /** Folder for recorded face videos; created when missing. */
    public static String getDataFolderName() {
        File dir = new File(AppHolder.getContext().getFilesDir(), DATA_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Deletes a file or a whole folder; true when nothing is left. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }
}
