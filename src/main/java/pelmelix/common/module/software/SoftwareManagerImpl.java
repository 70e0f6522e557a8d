package pelmelix.common.module.software;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.List;

/** Reads installed packages and their device-admin state for {@link SoftwareManager}. */
class SoftwareManagerImpl {

    /** Flag bit of {@link #getApkInfo}: also read the signing certificate's MD5. */
    static final int FLAG_CERT = 1;

    private Context mContext;

    void onCreate(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    AppEntity getApkInfo(String packageName, int flag) {
        AppEntity entity = new AppEntity();
        entity.setPackageName(packageName);
        if (mContext == null || packageName == null) {
            return entity;
        }
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, (flag & FLAG_CERT) != 0 ? PackageManager.GET_SIGNATURES : 0);
            entity.setVersion(info.versionName);
            entity.setVersionCode(info.versionCode);
            if (info.applicationInfo != null) {
                entity.setAppName(String.valueOf(info.applicationInfo.loadLabel(pm)));
            }
            if ((flag & FLAG_CERT) != 0 && info.signatures != null && info.signatures.length > 0) {
                entity.setCertMD5(md5(info.signatures[0]));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return entity;
    }

    boolean packageHasActiveAdmins(String packageName) {
        List<ComponentName> admins = activeAdmins();
        if (admins == null) return false;
        for (ComponentName admin : admins) {
            if (admin.getPackageName().equals(packageName)) return true;
        }
        return false;
    }

    /** Removes the package's device admins; only works for admins of this app itself. */
    boolean removeActiveAdmin(String packageName) {
        List<ComponentName> admins = activeAdmins();
        if (admins == null) return false;
        DevicePolicyManager dpm = (DevicePolicyManager) mContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
        boolean removed = false;
        for (ComponentName admin : admins) {
            if (!admin.getPackageName().equals(packageName)) continue;
            try {
                dpm.removeActiveAdmin(admin);
                removed = true;
            } catch (SecurityException ignored) {
            }
        }
        return removed;
    }

    private List<ComponentName> activeAdmins() {
        if (mContext == null) return null;
        DevicePolicyManager dpm = (DevicePolicyManager) mContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
        return dpm == null ? null : dpm.getActiveAdmins();
    }

    private static String md5(Signature signature) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(signature.toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02X", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
