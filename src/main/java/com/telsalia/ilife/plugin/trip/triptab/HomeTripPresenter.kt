/*
 * Presenter for the trip home tab. It loads the trip list, the history summary and the
 * breaking-event list, and passes each result to the attached TripHomePageView. onAttach creates
 * the query model and registers one broadcast receiver for login, logout, 12306 authorisation and
 * trip-added actions. Those broadcasts switch the view between its logged-in and logged-out states
 * and reload the data. onDetach unregisters the receiver, and the mReceiverRegistered flag keeps
 * attach and detach paired. loadAllData is the single entry point for data: it shows the
 * logged-out view and stops when no user is logged in.
 */
package com.telsalia.ilife.plugin.trip.triptab

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import com.telsalia.android.http.model.Response
import com.telsalia.ilife.common.http.EncryptJsonCallback
import com.telsalia.ilife.common.service.AccountService
import com.telsalia.ilife.common.service.Callback
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter
import com.telsalia.ilife.plugin.trip.entity.MedalEntity
import com.telsalia.ilife.plugin.trip.mvpmodel.QueryModel
import com.telsalia.ilife.plugin.trip.response.MedalResponse
import com.telsalia.ilife.plugin.trip.tripcenter.TripManager
import com.telsalia.ilife.plugin.trip.util.AccountUtil
import com.telsalia.ilife.protocol.trip.response.BreakingEventResponse
import com.telsalia.ilife.sp.KV
import com.telsalia.service.ServiceManager

class HomeTripPresenter : MvpBasePresenter<TripHomePageView>() {
    private var mMvpModel: QueryModel? = null


    /**
     * A new QueryModel is created on every attach. The receiver object is only built and
     * registered when none is registered yet.
     */
    private fun init(context: Context?) {
        mMvpModel = QueryModel()
        if (!mReceiverRegistered) mLoginStatusReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when {
                    "mobile_account_logouted" == intent.action -> ifViewAttached { view -> view.showLoginOutView() }
                    // A trip being added and a successful 12306 authorisation are handled the same
                    // way: show the logged-in view and reload everything.
                    TextUtils.equals("com.trip.add", intent.action)
                            || TextUtils.equals("action_auth_12306_success", intent.action) -> ifViewAttached { view ->
                        view.showLoginView()
                        loadAllData()
                    }
                    // After a login the data is reloaded and the 12306 account is fetched. On
                    // success the logged-in view is shown again. A failure is ignored.
                    TextUtils.equals("mobile_account_logined", intent.action) -> ifViewAttached { view ->
                        view.showLoginView()
                        loadAllData()
                        ServiceManager.findService(AccountService::class.java).get12306Accout(object : Callback<String> {
                            override fun onSuccess(data: String?) {
                                ifViewAttached { it.showLoginView() }
                            }

                            override fun onFailed(errorCode: Int, errMsg: String?) {

                            }
                        })
                    }
                }
            }

        }
        if (!mReceiverRegistered) {
            val filter = IntentFilter()
            filter.addAction("mobile_account_logined")
            filter.addAction("mobile_account_logouted")
            filter.addAction("action_auth_12306_success")
            filter.addAction("com.trip.add")
            // The flag is set even when context is null, so onDetach then calls unregister only
            // through a null context and does nothing.
            context?.registerReceiver(mLoginStatusReceiver, filter)
            mReceiverRegistered = true
        }


    }

    /**
     * 观察者：监听是否重新登录了
     */
    private var mLoginStatusReceiver: BroadcastReceiver? = null

    /**
     * 广播是否已经注册过了
     */
    private var mReceiverRegistered = false


    /**
     * refreshDone is sent to the view on error and on every success path, so the pull-to-refresh
     * indicator always finishes here.
     */
    private fun loadBreakingEvent() {
        mMvpModel?.fetchBreakingEvent(object : EncryptJsonCallback<BreakingEventResponse>() {
            override fun onError(code: Int, msg: String) {
                ifViewAttached { view -> view.refreshDone() }
            }

            override fun onSuccess(response: Response<BreakingEventResponse>?) {
                // The event list is applied only when the body data is non-null and the code is 0;
                // refreshDone is called either way.
                if (null != response?.body()?.data && response.body()?.code == 0) {
                    val data = response.body()?.data
                    ifViewAttached { view ->
                        view.showBreakingEvent(data?.eventList)
                        view.refreshDone()
                    }
                } else {
                    ifViewAttached { view -> view.refreshDone() }
                }
            }

        })
    }

    /**
     * A hand refresh uses TripManager's visible refresh. Any other load uses the silent refresh
     * that NumTicketRefresh also calls.
     */
    private fun loadTripData(handRefresh: Boolean) {
        if (handRefresh) {
            TripManager.getInstance().requestTripOnRefresh()
        } else {
            TripManager.getInstance().requestTripOnSilentRefresh()
        }
    }

    /**
     * Logged out, the view is told the refresh is done and shown the logged-out state, and no
     * request is made. Logged in, three independent requests start: trips, summary and breaking
     * events.
     */
    fun loadAllData(handRefresh: Boolean = false) {
        if (!AccountUtil.isLogined()) {
            ifViewAttached {
                it.refreshDone()
                it.showLoginOutView()
            }
            return
        }
        loadTripData(handRefresh)
        loadSummaryData()
        loadBreakingEvent()
    }


    /**
     * On success the summary is passed to the view, or null when the body has no data. The KV
     * entry is saved first in either case.
     */
    fun loadSummaryData() {
        mMvpModel?.fetchHistorySummaryDate(object : EncryptJsonCallback<MedalResponse>() {
            override fun onSuccess(response: Response<MedalResponse>?) {
                val historyEntity = response?.body()?.data
                KV.save("trip_kv_medal_refresh_key", "t-", false)
                if (null != historyEntity) {
                    val entity = MedalEntity.convert(historyEntity)
                    ifViewAttached { baseMvpView ->
                        baseMvpView.showDataTripSummary(entity)
                    }
                } else {
                    ifViewAttached { baseMvpView ->
                        baseMvpView.showDataTripSummary(null)
                    }
                }
            }

            // Errors are ignored, so the view keeps its previous summary.
            override fun onError(code: Int, msg: String?) {

            }
        })
    }

    fun onAttach(context: Context?) {
        init(context)
    }

    /**
     * Unregisters only when the flag says a receiver is registered, so calling this twice does not
     * unregister twice.
     */
    fun onDetach(context: Context?) {
        if (mReceiverRegistered) {
            context?.unregisterReceiver(mLoginStatusReceiver)
            mReceiverRegistered = false
        }
    }

}
