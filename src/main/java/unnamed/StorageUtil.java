/*
 * Exposes the device's primary external storage directory through Environment's deprecated
 * accessor.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public final class StorageUtil {
    public static final String TAG = "SecurePhoneInfoUtil";
    
    @SuppressWarnings("deprecation")
    public static File getStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }
}
