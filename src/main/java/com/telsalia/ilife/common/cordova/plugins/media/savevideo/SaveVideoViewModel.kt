/*
 * Turns a list of pictures into an MP4 video with FFmpeg and reports status to the UI through
 * LiveData. pic2Video refuses to start while FFmpeg is already executing. Otherwise it shows the
 * dialog, stores the pictures in picDir on a background dispatcher, and runs a command that writes
 * to videoPath. Listener callbacks and all other statuses pass through emitUi. Because videoPath
 * is fixed when the view model is created, every run of one instance targets the same file.
 */
package com.telsalia.ilife.common.cordova.plugins.media.savevideo

import Jni.FFmpegCmd
import VideoHandle.OnEditorListener
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.config.KDispatchers
import com.telsalia.uilib.toast.CRGTToastUtil
import java.io.File
import kotlinx.coroutines.launch

class SaveVideoViewModel : ViewModel() {

    /**
     * Every shown emitUi call sets exactly one field and leaves the rest null, so observers must
     * check each field separately.
     */
    data class UiModel(
        val showDlg: Boolean?,
        val progress: Int?,
        val suc: Boolean?,
        val fail: Boolean?,
        val exit: Boolean?,
    )

    private val videoPath: String = getVideoPath()
    private val picDir: String? = getPicDir()

    private val editorListener: OnEditorListener by lazy {
        object : OnEditorListener {
            override fun onSuccess() {
                FileUtil.scanFile(AppHolder.getContext(), videoPath)
                emitUi(suc = true)
            }

            override fun onFailure() {
                emitUi(fail = true)
            }

            override fun onProgress(progress: Float) {
                // The fraction is scaled to a percentage and truncated, so 0.456 becomes 45.
                emitUi(progress = (progress * 100).toInt())
            }
        }
    }

    private val _uiState = MutableLiveData<UiModel>()
    val uiState: LiveData<UiModel>
        get() = _uiState

    fun pic2Video(pics: List<String>) {
        val execting = FFmpegCmd.isExecting()
        if (execting) {
            CRGTToastUtil.showToast("视频生成中...")
            // Tells the observer to leave, since no new job is started here.
            emitUi(exit = true)
            return
        }
        emitUi(showDlg = true)
        viewModelScope.launch(KDispatchers.bg) {
            val picDir = picDir
            // picDir is null when the external files directory is unavailable; failure is reported
            // and no command runs.
            if (picDir.isNullOrEmpty()) {
                emitUi(fail = true)
                return@launch
            }

            FileUtil.storeImgs(picDir, pics)

            FFmpegUtil.execCmd(
                FFmpegUtil.createCmd(
                    picDir,
                    videoPath
                ),
                18000000L,
                editorListener
            )
        }
    }

    private fun emitUi(
        showDlg: Boolean? = null,
        progress: Int? = null,
        suc: Boolean? = null,
        fail: Boolean? = null,
        exit: Boolean? = null
    ) {
        // LiveData.value may only be set on the main thread, and listener callbacks can arrive
        // from the background job.
        viewModelScope.launch(KDispatchers.main) {
            val model: UiModel = UiModel(showDlg, progress, suc, fail, exit)
            _uiState.value = model
        }
    }

    private fun getPicDir(): String? {
        return AppHolder.getContext().getExternalFilesDir(null)?.absolutePath.let {
            // A null absolutePath falls through to null here, not to a path built from "null".
            if (!it.isNullOrEmpty()) it + "/trip_annual_review" else null
        }
    }

    private fun getVideoPath(): String {
        return (FileUtil.appendSeparator(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)?.absolutePath) +
                "ann_review_" + System.currentTimeMillis().toString() + ".mp4")
    }

    // Builds a list of ten copies of the content read from pic.txt in the app's external files dir
    private fun mockData(): ArrayList<String> {
        val ret = ArrayList<String>()
        var index = 0
        val internalRoot =
            FileUtil.readFromFile(FileUtil.appendSeparator(AppHolder.getContext().getExternalFilesDir(null)?.absolutePath) + "pic.txt")
        while (index < 10) {
            ret.add(internalRoot)
            index++
        }
        return ret
    }

}
