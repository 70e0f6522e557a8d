package com.tencent.server.fore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import com.obvidor.ui.view.DownloadProgressDialog;
import com.obvidor.ui.view.ForceUpdateDialog;
import com.tencent.qqpimsecure.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApkInstaller;
import unnamed.AppContextProvider;
import unnamed.AppManager;
import unnamed.DownloadService;
import unnamed.EventLogger;
import unnamed.Logger;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;
import unnamed.ServiceLocator;
import unnamed.StoragePaths;
import unnamed.UpdateCheck;

/**
 * Shows a forced (updateType 1) or optional (updateType 0) update prompt from the "updateInfo"
 * intent extra. It then downloads the APK or reuses one on disk, and hands it to the installer.
 * Any other type closes the activity at once.
 */
public class ForceUpdateActivity extends Activity {

    private DownloadProgressDialog downloadDialog;
    private ForceUpdateDialog forceUpdateDialog;
    private boolean hasDoInstall;
    private boolean downloading;
    private ForceUpdateDialog optionalUpdateDialog;
    private String apkPath;
    private Handler mHandler;
    private UpdateCheck.UpdateInfo updateInfo;
    private DownloadService.ProgressListener downloadProgressListener;
    private DownloadService.StartListener downloadResultListener;
    /**
     * Message codes for mHandler. Download callbacks only post these, so all dialog work runs on
     * the main thread.
     */
    private static final int MSG_INIT_DOWNLOAD = 10001;
    private static final int MSG_UPDATE_PROGRESS = 10002;
    private static final int MSG_INSTALL_APP = 10003;
    private static final int MSG_DOWNLOAD_FAILED = 10004;

