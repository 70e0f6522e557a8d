/*
 * Wraps Dexter runtime-permission requests and current-grant checks. Each request method builds
 * one Dexter chain for one or several permissions and continues past the rationale step without
 * custom UI. It then maps Dexter's outcome to onGranted, onDenied or onError on the caller's
 * listener. The deprecated PermissionListener overloads drop the error cause, while the
 * PermissionCallback overloads pass it through trans. The IgnorePermanentDeny variants show a
 * dialog through showDialog on a permanent denial, and its OK button opens a settings screen via
 * safetyJumpForResult. hasPermission and hasPermissions read the current grant state without
 * prompting.
 */
package com.telsalia.ilife.permission;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * 运行时权限申请辅助类
 * 使用范例：
 * 单个权限 requestPermission
 * 多个权限 requestPermissions
 */
public class CrgtPermissionHelper {


    /**
     * Callback for the deprecated overloads. Its onError carries no cause, so callers cannot tell
     * one failure kind from another.
     */
    @Deprecated
    public interface PermissionListener {
        void onGranted();

        /**
         * For the multi-permission overload, this is also called when only some of the permissions
         * were granted.
         */
        void onDenied();

        void onError();
    }

    /**
     * Callback for the non-deprecated overloads. Each method here calls it only when it is
     * non-null, so passing null runs the request with no feedback at all.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();

        /**
         * code comes from trans, so it is only ever REQUEST_ONGOING, NO_PERMISSIONS_REQUESTED or
         * UNKNOWN.
         */
        void onError(Error code);
    }

    /**
     * Mirrors Dexter's error codes. trans maps the two shared ones, and anything else becomes
     * UNKNOWN.
     */
    public enum Error {
        /**
         * 已有权限申请正在进行中
         */
        REQUEST_ONGOING,

        /**
         * 未在requestPermission（）或requestPermissions（）中请求权限。
         * 严重bug，需要dev修复
         */
        NO_PERMISSIONS_REQUESTED,

        /**
         * 在同一申请窗口 一次申请调了两次requestPermissions
         */
        REFUSE,

        UNKNOWN
    }


    /**
     * Shared by all callers. showDialog creates it on its first call and reuses it for every later
     * dialog.
     */
    public static PermissionDialogHelper helper;

    public static boolean hasPermission(Context context, String permissionType) {
        // Below API 23, permissions are granted at install time, so the check returns true without
        // asking the system, even for an empty name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // On API 23 and up, a null or empty name returns false. For example, hasPermission(ctx,
        // "") is false on API 30 but true on API 22.
        if (!TextUtils.isEmpty(permissionType)) {
            // True exactly when checkSelfPermission returns PERMISSION_GRANTED.
            return !(ContextCompat.checkSelfPermission(context, permissionType) !=
                    PackageManager.PERMISSION_GRANTED);
        }
        return false;
    }

    public static boolean hasPermissions(Context context, String[] permissionTypes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Stops at the first permission not granted. An empty array returns true, and a null array
        // throws NullPointerException here, on API 23 and up.
        for (String permissionsType : permissionTypes) {
            if (ContextCompat.checkSelfPermission(context, permissionsType) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * 使用dexter来实现
     *
     * @param context
     * @param permission
     * @param listener
     */
    @Deprecated
    public static void requestPermission(Context context, String permission,
                                         final PermissionListener listener) {

        // Builds and starts a one-permission Dexter request. onSameThread makes Dexter deliver
        // every callback on the thread that calls check rather than the main thread.
        Dexter.withContext(context)
                .withPermission(permission)
                .withListener(new com.karumi.dexter.listener.single.PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        if (listener != null) {
                            listener.onGranted();
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (listener != null) {
                            listener.onDenied();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest request,
                                                                   PermissionToken token) {
                        // Lets the system prompt go ahead without an app rationale screen. Dexter
                        // needs continue or cancel here before the request can finish.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        if (listener != null) {
                            // The DexterError is not passed on, so REQUEST_ONGOING and other
                            // failures look the same to this listener.
                            listener.onError();
                        }
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Same flow as requestPermission, except that a permanent denial opens the settings dialog
     * instead of calling onDenied. In that case the listener gets no callback at all. requestCode
     * is passed on to the settings jump, where -1 means a plain startActivity.
     */
    public static void requestPermissionIgnorePermanentDeny(Context activity,
                                                            String permission,
                                                            final PermissionListener listener,
                                                            final int requestCode) {
        Dexter.withContext(activity)
                .withPermission(permission)
                .withListener(new com.karumi.dexter.listener.single.PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        if (listener != null) {
                            listener.onGranted();
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // A permanent denial means the system will no longer show its prompt, as
                        // after "don't ask again", so only the settings route is left.
                        if (response.isPermanentlyDenied()) {
                            // Passes the denied permission's name so that showDialog can choose
                            // the install-sources screen for REQUEST_INSTALL_PACKAGES.
                            showDialog(activity, response.getPermissionName(), requestCode);
                        } else {
                            if (listener != null) {
                                listener.onDenied();
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest request,
                                                                   PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * 多个权限 必传参数：上下文 权限listen,权限申请类型
     * null本质为空数组[]，而不是空对象，即传该类型为数组，only one
     * 概括性接口，不确定申请权限时，通过其接口的回调结果判断权限是否通过
     *
     * @param context
     * @param listener        注意他最终的回调接口，最外层请尽量区分不同申请权限状态的role
     * @param permissionTypes
     */
    @Deprecated
    public static void requestPermissions(Context context,
                                          final PermissionListener listener,
                                          String... permissionTypes) {
        // The listener fires once for the whole batch, after Dexter has checked every permission
        // in permissionTypes.
        Dexter.withContext(context)
                .withPermissions(permissionTypes)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        if (listener != null) {
                            // A single denial, permanent or not, gives onDenied, and which
                            // permission failed is not reported. For example, CAMERA granted and
                            // RECORD_AUDIO denied gives onDenied.
                            if (report.areAllPermissionsGranted()) {
                                listener.onGranted();
                            } else {
                                listener.onDenied();
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                   PermissionToken token) {
                        // Same as the single-permission case: all pending prompts go ahead without
                        // a custom rationale.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                })
                .onSameThread()
                .check();
    }


    /**
     * 在没有应用能响应该Intent时不跳转，防止崩溃
     * context 为 Activity 且 requestCode 不为 -1 时使用 startActivityForResult，否则使用 startActivity
     */
    public static boolean safetyJumpForResult(Context context, Intent intent, int requestCode) {
        // resolveActivity returns null when no installed activity matches the intent. In that case
        // the method returns false without trying to start anything.
        boolean hasFoundIntentReceiver = intent.resolveActivity(context.getPackageManager()) != null;
        if (!hasFoundIntentReceiver) {
            return false;
        }

        try {
            // Uses startActivityForResult only with an Activity and a requestCode other than the
            // -1 sentinel. Otherwise requestCode is ignored and no result comes back.
            if (context instanceof Activity && requestCode != -1) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows the explanation dialog for a denied permission and, on an OK click, opens the matching
     * settings screen for this app. Any other button does nothing, and no permission listener
     * hears about the dialog or its outcome.
     */
    public static void showDialog(final Context context, final String permissionName, int requestCode) {
        if (helper == null) {
            helper = new PermissionDialogHelper();
        }
        helper.showDialog(context, permissionName, new PermissionDialogHelper.OnButtonClickListener() {
            @Override
            public void onButtonClick(boolean isOkButtonClick) {
                if (isOkButtonClick) {

                    // From API 26 on, the install-unknown-apps permission has its own per-app
                    // settings screen, so that permission goes there. Every other permission, and
                    // REQUEST_INSTALL_PACKAGES below API 26, goes to the app details page.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                            Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permissionName)) {
                        Intent packageUri = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                        // The package: URI scopes the settings screen to this app rather than
                        // showing the global list.
                        packageUri.setData(Uri.parse("package:" + context.getPackageName()));
                        safetyJumpForResult(context, packageUri, requestCode);
                    } else {
                        Intent packageUri = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        packageUri.setData(Uri.parse("package:" + context.getPackageName()));
                        // NEW_TASK allows the details screen to start from a non-Activity context.
                        // A start for result goes without it, as a new task cancels the result at once.
                        if (!(context instanceof Activity) || requestCode == -1) {
                            packageUri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        safetyJumpForResult(context, packageUri, requestCode);
                    }
                }
            }
        });
    }


    /**
     * Maps a DexterError onto Error. For example, REQUEST_ONGOING gives REQUEST_ONGOING. A null
     * code makes the switch throw NullPointerException.
     */
    public static Error trans(DexterError code) {
        Error tmp;
        switch (code) {

            case NO_PERMISSIONS_REQUESTED:
                tmp = Error.NO_PERMISSIONS_REQUESTED;
                break;
            case REQUEST_ONGOING:
                tmp = Error.REQUEST_ONGOING;
                break;
            default:
                tmp = Error.UNKNOWN;
        }

        return tmp;
    }

    /**
     * 使用dexter来实现
     * 申请一个权限：范例申请摄像头，permission 为 Manifest.permission.CAMERA
     *
     * @param context    上下文
     * @param permission 想要申请的权限type
     * @param listener   申请权限的回调
     */
    public static void requestPermission(Context context, String permission,
                                         final PermissionCallback listener) {

        // Same chain as the deprecated overload. The only difference is that errors reach the
        // caller as an Error through trans.
        Dexter.withContext(context)
                .withPermission(permission)
                .withListener(new com.karumi.dexter.listener.single.PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        if (listener != null) {
                            listener.onGranted();
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (listener != null) {
                            listener.onDenied();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest request,
                                                                   PermissionToken token) {
                        // Continues straight to the system prompt, with no rationale screen shown
                        // first.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        if (listener != null) {
                            // For example, a second request started while one is pending arrives
                            // as Error.REQUEST_ONGOING.
                            listener.onError(trans(error));
                        }
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * 申请权限，如果被永久拒绝时，弹Dialog引导至设置页
     *
     * @param activity    上下文
     * @param permission  申请的权限类型
     * @param listener    回调接口
     * @param requestCode 用于startResult
     */
    public static void requestPermissionIgnorePermanentDeny(Context activity,
                                                            String permission,
                                                            final PermissionCallback listener,
                                                            final int requestCode) {
        // Same as requestPermission, except for the permanent-denial branch below. requestCode is
        // used only when the user confirms the settings dialog.
        Dexter.withContext(activity)
                .withPermission(permission)
                .withListener(new com.karumi.dexter.listener.single.PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        if (listener != null) {
                            listener.onGranted();
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // After "don't ask again", the system prompt cannot reappear, so the user
                        // is sent towards the settings page instead.
                        if (response.isPermanentlyDenied()) {
                            // In this branch neither onDenied nor onError is called. A caller
                            // waiting on the listener gets no callback.
                            showDialog(activity, response.getPermissionName(), requestCode);
                        } else {
                            if (listener != null) {
                                listener.onDenied();
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest request,
                                                                   PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        if (listener != null) {
                            listener.onError(trans(error));
                        }
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * 第二类：多个权限 必传参数
     * 1、上下文
     * 2、权限listen
     * 3、权限申请类型
     * null本质为空数组[]，而不是空对象，即传该类型为数组，only one
     * 概括性接口，不确定申请权限时，通过其接口的回调结果判断权限是否通过，like this
     *
     * @param context
     * @param listener        注意他最终的回调接口，最外层请尽量区分不同申请权限状态的role
     * @param permissionTypes
     */
    public static void requestPermissions(Context context,
                                          final PermissionCallback listener,
                                          String... permissionTypes) {
        // One batch request for all of permissionTypes. Permanent denials here do not open the
        // settings dialog; they simply count as denied.
        Dexter.withContext(context)
                .withPermissions(permissionTypes)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        if (listener != null) {
                            // Every permission must be granted for onGranted. A partial grant, for
                            // example two of three, still gives onDenied.
                            if (report.areAllPermissionsGranted()) {
                                listener.onGranted();
                            } else {
                                listener.onDenied();
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                   PermissionToken token) {
                        // Continues the pending prompts without a custom rationale screen.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        if (listener != null) {
                            // Errors reach the caller mapped by trans, in the same way as in the
                            // single-permission overloads.
                            listener.onError(trans(error));
                        }
                    }
                })
                .onSameThread()
                .check();
    }


}
