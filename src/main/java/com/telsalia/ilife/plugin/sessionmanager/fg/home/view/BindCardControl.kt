/*
 * Answers the trip card's questions about account and refresh state, and carries out its actions:
 * adding a trip, binding a number account, logging in and opening the medal page. Callers push the
 * face, ticket-sync and refresh flags in through the setters, and getStatus folds them with the
 * login state into one int. Every navigation runs only when a context was given, and several
 * actions report a click event first.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.view

import android.content.Context
import android.content.Intent
import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.common.service.TripService
import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.plugin.sessionmanager.fg.wifi.util.CrgtWifiUtil
import com.telsalia.router.ParamBuilder
import com.telsalia.service.ServiceManager
import com.telsalia.trip.tripcard.ITripEmptyCallBack
import com.tencent.qqpimsecure.dao.NewConfigDao

class BindCardControl(val mContext: Context?) : ITripEmptyCallBack {

    @JvmField
    var isHoliday = false

    var refreshing = false
    var mustHaveTicket = false
    private var mFace = false

    private var mSyncTicket = false

    fun setRefreshState(mustHaveTicket: Boolean, refreshing: Boolean) {
        this.mustHaveTicket = mustHaveTicket
        this.refreshing = refreshing
    }

    fun upDateFace(face: Boolean) {
        mFace = face
    }

    fun upSyncTicket(syncTicket: Boolean) {
        mSyncTicket = syncTicket
    }

    private fun getFaceStatus(): Boolean {
        return mFace
    }

    /**
     * The parts never share bits, so the sum acts as an OR. For example, a logged-in user with a
     * bound number account, no face, a required ticket and a refresh running gives 0x20000000 +
     * 0x01 + 0x10 = 0x20000011.
     */
    override fun getStatus(): Int {
        val bindStatus = getBindStatus()
        val ticketStatus = if (mustHaveTicket) 0x01 else 0
        val refreshStatus = if (refreshing) 0x10 else 0
        return bindStatus + ticketStatus + refreshStatus
    }

    /**
     * Exactly one level is chosen, checked from most to least complete. A bound account with face
     * comes first, then a bound account, then logged in only. Not logged in gives 0 whatever the
     * other flags are.
     */
    private fun getBindStatus(): Int {
        val logined = AccountTools.isLogin()
        val isBindNumAccount = AccountTools.isBindNumAccount()
        val face = getFaceStatus()
        return if (logined && isBindNumAccount && face) {
            0x40000000
        } else if (logined && isBindNumAccount) {
            0x20000000
        } else if (logined && !isBindNumAccount) {
            0x10000000
        } else {
            0
        }
    }

    /**
     * True only when the cloud switch syncticket_enable is on and upSyncTicket last passed true.
     */
    override fun getSyncConfig(): Boolean {
        return CloudConfig.getBool("syncticket_enable") && mSyncTicket
    }

    /**
     * Sends two events: the common click inside showAddTipDialog, then the travel event with TYPE
     * 1 after any navigation has started.
     */
    override fun goAddTravel() {
        showAddTipDialog()
        trackTravelEvent()
    }

    override fun goBindAccount() {
        trackTravelEvent("2")
        mContext?.let {
            AccountTools.startNumberAuthPage(it, "45")
        }
    }

    override fun goLogin() {
        gotoLoginPage()
    }

    /**
     * The medal flag is reset through TripService even when mContext is null and no page opens.
     */
    override fun goMedal(wait_count: Int) {
        trackBindEvent()
        ServiceManager.findService(
            TripService::class.java
        ).resetKvMedal()

        mContext?.let {
            val builder = ParamBuilder()
            builder.withInt("WAIT_COUNT", wait_count)
            CRGTRouter.to(
                it,
                "trip/medal_page",
                builder
            )
        }
    }

    override fun haveNewMedal(): Boolean {
        return ServiceManager.findService(
            TripService::class.java
        ).kvMedal
    }

    override fun isHoliday(): Boolean {
        return isHoliday
    }


    /**
     * Users without a bound number account produce no event.
     */
    private fun trackBindEvent() {
        if (AccountTools.isBindNumAccount()) {
            ReportStartService.reportEvent("c_click_service_404")
        }
    }

    /**
     * TYPE defaults to 1; goBindAccount sends 2.
     */
    private fun trackTravelEvent(type: String = "1") {
        val map = HashMap<String, String>()
        map.put("TYPE", type)
        ReportStartService.reportEvent("c_click_service_337", map)
    }

    //------------------------------------------通用方法------------------------------------------//
    private fun gotoLoginPage() {
        mContext?.let {
            val builder = ParamBuilder()
            builder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            builder.withString("from", "XC1001")
            CRGTRouter.to(
                it,
                "account/login",
                builder
            )
        }
    }

    private fun jumToAddTrip() {
        mContext?.let {
            ReportStartService.reportEvent("510004", 500000)
            // Logged-in users go straight to the train time route. Others go through
            // CrgtWifiUtil.gotoLogin with the same route passed along.
            if (CrgtWifiUtil.isLogined()) {
                CRGTRouter.to(
                    it,
                    "trip/traintime",
                    null
                )
            } else {
                CrgtWifiUtil.gotoLogin(
                    it,
                    "trip/traintime",
                    null
                )
            }

        }
    }

    private fun showAddTipDialog() {
        ReportStartService.reportEvent("c_click_common_5")
        val login12306Enable = NewConfigDao.getInstance().login12306Enable
        val qrcodeTicketEnable = NewConfigDao.getInstance().qrcodeTicketEnable
        // The tool list replaces the direct add-trip page in two cases: 12306 login is enabled and
        // no number account is bound, or QR ticket is enabled. For example, with both config flags
        // off, jumToAddTrip runs.
        if ((login12306Enable && !AccountTools.isBindNumAccount())
            || qrcodeTicketEnable
        ) {
            mContext?.let {
                val builder = ParamBuilder()
                builder.withString("SHOW_SOURCE", "HomePageFragment")
                CRGTRouter.to(
                    it,
                    "action://ccrgt.com/utils/showToolList",
                    builder
                )
            }
        } else {
            jumToAddTrip()
        }
    }

}
