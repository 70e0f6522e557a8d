// Stand-in for the UC U4 web engine (com.uc.webview.export.cyclone, not served here): file helpers.
package com.uc.webview.export.cyclone;

import java.io.File;

public class UCCyclone {
    /**
     * Deletes path and everything below it, except keep (and the folders leading to it). With
     * ignoreFailure false, a file that cannot be deleted raises a RuntimeException.
     */
    public static void recursiveDelete(File path, boolean ignoreFailure, File keep) {
        if (path == null || !path.exists()) {
            return;
        }
        if (keep != null && keep.getAbsolutePath().equals(path.getAbsolutePath())) {
            return;
        }
        if (path.isDirectory()) {
            File[] children = path.listFiles();
            if (children != null) {
                for (File child : children) {
                    recursiveDelete(child, ignoreFailure, keep);
                }
            }
            if (keep != null && keep.getAbsolutePath().startsWith(path.getAbsolutePath() + File.separator)) {
                return;
            }
        }
        if (!path.delete() && !ignoreFailure) {
            throw new RuntimeException("cannot delete " + path);
        }
    }
}
