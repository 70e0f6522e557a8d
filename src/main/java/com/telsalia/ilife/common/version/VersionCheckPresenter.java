/*
 * Drives the app-update flow for a view. checkVersion asks VersionApi for update info and passes
 * the result to the view as nothing to do, a forced update or an optional update. The view then
 * calls showForceDialog or showTipsDialog, which set mVersionCallback and open the update dialog.
 * Accepting it runs storage permission, download, MD5 check, install permission and installation,
 * and a failing step reports an ErrorCode to mVersionCallback. The fields hold the state these
 * asynchronous steps share: the dialogs, the verified apkPath, and mGotoSetting, which
 * onSettingCallback reads once the user is back from the settings screen.
 */
package com.telsalia.ilife.common.version;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.common.storage.CrgtFile;
import com.telsalia.ilife.common.util.SystemUtil;
import com.telsalia.ilife.downloader.CrgtDownLoaderListener;
import com.telsalia.ilife.downloader.CrgtDownloader;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.permission.CrgtPermissionHelper;
import com.telsalia.ilife.sp.IPreferenceService;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder;
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog;
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.obvidor.service.ServiceCenter;
import com.obvidor.ui.view.DownloadProgressDialog;
import com.tencent.qqpimsecure.R;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import pelmelix.common.internal.utils.MD5Util;
import pelmelix.common.utils.DateUtils;

import unnamed.ApkInstallUtil;
import unnamed.DatabaseService;
import unnamed.LegacyRequestBase;

public class VersionCheckPresenter extends MvpBasePresenter<VersionCheckView> {

	public static final String TAG = "VersionCheckPresenter";

	public static final String VERION_SP = "version";
	public static final String TIPS_LAST_SHOW = "tips_last_show";

	/**
	 * Set by showForceDialog or showTipsDialog. The dialog, permission and download callbacks all
	 * report through it, so one of those methods must run before the update dialog can lead
	 * anywhere.
	 */
	public VersionCallback mVersionCallback;

	public VersionApi api = new VersionApi();
	public CRGTCommonDialog mUpdateDialog;
	public CRGTCommonDialog mRequestInstallDialog;
	public DownloadProgressDialog mProgressDialog;
	/**
	 * Preferences store named by VERION_SP, where needTips keeps the time the tip was last shown.
	 */
	public IPreferenceService sp =
			((DatabaseService)ServiceCenter.getService(9)).getPreferenceService(VERION_SP);
	/**
	 * Path of the downloaded APK, set only after its MD5 matched, and read by installApk.
	 */
	public String apkPath;
	/**
	 * Set when the user is sent to the unknown-app settings screen, so onSettingCallback acts only
	 * on returns that follow that request.
	 */
	public boolean mGotoSetting;

