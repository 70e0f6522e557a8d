/*
 * Checks and requests one storage permission set, with a lazily created instance for reading and
 * another for writing. requestPermission posts to the main looper, asks the micro application
 * context to request the permissions, and turns the result arrays into one StoragePermissionModel
 * per permission. requestSharePermission wraps it, picks the model for the first permission and
 * marks whether asking again is blocked. Results go through StoragePermissionCallBack, which
 * delivers at most once per callback object, so a callback instance cannot serve a second request.
 */
package com.mpaas.mriver.jsapi.filepicker;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.alipay.mobile.common.utils.PermissionUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.permission.RequestPermissionsResultCallback;

import java.util.LinkedList;
import java.util.List;

/**
 * 存储权限请求管理类
 */
public class StoragePermissionMgr {

    /**
     * One entry per permission in a result; isForbidRequest is only ever set by
     * requestSharePermission.
     */
    public static class StoragePermissionModel {
        public String permissionName;
        public boolean hasPermission;
        //是否禁止再次请求，true表示禁止请求
        public boolean isForbidRequest;
    }

    //权限申请回调
    public static abstract class StoragePermissionCallBack<T> {
        /**
         * Static and shared by all callbacks; used only when a subclass makes shouldPostToMain
         * return true.
         */
        public static Handler mainHandler = new Handler(Looper.getMainLooper());
        //简易双重检查锁定
        public volatile boolean handled = false;
        public final Object lock = new Object();

        /**
         * Defaults to delivering on the calling thread; subclasses override it to move delivery to
         * the main thread.
         */
        public boolean shouldPostToMain() {
            return false;
        }

        public void handlerCallback(final T result) {
            if (shouldPostToMain()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliverOnce(result);

                    }
                });

            } else {
                deliverOnce(result);
            }
        }

        private void deliverOnce(T result) {
            //确保只回调一次
            synchronized (lock) {
                // The flag is tested and set under the lock, so of two racing deliveries only one
                // gets through; handleResult runs outside the lock so a slow handler does not hold
                // it.
                if (handled) return;
                handled = true;
            }

            handleResult(result);
        }

        public abstract void handleResult(T result);
    }
    //需要的权限集合
    public String[] permissions;

    public Handler mainHandler;

    /**
     * Double-checked locking: volatile makes a published instance fully visible to threads that
     * skip the synchronized block; both accessors lock on the class object.
     */
    public static volatile StoragePermissionMgr readInstance;
    public static volatile StoragePermissionMgr writeInstance;

    public StoragePermissionMgr(String[] permissions) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.permissions = permissions;
    }

    public static StoragePermissionMgr instanceForRead() {
        if (null == readInstance) {
            synchronized (StoragePermissionMgr.class) {
                if (null == readInstance) {
                    String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE"};
                    readInstance = new StoragePermissionMgr(permissions);
                }
            }
        }
        return readInstance;
    }

    public static StoragePermissionMgr instanceForWrite() {
        if (null == writeInstance) {
            synchronized (StoragePermissionMgr.class) {
                if (null == writeInstance) {
                    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                    writeInstance = new StoragePermissionMgr(permissions);
                }
            }
        }
        return writeInstance;
    }

    //只读取单一权限，如果没有则返回null
    public StoragePermissionModel getSharePermissionModel(String permissionStr, List<StoragePermissionModel> permissionModelList) {
        // Returns the first model whose name equals permissionStr; null or empty inputs and no
        // match all give null.
        if (null != permissionModelList && !permissionModelList.isEmpty() && !TextUtils.isEmpty(permissionStr)) {
            for (StoragePermissionModel permissionModel : permissionModelList) {
                if (permissionStr.equals(permissionModel.permissionName)) {
                    return permissionModel;
                }
            }
        }
        return null;
    }

    /**
     * A null or empty array and a missing application both count as not granted.
     */
    public boolean hasSelfPermissions(String[] permissions) {
        if (null == permissions || 0 == permissions.length) {
            return false;
        }

        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (null == application) {
            return false;
        }

        return PermissionUtils.hasSelfPermissions(application, permissions);
    }

    //检查是否有权限
    public boolean hasSharePermission() {
        return hasSelfPermissions(permissions);
    }

    public void requestPermission(final Activity activity, final String[] permissionNames, final int requestCode,
                                  final StoragePermissionCallBack<List<StoragePermissionModel>> callback) {
        if (null == callback) {
            return;
        }

        // Invalid input still reports, with an empty list, so the caller is not left waiting; only
        // a null callback returns silently.
        if (null == permissionNames || 0 == permissionNames.length || null == activity) {
            callback.handlerCallback(new LinkedList<StoragePermissionModel>());
            return;
        }

        // The request is always started on the main thread, whatever thread calls this method.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                //注意 activity 内存泄漏
                LauncherApplicationAgent.getInstance().getMicroApplicationContext().requestPermissions(activity, permissionNames, requestCode, new RequestPermissionsResultCallback() {
                    @Override
                    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {

                        List<StoragePermissionModel> permissionModels = new LinkedList<StoragePermissionModel>();
                        // Empty or mismatched arrays or a different request code produce an empty
                        // list rather than a partial mapping.
                        if (null == permissions || null == grantResults || 0 == permissions.length || 0 == grantResults.length || permissions.length != grantResults.length || requestCode != code) {
                            callback.handlerCallback(permissionModels);
                            return;
                        }

                        // Index i pairs permissions[i] with grantResults[i], which the
                        // equal-length check above guarantees; only PERMISSION_GRANTED counts as
                        // held.
                        for (int i = 0; i < permissions.length; i++) {
                            StoragePermissionModel permissionModel = new StoragePermissionModel();
                            //模型设置 permissionName
                            permissionModel.permissionName = permissions[i];
                            if (PackageManager.PERMISSION_GRANTED == grantResults[i]) {
                                //模型设置 hasPermission
                                permissionModel.hasPermission = true;
                            } else {
                                permissionModel.hasPermission = false;
                            }

                            permissionModels.add(permissionModel);
                        }

                        callback.handlerCallback(permissionModels);
                    }
                });
            }
        });
    }

    //如果需要该权限，检查是否申请过
    public void requestSharePermission(final Activity activity, final StoragePermissionCallBack<StoragePermissionModel> callback) {
        if (null == callback) {
            return;
        }

        // With a null activity the callback is never called, unlike requestPermission, which
        // reports an empty list.
        if (null == activity) {
            return;
        }

        // The fixed request code is passed through and compared with the code returned in the
        // result.
        requestPermission(activity, permissions, 12345678, new StoragePermissionCallBack<List<StoragePermissionModel>>() {
            @Override
            public void handleResult(List<StoragePermissionModel> result) {
                //获取权限
                StoragePermissionModel permissionModel = getSharePermissionModel(permissions[0], result);
                // shouldShowRequestPermissionRationale returns false both when the permission is
                // granted and when further prompts are blocked, so isForbidRequest is set in
                // either case and only tells something when hasPermission is false.
                if (null != permissionModel) {
                    //判断是否需要显示授权弹窗来决定能否重复请求
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                        permissionModel.isForbidRequest = true;
                    }
                }

                // permissionModel is null when the result has no entry for permissions[0], as on
                // the empty-list paths.
                callback.handlerCallback(permissionModel);
            }
        });
    }


}
