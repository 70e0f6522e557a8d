package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * An app installed on this device: name, package, version, apk path and size.
 */
public class LocalAppInfo {

    private String appName;
    private String packageName;
    private String version;
    private int versionCode;
    private String apkPath;
    private long size;
    private boolean systemApp;

    public LocalAppInfo() {
    }

    /** Reads the fields of an installed package. */
    public static LocalAppInfo from(PackageManager pm, PackageInfo info) {
        LocalAppInfo app = new LocalAppInfo();
        app.packageName = info.packageName;
        app.version = info.versionName;
        app.versionCode = info.versionCode;
        ApplicationInfo ai = info.applicationInfo;
        if (ai != null) {
            app.appName = String.valueOf(ai.loadLabel(pm));
            app.apkPath = ai.sourceDir;
            app.systemApp = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (ai.sourceDir != null) {
                app.size = new File(ai.sourceDir).length();
            }
        }
        return app;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSize() {
        return size;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getApkPath() {
        return apkPath;
    }

    public boolean isSystemApp() {
        return systemApp;
    }
}
