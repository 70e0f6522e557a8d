/*
 * Runs the startup agreement flow for one Activity and also keeps a set of saved guide and
 * permission flags in KV. show() stops at once if the activity is finishing. If the agreement flag
 * is already stored, it calls callback.onAppContinue(true). Otherwise it opens ProtocolDialog.
 * Agreeing there, or in the follow-up ProtocolTipDialog, stores the flag, syncs privacy state
 * through QuinoxlessPrivacyUtil, posts a LiveEventBus event and calls onAppContinue(false).
 * Refusing in the tip dialog calls onAppExit after 500 ms. The two dialog fields are shared state,
 * checked before each show so that a dialog already on screen is not opened a second time.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil
import com.telsalia.android.web.browser.module.WebBrowserModule
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.protocol.usercenter.response.GuideResponse
import com.telsalia.ilife.sp.KV
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog
import com.telsalia.uilib.dialog.viewfactory.TitleLayoutFactory
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.EntityJsonHelper

/**
 * activity is the context for every dialog built here and is checked in show(). callback gets the
 * outcome of the flow, either continue or exit.
 */
class ProtocolPermissionGuide(var activity: Activity, var callback: GuideCallback) {

    /**
     * Holds the most recent ProtocolDialog. showProtocolDialog checks it to avoid opening a second
     * copy, and protocolDialogDismiss uses it to close the dialog from outside. A new instance
     * replaces it on each call that gets past that check.
     */
    var protocolDialog: ProtocolDialog? = null
    /**
     * Holds the most recent ProtocolTipDialog. showProtocolDialog closes it if it is visible, and
     * showProtocolTipDialog checks it to avoid showing two at once.
     */
    var protocolTipDialog: ProtocolTipDialog? = null

    /**
     * Called only from setProtocolAgree, so it runs only after the user has agreed in one of the
     * two dialogs. The stored privacy state is cleared first, and the agreed broadcast is sent
     * after that.
     */
    private fun initMpassPermission() {
        //同步隐私同意状态到mPaaS
        QuinoxlessPrivacyUtil.clearPrivacyState(activity)
        QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(activity)
    }

    /**
     * Stores true under PERMISSION_GUIDE_SHOW, using the same empty second argument as every other
     * KV call in this class.
     */
    private fun setPermissionShow() {
        KV.save(PERMISSION_GUIDE_SHOW, "", true)
    }

    /**
     * Does nothing when no ProtocolDialog has been created yet. Otherwise it calls dismiss on the
     * latest instance, whether or not it is showing.
     */
    fun protocolDialogDismiss() {
        if (protocolDialog != null) {
            protocolDialog?.dismiss()
        }
    }

    fun show() {
        // Returns without calling either callback method, so the caller gets no answer when the
        // activity is finishing.
        if (activity.isFinishing){
            return
        }
        // true tells the callback the agreement was stored on an earlier run. The dialog paths
        // pass false for an agreement given in this run.
        if (isProtocolAgree()) {
            // 协议已同意不展示
            callback.onAppContinue(true)
            return
        }
        // 展示协议弹框
        showProtocolDialog()
    }

    /**
     * Called from the agree button of either dialog. It syncs privacy state first, then stores the
     * flag that isProtocolAgree() reads, then posts "init" on the "crgt_event_protocol_agree"
     * channel. The flag is therefore written before the event goes out.
     */
    internal fun setProtocolAgree() {
        initMpassPermission()
        KV.save(NEW_PROTOCOL_GUIDE_AGREE, "", true)
        LiveEventBus.get<String>("crgt_event_protocol_agree").post("init")
    }

