package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The directory for files other apps and the user may see: the shared external storage when it is
 * mounted, else the app's own external (or internal) files directory.
 */
public final class ExternalStorage {

    private ExternalStorage() {
    }

    public static File getExternalStorageDirectory() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        Context context = AppContextHolder.getContext();
        if (context != null) {
            File dir = context.getExternalFilesDir(null);
            return dir != null ? dir : context.getFilesDir();
        }
        return Environment.getExternalStorageDirectory();
    }
}
