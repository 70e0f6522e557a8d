/*
 * Shows a centered dialog that offers points in return for an authorization, with a rules panel
 * that can be toggled. updateDialog must run first: it supplies the use case, the jump URL, the
 * route params and the point count. Tapping the authorization area runs the use case and starts a
 * looping loading animation. The observer's onNext or onError then stops the animation and shows a
 * toast, but only while the dialog is still showing. On a true result it routes to the stored URL
 * when one is set and dismisses; dismiss clears the use case and cancels the animation.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.dialog

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.telsalia.android.tools.ShieldUtils
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.framework.config.clean.CommonDisposableObserver
import com.telsalia.ilife.plugin.sessionmanager.home.bean.DuoCaiData
import com.telsalia.ilife.plugin.sessionmanager.home.usecase.DuoCaiUseCase
import com.telsalia.router.ParamBuilder
import com.telsalia.uilib.R
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog
import com.telsalia.uilib.toast.CRGTToastUtil
import com.telsalia.uilib.view.CrgtLottieView

class DuoCaiDialog(context: Context) : CRGTBaseDialog(context, R.style.style_dialog) {
    /**
     * Set by updateDialog; when null or empty, a successful result dismisses without routing.
     */
    private var jumpUrl: String? = null
    var param: ParamBuilder? = null
    /**
     * Point count shown in the label and in the success toast; for example, updateDialog with 30
     * puts 30 in both.
     */
    private var mCacheAuthPoint = 0
    /**
     * Null until updateDialog assigns it, so no request can be sent before then.
     */
    private var duoCaiUseCase: DuoCaiUseCase? = null
    /**
     * Starts false and is flipped by showRuleView; true shows lr_rule and hides cs_rule.
     */
    var isRuleVisibility = false
    private fun authorization() {
        // Returns before any UI change or request when ShieldUtils.isFastExecute() is true.
        if (ShieldUtils.isFastExecute()) {
            return
        }
        showAnimation(true)
        duoCaiUseCase?.let {
            // Clears the use case before every execute; dismiss() makes the same call.
            it.clear()
            it.execute(object : CommonDisposableObserver<DuoCaiData>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    showErrorMessage(e.message)
                }

                override fun onNext(duoCaiData: DuoCaiData) {
                    super.onNext(duoCaiData)
                    showAuthorNext(duoCaiData)
                }
            }, null)
        }
    }

    private fun setContentDuoCaiView() {
        val view = LayoutInflater.from(context)
            .inflate(com.telsalia.ilife.plugin.sessionmanager.R.layout.layout_duo_cai_content, null)
        setContentView(view)
        findViewById<LinearLayout>(com.telsalia.ilife.plugin.sessionmanager.R.id.fr_authorization)
            .setOnClickListener { authorization() }
        findViewById<TextView>(com.telsalia.ilife.plugin.sessionmanager.R.id.btn_no_authorization)
            .setOnClickListener { dismiss() }
        findViewById<ImageView>(com.telsalia.ilife.plugin.sessionmanager.R.id.btn_question)
            .setOnClickListener { showRuleView() }
        // The close button calls the same toggle as the question button, so each tap swaps the two
        // panels.
        findViewById<ImageView>(com.telsalia.ilife.plugin.sessionmanager.R.id.btn_close)
            .setOnClickListener { showRuleView() }
        (findViewById<View>(com.telsalia.ilife.plugin.sessionmanager.R.id.text_rule) as TextView).movementMethod =
            ScrollingMovementMethod.getInstance()
        (findViewById<View>(com.telsalia.ilife.plugin.sessionmanager.R.id.text_rule) as TextView).isScrollbarFadingEnabled =
            false
        val lottieView: CrgtLottieView = findViewById(com.telsalia.ilife.plugin.sessionmanager.R.id.crgt_lottie)
        // Loaded once with infinite repeat; showAnimation decides when it plays or stops.
        lottieView.setAnimation("animation_loading_normal.json")
        lottieView.repeatCount = ValueAnimator.INFINITE
    }

    init {
        // Neither outside taps nor the back key close it; closing happens through dismiss().
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setWindowBottomNormal()
        setContentDuoCaiView()
    }

    private fun setWindowBottomNormal() {
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setWindowAnimations(com.telsalia.ilife.plugin.sessionmanager.R.style.style_dialog)
            it.attributes?.gravity = Gravity.CENTER
        }
    }

    /**
     * true shows the loading label and a playing animation; false restores the default label and
     * hides and cancels the animation.
     */
    private fun showAnimation(show: Boolean) {
        findViewById<TextView>(com.telsalia.ilife.plugin.sessionmanager.R.id.btn_authorization).text =
            if (show) "领取中" else "领积分并授权"
        findViewById<CrgtLottieView?>(com.telsalia.ilife.plugin.sessionmanager.R.id.crgt_lottie)?.apply {
            visibility = if (show) View.VISIBLE else View.GONE
            if (show) playAnimation() else cancelAnimation()
        }
    }

    private fun showAuthorNext(duoCaiData: DuoCaiData) {
        showAnimation(false)
        // The animation is reset before this check, so a result arriving after dismissal still
        // leaves it stopped, and then no toast appears.
        if (!isShowing) return
        // Comparing with true treats a null result as failure.
        if (duoCaiData.result == true) {
            CRGTToastUtil.showToast("授权成功+积分" + mCacheAuthPoint)
            if (!jumpUrl.isNullOrEmpty()) {
                CRGTRouter.to(context, jumpUrl, param)
            }
            dismiss()
        } else {
            CRGTToastUtil.showToast("授权成功失败")
        }
    }

    private fun showErrorMessage(msg: String?) {
        showAnimation(false)
        if (!isShowing) return
        findViewById<CrgtLottieView?>(com.telsalia.ilife.plugin.sessionmanager.R.id.crgt_lottie)?.apply {
            visibility = View.GONE
        }
        // Uses a fixed fallback text when the exception has no message.
        CRGTToastUtil.showToast(msg ?: "请求失败")
    }

    private fun showRuleView() {
        isRuleVisibility = !isRuleVisibility
        findViewById<ConstraintLayout>(com.telsalia.ilife.plugin.sessionmanager.R.id.cs_rule).visibility =
            if (isRuleVisibility) View.GONE else View.VISIBLE
        findViewById<LinearLayout>(com.telsalia.ilife.plugin.sessionmanager.R.id.lr_rule).visibility =
            if (isRuleVisibility) View.VISIBLE else View.GONE
    }

    private fun trackDialogEvent() {
        // Sends a fixed event id; it runs on every updateDialog call.
        ReportStartService.reportEvent("c_show_member_9")
    }

    override fun dismiss() {
        super.dismiss()
        duoCaiUseCase?.clear()
        // Looked up as nullable so that dismissing never fails if the animation view cannot be
        // found.
        findViewById<LottieAnimationView?>(com.telsalia.ilife.plugin.sessionmanager.R.id.crgt_lottie)?.cancelAnimation()
    }

    /**
     * Each call overwrites the stored state, rewrites the points label, resets the loading state
     * and reports the event again.
     */
    fun updateDialog(url: String?, authPoint: Int, duoCaiUseCase: DuoCaiUseCase, param: ParamBuilder?) {
        this.jumpUrl = url
        this.param = param
        mCacheAuthPoint = authPoint
        this.duoCaiUseCase = duoCaiUseCase
        findViewById<TextView>(com.telsalia.ilife.plugin.sessionmanager.R.id.text_integral).text =
            " 领" + mCacheAuthPoint + "积分 "
        showAnimation(false)
        trackDialogEvent()
    }
}
