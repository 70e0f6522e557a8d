package unnamed;

import com.telsalia.ilife.common.storage.CrgtFile;

/**
 * Where the app keeps its files.
 */
public final class StoragePaths {

    /** Directory of downloaded apks. */
    public static final String apkDir = CrgtFile.APK_PATH;

    private StoragePaths() {
    }
}
