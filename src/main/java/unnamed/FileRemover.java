package unnamed;

import java.io.File;

/**
 * Deletes files and folders.
 */
public class FileRemover {

    /**
     * Deletes a file, or a folder with everything in it. Returns true when nothing is left at the
     * path (a missing path counts as deleted).
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }
}
