/*
 * Converts a list of image paths into a video. Callers pass the list through startActivity, which
 * stores it in a companion field. onCreate checks that list, subscribes to the view model's state,
 * gets storage permission and then calls pic2Video. UiModel updates drive the progress dialog, the
 * result toasts and finishing the activity, and dismissing the dialog also finishes it.
 */
package com.telsalia.ilife.common.cordova.plugins.media.savevideo

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.uilib.toast.CRGTToastUtil

class SaveVideoPage : BaseLitheActivity() {

    private lateinit var viewModel: SaveVideoViewModel
    private var dialog: SaveVideoDialog? = null

    companion object {
        const val REQUEST_CODE_PERMISSION_STORAGE = 11

        /**
         * The list is held statically rather than in the Intent, so it outlives the activity;
         * hasPics covers the uninitialized case, where reading it would throw.
         */
        lateinit var pics: List<String>

        private fun hasPics(): Boolean = ::pics.isInitialized && pics.isNotEmpty()

        fun startActivity(context: Context, pics: List<String>) {
            this.pics = pics
            val intent = Intent()
            intent.setClass(context, SaveVideoPage::class.java)
            context.startActivity(intent)
        }
    }

    private fun closeDialog() {
        dialog?.dismiss()
    }

    private fun showDialog() {
        if (dialog  == null) {
            dialog = SaveVideoDialog(this)
            // Dismissing the dialog, including through its close icon, finishes the activity.
            dialog?.setOnDismissListener{
                close()
            }
        }
        dialog?.show()
    }

    private fun startObserve() {
        viewModel.uiState.observe(this) {uiState: SaveVideoViewModel.UiModel ->
            if (uiState.showDlg == true) {
                showDialog()
            } else if (uiState.showDlg == false) {
                closeDialog()
            }

            val progress = uiState.progress
            if (progress != null) {
                dialog?.setProgress(progress.toInt())
            }

            if (uiState.suc == true) {
                CRGTToastUtil.showToast("视频保存成功")
                // Success, failure and exit each finish the activity, so at most one outcome is
                // handled per page.
                close()
            }

            if (uiState.fail == true) {
                CRGTToastUtil.showToast("视频保存失败")
                close()
            }

            if (uiState.exit == true) {
                close()
            }
        }
    }

    private fun close() {
        finish()
    }

    //判断存储权限
    private fun hasStoragePermission(): Boolean {
        var ret = true;
        //检测app是否具有读写存储空间的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            // Below API 23 permissions are granted at install time, so ret stays true.
            ret = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }

        return ret
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(SaveVideoViewModel::class.java)
        if (!hasPics()) {
            CRGTToastUtil.showToast("无可用图片, 保存失败")
            close()
            // finish() does not end onCreate, so the return keeps the page from observing or
            // starting a conversion.
            return
        }

        startObserve()

        if (hasStoragePermission()) {
            viewModel.pic2Video(pics)
        } else {
            val dangerousPremissions = arrayOf<String>(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            )

            // This branch is only reached on API 23 and above, because hasStoragePermission
            // returns true on lower versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(dangerousPremissions, REQUEST_CODE_PERMISSION_STORAGE);
            }
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when(requestCode) {
            REQUEST_CODE_PERMISSION_STORAGE -> {
                // The first result belongs to WRITE_EXTERNAL_STORAGE, the first permission
                // requested; pics is known to be set here because onCreate returned early
                // otherwise.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                 viewModel.pic2Video(pics)
                } else {
                    close()
                    CRGTToastUtil.showToast("视频保存失败")
                }
            }
        }
    }
}
