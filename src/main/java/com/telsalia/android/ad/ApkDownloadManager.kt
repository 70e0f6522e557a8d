/*
 * Drives a single ad-APK flow from click to launch. requestApkInfo stores the context and AdModel
 * and gets a download URL, fetching it as JSON first when required. It then shows a confirmation
 * dialog, and on consent downloads the file to a fixed cache path, installs it and reports each
 * stage. The object is also a package broadcast receiver, registered in init. When a broadcast
 * names the package read from the downloaded APK, it launches that app and reports again. Every
 * report reads adModel, so requestApkInfo must run before any download or install event.
 */
package com.telsalia.android.ad

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.telsalia.android.ad.api.ActionReportRequest
import com.telsalia.android.ad.api.AdApkResponse
import com.telsalia.android.ad.model.AdModel
import com.telsalia.android.ad.util.AdUtils
import com.telsalia.android.http.OkGo
import com.telsalia.android.http.utils.GsonUtils
import com.telsalia.ilife.downloader.CrgtDownLoaderListener
import com.telsalia.ilife.downloader.CrgtDownloader
import com.telsalia.ilife.framework.common.ActivityHelper
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.permission.CrgtPermissionHelper
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener
import com.telsalia.uilib.toast.CRGTToastUtil

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import unnamed.ResUtil2

/**
 * Being a Kotlin object, there is one instance per process. It acts as the package receiver and as
 * a lifecycle observer of the requesting activity, and its init runs once on first access.
 */
object ApkDownloadManager : BroadcastReceiver(), LifecycleObserver {
    const val TAG = "ApkDownloadManager"
    /**
     * Holds the host for the dialog. ON_DESTROY clears it only when the host is a
     * FragmentActivity.
     */
    private var context: Context? = null
    /**
     * Set once in init to <external cache dir>/crgt/cache, and used as the download directory.
     */
    private var CACHE_PATH = ""
    private var downloadTipDialog: CRGTCommonDialog? = null
    /**
     * Holds the package name read from the APK just before install. onReceive compares broadcasts
     * against it and resets it to null after a match, so a repeated broadcast for that package
     * neither relaunches the app nor reports again.
     */
    private var expectedPackageName: String? = null
    private lateinit var adModel: AdModel
    /**
     * Main-looper handler used to move dialog creation off OkHttp's callback thread.
     */
    private var handler = Handler(Looper.getMainLooper())

    init {
        // Registering the receiver here ties it to the process rather than to any activity.
        CACHE_PATH = AppHolder.getContext().externalCacheDir.toString() + File.separator + "crgt" + File.separator + "cache"
        registerInstallReceiver()
    }

