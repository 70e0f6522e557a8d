package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import pelmelix.common.module.software.AppEntity;

/**
 * Facts about installed apps (service 12).
 */
public class AppInfoService {

    private final Context mContext;

    public AppInfoService(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Name, version and version code of an installed package, or null when it is not installed.
     * flags are PackageManager.GET_* flags for the lookup.
     */
    public AppEntity getAppInfo(String packageName, int flags) {
        if (packageName == null) {
            return null;
        }
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, flags);
            AppEntity entity = new AppEntity();
            entity.setPackageName(packageName);
            entity.setVersion(info.versionName);
            entity.setVersionCode((int) info.getLongVersionCode());
            if (info.applicationInfo != null) {
                entity.setAppName(String.valueOf(pm.getApplicationLabel(info.applicationInfo)));
            }
            return entity;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
