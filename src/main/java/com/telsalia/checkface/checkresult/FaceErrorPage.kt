/*
 * Shows the face-check error and feedback screen, reached through its router path and filled from
 * intent extras. onCreate inflates the layout and then runs initData. initData picks the title
 * from trans_code, reports an open event, and may restyle views and the title for a given
 * sync_source. initView then shows trans_msg as the hint and wires the link text to openWx. openWx
 * copies an account string to the clipboard, opens WeChat through a lazily created IWXAPI, and
 * reports the click.
 */
package com.telsalia.checkface.checkresult

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.telsalia.android.share.internal.DefaultShareModuleConfig
import com.telsalia.checkface.R
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity
import com.telsalia.router.RouterPath
import com.telsalia.uilib.toast.CRGTToastUtil
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

@RouterPath(path = "trip/face_error")
class FaceErrorPage : BaseToolBarActivity(), FeedbackView {
    var isCountTip = false
    /**
     * Created on the first openWx call and reused by later clicks; it stays null until then.
     */
    private var mWXApi: IWXAPI? = null

    private fun initData() {
        if (intent.hasExtra("trans_code")) {
            val transCode = intent.getIntExtra("trans_code", 0)
            // Codes 200011, 200012 and any other non-zero code get the card-check title, while 0
            // gets the ticket QR title. Without the extra, no title is set and no open event is
            // reported.
            when (transCode) {
                200011, 200012 -> {
                    setTitle(getString(R.string.trip_card_check_title))
                }
                0 -> {
                    setTitle(getString(R.string.trip_ticket_qr))
                }
                else -> {
                    setTitle(getString(R.string.trip_card_check_title))
                }
            }
            trackOpenEvent(transCode)
        }
        if (intent.hasExtra("sync_source")) {
            val source = intent.getStringExtra("sync_source")
            // Runs after the trans_code branch, so a matching source overrides the title chosen
            // there; any other value leaves the views unchanged.
            when (source) {
                "sync_source_ticket" -> {
                    val t = findViewById<TextView>(R.id.text_hint_sub)
                    t.setVisibility(View.INVISIBLE)
                    setTitle(getString(R.string.trip_card_check_title))
                    val imgCard = findViewById<ImageView>(R.id.img_card)
                    imgCard.setImageResource(R.drawable.ic_idcard_gray)
                }
                "sync_source_error" -> {
                    setTitle("扫脸核验")
                    val t = findViewById<TextView>(R.id.text_hint_sub)
                    t.setVisibility(View.INVISIBLE)
                    val imgCard = findViewById<ImageView>(R.id.img_card)
                    imgCard.setImageResource(R.drawable.ic_idcard_gray)
                    val textBeta = findViewById<TextView>(R.id.text_beta)
                    // Clearing the compound drawables removes the icon beside the feedback text
                    // before its wording is replaced.
                    textBeta.setCompoundDrawables(null, null, null, null)
                    textBeta.setText("无法解除异常?欢迎反馈")
                }
            }
        }
    }

    private fun initView() {
        if (intent.hasExtra("trans_msg")) {
            val msg = intent.getStringExtra("trans_msg")
            if (!msg.isNullOrEmpty()) {
                showTextHint(msg)
            }
        }
        findViewById<TextView>(R.id.text_link).setOnClickListener {
            openWx()
        }
    }

    private fun trackOpenEvent(code: Int) {
        val arrayMap = ArrayMap<String, String>()
        // The code is sent as a string, e.g. 200012 becomes "200012" under ERR_CODE.
        arrayMap.put("ERR_CODE", code.toString())
        ReportStartService.reportEvent("p_open_service_128", arrayMap)
    }

    private fun trackWxClick() {
        ReportStartService.reportEvent("c_click_service_331")
    }

    override fun copyWx(wx: String) {
        val myClip: ClipData
        val text = wx
        val label = "text"
        // The label only describes the clip; the pasted content is wx.
        myClip = ClipData.newPlainText(label, text)
        val myClipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        myClipboard.setPrimaryClip(myClip)

        CRGTToastUtil.showToast(getString(R.string.trip_wx_account_copy_ok))
    }

    override fun showTextHint(hint: String) {
        val textHint = findViewById<TextView>(R.id.text_hint)
        textHint.text = hint
    }

    override fun showPageTitle(hint: String) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initData and initView, because both look up views from this layout.
        setContentView(R.layout.page_feed_back)
        initData()
        initView()
    }

    override fun openWx() {
        // The account string is copied before WeChat is opened so the user can paste it there. The
        // copy happens even when WeChat is not installed.
        val wx = """${getString(R.string.trip_wx_account)}"""
        copyWx(wx)

        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(applicationContext, DefaultShareModuleConfig().getWechatAppId())
        }
        val api = mWXApi
        // If the factory returns null, nothing opens, but the click is still reported below.
        if (api != null) {
            if (api.isWXAppInstalled) {
                api.openWXApp()
            } else {
                CRGTToastUtil.showToast(getString(R.string.trip_need_install_wx))
            }
        }

        trackWxClick()
    }
}