    fun requestApkInfo(context: Context, model: AdModel) {
        this.context = context
        if (context is FragmentActivity)
            context.lifecycle.addObserver(this)
        // The model is replaced before the empty-URL check, so even an early return swaps the
        // model that later reports use.
        adModel = model
        if (TextUtils.isEmpty(model.mActionURL))
            return
        var downloadUrl = model.mActionURL
        // When downloadAd is 2, mActionURL is fetched and parsed, and the real link comes from
        // clickInfo.dstlink. Otherwise the action URL is downloaded as is.
        if (model.adMonitor.downloadAd == 2) {
            try {
                val request = Request.Builder()
                    .url(model.mActionURL)
                    .build()
                val okClient: OkHttpClient = OkGo.getInstance().okHttpClient
                // enqueue is asynchronous, so the surrounding try catches only errors raised while
                // building or enqueuing the request, not failures inside the callback.
                okClient.newCall(request)
                    .enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            CRGTLog.e(TAG, "requestApkInfo: " + e.message)
                        }

                        @Throws(IOException::class)
                        override fun onResponse(call: Call, response: Response) {
                            if (response.isSuccessful) {
                                val body = response.body?.string()
                                if (TextUtils.isEmpty(body))
                                    return
                                val adApkResponse = GsonUtils.fromJson(
                                    body, AdApkResponse::class.java
                                )
                                downloadUrl = adApkResponse.clickInfo?.dstlink
                                // Stores clickid on the shared model so that later reportDownload
                                // calls expand their monitor URLs with it.
                                adModel.clickid = adApkResponse.clickInfo?.clickid
                                if (TextUtils.isEmpty(downloadUrl))
                                    return
                                // OkHttp delivers responses on a background thread, so the dialog
                                // is posted to the main looper.
                                handler.post {
                                    showUpdateDialog(downloadUrl!!)
                                }
                            } else {
                                CRGTLog.d(TAG, "requestApkInfo: " + response.code)
                                response.close()
                            }
                        }
                    })
            } catch (e: Throwable) {
                CRGTLog.d(TAG, "requestApkInfo error: " + e.message)
            }
        } else {
            // No network step on this path: the dialog is built on the caller's thread.
            showUpdateDialog(downloadUrl!!)
        }
    }


    private fun showUpdateDialog(downloadUrl: String) {
        // With auto-dismiss, outside touch and back cancel all off, only the two buttons close the
        // dialog. The right button also starts the download with the URL captured in this closure.
        downloadTipDialog = CRGTCommonDialogBuilder(context, 7)
            .buildAutoDismiss(false).buildContent("是否同意继续下载？")
            .buildLeftText("取消").buildRightText("同意")
            .buildTwoButtonClickListener(object : DialogTwoButtonClickListener {
                override fun onLeftClick() {
                    dismissDialog()
                }

                override fun onRightClick() {
                    dismissDialog()
                    startDownload(downloadUrl)
                }
            }).createDialog()
        downloadTipDialog?.setCanceledOnTouchOutside(false)
        downloadTipDialog?.setCancelable(false)
        downloadTipDialog?.show()
    }

    private fun startDownload(downloadUrl: String) {
        // The file name is fixed, so each download replaces the previous ad APK, and any old file
        // is deleted first.
        val filePath = CACHE_PATH + File.separator + "adApp.apk"
        if (AdUtils.fileIsExists(filePath))
            AdUtils.deleteFile(File(filePath))
        // This check comes after the deletion, so an empty URL still removes the old APK.
        if (TextUtils.isEmpty(downloadUrl))
            return
        CrgtDownloader.with(
            downloadUrl, CACHE_PATH, "adApp.apk"
        ).setPassIfAlreadyCompleted(true)
            .setAutoCallbackToUIThread(true)
            .start(object : CrgtDownLoaderListener() {
                override fun taskStart(task: DownloadTask) {
                    reportDownload(44)
                }

                override fun onProgress(
                    task: DownloadTask, percent: Float, currentOffset: Long, taskSpeed: SpeedCalculator
                ) {

                }

                // Reports code 45 before installing from the path of the file the task actually
                // wrote.
                override fun onSuccess(task: DownloadTask, taskSpeed: SpeedCalculator) {
                    reportDownload(45)
                    val filePath = task.file?.path
                    if (!TextUtils.isEmpty(filePath)) {
                        installApk(filePath!!)
                    }
                }

                // Failures are only logged: no report, no retry.
                override fun onFail(
                    task: DownloadTask, realCause: Exception?, taskSpeed: SpeedCalculator
                ) {
                    CRGTLog.e(TAG, "下载失败：" + realCause?.message)
                }
            })
    }


    private fun installApk(filePath: String) {
        CRGTLog.i(TAG, "apk path=$filePath")
        // From Android 8.0 the app needs the install-unknown-apps permission. The check uses the
        // top activity's package manager, so a missing top activity yields null and goes to the
        // permission request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //大于8.0
            val canInstallApp = ActivityHelper.getTopActivity()?.packageManager?.canRequestPackageInstalls()
            if (canInstallApp == true) {
                doInstallApk(filePath)
            } else {
                CrgtPermissionHelper.requestPermissionIgnorePermanentDeny(ActivityHelper.getTopActivity(),
                    Manifest.permission.REQUEST_INSTALL_PACKAGES, object :
                        CrgtPermissionHelper.PermissionListener {
                        override fun onGranted() {
                            doInstallApk(filePath)
                        }

                        // Denial goes to onError, so both outcomes show the same toast.
                        override fun onDenied() {
                            onError()
                        }

                        override fun onError() {
                            CRGTToastUtil.showToast(
                                ResUtil2.getString2(R.string.permission_request_install_package_failed_toast)
                            )
                        }
                    }, 1000)
            }
            // Returns so the unconditional install below runs only below Android 8.0. On 8.0+ it
            // happens in onGranted or directly above.
            return
        }

        doInstallApk(filePath)
    }

    private fun doInstallApk(filePath: String?) {
        if (filePath == null) {
            return
        }
        val file = File(filePath)
        if (!file.exists()) return
        // If the archive can't be parsed, this stays null, and onReceive then never matches, so
        // there is no auto-launch and no install report.
        expectedPackageName = try {
            AppHolder.getApplication().packageManager.getPackageArchiveInfo(filePath, 0)?.packageName
        } catch (e: Exception) {
            CRGTLog.printErrStackTrace("installApp", e)
            null
        }
        val intent = Intent(Intent.ACTION_VIEW)
        // NEW_TASK is needed because the installer is started from the application context, not an
        // activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val apkUri = FileProvider.getUriForFile(
                AppHolder.getApplication(),
                AppHolder.getApplication().packageName + ".fileProvider", File(filePath)
            )
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(
                Uri.fromFile(File(filePath)), "application/vnd.android.package-archive"
            )
        }
        // A missing installer or any other launch failure is logged, not rethrown.
        try {
            AppHolder.getApplication().startActivity(intent)
        } catch (e: Exception) {
            CRGTLog.printErrStackTrace("installApp", e)
        }
    }


    private fun registerInstallReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        // Package broadcasts carry a "package:" data Uri, and a filter without this scheme would
        // not match them.
        filter.addDataScheme("package")
        AppHolder.getApplication().registerReceiver(this, filter)
    }

    /**
     * REMOVED is registered, but the when below acts only on ADDED and REPLACED.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (adModel == null) return

        // dataString has the form "package:<name>"
        val packageName = intent?.dataString?.substring(8)
        CRGTLog.d(TAG, "installed apk packageName: $packageName ${intent?.action}")
        when (intent?.action) {
            Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REPLACED -> {
                // Only the package from the latest install attempt is handled, and other installs
                // are ignored.
                if (packageName == null || packageName != expectedPackageName) return
                expectedPackageName = null
                // startApp sends code 48 on a successful launch before code 47 is sent on the next
                // line.
                startApp(packageName)
                reportDownload(47)
            }
        }
    }

    private fun startApp(packageName: String?) {
        try {
            val packageManager = ActivityHelper.getTopActivity()?.packageManager
            val intent = packageManager?.getLaunchIntentForPackage(packageName ?: "")
            // Flags are set only when the package has a launch intent. Any exception from the
            // launch is caught below, and code 48 is then skipped.
            intent?.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_NEW_TASK
            ActivityHelper.getTopActivity()?.startActivity(intent)
            reportDownload(48)
        } catch (e: Throwable) {
            CRGTLog.e(TAG, "startApp error: " + e.message)
        }
    }

    /**
     * The code picks which monitor URL list from adModel.adMonitor is expanded with the model,
     * motion event and clickid: 44 uses dnStart, 45 dnSucc, 47 dnInstSucc and 48 dnActive. Any
     * other code would send an empty monitor object.
     */
    private fun reportDownload(type: Int) {
        val obj = ActionReportRequest.MonitorObj()
        when (type) {
            44 -> {
                obj.dnStart = AdvertManager.getInstance().replaceUrls(
                    adModel, adModel.motionEvent, adModel.clickid, adModel.adMonitor.dnStart
                )
            }
            45 -> {
                obj.dnSucc = AdvertManager.getInstance().replaceUrls(
                    adModel, adModel.motionEvent, adModel.clickid, adModel.adMonitor.dnSucc
                )
            }
            47 -> {
                obj.dnInstSucc = AdvertManager.getInstance().replaceUrls(
                    adModel, adModel.motionEvent, adModel.clickid, adModel.adMonitor.dnInstSucc
                )
            }
            48 -> {
                obj.dnActive = AdvertManager.getInstance().replaceUrls(
                    adModel, adModel.motionEvent, adModel.clickid, adModel.adMonitor.dnActive
                )
            }
        }
        // The same code is also sent as the action type, together with the ad's type and ids.
        AdvertManager.getInstance().reportAdActionWithMonitor(
            type, adModel.adType, adModel.mIid, adModel.adTypeId, 0,
            "", obj, 0
        )
    }

    /**
     * Runs when the observed FragmentActivity is destroyed. It dismisses a showing dialog so it
     * doesn't outlive its window, and drops the context.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun clear() {
        CRGTLog.d(TAG, "do clear")
        if (downloadTipDialog != null && downloadTipDialog!!.isShowing) {
            downloadTipDialog?.dismiss()
            downloadTipDialog = null
        }
        context = null
    }

    /**
     * Unlike clear, this keeps the dialog reference and leaves the context untouched.
     */
    private fun dismissDialog() {
        if (downloadTipDialog != null && downloadTipDialog!!.isShowing) {
            downloadTipDialog?.dismiss()
        }
    }
}
