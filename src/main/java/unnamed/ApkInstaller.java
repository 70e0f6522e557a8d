package unnamed;

import android.content.Context;

/**
 * Hands a downloaded apk to the system installer.
 */
public final class ApkInstaller {

    private ApkInstaller() {
    }

    public static void install(Context context, String apkPath) {
        if (context == null || apkPath == null) {
            return;
        }
        ApkInstallUtil.installApk(context, apkPath);
    }
}
