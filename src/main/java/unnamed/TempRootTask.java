package unnamed;

import android.content.Intent;

import java.io.File;

/**
 * "TempRoot_Action": looks whether the device offers root (an executable su) and logs it.
 */
public class TempRootTask extends TaskHandler {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};

    @Override
    protected void doTask(Intent intent) {
        boolean root = false;
        for (String path : SU_PATHS) {
            root |= new File(path).canExecute();
        }
        Logger.i("TempRootTask", "root available: " + root);
    }
}
