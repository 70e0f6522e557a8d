/*
 * Decides whether to show home-page popups, an ad dialog followed by a notification-permission
 * prompt, using a daily popup counter stored in KV that both kinds share. showPop stores the
 * context and runs showAd. Unless HomePageFragment.crossTime is at or below 30, showAd resets the
 * counter on a new day and, while fewer than 6 popups were shown, requests an ad dialog. That
 * dialog's callbacks bump the counter, load a third-party ad, or hand over to showNotifyDialog
 * when done. onResume repeats the daily reset and may show the prompt again, but only after showAd
 * has run once.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui

import android.app.Activity
import android.content.Context

import com.telsalia.android.ad.dialog.AdDialogHelper
import com.telsalia.android.ad.listener.CallBackAdListener
import com.telsalia.android.ad.model.ThirdInfoModel
import com.telsalia.android.ad.third.beizi.BeiZiInteractionAd
import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.plugin.sessionmanager.fg.home.util.DateUtils
import com.telsalia.ilife.plugin.sessionmanager.home.dialog.NotifyTipDialog
import com.telsalia.ilife.push.PushHolder
import com.telsalia.ilife.push.PushUtil
import com.telsalia.ilife.sp.KV
import com.telsalia.ilife.xlog.CRGTLog

class PopManager {

    /**
     * Set by showPop and read by the ad request, the push-setting check and the dialog. While it
     * is null, no ad is requested and no prompt is built.
     */
    var context: Context? = null

    /**
     * Starts false, so onResume does nothing until showAd has run. It is also set on showAd's
     * early return for a low crossTime.
     */
    private var isShowPop = false
    /**
     * Today's count of home popups, refreshed from KV by dealData. The ad flow and onResume
     * compare it to POP_SHOW_NUMBER.
     */
    var popShowNum = 0

    private val HOME_POP_SHOW_DATE = "home_show_pop_date"
    private val HOME_POP_SHOW_NUMBER = "home_show_pop_number"

    //首页弹框展示最大次数
    private val POP_SHOW_NUMBER = 6

    /**
     * When HomePageFragment.crossTime is non-null and at or below this value, showAd and onResume
     * show nothing.
     */
    private val STOP_CHECH_RTICKET_BEFORE = 30 //出发前多久停止检查票状态，弹活动或者通知弹窗

    //通知弹窗
    private val NOTIFY_DIALOG_SHOW_DATE = "show_dialog_notify_date"
    private val NOTIFY_DIALOG_SHOW_NUMBER = "show_dialog_notify_number"
    /**
     * The prompt's own count may reach at most 7, because it is only shown while the count is 6 or
     * less. After that, it is suppressed until more than DIALOG_NOTIFY_SEVEN_DAY_NOSHOW days have
     * passed since its last date.
     */
    private val SHOW_DIALOG_NOTIFY_SIX_NUMBER = 6
    private val DIALOG_NOTIFY_SEVEN_DAY_NOSHOW = 7


    private val TAG = "PopManager"

    /**
     * If the stored date is not today, the count is zeroed and today's date saved. For example, a
     * count of 4 stored yesterday reads back as popShowNum 0.
     */
    private fun dealData() {
        //统计 弹窗 总共展示次数6次 ,包含 活动弹窗，通知弹窗
        val todayDate = DateUtils.getTodayString()
        val lastDate = KV.getString(HOME_POP_SHOW_DATE, "b-", "")
        popShowNum = KV.getInt(HOME_POP_SHOW_NUMBER, "b-", 0)
        if (todayDate != lastDate) {//每日一次
            KV.save(HOME_POP_SHOW_NUMBER, "b-", 0)
            popShowNum = KV.getInt(HOME_POP_SHOW_NUMBER, "b-", 0)
            KV.save(HOME_POP_SHOW_DATE, "b-", todayDate)
        }
        CRGTLog.d(TAG, "popShowNum:" + popShowNum)
    }

    private fun showAd() {
        // 检查票时候，就不弹出弹窗了
        if (HomePageFragment.crossTime != null) {
            if (HomePageFragment.crossTime == null || HomePageFragment.crossTime!! <= STOP_CHECH_RTICKET_BEFORE) {
                isShowPop = true
                return
            }

        }
        if (context != null) {
            dealData()
            if (popShowNum < POP_SHOW_NUMBER) {
                AdDialogHelper.requestAdDialogFinish(
                    context,
                    5,
                    object : CallBackAdListener {
                        override fun onAdFinish() {
                            CRGTLog.d(TAG, "onAdFinish")
                            showNotifyDialog()
                        }

                        override fun show() {
                            CRGTLog.d(TAG, "show")
                            // Saves the value read by dealData plus one, so a stored 2 becomes 3.
                            KV.save(HOME_POP_SHOW_NUMBER, "b-", popShowNum + 1)
                        }

                        // Gets third-party ad data from the helper and passes it to showTopOnAd.
                        override fun showThridAd(data: ThirdInfoModel) {
                            CRGTLog.d(TAG, "showshowThridAd wanhui")
                            showTopOnAd(data)
                        }

                    })
            }
        }
        // Also reached when context is null or the daily limit is already hit, so onResume still
        // gets its chance later.
        isShowPop = true
    }

    // 展示通知引导开启弹窗
    private fun showNotifyDialog() {
        //login state
        if (HomePageFragment.isHomeShow && AccountTools.isLogin()
            && !PushUtil.isSysPushConfigEnabled(context)
        ) {// 首页展示中、已登录、系统通知未开启
            val todayDate = DateUtils.getTodayString()
            val lastDate =
                KV.getString(
                    NOTIFY_DIALOG_SHOW_DATE,
                    "b-", ""
                )
            var notifyPopShowNumber =
                KV.getInt(NOTIFY_DIALOG_SHOW_NUMBER, "b-", 0)
            // For example, a count of 7 with a last date 8 days ago resets to 0, so the prompt can
            // show again today. With a last date 5 days ago it stays 7 and nothing is shown.
            if (notifyPopShowNumber > SHOW_DIALOG_NOTIFY_SIX_NUMBER) {
                //统计当前展示的次数大于6次,并且距离上次不弹通知引导不到7天，则继续不弹
                if (lastDate.isNullOrEmpty()
                        .not() && DateUtils.intervalDays(todayDate, lastDate) > DIALOG_NOTIFY_SEVEN_DAY_NOSHOW
                ) {
                    // 符合不弹条件，1 不是第一次弹 2 弹的够多了 3 并且距离上次弹的也已经7天了，则重新计数
                    KV.save(NOTIFY_DIALOG_SHOW_NUMBER, "b-", 0)
                    notifyPopShowNumber =
                        KV.getInt(NOTIFY_DIALOG_SHOW_NUMBER, "b-", 0)
                }
            }

            // Limits the prompt to at most once per day.
            if (lastDate.isNullOrEmpty() || lastDate != todayDate) {//从未弹过 或者 今天没有弹过
                if (notifyPopShowNumber <= SHOW_DIALOG_NOTIFY_SIX_NUMBER) {// 从来没弹过 或者计数未超过6次
                    // 弹通知
                    context?.let { context ->
                        var dialog = context.let { NotifyTipDialog(it) }
                        dialog.setOnClickListener(object : NotifyTipDialog.OnClickListener {
                            override fun onClickOpen() {
                                PushHolder.getInstance().appHelper.goToNotificationSetting(context)
                                dialog.dismiss()
                            }

                            override fun onClickUnOpen() {
                                dialog.dismiss()
                            }
                        })
                        dialog.show()
                        //保存
                        KV.save(HOME_POP_SHOW_NUMBER, "b-", KV.getInt(HOME_POP_SHOW_NUMBER, "b-", 0) + 1)
                        KV.save(NOTIFY_DIALOG_SHOW_DATE, "b-", todayDate)
                        KV.save(NOTIFY_DIALOG_SHOW_NUMBER, "b-", notifyPopShowNumber + 1)
                    }
                }
            }
        }
    }

    /**
     * Provider 6 loads a BeiZi interaction ad, and context must be an Activity or the cast throws.
     * Provider 16 only logs, and any other value is ignored.
     */
    private fun showTopOnAd(data: ThirdInfoModel) {
        when (data.provider) {
            6 -> {
                val instance = BeiZiInteractionAd.getInstance()
                if (null != instance) {
                    instance.loadInitAd(
                            context as Activity, data.providerAdTypeId, data
                    )
                }
            }
            16 -> {
                CRGTLog.i("广告","wanhuii")
            }
            else -> {
            }
        }
    }

    fun onResume() {
        CRGTLog.d(TAG, "onResume")
        // Runs first so that a resume on a new day sees a zeroed count before the limit check.
        dealData()//每天重置popshow
        if (isShowPop) {//首页弹窗流程已执行过
            if (HomePageFragment.crossTime != null) {
                if (HomePageFragment.crossTime == null || HomePageFragment.crossTime!! <= STOP_CHECH_RTICKET_BEFORE) {
                    return
                }
            }
            if (popShowNum < POP_SHOW_NUMBER) {//展示次数未达上限
                CRGTLog.d(TAG, "onResume-showNotifyDialog")
                showNotifyDialog()
            }
        }
    }

    /**
     * Entry point from the home page. It must run before onResume can show anything.
     */
    fun showPop(context: Context) {
        this.context = context
        showAd()
    }
}
