/*
 * Fetches the number account info from the AccountService that ServiceManager looks up. A
 * successful result is shown on the attached SyncTicketView; a failure shows a toast instead.
 */
package com.telsalia.ilife.plugin.trip.mvppresenter

import com.telsalia.ilife.common.service.AccountService
import com.telsalia.ilife.common.service.Callback
import com.telsalia.ilife.common.service.entities.account.NumAccountInfo
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter
import com.telsalia.ilife.plugin.trip.mvpview.SyncTicketView
import com.telsalia.service.ServiceManager
import com.telsalia.uilib.toast.CRGTToastUtil

class SyncTicketPresenter : MvpBasePresenter<SyncTicketView>() {

       fun getNumberAccountInfo() {
         // The request starts only if a view is attached at call time. On success, attachment is
         // checked again, because the view may detach while the request is in flight.
         ifViewAttached(object : ViewAction<SyncTicketView> {
             override fun run(it: SyncTicketView) {
                 ServiceManager.findService(AccountService::class.java)
                     .getNumAccountInfo(object : Callback<NumAccountInfo> {
                         override fun onSuccess(numAccountInfo: NumAccountInfo?) {
                             ifViewAttached(object : ViewAction<SyncTicketView> {
                                 override fun run(it: SyncTicketView) {
                                     it.showAccountInfo(numAccountInfo)
                                 }
                             })
                         }

                         override fun onFailed(errorCode: Int, errMsg: String?) {
                             // The toast is shown whether or not a view is attached. errorCode and
                             // errMsg are not used.
                             CRGTToastUtil.showToast("请求失败")
                         }

                     })
             }
         })
    }
}
