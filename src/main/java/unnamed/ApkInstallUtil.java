/*
 * Installs an APK from a file path by opening the system package installer. On Android 8.0 and
 * later it first checks whether the app may request package installs. If not, it asks for that
 * permission through the helper and starts the install only from the granted callback; a denial or
 * error shows a toast instead. startInstall builds a view intent for the APK file, using a
 * FileProvider content URI from API 24 on and a plain file URI below it, and launches it from the
 * given Activity.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.telsalia.ilife.permission.CrgtPermissionHelper;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.tencent.qqpimsecure.R;

import java.io.File;

/**
 * Apk 安装工具类
 */

public class ApkInstallUtil {

    public static final String TAG = "SoftwareUtil";
    /**
     * Request code passed to the permission helper for the install-packages request; the install
     * itself is launched with request code 1, not this value.
     */
    public static final int REQUEST_CODE = 0x5704;

    /**
     * 安装app
     *
     * @param context 上下文对象
     * @param apkPath 需要安装的app路径
     */
    public static void installApk(final Context context, final String apkPath) {
        CRGTLog.i(TAG, "apk path=" + apkPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//先获取是否有安装未知来源应用的权限
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {//没有权限
                // Every branch of installApk casts context to Activity, so callers must pass an
                // Activity; any other Context throws ClassCastException.
                CrgtPermissionHelper.requestPermissionIgnorePermanentDeny((Activity) context, Manifest.permission.REQUEST_INSTALL_PACKAGES,
                        new CrgtPermissionHelper.PermissionListener() {
                            @Override
                            public void onGranted() {
                                startInstall(apkPath, (Activity) context, 1);
                            }

                            @Override
                            public void onDenied() {
                                // A denial shows the same failure toast as an error, by delegating
                                // to onError.
                                onError();
                            }

                            @Override
                            public void onError() {
                                CRGTToastUtil.showToast(ResUtil2.getString2(R.string.permission_request_install_package_failed_toast));
                            }
                        }, REQUEST_CODE);
            } else {
                startInstall(apkPath, (Activity) context, 1);
            }
        } else {
            startInstall(apkPath, (Activity) context, 1);
        }
    }

    /**
     * 安装app
     *
     * @param apkpath     apk路径
     * @param activity    上下文，用于获取包名和接受返回值
     * @param requestCode 用于启动系统安装界面后的返回值
     */
    public static String startInstall(String apkpath, Activity activity, int requestCode) {
        // A null path or activity, or a path with no file behind it, returns null and launches
        // nothing.
        if (apkpath == null || activity == null)
            return null;
        String version = null;
        File file = new File(apkpath);
        if (!file.exists()) {
            return null;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {//Android 7.0 需要临时分配文件权限
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".fileProvider"; a FileProvider with exactly
            // that authority, covering the APK's directory, must be declared, or getUriForFile
            // throws IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", new File(apkpath));
            i.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(new File(apkpath)), "application/vnd.android.package-archive");
        }
        try {
            // A negative request code launches without waiting for a result; installApk always
            // passes 1, so its installs go through startActivityForResult.
            if (requestCode >= 0) {
                activity.startActivityForResult(i, requestCode);
            } else {
                activity.startActivity(i);
            }
        } catch (Exception e) {
            // Launch failures, such as no activity handling the intent, are only logged and the
            // method still returns normally.
            CRGTLog.printErrStackTrace("installApp", e);
        }
        return version;
    }

}
