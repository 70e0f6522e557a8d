package unnamed;

import java.io.File;

/**
 * File helpers of the face pages.
 */
public class FileHelper {

    /** Deletes one file; false when it existed and could not be deleted. */
    public static boolean deleteFile(File file) {
        return file == null || !file.exists() || file.delete();
    }
}
