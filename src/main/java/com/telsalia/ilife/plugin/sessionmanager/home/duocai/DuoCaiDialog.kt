/*
 * Shows a centered dialog that cannot be cancelled, asking the user to authorize and claim points.
 * The constructor styles the window, inflates the layout and wires the buttons. updateDialog then
 * supplies the jump url, point count, use case and router params. Tapping authorize runs the use
 * case. A true result stores the flag through the delegated ICacheAccount, toasts the points,
 * routes to the url if there is one and dismisses. An error restores the button and toasts the
 * message. dismiss clears the use case and stops the loading animation.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.duocai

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

import com.airbnb.lottie.LottieDrawable
import com.telsalia.android.tools.ShieldUtils
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.framework.config.clean.CommonDisposableObserver
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.plugin.sessionmanager.home.bean.DuoCaiData
import com.telsalia.ilife.plugin.sessionmanager.home.usecase.DuoCaiUseCase
import com.telsalia.router.ParamBuilder
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog
import com.telsalia.uilib.toast.CRGTToastUtil
import com.telsalia.uilib.view.CrgtLottieView

/**
 * Delegation makes the dialog's cacheAccount() and getCacheAccount() those of the given
 * CacheAccount, so the flag it writes is the one the processor later reads.
 */
class DuoCaiDialog(context: Context, cacheAccount: CacheAccount)
    : CRGTBaseDialog(context, com.telsalia.uilib.R.style.style_dialog), ICacheAccount by cacheAccount {
    /**
     * Set only by updateDialog; it is shown in the points label and in the success toast.
     */
    private var mCacheAuthPoint: Int = 0
    private var jumpUrl: String? = null
    /**
     * Toggled by showRuleView; false means the cs_rule block is visible and the lr_rule text is
     * hidden.
     */
    var isRuleVisibility = false
    private var duoCaiUseCase: DuoCaiUseCase? = null
    var param: ParamBuilder? = null

    init {
        // Back presses and outside taps are ignored, so the dialog closes only through its buttons
        // or after a successful authorization.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setWindowBottomNormal()
        setContentDuoCaiView()
    }

    /**
     * 授权
     */
    private fun authorization() {
        if (ShieldUtils.isFastExecute()) return
        showAnimation(true)
        // Before updateDialog has run the use case is null, so the loading state appears but no
        // request is sent.
        duoCaiUseCase?.run {
            // clear() comes before every execute, the same order the processor follows for its
            // status request.
            clear()
            execute(object : CommonDisposableObserver<DuoCaiData>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    showErrorMessage(e.message)
                }

                override fun onNext(t: DuoCaiData) {
                    super.onNext(t)
                    showAuthorNext(t)
                }
            }, null)
        }
    }

    /**
     * 缓存授权结果
     */
    private fun cacheAuthorResult() {
        //缓存固定用户-- 本地储存
        cacheAccount()
    }

    private fun setContentDuoCaiView() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_duo_cai_content, null))
        //授权
        findViewById<LinearLayout>(R.id.fr_authorization).setOnClickListener {
            authorization()
        }
        //不授权
        findViewById<TextView>(R.id.btn_no_authorization).setOnClickListener {
            dismiss()
        }
        //规则
        findViewById<ImageView>(R.id.btn_question).setOnClickListener {
            showRuleView()
        }
        //关闭
        findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            showRuleView()
        }

        val textRule = findViewById<TextView>(R.id.text_rule)
        // Lets the rule TextView scroll its own text, and the next line keeps the scrollbar from
        // fading out.
        textRule.movementMethod = ScrollingMovementMethod.getInstance()
        findViewById<TextView>(R.id.text_rule).isScrollbarFadingEnabled = false

        //loading
        findViewById<CrgtLottieView>(R.id.crgt_lottie).run {
            setAnimation("animation_loading_normal.json")
            // The animation loops until showAnimation(false) or dismiss cancels it.
            repeatCount = LottieDrawable.INFINITE
        }

    }

    /**
     *  透明背景、居中显示
     */
    private fun setWindowBottomNormal() {
        window?.run {
            //去除背景
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            //加上动画
            setWindowAnimations(R.style.style_dialog)
            //居中
            attributes?.gravity = Gravity.CENTER
        }

    }

    /**
     * Switches the button between its loading label and its idle label, and shows and plays the
     * Lottie view or hides and cancels it.
     */
    private fun showAnimation(isShow: Boolean) {
        findViewById<TextView>(R.id.btn_authorization).text = if (isShow) "领取中" else "领积分并授权"
            findViewById<CrgtLottieView>(R.id.crgt_lottie)?.visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            findViewById<CrgtLottieView>(R.id.crgt_lottie)?.playAnimation()
        } else {
            findViewById<CrgtLottieView>(R.id.crgt_lottie)?.cancelAnimation()
        }
    }

    private fun showAuthorNext(t: DuoCaiData) {
        showAnimation(false)
        // result is a nullable Boolean: only true counts as success, while null or false shows the
        // failure toast and leaves the dialog open for another try.
        if (t.result == true) {
            cacheAuthorResult()
            CRGTToastUtil.showToast("授权成功+积分$mCacheAuthPoint")
            // With a null or empty url the dialog just closes without routing.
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
        // If the dialog was already dismissed, the error is not toasted.
        if (isShowing) {
            findViewById<CrgtLottieView>(R.id.crgt_lottie)?.visibility = View.GONE
            CRGTToastUtil.showToast(msg ?: "请求失败")
        }
    }

    private fun showRuleView() {
        // The first tap sets the flag to true, which hides cs_rule and shows lr_rule, and the next
        // tap switches them back.
        isRuleVisibility = !isRuleVisibility
        //扩展
        findViewById<ConstraintLayout>(R.id.cs_rule).visibility =
            if (isRuleVisibility) View.GONE else View.VISIBLE
        findViewById<LinearLayout>(R.id.lr_rule).visibility =
            if (isRuleVisibility) View.VISIBLE else View.GONE

    }

    /**
     * 多彩弹窗浏览埋点
     */
    private fun trackDialogEvent() {
        ReportStartService.reportEvent(
            "c_show_member_9"
        )
    }

    /**
     * super.dismiss() runs first, then the pending request's use case is cleared and the looping
     * animation stopped.
     */
    override fun dismiss() {
        super.dismiss()
        duoCaiUseCase?.clear()
        findViewById<CrgtLottieView>(R.id.crgt_lottie)?.cancelAnimation()
    }

    /**
     * The processor calls this right after show() each time. It also resets the loading state and
     * reports the view event, so every call counts as one view. For example, authPoint 50 puts 50
     * in the points label and adds 50 to the success toast.
     */
    fun updateDialog(url: String?, authPoint: Int, duoCaiUseCase: DuoCaiUseCase, param: ParamBuilder?) {
        this.jumpUrl = url
        this.param = param
        this.mCacheAuthPoint = authPoint
        this.duoCaiUseCase = duoCaiUseCase
        findViewById<TextView>(R.id.text_integral).text = " 领${mCacheAuthPoint}积分 "
        showAnimation(false)
        trackDialogEvent()
    }

}
