/*
 * Routes clicks on the trip entry views to abstract jump methods that subclasses implement. These
 * cover adding a trip by hand, scanning a code, syncing the 12306 account, buying a ticket and
 * syncing 12306 tickets. The class is itself the View.OnClickListener, so each view's click is
 * routed by its id. Subclasses also fetch account details through AccountCall and report tracking
 * events with a map body.
 */
package com.telsalia.ilife.business.tripcommon.controller

import android.view.View

import com.telsalia.ilife.business.tripcommon.R

abstract class AbsTripController : View.OnClickListener {

    companion object {
        const val SOURCE_ANDROID_APP = "2"
    }

    interface AccountCall {
        /**
         * Every argument is nullable, so an implementation of onAccount must handle a missing face
         * flag, user id or ticket value.
         */
        fun onAccount(validFace: String?, userId: String?, syncSelfTicket: String?)
    }

    override fun onClick(view: View?) {
        // A null view is ignored and no jump runs.
        if (view != null) {
            val clickId = view.id
            // Ids are checked in turn; a click from a view with any other id does nothing.
            if (clickId == R.id.tv_add_trip_by_hand) {
                //手动添加
                jumpToAddTrip(view)
            } else if (clickId == R.id.fl_scan_ticket_container) {
                //扫二维码
                handleQRCodeClick(view)
            } else if (clickId == R.id.fl_sync12306_container) {
                //同步12306账号
                jumpToSyncAccount(view)
            } else if (clickId == R.id.fl_buy_ticket_container) {
                //购票
                jumpBuyTicket(view)
            } else if (clickId == R.id.fl_sync12306_ticket) {
                //同步12306车票
                jumpSyncTicket(view)
            }
        }
    }

    /**
     * 跳转手动添加行程
     */
    abstract fun jumpToAddTrip(view: View?)

    /**
     * 处理扫码添加行程点击
     */
    abstract fun handleQRCodeClick(view: View?)

    /**
     * 同步车票
     */
    abstract fun jumpSyncTicket(view: View?)

    /**
     * 同步12306账号
     */
    abstract fun jumpToSyncAccount(view: View?)

    /**
     * 跳转购票
     */
    abstract fun jumpBuyTicket(view: View?)

    /**
     * 获取账号详情
     */
    abstract fun getAccountInfo(accountCall: AccountCall)

    /**
     * 埋点
     */
    abstract fun trackEvent(eventId: String?, body: MutableMap<String?, String?>?)
}
