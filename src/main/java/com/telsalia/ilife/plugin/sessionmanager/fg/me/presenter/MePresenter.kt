/*
 * Drives the "me" page view: once an account is confirmed logged in, it starts several independent
 * repository queries (12306 binding, order count, coupons, unread messages, member banner, WeChat
 * real-name state) and hands each result to the view. Logout only refreshes the banner and
 * notifies the view. A broadcast receiver for login and logout actions sets a shared flag, so the
 * next checkLoginToDo call runs a narrower 12306 re-check instead of the full login flow. Every
 * view update goes through ifViewAttached, and unRegisterReceiver must only follow
 * registerReceiver on the same context.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.telsalia.android.http.utils.GsonUtils
import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.service.entities.account.MainAccountInfo
import com.telsalia.ilife.common.service.entities.account.WxRealNameAuthInfo
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter
import com.telsalia.ilife.plugin.sessionmanager.fg.me.bean.MemberLevelBean
import com.telsalia.ilife.plugin.sessionmanager.fg.me.mvpview.IMeView
import com.telsalia.ilife.plugin.sessionmanager.fg.me.repository.IMeRepository
import com.telsalia.ilife.plugin.sessionmanager.fg.me.repository.MeRepository
import com.telsalia.ilife.threadpool.CThreadUtils
import com.obvidor.util.AssetsUtils

class MePresenter(val context: Context?) : MvpBasePresenter<IMeView>() {

    private val repository by lazy { MeRepository() }

    /**
     * Seeded from AccountTools when the presenter is built and rewritten by checkBind12306, which
     * uses it only to detect a change in binding.
     */
    var mIsBind = AccountTools.isBindNumAccount()

    /**
     * Query types sent to the order-count request.
     */
    var list = listOf<Int>(1, 2)
    /**
     * Set by either account broadcast and cleared by checkLoginToDo.
     */
    private var isboard = false

    /**
     * After "mobile_account_logined" the receiver has already run onAccountLogin, so the next call
     * here clears the flag and only re-checks the 12306 binding; without a pending broadcast it
     * runs the full login check.
     */
    fun checkLoginToDo() {
        if (isboard) {
            isboard = false
            updateBind12306()
        } else {
            onAccountLogin()
        }
    }

    fun isNotNet() {

    }

    private fun checkBind12306() {
        repository.checkBind12306(object : IMeRepository.IsBind12306AccountCallBack {
            override fun onCallBadk(isBind: Boolean) {
                // unBind is sent on every unbound result, while the broadcast below fires only on
                // a change: with mIsBind true, a false result calls unBind, stores false and
                // broadcasts, and a second false only calls unBind.
                if (!isBind) ifViewAttached { it.unBind() }
                if (mIsBind == isBind) return
                mIsBind = isBind
                context?.sendBroadcast(Intent("action_auth_12306_success"))
            }
        })
    }

    /**
     * 检测消息中心未读消息count
     */
    private fun checkShowMessageTips() {
        repository.checkMessageCount(object : IMeRepository.OnCheckMessageTipsCallBack {
            override fun onCallBack(count: Int) {
                ifViewAttached { it.updateMessageTipsStatus(count) }
            }
        })
    }

    /**
     * 检查是否微信实名认证成功
     */
    private fun checkWxAuth() {
        AccountTools.getWxRealNameAuth(object : com.telsalia.ilife.common.service.Callback<WxRealNameAuthInfo> {
            override fun onFailed(errorCode: Int, errMsg: String) {
            }

            override fun onSuccess(data: WxRealNameAuthInfo?) {
                // authState is matched as text, so any value containing "1" counts as
                // authenticated; null data or a null authState reports false.
                if (data?.authState?.contains("1") == true) {
                    ifViewAttached { it.wxAuth(true) }
                } else {
                    ifViewAttached { it.wxAuth(false) }
                }
            }

        })
    }



    /**
     * 获取我的页面头部数据 本地assets
     */
    private fun getLoacalData() {
        // The asset read and JSON parse run as a thread-pool task, so the view callback is made
        // from that task.
        CThreadUtils.addUrgentTask(Runnable {
            val assetsFromLocal =
                AssetsUtils.getAssetsFromLocal( "me_page_config.json")
            val bean = GsonUtils.fromJson(assetsFromLocal, MemberLevelBean::class.java)
            ifViewAttached { it.onMemberBanner(bean) }
        }, "MePresenter")
    }

    /**
     * Each query reports to the view through its own callback, independent of the others.
     */
    private fun loginToDo() {
        checkBind12306()
        updateMyOrderNumber(list)
        updateMyCoupons()
        checkShowMessageTips()
        memberLevel()
        checkWxAuth()
    }

    /**
     * 头部数据
     */
    private fun memberLevel() {

        // Nothing reaches the view on error, so it keeps whatever banner it already shows.
        repository.getMemberBannerData(object : IMeRepository.OnMemberBannerData {
            override fun onError() {
            }

            override fun onCallBadk(memberLevelBean: MemberLevelBean) {
                ifViewAttached { it.onMemberBanner(memberLevelBean) }
            }
        })
    }

    /**
     * 监听登录
     */
    private fun onAccountLogin() {
        repository.checkIsLogin(object : IMeRepository.IsLoginCallBack {
            override fun onCallBack(accountInfo: MainAccountInfo?) {
                // A null account is handled as logged out.
                if (accountInfo != null) {
                    loginToDo()
                    ifViewAttached { it.onLogin(accountInfo) }
                } else onAccountLoginOut()
            }
        })
    }

    /**
     * 监听登出
     */
    private fun onAccountLoginOut() {
        // The banner is fetched on logout as well, so the header is filled without an account.
        memberLevel()
        ifViewAttached { it.onLoginOut() }
    }

    /**
     *  更新12306绑定信息
     */
    private fun updateBind12306() {
        repository.checkIsLogin(object : IMeRepository.IsLoginCallBack {
            override fun onCallBack(accountInfo: MainAccountInfo?) {
                // With no account nothing happens, and unlike checkBind12306 this path never
                // updates mIsBind or sends the auth broadcast.
                if (accountInfo != null) {
                    repository.checkBind12306(object : IMeRepository.IsBind12306AccountCallBack {
                        override fun onCallBadk(isBind: Boolean) {
                            if (isBind) ifViewAttached { it.onLogin(accountInfo) }
                            else ifViewAttached { it.unBind() }
                        }
                    })
                }
            }
        })
    }

    /**
     * 获取最新优惠券数量
     */
    private fun updateMyCoupons() {
        repository.updateMyCoupons(object : IMeRepository.OnUpdateMyCouponsCallBack {
            override fun onCallBack(num: Int) {
                ifViewAttached { it.refreshCouponsNum(num) }
            }
        })
    }

    /**
     * 获取该用户的 订单数量
     */
    private fun updateMyOrderNumber(queryType: List<Int>) {
        // A mutable copy is passed, so the repository never receives the shared list itself.
        repository.updateMyOrderNumber(
            queryType.toMutableList(),
            object : IMeRepository.OnUpdateMyOrderNumberCallBack {
                override fun onCallBack(num: Int) {
                    ifViewAttached { it.updateOrderTips(num) }
                }
            }
        )
    }

    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action != null) {
                when (action) {

                    "mobile_account_logined" -> {
                        // The flag is set before the handler runs, so the next checkLoginToDo does
                        // not repeat the full login flow.
                        isboard = true
                        onAccountLogin()
                    }

                    "mobile_account_logouted" -> {
                        isboard = true
                        onAccountLoginOut()
                    }
                }
            }
        }
    }

    /**
     * Only the logout and login actions reach the receiver.
     */
    open fun registerReceiver(context: Context) {
        val intentFilter = IntentFilter();
        intentFilter.addAction("mobile_account_logouted")
        intentFilter.addAction("mobile_account_logined")
        context.registerReceiver(mBroadcastReceiver, intentFilter)

    }

    /**
     * Android throws IllegalArgumentException when unregistering a receiver that was never
     * registered on this context.
     */
    open fun unRegisterReceiver(context: Context) {
        context.unregisterReceiver(mBroadcastReceiver)
    }

}