    /**
     * If a ProtocolDialog is already visible, the call ends, so repeated show() calls do not stack
     * dialogs. A visible tip dialog is closed, because the main dialog takes its place.
     */
    private fun showProtocolDialog() {
        if (protocolDialog != null) {
            if (protocolDialog?.isShowing!!) {
                return
            }
        }
        if (protocolTipDialog != null) {
            if (protocolTipDialog?.isShowing!!) {
                protocolTipDialog?.dismiss()
            }
        }
        protocolDialog = ProtocolDialog(activity)
        protocolDialog?.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialog: DialogInterface?) {
            }
        })
        // The listener must be set before show(). The buttons call the lateinit clickListener,
        // which throws UninitializedPropertyAccessException if it was never assigned.
        protocolDialog?.setOnClickListener(object : ProtocolDialog.OnClickListener {
            // Agree path: close the dialog, store the agreement, continue with previousAgree
            // false, then report "p_exit_content_11".
            override fun onClickAgree() {
                protocolDialog?.dismiss()
                setProtocolAgree()
                showPermissionTipDialog()

                ReportStartService.reportEvent("p_exit_content_11")
            }

            // Refusing here stores nothing. It only moves on to the tip dialog, so a later show()
            // starts again from ProtocolDialog.
            override fun onClickDisagree() {
                protocolDialog?.dismiss()
                showProtocolTipDialog()
            }
        })

        protocolDialog?.show()
    }

    /**
     * The second chance after a refusal in ProtocolDialog. If a tip dialog is already visible, the
     * call returns without creating another.
     */
    private fun showProtocolTipDialog() {
        if (protocolTipDialog != null) {
            if (protocolTipDialog?.isShowing!!) {
                return
            }
        }
        protocolTipDialog = ProtocolTipDialog(activity)
        protocolTipDialog?.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialog: DialogInterface?) {
            }
        })
        protocolTipDialog?.setOnClickListener(object : ProtocolTipDialog.OnClickListener {
            // Stores the agreement before closing the dialog, the reverse of ProtocolDialog's
            // order. The result is the same: the flag is saved, the callback continues with false,
            // and "p_exit_content_13" is reported.
            override fun onClickAgree() {
                setProtocolAgree()
                protocolTipDialog?.dismiss()
                showPermissionTipDialog()

                ReportStartService.reportEvent("p_exit_content_13")
            }

            // The final refusal. The agreement flag stays unset, and onAppExit runs on the main
            // thread 500 ms after the dismiss call.
            override fun onClickDisagree() {
                protocolTipDialog?.dismiss()
                Handler(Looper.getMainLooper()).postDelayed({
                    callback.onAppExit()
                }, 500)
            }
        })

        protocolTipDialog?.show()
    }

    /**
     * Builds no dialog. It only tells the callback to continue with previousAgree false, the value
     * that marks an agreement given during this run.
     */
    internal fun showPermissionTipDialog() {
        callback.onAppContinue(false)
    }

    /**
     * The first agreement dialog. Back presses and outside touches are turned off, so only its two
     * buttons can close it. init builds the title, content and buttons through the
     * CRGTCommonDialog add methods.
     */
    class ProtocolDialog(context: Context) : CRGTCommonDialog(context) {

        lateinit var clickListener: OnClickListener

        init {
            setCanceledOnTouchOutside(false)
            setCancelable(false)

            buildTitleLayout()
            buildContentLayout()
            buildButtonLayout()
        }

        private fun buildTitleLayout() {
            // The title text comes from a string resource. The layout itself comes from
            // TitleLayoutFactory, which must contain a TextView with id tv_title.
            val title = context.resources.getString(R.string.private_protocol_dialog_title)
            val titleLayout =
                TitleLayoutFactory.createTitleLayout(context, 1)
            val tvTitle: TextView = titleLayout.findViewById(R.id.tv_title)
            tvTitle.text = title
            tvTitle.paint.isFakeBoldText = true
            addTitleLayout(titleLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        private fun buildContentLayout() {
            val contentLayout =
                LayoutInflater.from(context).inflate(R.layout.layout_protocol_dialog_content, null)
            val tvContent: TextView = contentLayout.findViewById(R.id.tv_content2)
            // LinkMovementMethod is what passes taps on to the ClickableSpans. Without it the
            // links would be coloured but would not respond.
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            val originText = context.getString(R.string.protocol_dialog_content2)
            tvContent.text = createContent(originText)
            tvContent.setTextColor(Color.parseColor("#969799"))
            addContentLayout(contentLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        private fun buildButtonLayout() {
            val buttonLayout =
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_protocol_change_dialog_button, null)

            val buttonAgree: TextView = buttonLayout.findViewById(R.id.button_agree)
            val buttonDisAgree: TextView = buttonLayout.findViewById(R.id.button_disagree)
            buttonAgree.paint.isFakeBoldText = true

            buttonAgree.setOnClickListener { clickListener.onClickAgree() }
            buttonDisAgree.setOnClickListener { clickListener.onClickDisagree() }

            val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addButtonLayout(buttonLayout, lp)
        }

        /**
         * Finds the first occurrence of each link text in content and makes that range clickable
         * and coloured. For example, with content "See Terms and Privacy", "Terms" gives the range
         * [4, 9) and "Privacy" gives [14, 21). Both texts must appear in content: indexOf returns
         * -1 otherwise, and setSpan rejects a negative start.
         */
        private fun createContent(content: String): CharSequence {
            val linkTextColor = context.resources.getColor(R.color.C_FF266EFF)
            val agreementText = context.getString(R.string.crgt_protocol)
            val privacyText = context.getString(R.string.private_protocol)
            val agreementStartIndex = content.indexOf(agreementText)
            val agreementEndIndex = agreementStartIndex + agreementText.length
            val privacyStartIndex = content.indexOf(privacyText)
            val privacyEndIndex = privacyStartIndex + privacyText.length

            val spannableString = SpannableString(content)
            //设置服务协议部分可点击
            spannableString.setSpan(object : ClickableSpan() {
                // Opens the agreement page through WebBrowserModule, using the tapped view's
                // context.
                override fun onClick(widget: View) {
                    WebBrowserModule.getInstance()
                        .launchPage(widget.context, "https://static.docs.example/doc/agreement.html")
                }

                // This override does not call super, so the default link colour and underline are
                // not applied. The underline is switched off explicitly here.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, agreementStartIndex, agreementEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // The colour comes from this separate span, because the overridden updateDrawState
            // leaves the paint's colour as it is.
            spannableString.setSpan(
                ForegroundColorSpan(linkTextColor),
                agreementStartIndex,
                agreementEndIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            //设置隐私政策部分可点击
            spannableString.setSpan(object : ClickableSpan() {
                // Opens the privacy page in the same way as the agreement link.
                override fun onClick(widget: View) {
                    WebBrowserModule.getInstance()
                        .launchPage(widget.context, "https://static.docs.example/doc/privacy.html")
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, privacyStartIndex, privacyEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(
                ForegroundColorSpan(linkTextColor),
                privacyStartIndex,
                privacyEndIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            return spannableString
        }

        /**
         * Must be called before the dialog can be clicked, because both buttons read the lateinit
         * clickListener.
         */
        fun setOnClickListener(listener: OnClickListener) {
            this.clickListener = listener
        }

        interface OnClickListener {
            fun onClickAgree()
            fun onClickDisagree()
        }
    }

    /**
     * Shown after a refusal. It is built like ProtocolDialog and cannot be cancelled either, but
     * it has its own title and content layouts and its own content string. It reuses the same
     * button layout with new labels.
     */
    class ProtocolTipDialog(context: Context) : CRGTCommonDialog(context) {

        lateinit var clickListener: OnClickListener

        init {
            setCanceledOnTouchOutside(false)
            setCancelable(false)

            buildTitleLayout()
            buildContentLayout()
            buildButtonLayout()
        }

        private fun buildTitleLayout() {
            val titleLayout = LayoutInflater.from(context)
                .inflate(R.layout.layout_protocol_change_dialog_title, null)
            val tvTitle: TextView = titleLayout.findViewById(R.id.tv_title)
            tvTitle.paint.isFakeBoldText = true
            addTitleLayout(titleLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        private fun buildContentLayout() {
            val contentLayout = LayoutInflater.from(context)
                .inflate(R.layout.layout_protocol_change_dialog_content, null)
            val tvContent: TextView = contentLayout.findViewById(R.id.tv_content1)
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            // This dialog's content text is read inside createContent, not passed in as
            // ProtocolDialog's is.
            tvContent.text = createContent()
            tvContent.setTextColor(Color.parseColor("#969799"))
            addContentLayout(contentLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        private fun buildButtonLayout() {
            val buttonLayout =
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_protocol_change_dialog_button, null)

            val buttonAgree: TextView = buttonLayout.findViewById(R.id.button_agree)
            val buttonDisAgree: TextView = buttonLayout.findViewById(R.id.button_disagree)
            // Sets the labels in code, replacing those from the shared button layout, so the
            // buttons read "exit the app" and "agree and continue using".
            buttonDisAgree.text = "退出应用"
            buttonAgree.text = "同意并继续使用"
            buttonAgree.paint.isFakeBoldText = true

            buttonAgree.setOnClickListener { clickListener.onClickAgree() }
            buttonDisAgree.setOnClickListener { clickListener.onClickDisagree() }

            val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addButtonLayout(buttonLayout, lp)
        }

        /**
         * Builds spans the same way as ProtocolDialog.createContent, on the
         * protocol_change_dialog_content string. Both link texts must occur in that string, or
         * indexOf gives -1 and setSpan rejects the range.
         */
        private fun createContent(): CharSequence {
            val content = context.getString(R.string.protocol_change_dialog_content)
            val linkTextColor = context.resources.getColor(R.color.C_FF266EFF)
            val agreementText = context.getString(R.string.crgt_protocol)
            val privacyText = context.getString(R.string.private_protocol)
            val agreementStartIndex = content.indexOf(agreementText)
            val agreementEndIndex = agreementStartIndex + agreementText.length
            val privacyStartIndex = content.indexOf(privacyText)
            val privacyEndIndex = privacyStartIndex + privacyText.length

            val spannableString = SpannableString(content)
            //设置服务协议部分可点击
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebBrowserModule.getInstance()
                        .launchPage(widget.context, "https://static.docs.example/doc/agreement.html")
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, agreementStartIndex, agreementEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(
                ForegroundColorSpan(linkTextColor),
                agreementStartIndex,
                agreementEndIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            //设置隐私政策部分可点击
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebBrowserModule.getInstance()
                        .launchPage(widget.context, "https://static.docs.example/doc/privacy.html")
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, privacyStartIndex, privacyEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(
                ForegroundColorSpan(linkTextColor),
                privacyStartIndex,
                privacyEndIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            return spannableString
        }

        /**
         * Must be called before a button is pressed, because clicks read the lateinit
         * clickListener.
         */
        fun setOnClickListener(listener: OnClickListener) {
            this.clickListener = listener
        }

        interface OnClickListener {
            fun onClickAgree()
            fun onClickDisagree()
        }
    }

    /**
     * A dialog that cannot be cancelled and has a single acknowledge button. Its content shows
     * three labelled items in bold: location, device and storage.
     */
    class PermissionTipDialog(context: Context) : CRGTCommonDialog(context) {

        lateinit var clickListener: OnClickListener

        init {
            setCanceledOnTouchOutside(false)
            setCancelable(false)

            buildTitleLayout()
            buildContentLayout()
            buildButtonLayout()
        }

        private fun buildTitleLayout() {
            val titleLayout = LayoutInflater.from(context)
                .inflate(R.layout.layout_permissions_dialog_title, null)
            val tvTitle: TextView = titleLayout.findViewById(R.id.tv_title)
            tvTitle.paint.isFakeBoldText = true
            addTitleLayout(titleLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        private fun buildContentLayout() {
            val contentLayout = LayoutInflater.from(context)
                .inflate(R.layout.layout_permissions_dialog_content, null)
            // The layout must contain tv_location, tv_device and tv_storage. findViewById returns
            // null for a missing id, and the non-null TextView type then throws.
            val tvLocation: TextView = contentLayout.findViewById(R.id.tv_location)
            tvLocation.paint.isFakeBoldText = true
            val tvDevice: TextView = contentLayout.findViewById(R.id.tv_device)
            tvDevice.paint.isFakeBoldText = true
            val tvStorage: TextView = contentLayout.findViewById(R.id.tv_storage)
            tvStorage.paint.isFakeBoldText = true
            addContentLayout(contentLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        private fun buildButtonLayout() {
            val buttonLayout =
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_permissions_dialog_button, null)

            val buttonKnown: TextView = buttonLayout.findViewById(R.id.button_known)

            // The single button forwards to onClick. setOnClickListener must have been called
            // first.
            buttonKnown.setOnClickListener { clickListener.onClick() }

            val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addButtonLayout(buttonLayout, lp)
        }

        fun setOnClickListener(listener: OnClickListener) {
            this.clickListener = listener
        }

        interface OnClickListener {
            fun onClick()
        }
    }

    /**
     * onAppContinue receives true when the agreement was stored before show() and false when it
     * was given in a dialog just now. onAppExit is called only after a refusal in the tip dialog.
     */
    interface GuideCallback {
        fun onAppContinue(previousAgree: Boolean)
        fun onAppExit()
    }

    companion object {

        /**
         * The key read by isProtocolAgree and written by setProtocolAgree. Every key below is used
         * together with an empty second argument to KV.
         */
        const val NEW_PROTOCOL_GUIDE_AGREE = "new_protocol_guide_agree"
        const val GUIDE_SELECTED = "guide_has_selected"
        const val IM_GUIDE_SELECTED = "im_guide_has_selected"
        const val GUIDE_RESPONSE = "guide_response"
        const val GUIDE_SELECTED_NET = "guide_has_selected_net"
        const val PAY_WIFI_GUIDE_SELECTED = "pay_wifi_guide_has_selected"
        const val PERMISSION_GUIDE_SHOW = "permission_guide_show"
        const val PERMISSION_PUSH = "permission_push"
        const val PERMISSION_REJECT = "permission_reject"


        /**
         * Defaults to false, so show() opens the agreement dialog until setProtocolAgree has run
         * once.
         */
        fun isProtocolAgree(): Boolean {
            return KV.getBoolean(NEW_PROTOCOL_GUIDE_AGREE, "", false)
        }

        /**
         * Each of these boolean properties reads and writes one key directly, with no caching, and
         * returns false until a value has been saved.
         */
        var isGuideSelected: Boolean
            get() = KV.getBoolean(GUIDE_SELECTED, "", false)
            set(isGuideShow) {
                KV.save(GUIDE_SELECTED, "", isGuideShow)
            }

        var isImGuideSelected: Boolean
            get() = KV.getBoolean(IM_GUIDE_SELECTED, "", false)
            set(isImGuideShow) {
                KV.save(IM_GUIDE_SELECTED, "", isImGuideShow)
            }

        var isPayWiFiGuideSelected: Boolean
            get() = KV.getBoolean(PAY_WIFI_GUIDE_SELECTED, "", false)
            set(isPayWiFiGuideShow) {
                KV.save(PAY_WIFI_GUIDE_SELECTED, "", isPayWiFiGuideShow)
            }


        /**
         * Reads the stored JSON and parses it again on every access. Any exception thrown by
         * parsing is caught and gives null.
         */
        val guideBean: GuideResponse?
            get() {
            val json = KV.getString(GUIDE_RESPONSE, "", "")
            var guideResponse: GuideResponse? = null
            try {
                guideResponse = EntityJsonHelper.fromJson(json, GuideResponse::class.java)
            } catch (e: Exception) {
            }
            return guideResponse
        }

        /**
         * Stores the raw string without checking it. Text that cannot be parsed only shows up
         * later as a null guideBean.
         */
        fun setGuideBean(b: String) {
            KV.save(GUIDE_RESPONSE, "", b)
        }

        var isNetGuideSelected: Boolean
            get() = KV.getBoolean(GUIDE_SELECTED_NET, "", false)
            set(isNetGuideShow) {
                KV.save(GUIDE_SELECTED_NET, "", isNetGuideShow)
            }

        /**
         * Returns false until setPushPermisson has stored a value.
         */
        fun isPushPermisson(): Boolean {
            return KV.getBoolean(PERMISSION_PUSH, "", false)
        }

        /**
         * Writes the given flag under PERMISSION_PUSH, where isPushPermisson reads it.
         */
        fun setPushPermisson(isNetGuideShow: Boolean) {
            KV.save(PERMISSION_PUSH, "", isNetGuideShow)
        }

        /**
         * Returns false until setRejectPermisson has stored a value.
         */
        fun isRejectPermisson(): Boolean {
            return KV.getBoolean(PERMISSION_REJECT, "", false)
        }

        /**
         * Writes the given flag under PERMISSION_REJECT, where isRejectPermisson reads it.
         */
        fun setRejectPermisson(isNetGuideShow: Boolean) {
            KV.save(PERMISSION_REJECT, "", isNetGuideShow)
        }
    }

}
