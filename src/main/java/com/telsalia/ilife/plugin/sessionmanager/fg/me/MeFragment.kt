/*
 * Builds a "me" tab screen as one RecyclerView list of card models and keeps it in step with a
 * MePresenter through the IMeView callbacks. lazyInit registers a receiver, inflates the layout,
 * builds the models in initView and then asks the presenter to check login. The presenter answers
 * with callbacks that put data into a model and then tell the adapter about that one model. Two
 * optional rows, the WeChat auth row and the notification row, are added and removed as login and
 * push state change. A bind-phone dialog is limited to one showing per day by storing today's date
 * in KV.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.service.entities.account.MainAccountInfo
import com.telsalia.ilife.framework.presentation.ui.BaseMainTabLazyFragment
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.plugin.sessionmanager.fg.home.util.DateUtils
import com.telsalia.ilife.plugin.sessionmanager.fg.me.bean.MemberLevelBean
import com.telsalia.ilife.plugin.sessionmanager.fg.me.itemmodel.MeCardModel
import com.telsalia.ilife.plugin.sessionmanager.fg.me.itemmodel.MeHeadItemModel
import com.telsalia.ilife.plugin.sessionmanager.fg.me.itemmodel.MeListItemModel
import com.telsalia.ilife.plugin.sessionmanager.fg.me.itemmodel.MeNotifyModel
import com.telsalia.ilife.plugin.sessionmanager.fg.me.itemmodel.MeWxAuthModel
import com.telsalia.ilife.plugin.sessionmanager.fg.me.itemmodel.MemberLevelModel
import com.telsalia.ilife.plugin.sessionmanager.fg.me.itemmodel.MessageModel
import com.telsalia.ilife.plugin.sessionmanager.fg.me.mvpview.IMeView
import com.telsalia.ilife.plugin.sessionmanager.fg.me.presenter.MePresenter
import com.telsalia.ilife.push.PushUtil
import com.telsalia.ilife.sp.KV
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.SimpleCementAdapter
import com.obvidor.cementadapter.eventhook.OnClickEventHook

class MeFragment : BaseMainTabLazyFragment<IMeView, MePresenter>(), IMeView {
    private lateinit var adapter: SimpleCementAdapter
    private lateinit var messageModel: MessageModel
    private lateinit var meHeadItemModel: MeHeadItemModel
    private lateinit var memberLevelModel: MemberLevelModel
    private lateinit var meCardModel: MeCardModel
    private lateinit var meListItemModel: MeListItemModel
    private lateinit var meWxAuthModel: MeWxAuthModel
    /**
     * Built on first use in isShowBindDialog and reused on later calls.
     */
    private var unBindDialog: CRGTCommonDialog? = null
    /**
     * ME_DATE_KEY and ME_DATE_PREFIX together form the KV entry that holds the last date the bind
     * dialog was shown.
     */
    private val ME_DATE_KEY = "show_dialog_date"
    private val SHOW_NOTIFY = "me_show_notify_model_date"
    private val ME_DATE_PREFIX = "me"
    /**
     * Set on resume and cleared on hide, so the bind dialog can only appear while this tab is
     * visible.
     */
    private var isShowDialog = false
    private var meNotifyModel: MeNotifyModel? = null
    /**
     * Threshold for the notification row: it returns only when the interval is strictly greater
     * than this value.
     */
    private val NOTIFY_MODULE_SEVEN_DAY_NOSHOW = 7
    /**
     * Set on the first resume and never reset, so the member banner event is not reported for
     * callbacks that arrive before that.
     */
    private var isreport = false


    override fun lazyInit(mContainer: ViewGroup?) {
        // With no container, nothing is registered or inflated, and the lateinit models stay
        // unset.
        if (mContainer == null) return
        context?.let {
            presenter.registerReceiver(it)
        }
        mContainer.addView(LayoutInflater.from(context).inflate(R.layout.fragment_me, mContainer, false))
        // Must come before checkLoginToDo: the presenter callbacks use lateinit models, and
        // reaching one before initView would throw UninitializedPropertyAccessException.
        initView()
        presenter.checkLoginToDo()
    }

    override fun createPresenter(): MePresenter {
        return MePresenter(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        context?.let {
            // Guarded by isLoaded, to match the registration that only lazyInit performs.
            if (isLoaded) {
                presenter.unRegisterReceiver(it)
            }
        }
    }

    override fun onFragmentHide() {
        super.onFragmentHide()
        isShowDialog = false
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        isreport = true
        isShowDialog = true
        CRGTLog.i("onMeFragmentResume")
        presenter.checkLoginToDo()
        // Checked on every resume so the notification row follows changes to the system push
        // setting.
        addNotifyModule()
    }

    private fun initView() {
        adapter = SimpleCementAdapter()

        messageModel = MessageModel(context)
        meHeadItemModel = MeHeadItemModel(context)
        memberLevelModel = MemberLevelModel(context)
        meCardModel = MeCardModel()
        meListItemModel = MeListItemModel(context)
        meWxAuthModel = MeWxAuthModel(context)

        // The order in which models are added is the order of the list. The auth row is later
        // inserted after the head, and the notification row after the card.
        adapter.addModel(messageModel)
        adapter.addModel(meHeadItemModel)
        adapter.addModel(memberLevelModel)
        adapter.addModel(meCardModel)
        adapter.addModel(meListItemModel)

        requireView().findViewById<RecyclerView>(R.id.recycle_view).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycle_view).adapter = adapter
        // With no item animator, per-model notifyDataChanged calls redraw rows in place.
        requireView().findViewById<RecyclerView>(R.id.recycle_view).itemAnimator = null

        presenter.isNotNet()

        adapter.addEventHook(object : OnClickEventHook<MeNotifyModel.ViewHolder>(MeNotifyModel.ViewHolder::class.java) {
            override fun onClick(view: View, viewHolder: MeNotifyModel.ViewHolder, position: Int, rawModel: CementModel<*>) {
                if (viewHolder.ivClose == view) {
                    viewHolder.ivClose.visibility = View.GONE
                    val date = DateUtils.getTodayString()
                    // Today's date goes under the same key pair that addNotifyModule reads. This
                    // starts the waiting period before the row can come back.
                    KV.save(SHOW_NOTIFY, "b-", date)
                    meNotifyModel?.let { adapter.removeModel(it) }
                }
            }

            override fun onBind(viewHolder: MeNotifyModel.ViewHolder): View? {
                return viewHolder.ivClose
            }
        })
    }

    override fun updateOrderTips(count: Int) {
        meListItemModel.setData(count)
        adapter.notifyDataChanged(meListItemModel)
    }

    override fun updateMessageTipsStatus(count: Int) {
        messageModel.setData(count)
        adapter.notifyDataChanged(messageModel)
    }

    override fun onLogin(mAccountInfo: MainAccountInfo) {
        CRGTLog.i("onMeFragmentResume", "onLogin")
        meHeadItemModel.setData(mAccountInfo)
        adapter.notifyDataChanged(meHeadItemModel)
    }

    override fun onLoginOut() {
        CRGTLog.i("onMeFragmentResume", "onLoginOut")
        // -1 is the message count used for the logged-out state, unlike 0, which is used for
        // orders and coupons.
        messageModel.setData(-1)
        adapter.notifyDataChanged(messageModel)

        meHeadItemModel.setData(null)
        adapter.notifyDataChanged(meHeadItemModel)

        meListItemModel.setData(0)
        meListItemModel.setCouponData(0)
        adapter.notifyDataChanged(meListItemModel)
        if (adapter.containsModel(meWxAuthModel)) {//登出的时候，将微信的那条移除
            adapter.removeModel(meWxAuthModel)
        }
    }

    /**
     * 未授权微信，回来展示，已授权，移除
     */
    override fun wxAuth(isWxAuth: Boolean) {
        // Checked first so that a repeated callback neither inserts the auth row twice nor removes
        // one that is absent.
        val containsModel = adapter.containsModel(meWxAuthModel)
        if (isWxAuth) {
            if (containsModel) {
                adapter.removeModel(meWxAuthModel)
            }
        } else {
            // Reported on every unauthorised callback, even when the row is already shown.
            ReportStartService.reportEvent("c_show_common_15")
            if (!containsModel) {
                // Anchored to the head model so the auth row sits directly under the profile
                // header.
                adapter.insertModelAfter(meWxAuthModel, meHeadItemModel)
            }
        }
    }

    /**
     *  banner
     */
    override fun onMemberBanner(bean: MemberLevelBean?) {
        if (isreport) {
            val map = HashMap<String, String>()
            // When bean is null, LV is left out and only STATUS is sent.
            bean?.let {
                map["LV"] = it.level.toString()
            }
            if (AccountTools.isLogin()) {//STATUS：已绑定->1、未绑定->2、未登录->0
                if (AccountTools.isBindNumAccount()) {
                    map["STATUS"] = "1"
                } else {
                    map["STATUS"] = "2"
                }
            } else {
                map["STATUS"] = "0"
            }
            ReportStartService.reportEvent("p_open_service_149", map);
        }
        // Both the level row and the card read the same bean, which may be null.
        memberLevelModel.setData(bean)
        adapter.notifyDataChanged(memberLevelModel)
        meCardModel.setData(bean)
        adapter.notifyDataChanged(meCardModel)
    }

    override fun refreshCouponsNum(num: Int) {
        meListItemModel.setCouponData(num)
        adapter.notifyDataChanged(meListItemModel)
    }

    override fun unBind() {
        isShowBindDialog()
    }

    private fun isShowBindDialog() {
        // Exits unless the user is logged in, has no bound number and the tab is visible.
        if (!AccountTools.isLogin() || AccountTools.isBindNumAccount() || !isShowDialog) {
            return
        }
        val date = DateUtils.getTodayString()
        val showDialogDate = KV.getString(ME_DATE_KEY, ME_DATE_PREFIX, "")
        /**
         *  弹窗展示规则：用户登录且未绑定手机号，每天只出现一次
         */
        if (showDialogDate.isNullOrEmpty() || showDialogDate != date) {
            ReportStartService.reportEvent("c_dialog_common_6")
            if (unBindDialog == null) {
                unBindDialog = CRGTCommonDialogBuilder(context).buildTitle(resources.getString(R.string.me_bind_dialog_title)).buildContent(resources.getString(R.string.me_bind_dialog_content))
                        .buildImageResource(R.drawable.me_dialog_unbind_icon)
                        .buildLeftText(resources.getString(R.string.me_bind_dialog_canceltext))
                        .buildRightText(resources.getString(R.string.me_bind_dialog_suretext))
                        .buildImageType(2)
                        .buildTwoButtonClickListener(object : DialogTwoButtonClickListener {
                            override fun onLeftClick() {
                                unBindDialog?.dismiss()
                            }

                            override fun onRightClick() {
                                ReportStartService.reportEvent("c_click_common_90");
                                AccountTools.startNumberAuthPage(context, "65")
                                unBindDialog?.dismiss()
                            }
                        }).createDialog()
            }
            // Skips show() when the reused dialog is already on screen. The date below is still
            // saved.
            if (unBindDialog?.isShowing == false) {
                unBindDialog?.show()
            }
            // Saved whether or not show() ran, so only one attempt is made each day.
            KV.save(ME_DATE_KEY, ME_DATE_PREFIX, date)
        }
    }

    private fun addNotifyModule() {
        // The row is offered only when system push is off and the user is logged in. Otherwise any
        // existing row is removed.
        if (!PushUtil.isSysPushConfigEnabled(context) && AccountTools.isLogin()) {
            // A row already held in meNotifyModel is never inserted a second time.
            if (meNotifyModel == null) {
                //七天未操作，可再次提示打开通知的引导条
                val date = DateUtils.getTodayString()
                val showDialogDate = KV.getString(SHOW_NOTIFY, "b-", "")
                // With no stored date, the interval stays 0, but the empty check below still shows
                // the row.
                val interval: Int = if (showDialogDate.isNullOrEmpty()) {
                    0
                } else {
                    DateUtils.intervalDays(date, showDialogDate).toInt()
                }
                // Shows the row when no close date is stored or the interval is above 7. For
                // example, an interval of 8 shows the row, while 7 keeps it hidden.
                if (showDialogDate.isNullOrEmpty() || interval > NOTIFY_MODULE_SEVEN_DAY_NOSHOW) {
                    meNotifyModel = MeNotifyModel(context)
                    // Inserted after the card model, so the row appears just below the member
                    // card.
                    meNotifyModel?.let { adapter.insertModelAfter(it, meCardModel) }
                }
            }
        } else {
            if (meNotifyModel != null) {
                adapter.removeModel(meNotifyModel)
                // Cleared so that a later call can create a new row when push is off again.
                meNotifyModel = null
            }
        }
    }
}