	private void checkInstallPermission(Context context) {
		// The per-app install permission exists from API 26 (O), so older releases go straight to
		// installation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (!context.getPackageManager().canRequestPackageInstalls()) {
				requestPackageInstalls(context);
			} else {
				installApk();
			}
		} else {
			installApk();
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	private void requestPackageInstalls(Context context) {
		if (context == null) {
			return;
		}
		// Built once and reused, so later calls only show the same dialog again.
		if (mRequestInstallDialog == null) {
			CRGTCommonDialogBuilder builder = new CRGTCommonDialogBuilder(context, 7);
			builder.buildAutoDismiss(false);
			builder.buildContent(context.getString(R.string.permission_request_install_package_failed_toast));
			builder.buildLeftText(context.getString(R.string.remind_negative));
			builder.buildRightText(context.getString(R.string.remind_positive));
			builder.buildTwoButtonClickListener(new DialogTwoButtonClickListener() {
				@Override
				public void onLeftClick() {
					dismissDialog(mRequestInstallDialog);
					mVersionCallback.onError(ERROR_INSTALL);
				}

				@Override
				public void onRightClick() {
					// The dialog stays open here, and onSettingCallback dismisses it once the
					// permission is granted.
					SystemUtil.gotoUnknownApp(context);
					mGotoSetting = true;
				}
			});
			mRequestInstallDialog = builder.createDialog();
			mRequestInstallDialog.setCanceledOnTouchOutside(false);
			mRequestInstallDialog.setCancelable(false);
		}

		if (!mRequestInstallDialog.isShowing()) {
			mRequestInstallDialog.show();
		}
	}

	private void checkStoragePermission(final Context context, final VersionUpdateInfo info) {
		// A denial and an error both end the flow with ERROR_STORAGE, and only a grant starts the
		// download.
		CrgtPermissionHelper.requestPermissionIgnorePermanentDeny(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, new CrgtPermissionHelper.PermissionListener() {
			@Override
			public void onGranted() {
				startDownload(context, info);
			}

			@Override
			public void onError() {
				mVersionCallback.onError(ERROR_STORAGE);
			}

			@Override
			public void onDenied() {
				mVersionCallback.onError(ERROR_STORAGE);
			}
		}, 1);
	}

	private void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Reads the label resource id from PackageInfo. If the label is not a resource, labelRes is 0,
	 * getString throws, and this returns null.
	 */
	public static String getAppName(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			int labelRes = packageInfo.applicationInfo.labelRes;
			return context.getResources().getString(labelRes);
		} catch (Exception e) {
			CRGTLog.printErrStackTrace("", e);
		}

		return null;
	}

	private void installApk() {
		ifViewAttached((view) -> {
			// Runs only while a view is attached, so with no view nothing is installed and
			// onInstall is not sent.
			ApkInstallUtil.startInstall(apkPath, view.getActivity(), 111);
			dismissDialog(mProgressDialog);
			mVersionCallback.onInstall();
		});
	}

	private void showUpdateDialog(final Context context, final VersionUpdateInfo info) {
		String content = info.content;
		mUpdateDialog = new CRGTCommonDialogBuilder(context, 5)
				.buildAutoDismiss(false)
				.buildTitle("发现新版本～")
				.buildContent(content)
				.buildLeftText(info.isForce ? "退出" : "取消")
				.buildRightText("立即更新")
				.buildTwoButtonClickListener(new DialogTwoButtonClickListener() {
					@Override
					public void onLeftClick() {
						mVersionCallback.onError(ERROR_CANCEL);
					}

					@Override
					public void onRightClick() {
						checkStoragePermission(context, info);
					}
				})
				.createDialog();
		mUpdateDialog.setCanceledOnTouchOutside(false);
		mUpdateDialog.setCancelable(false);
		mUpdateDialog.show();
	}

	private void startDownload(final Context context, final VersionUpdateInfo info) {
		// The file name joins the package name and the target versionCode, so versionCode 120
		// gives the package name followed by 120.apk. Each version therefore gets its own file,
		// and a file that already finished downloading can be passed over rather than fetched
		// again.
		CrgtDownloader.with(info.downloadUrl, CrgtFile.APK_PATH, context.getPackageName() + info.versionCode + ".apk")
				.setPassIfAlreadyCompleted(true)
				.setAutoCallbackToUIThread(true)
				.setConnectionCount(1)
				.start(new CrgtDownLoaderListener() {
					@Override
					public void taskStart(@NonNull DownloadTask task) {
						ifViewAttached((view) -> {
							mProgressDialog = new DownloadProgressDialog(view.getActivity());
							mProgressDialog.setCancelable(false);
							mProgressDialog.setCanceledOnTouchOutside(false);
							mProgressDialog.show();
						});
					}

					@Override
					public void onSuccess(@NonNull DownloadTask task, @NonNull SpeedCalculator blockSpeed) {
						checkMd5(info.md5, task.getFile());
					}

					private void checkMd5(String md5, File file) {
						((LegacyRequestBase)ServiceCenter.getService(4)).runTask(() -> {
							if (!TextUtils.isEmpty(md5)
									&& file != null
									&& TextUtils.equals(md5, MD5Util.getFileMD5(file))) {
								onRealSuccess(file.getPath());
							} else {
								if (file != null) {
									try {
										file.delete();
									} catch (Throwable t) {
										CRGTLog.printErrStackTrace("VersionCheckPresenter", t);
									}
								}
								ifViewAttached((view) -> {
									CRGTToastUtil.showToast("安装校验失败");
									dismissDialog(mProgressDialog);
									mVersionCallback.onError(ERROR_MD5);
								});
							}
						}, "checkapk");
					}

					private void onRealSuccess(String path) {
						// installApk reads this path, both right away and again later from
						// onSettingCallback.
						apkPath = path;

						ifViewAttached((view) -> {
							dismissDialog(mProgressDialog);
							checkInstallPermission(view.getActivity());
						});
					}

					@Override
					public void onFail(@NonNull DownloadTask task, @Nullable Exception e, @NonNull SpeedCalculator cause) {
						CRGTToastUtil.showToast("下载失败");

						dismissDialog(mProgressDialog);
						mVersionCallback.onError(ERROR_DOWNLOAD);
					}

					@Override
					public void onProgress(@NonNull DownloadTask task, float progress, long totalLength,
							@NonNull SpeedCalculator blockSpeed) {
						// The dialog is still null when no view was attached at taskStart.
						if (mProgressDialog != null) {
							// Scaled by 100, so a progress of 0.42 shows as 42.
							mProgressDialog.setProgress((int) (progress * 100));
						}
					}

				});
	}

	public void checkVersion() {
		api.checkVersion(new Callback<VersionGetMessageResponse>() {
			@Override
			public void onSuccess(VersionGetMessageResponse response) {
				VersionUpdateInfo versionUpdateInfo = VersionUpdateInfo.createVersionUpdateInfo(response);
				// createVersionUpdateInfo returns null for a missing response, a missing
				// updateType or updateType 2, and the view sees each of these as already up to
				// date, with code 0.
				if (versionUpdateInfo == null) {
					ifViewAttached((view) ->
							view.onIgnore(0, "已是最新版本"));
				} else {
					//强制更新
					if (versionUpdateInfo.isForce) {
						ifViewAttached((view) ->
								view.onForeUpdate(versionUpdateInfo));
					} else {
						//提示更新
						ifViewAttached((view) ->
								view.onTipsUpdate(versionUpdateInfo));
					}
				}
			}

			@Override
			public void onFailed(int errorCode, String errorMessage) {
				ifViewAttached((view) ->
						view.onIgnore(errorCode, errorMessage));
			}
		});
	}

	/**
	 * Returns true at most once per calendar day. A stored time from today gives false, and
	 * otherwise the current time is saved, so calling this counts as showing the tip: if it was
	 * last shown yesterday, the first call returns true and the second returns false.
	 */
	public boolean needTips() {
		long lastShow = sp.getLong(TIPS_LAST_SHOW, 0);
		if (lastShow != 0 && DateUtils.isToday(lastShow)) {
			return false;
		}

		sp.putLong(TIPS_LAST_SHOW, System.currentTimeMillis());
		return true;
	}


	public void onSettingCallback(Context context) {
		if (!mGotoSetting) {
			return;
		}

		// Installs only if the permission is now granted, and otherwise leaves the request dialog
		// up for another try.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
				|| context.getPackageManager().canRequestPackageInstalls()) {
			dismissDialog(mRequestInstallDialog);
			installApk();
		}
	}

	public void showForceDialog(Activity activity, VersionUpdateInfo updateInfo) {
		// Forced flow: an install finishes the view with true and a cancel finishes it with false,
		// while the other codes are not acted on here.
		mVersionCallback = new VersionCallback() {
			@Override
			public void onInstall() {
				ifViewAttached((view) ->
						view.onFinish(true));
			}

			@Override
			public void onError(@ErrorCode int code) {
				if (code == ERROR_CANCEL) {
					ifViewAttached((view) ->
							view.onFinish(false));
				}
			}
		};
		showUpdateDialog(activity, updateInfo);
	}

	public void showTipsDialog(Activity activity, VersionUpdateInfo updateInfo) {
		mVersionCallback = new VersionCallback() {
			@Override
			public void onInstall() {
				// Unlike the forced flow, this callback closes the update dialog itself on install
				// or cancel.
				dismissDialog(mUpdateDialog);
				ifViewAttached((view) ->
						view.onFinish(true));
			}

			@Override
			public void onError(@ErrorCode int code) {
				if (code == ERROR_CANCEL) {
					dismissDialog(mUpdateDialog);
					ifViewAttached((view) ->
							view.onFinish(false));
				}
			}
		};
		showUpdateDialog(activity, updateInfo);
	}

	public static final int ERROR_CANCEL = 1;
	public static final int ERROR_STORAGE = 2;
	public static final int ERROR_DOWNLOAD = 3;
	public static final int ERROR_INSTALL = 4;
	public static final int ERROR_MD5 = 5;
	@IntDef({ERROR_CANCEL, ERROR_STORAGE, ERROR_DOWNLOAD, ERROR_INSTALL, ERROR_MD5})
	@Retention(RetentionPolicy.SOURCE)
	public @interface ErrorCode {

	}

	public interface VersionCallback {
		void onInstall();

		void onError(@ErrorCode int code);
	}
}
