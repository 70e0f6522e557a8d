/*
 * Gives the base trip card view its click handling and navigation to the trip detail page, the
 * e-ticket QR page, the sub-title's jump URL and the save-ticket link. onCreateView reads the
 * RCTicket_New_key_switch cloud flag once and keeps it in isShowJnTicket. Both the save-ticket
 * text's visibility and onSaveTicketClick depend on that stored value. All trip data is read from
 * the base class's mTrainDetail.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.ParamBuilder
import com.telsalia.trip.tripcard.BTripCardNumView
import unnamed.PluginRouter
import java.net.URLEncoder

class TripCardNumView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BTripCardNumView(context, attrs, defStyleAttr) {

    private var mLastClickTimestamp: Long = 0 //防止多次点击

    private var isShowJnTicket = false


    companion object {
        const val REQUEST_CODE_TRIP_DETAIL_PAGE = 2
    }

    override fun onCreateView() {
        super.onCreateView()

        // Read only here, so a later change to the cloud value is not seen until the view is
        // created again.
        isShowJnTicket = CloudConfig.getBool("RCTicket_New_key_switch", "", false)
        CRGTLog.e("isShowJnTicket", isShowJnTicket.toString())
        val textSave = findViewById<TextView>(R.id.text_save_ticket)
        if (isShowJnTicket) {
            textSave.visibility = View.VISIBLE
            val saveName = CloudConfig.getString("Home_Ticket_New_key_name", "", "保存行程纪念")
            textSave.text = saveName
        } else {
            textSave.visibility = View.GONE
        }
    }

    /**
     * 去这里
     */
    override fun onGoClick() {
        jumpToTripDetailPage()
    }

    /**
     * 扫码
     */
    override fun onQrClick() {
        jumpToEticketQrPage()
    }

    /**
     * Allows one click per second. Every click, accepted or not, resets the timestamp, so taps 400
     * ms apart are all dropped after the first until a full second passes with no tap. A null view
     * still updates the timestamp.
     */
    override fun onClick(v: View?) {
        val systemClock = System.currentTimeMillis()
        if ((systemClock - mLastClickTimestamp) < 1000) {
            mLastClickTimestamp = systemClock
            return
        }
        mLastClickTimestamp = systemClock
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.tv_sub_title -> {
                // The link opens only when the detail has a jump URL, and the stop text is passed
                // with it.
                if (!TextUtils.isEmpty(mTrainDetail.getJumpUrl())) {
                    PluginRouter.launchPage2(
                        v.context,
                        mTrainDetail.getJumpUrl(),
                        mTrainDetail.getStopText()
                    )
                }
            }

            R.id.ll_traininfo_container -> {
                ReportStartService.reportEvent("510041", 500000)
                jumpToTripDetailPage()
            }
        }
    }

    override fun setData(
        allTrip: List<UserTripModel>?, trip: UserTripModel?
    ) {
        super.setData(allTrip, trip)
    }

    /**
     * Zero hides the badge, and values above 99 show the text 99, so 150 shows 99. Values from 1
     * to 99 show as they are.
     */
    fun updateUnreadTv(unReadNumeber: Int) {
        if (unReadNumeber == 0) {
            unReadNumTv.visibility = View.GONE
        } else if (unReadNumeber > 99) {
            unReadNumTv.text = "99"
            unReadNumTv.visibility = View.VISIBLE
        } else {
            unReadNumTv.visibility = View.VISIBLE
            unReadNumTv.text = unReadNumeber.toString()
        }
    }


    private fun trackTravelEvent() {
        val map = HashMap<String, String>()
        map.put("TYPE", "4")
        ReportStartService.reportEvent("c_click_service_337", map)
    }

    private fun jumpToTripDetailPage() {
        val context = context
        val trainDetail = mTrainDetail
        // Without trip data, or when the view's context is not an Activity, nothing is reported or
        // opened.
        if (trainDetail == null || context !is Activity) {
            return
        }
        trackTravelEvent()
        val builder = ParamBuilder()
        builder.withString("tripId", mTrainDetail.tripId)
        // date carries startTime times 1000, while startTime and endTime go unscaled: a startTime
        // of 100 sends a date of 100000.
        builder.withLong("date", mTrainDetail.startTime * 1000)
        builder.withString("trainNumber", mTrainDetail.trainNumber)
        builder.withString("startStation", mTrainDetail.startStation)
        builder.withString("endStation", mTrainDetail.endStation)
        builder.withLong("startTime", mTrainDetail.startTime)
        builder.withLong("endTime", mTrainDetail.endTime)
        builder.withString("shareUrl", mTrainDetail.shareUrl)
        builder.withBoolean("jumpDetail", false)
        builder.setRequestCode(REQUEST_CODE_TRIP_DETAIL_PAGE)
        CRGTRouter.to(context, "travel/detail", builder)
    }

    private fun jumpToEticketQrPage() {
        ReportStartService.reportEvent("c_click_service_266")
        // The raw tripId is appended as travelId without encoding.
        CRGTRouter.to(context, "crgt://ccrgt.com/travel/faceqr" + "?travelId=" + mTrainDetail.tripId, null)
    }

    override fun onSaveTicketClick() {
        if (mTrainDetail == null) {
            return
        }
        // An empty cloud URL disables the link even when the switch is on.
        val jumpurl = CloudConfig.getString("RCTicket_New_key_url", "")

        if (isShowJnTicket && !TextUtils.isEmpty(jumpurl)) {
            // The tripId is encoded here. The whole query string, including ? and =, is then
            // encoded again as one piece before it is appended to the cloud URL.
            var orderid: String = URLEncoder.encode(mTrainDetail.tripId)
            CRGTRouter.to(
                context,
                jumpurl + URLEncoder.encode("?s=S_HOME_CARD&tId=${orderid}"),
                null
            )
        }
    }

}
