/*
 * Decides whether to show the interest-label dialog and handles the labels the user picks.
 * refreshLabels must first fill labelsBean from NewsDataManager, because doShowDialog shows
 * nothing while labelsBean is null. Requests with fromRn true use the top activity. The others use
 * the context given to init. A dialog is shown only when there are labels, tagInd is false,
 * CrgtNewsManager.labelDialogShow is false and the show count stored in KV is within the limit.
 * When the user selects labels, they are sent for update, the labels are fetched again after 500
 * ms, and the callback is told to refresh only for requests where fromRn is false.
 */
package com.telsalia.android.news.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.telsalia.android.news.CrgtNewsManager
import com.telsalia.android.news.data.LabelsBean
import com.telsalia.android.news.repository.NewsDataManager
import com.telsalia.android.news.view.InterestLabelDialog
import com.telsalia.ilife.framework.common.ActivityHelper
import com.telsalia.ilife.sp.KV
import com.telsalia.ilife.xlog.CRGTLog

object LabelDialogHelper {

    /**
     * KV key for how many times the dialog has been shown. It is raised in onDialogShow and
     * checked in doShowDialog.
     */
    const val LABEL_DIALOG_SHOW_COUNT = "label_dialog_show_count"

    /**
     * The check uses a strict greater-than, so stored counts 0, 1 and 2 still pass. The dialog can
     * therefore appear three times and is blocked once the count reaches 3.
     */
    const val LABEL_DIALOG_MAX_SHOW_COUNT = 2

    private var callback: LabelDialogCallback? = null

    private var context: Context? = null

    private var labelDialog: InterestLabelDialog? = null

    internal var labelsBean: LabelsBean? = null
    /**
     * With fromRn true, a call is ignored while the current dialog is showing. With fromRn false,
     * it acts only on page 3, and nothing appears if init was never called.
     */
    fun showLabelDialog(fromRn: Boolean) {
        if (fromRn) {
            labelDialog?.let {
                if(labelDialog?.isShowing == true) {
                    return
                }
            }
            doShowDialog(ActivityHelper.getTopActivity(), fromRn)
        } else {
            if (CrgtNewsManager.currentPageNo == 3) {
                doShowDialog(context, fromRn)
            }
        }
    }

    /**
     * Any Throwable from dismiss is logged and not rethrown.
     */
    fun dismissLabelDialog() {
        try {
            labelDialog?.dismiss()
        } catch (e: Throwable) {
            CRGTLog.e("LabelDialogHelper", e.message)
        }
    }

    fun init(context: Context) {
        this.context = context
    }

    internal fun refreshLabels() {
        NewsDataManager.getLabels(object : NewsDataManager.NewsDataCallback {
            override fun onLabelsResponse(bean: LabelsBean) {
                labelsBean = bean
            }
        })
    }

    private fun doShowDialog(context: Context?, fromRn: Boolean) {
        labelsBean?.let {
            if (it.labels.isNullOrEmpty()) {
                return
            }
            if (it.tagInd) {
                //已经选择过标签，不在弹出选择标签的弹窗
                return
            }
            if(CrgtNewsManager.labelDialogShow) {
                return
            }
            // The listener below captures this local and raises it, so the saved value is one more
            // than the value read here.
            var closeNum = KV.getInt(LABEL_DIALOG_SHOW_COUNT, "", 0)
            if (closeNum > LABEL_DIALOG_MAX_SHOW_COUNT) {
                return
            }
            if (context != null) {
                labelDialog = InterestLabelDialog(context, object : InterestLabelDialog.OnLabelDialogListener {
                    override fun onDialogShow() {
                        CrgtNewsManager.labelDialogShow = true
                        // Example: a stored value of 2 becomes 3 here, so every later call returns
                        // at the count check.
                        closeNum++
                        KV.save(LABEL_DIALOG_SHOW_COUNT, "", closeNum)
                    }

                    override fun onLabelSelect(index: List<Int>?) {
                        if (index != null) {
                            NewsDataManager.updateLabels(index, object : NewsDataManager.NewsDataCallback {
                                override fun onUpdateLabelsResponse(result: Boolean) {
                                    // A true result sets tagInd, which makes later doShowDialog
                                    // calls return early.
                                    labelsBean?.tagInd = result
                                }
                            })
                            //更新本地的标签tagInd状态
                            Handler(Looper.getMainLooper()).postDelayed({
                                // Fetches again after 500 ms and replaces labelsBean with the new
                                // response.
                                refreshLabels()
                            }, 500)
                            // 如果是rn拉起弹窗，不需要刷新数据
                            if (!fromRn) {
                                callback?.onNewsRefresh()
                            }
                        }
                    }
                })
                // The `!!` holds because the labels were checked non-empty above.
                labelDialog?.setLabels(it.labels!!)
                labelDialog?.show()
            }
        }
    }

    fun setDialogCallback(callback: LabelDialogCallback?) {
        this.callback = callback
    }
    interface LabelDialogCallback {
        fun onNewsRefresh()
    }
}
