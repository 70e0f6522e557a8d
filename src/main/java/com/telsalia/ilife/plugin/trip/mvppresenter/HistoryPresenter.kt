/*
 * Drives the trip history screen. It loads pages of the user's trips through BnTrip and passes the
 * results to the attached HistoryView. It also listens for login, logout and trip-deletion
 * broadcasts, and reloads or clears the screen in response. initPresenter registers the receiver
 * and destroyPresenter unregisters it, so the two calls should be paired on the same context. View
 * calls go through ifViewAttached, so they are skipped when no view is attached.
 */
package com.telsalia.ilife.plugin.trip.mvppresenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.service.Callback
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter
import com.telsalia.ilife.plugin.bp.entity.UserAllTripInfoEntity
import com.telsalia.ilife.plugin.trip.api.BnTrip
import com.telsalia.ilife.plugin.trip.mvpview.HistoryView

class HistoryPresenter : MvpBasePresenter<HistoryView>() {

    private var mFetching = false
    private var mReceiverRegistered= false

    /**
     * Under the registered filter, the else branch is reached only by the login action. Any other
     * action delivered here would also be handled as a login.
     */
    private val mLoginStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("mobile_account_logouted" == intent.action) {
                onLoginOut()
            }else if("com.trip.del" == intent.action){
                onDeletedTrip()
            } else {
                onLogin()
            }
        }
    }

    /**
     * A deletion reloads page 1 with the default size of 20. The success path hands that page to
     * loadData with false, as it does for any first page.
     */
    private fun onDeletedTrip() {
        loadUserHistoryTrip()
    }

    fun destroyPresenter(context: Context?) {
        context?.unregisterReceiver(mLoginStatusReceiver)
        mReceiverRegistered = false
    }

   public fun initPresenter(context: Context?) {
        val filter = IntentFilter()
        filter.addAction("mobile_account_logined")
        filter.addAction("mobile_account_logouted")
        filter.addAction("com.trip.del")

        context?.registerReceiver(mLoginStatusReceiver, filter)
        mReceiverRegistered = true
    }

    /**
     * Page 1 goes to loadData with false and any later page with true; for example, pageNo 3 gives
     * loadData(data, true). A logged-out user gets onLoginOut on the view, and no request is sent.
     */
    fun loadUserHistoryTrip(pageNo:Int=1,pageSize:Int=20) {
        if (!AccountTools.isLogin()) {
            ifViewAttached(object : ViewAction<HistoryView> {
                override fun run(it: HistoryView) {
                    it.onLoginOut()
                }
            })
            return
        }

        BnTrip.getInstance().getUserTrip(pageNo, pageSize, 1,
            1,
            object : Callback<UserAllTripInfoEntity> {
                // On failure, the view is told which page number failed. onRefreshUI then runs,
                // just as it does on success.
                override fun onFailed(errorCode: Int, errMsg: String) {
                    ifViewAttached(object : ViewAction<HistoryView> {
                        override fun run(it: HistoryView) {
                            it.loadFail(pageNo)
                            it.onRefreshUI()
                        }
                    })

                }

                override fun onSuccess(data: UserAllTripInfoEntity?) {
                    ifViewAttached(object : ViewAction<HistoryView> {
                        override fun run(it: HistoryView) {
                            if (pageNo == 1) it.loadData(data, false)
                            else it.loadData(data, true)
                            it.onRefreshUI()
                        }
                    })
                }
            })
    }

    /**
     * The reload starts only if a view is attached when the login broadcast arrives. Otherwise no
     * fetch is made and onLoginIn is not called.
     */
    fun onLogin() {
        ifViewAttached(object : ViewAction<HistoryView> {
            override fun run(it: HistoryView) {
                loadUserHistoryTrip()
                it.onLoginIn()
            }
        })
    }

    fun onLoginOut() {
        ifViewAttached(object : ViewAction<HistoryView> {
            override fun run(it: HistoryView) {
                it.onLoginOut()
                it.onRefreshUI()
            }
        })
    }

}