    public ForceUpdateActivity() {
        hasDoInstall = false;
        // Bound to the main looper, so handleMessage runs on the UI thread whatever thread the
        // download service calls back on.
        mHandler = new Handler(Looper.getMainLooper()) {

            public void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    case MSG_INIT_DOWNLOAD:
                        showDownloadDialog();
                        break;
                    case MSG_UPDATE_PROGRESS:
                        setDownloadProgress((Integer) message.obj);
                        break;
                    case MSG_DOWNLOAD_FAILED:
                        onDownloadFailed();
                        break;
                    case MSG_INSTALL_APP:
                        installApk();
                        break;
                }
            }
        };
        downloadResultListener = new DownloadService.StartListener() {
            @Override
            public void onDownloadStarted(String apkpath, String strTaskID, String strResultCode) {
                // The downloaded file is named by the task ID inside the reported directory, and
                // installApk later reads this path.
                apkPath = apkpath + "/" + strTaskID;
                Logger.i("ForceUpdateActivity", "apkPath =" + apkPath);
                mHandler.sendEmptyMessage(MSG_INIT_DOWNLOAD);
            }
        };
        downloadProgressListener = new DownloadService.ProgressAdapter() {
            @Override
            public void onTaskSucceeded(String taskID, int apkVersion) {
                mHandler.sendEmptyMessage(MSG_INSTALL_APP);
            }

            @Override
            public void onTaskFailed(String taskID, int errorCode, String errMsg) {
                Logger.i("ForceUpdateActivity", "onTaskFailed taskID=" + taskID + ",errCode=" + errorCode + ",errMsg=" + errMsg);
                mHandler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
            }

            @Override
            public void onProgress(String taskID, float percent, long currentSize, long totalSize) {
                Logger.i("ForceUpdateActivity", "percent=" + percent + "," + "currentSize=" + currentSize + "," + "totalSize=" + totalSize + "," + "progress=" + (int) (percent * 100F));
                // percent is taken as a fraction and truncated, so 0.456 gives 45.
                Integer progress = Integer.valueOf((int) (percent * 100F));
                Message message = mHandler.obtainMessage(MSG_UPDATE_PROGRESS, progress);
                mHandler.sendMessage(message);
            }
        };
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any content is added to the window.
        requestWindowFeature(1);
        // A failed or mismatched extra leaves updateInfo null, and the activity then closes below.
        try {
            updateInfo = (UpdateCheck.UpdateInfo) getIntent().getSerializableExtra("updateInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.i("ForceUpdateActivity", "onCreate");
        if (updateInfo == null) {
            finish();
            return;
        }
        if (updateInfo.updateType == 1) {
            showForceUpdateDialog();
        } else if (updateInfo.updateType == 0) {
            showOptionalUpdateDialog();
        } else {
            finish();
        }
    }

    protected void onResume() {
        super.onResume();
        Logger.i("ForceUpdateActivity", "onResume" + " hasDoInstall=" + hasDoInstall + ",updateType=" + updateInfo.updateType);
        // Returning from the installer lands here, and this call closes the activity once
        // hasDoInstall is set and no download is running.
        checkFinish();
    }

    private void showForceUpdateDialog() {
        if (updateInfo != null) {
            forceUpdateDialog = new ForceUpdateDialog(this);
            forceUpdateDialog.setTitle(updateInfo.title);
            forceUpdateDialog.setContent(updateInfo.content);
            forceUpdateDialog.setOkCallback(new ForceUpdateDialog.ClickCallback() {
                public void onClick() {
                    reportChoice("1");
                    forceUpdateDialog.dismiss();
                    checkStorageThenDownload(ForceUpdateActivity.this);
                }
            });
            forceUpdateDialog.setCancelCallback(new ForceUpdateDialog.ClickCallback() {
                public void onClick() {
                    // "2" marks a refused forced update, which ends the whole app, not just this
                    // screen.
                    reportChoice("2");
                    exitApp();
                }
            });
            forceUpdateDialog.show();
            // Not cancelable, so back and outside touches do nothing and only the two buttons
            // leave the prompt.
            forceUpdateDialog.setCanceledOnTouchOutside(false);
            forceUpdateDialog.setCancelable(false);
        }
    }

    private void showOptionalUpdateDialog() {
        if (updateInfo != null) {
            optionalUpdateDialog = new ForceUpdateDialog(this);
            optionalUpdateDialog.setTitle(updateInfo.title);
            optionalUpdateDialog.setCancelText(getResources().getString(R.string.update_dialog_soft_cancel));
            optionalUpdateDialog.setContent(updateInfo.content);
            optionalUpdateDialog.setOkCallback(new ForceUpdateDialog.ClickCallback() {
                public void onClick() {
                    reportChoice("1");
                    optionalUpdateDialog.dismiss();
                    checkStorageThenDownload(ForceUpdateActivity.this);
                }
            });
            optionalUpdateDialog.setCancelCallback(new ForceUpdateDialog.ClickCallback() {
                public void onClick() {
                    // "0" marks a declined optional update; accepting either dialog reports "1".
                    reportChoice("0");
                    optionalUpdateDialog.dismiss();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500L);
                }
            });
            optionalUpdateDialog.show();
            optionalUpdateDialog.setCanceledOnTouchOutside(false);
            optionalUpdateDialog.setCancelable(false);
        }
    }

    private void showDownloadDialog() {
        downloadDialog = new DownloadProgressDialog(ForceUpdateActivity.this);
        downloadDialog.show();
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
    }

    private void setDownloadProgress(int progress) {
        if (downloadDialog != null) {
            downloadDialog.setProgress(progress);
        }
    }

    private void installApk() {
        downloading = false;
        ApkInstaller.install(this, apkPath);
        checkFinish();
    }

    private void onDownloadFailed() {
        downloading = false;
        checkFinish();
    }

    /**
     * If permission is refused, an optional update just closes and a forced one exits the app, and
     * no download starts.
     */
    private void checkStorageThenDownload(final Context context) {
        PermissionHelper.requestPermission(context, 2, new PermissionCallback() {
            @Override
            public void success() {
                Logger.i("ForceUpdateActivity", "checkStorage");
                // hasDoInstall becomes true one second after permission is granted. Until then
                // checkFinish does nothing, so an install or failure reported sooner leaves the
                // activity open for the later onResume to close.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasDoInstall = true;
                    }
                }, 1000L);
                startDownload(context);
            }

            @Override
            public void fail() {
                if (updateInfo != null) {
                    if (updateInfo.updateType == 0) {
                        finish();
                    } else if (updateInfo.updateType == 1) {
                        exitApp();
                    }
                } else {
                    finish();
                }
            }
        });
    }

    private void startDownload(Context context) {
        int newVersionCode = updateInfo.versionCode;
        // There is no separator between package and version, so "com.example.app" with version 512
        // gives "com.example.app512.apk".
        String apkName = getPackageName() + String.valueOf(newVersionCode) + ".apk";
        String apkdir = StoragePaths.apkDir + "/" + apkName;
        boolean exists = (new File(apkdir)).exists();
        // A file already at that path is installed directly, without downloading again.
        if (exists) {
            apkPath = apkdir;
            installApk();
        } else {
            downloading = true;
            DownloadService svrRequester = (DownloadService) ServiceLocator.getService(43);
            svrRequester.addDownloadTask(0, AppContextProvider.getAppContext().getPackageName(), updateInfo.downloadUrl, getAppName(context),
                    updateInfo.validVersion, newVersionCode, null, 0, null, 2, true, false, downloadResultListener, downloadProgressListener);
        }
    }

    /**
     * Returns null when the label cannot be resolved, for instance when labelRes is 0 and
     * getString throws.
     */
    public static String getAppName(Context context) {
        String appname = null;
        try {
            int apkcur_lable = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            appname = context.getResources().getString(apkcur_lable);//apk当前应用名
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appname;
    }

    private void exitApp() {
        Logger.i("ForceUpdateActivity", "exitApp");
        // Dialogs are dismissed before finish so none stays attached to the finishing window.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        if (forceUpdateDialog != null && forceUpdateDialog.isShowing()) {
            forceUpdateDialog.dismiss();
        }
        finish();
        AppManager.exitApp();
    }

    private void reportChoice(String value) {
        Map<String, String> params = new HashMap<>();
        params.put("STATUS", value);
        EventLogger.report("510023", 500000, new Map[]{params});
    }


    protected void onDestroy() {
        super.onDestroy();
        Logger.i("ForceUpdateActivity", "ForceUpdateActivity onDestroy");
    }

    /**
     * Called on resume, after installing and after a failed download. It does nothing until
     * hasDoInstall is set, nor while a download runs; then a forced update ends the app and an
     * optional one closes only this screen.
     */
    private void checkFinish() {
        if (updateInfo != null && hasDoInstall && !downloading) {
            if (updateInfo.updateType == 1) {
                exitApp();
            } else if (updateInfo.updateType == 0) {
                finish();
            }
        }
    }
}
