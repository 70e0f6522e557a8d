/*
 * Pushes trip data and timed reminders for a trip to a paired watch. sortTripFinish filters the
 * sorted trip list through TripApi and passes it to TripChangeChecker, which sends the leading
 * trip only when its id differs from the last one sent. checkTripNotify tries the start,
 * check-ticket and arrival reminders in that order and sends the first that matches. When a trip
 * is present, both send paths run in GlobalScope on KDispatchers.bg, ping the device if one is
 * found, wait 500 ms, then send.
 */
package com.telsalia.huaweiwatch.listener

import com.telsalia.huaweiwatch.WatchDateUtil
import com.telsalia.huaweiwatch.repository.appapi.TripApi
import com.telsalia.huaweiwatch.repository.entities.TripInfoMsg
import com.telsalia.huaweiwatch.repository.entities.TripNotifyMsg
import com.telsalia.huaweiwatch.repository.entities.WatchTripInfo
import com.telsalia.huaweiwatch.repository.watchapi.DeviceApi
import com.telsalia.ilife.common.service.AccountService
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.common.service.trip.EmptyTCallback
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.config.KDispatchers
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.service.ServiceManager
import com.huawei.wearengine.device.Device
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TripCallbackListener : EmptyTCallback() {
    /**
     * One checker per listener, so lastNotifiedTrip persists across sort callbacks.
     */
    private val tripChangeChecker by lazy { TripChangeChecker() }
    private val tripApi by lazy { TripApi() }

    override fun sortTripFinish(triggerType: Int, sortedList: ArrayList<UserTripModel>?) {
        super.sortTripFinish(triggerType, sortedList)
        // The result may be null or empty, which the checker treats as no trip.
        val ongoingTrips = tripApi.filterNumTrips(sortedList)
        tripChangeChecker.tripChangeMSg(ongoingTrips)
    }

    private fun checkTripNotify(trip: UserTripModel) {
        var tripNotifyMsg: TripNotifyMsg?
        val tripStartNotify = TripStartNotify(trip)
        val checkTicketNotify = CheckTicketNotify(trip)
        val arrivingNotify = ArrivingNotify(trip)
        // At most one reminder per call; once a check returns true the later ones are not
        // evaluated, so their shouldShowNotify does not record a trip id.
        tripNotifyMsg = if (tripStartNotify.shouldShowNotify()) {
            tripStartNotify.notifyMsg()
        } else if (checkTicketNotify.shouldShowNotify()) {
            checkTicketNotify.notifyMsg()
        } else if (arrivingNotify.shouldShowNotify()) {
            arrivingNotify.notifyMsg()
        } else {
            null
        }
        // With no match the template prints the text "null".
        CRGTLog.d(TAG, "checkTripNotify${tripNotifyMsg?.msg}")
        tripNotifyMsg?.let {
            GlobalScope.launch {
                withContext(KDispatchers.bg) {
                    val deviceApi = DeviceApi()
                    val context = AppHolder.getContext()
                    (deviceApi.getDevice(context).data as? Device)?.let { device -> deviceApi.ping(context, device) }
                    delay(500)
                    deviceApi.sendMsg(context, it)
                }
            }
        }
    }

    inner class TripChangeChecker {
        var lastNotifiedTrip: String? = null
        fun tripChangeMSg(trips: List<UserTripModel>?) {
            // A null or empty list gives a null firstTrip and a null tripId.
            val firstTrip = if (trips.isNullOrEmpty()) null else trips[0]
            val tripId = firstTrip?.tripId
            // lastNotifiedTrip starts null, so an empty list on the first callback gives null ==
            // null and nothing is sent until a trip appears.
            if (tripId == lastNotifiedTrip) {
                return
            }
            // Recorded before the coroutine runs, so a failed send is not retried for the same id.
            lastNotifiedTrip = tripId
            GlobalScope.launch {
                withContext(KDispatchers.bg) {
                    // Default payload has code 0 and the trip wrapped in WatchTripInfo, or null
                    // when there is no trip.
                    var tripInfoMsg: TripInfoMsg = TripInfoMsg(
                        "getTripInfo",
                        0,
                        null,
                        firstTrip?.let { WatchTripInfo(it) }
                    )
                    val accountService = ServiceManager.findService(AccountService::class.java)
                    // When logged out, this payload is replaced by loginStatus with code 600 and
                    // no trip, and it is still sent.
                    if (!accountService.isLogin()) {
                        tripInfoMsg = TripInfoMsg(
                            "loginStatus",
                            600,
                            null,
                            null
                        )
                    }
                    // With no trip the message goes out at once. Otherwise it follows the same
                    // ping and 500 ms delay as checkTripNotify, even for the loginStatus payload.
                    if (firstTrip == null) {
                        val deviceApi = DeviceApi()
                        val context = AppHolder.getContext()
                        deviceApi.sendMsg(context, tripInfoMsg)
                    } else {
                        val deviceApi1 = DeviceApi()
                        val context = AppHolder.getContext()
                        (deviceApi1.getDevice(context).data as? Device)?.let { device -> deviceApi1.ping(context, device) }
                        delay(500)
                        val deviceApi2 = DeviceApi()
                        deviceApi2.sendMsg(context, tripInfoMsg)
                    }
                }
            }
        }
    }

    /**
     * notifiedTripId belongs to each instance, so the once-per-trip guard holds only while that
     * instance is reused.
     */
    abstract class Notify constructor(val trip: UserTripModel) {
        var notifiedTripId: String? = null
        fun shouldShowNotify(): Boolean {
            // A trip with a null tripId matches the initial null and never notifies.
            return if (trip.tripId == notifiedTripId) {
                false
            } else {
                val checked = checkTime()
                // The id is stored only on a match, so a failed time check can be retried on a
                // later call.
                if (checked) {
                    notifiedTripId = trip.tripId
                    return true
                }
                return checked
            }
        }

        abstract fun notifyMsg(): TripNotifyMsg
        abstract fun checkTime(): Boolean
    }

    /**
     * 行程即将开始 上车站，车次，提醒提前到站候车
     */
    inner class TripStartNotify constructor(trip: UserTripModel) : Notify(trip) {
        override fun checkTime(): Boolean {
            //开始时间比当前时间大2小时1分钟
            val uLocalTime = WatchDateUtil.getTimeIgnoreSeconds(System.currentTimeMillis())
            val stdTripStartTime = WatchDateUtil.getTimeIgnoreSeconds(trip.realtimeStart)
            // This is exact equality, so it is true only when the normalised start is exactly 2 h
            // 1 min (7,260,000 ms) after the normalised now. Any other offset gives false.
            return uLocalTime + 60 * 1000 + 2 * 3600 * 1000 == stdTripStartTime
        }

        override fun notifyMsg(): TripNotifyMsg {
            val timeStr : String = WatchDateUtil.formatHHmm(trip.realtimeStart)
            val str = trip.trainNumber + "次列车将于" + timeStr + "从" + trip.startStation + "发车，请提前到站候车。"
            return TripNotifyMsg(trigger = "tripNotify", title = "行程即将开始", msg = str)
        }
    }

    /**
     * 开始检票 检票口 提醒检票上车
     */
    inner class CheckTicketNotify(trip: UserTripModel) : Notify(trip) {
        override fun checkTime(): Boolean {
            //开始时间比当前时间大21分钟
            val uLocalTimeInMimute = WatchDateUtil.getTimeIgnoreSeconds(System.currentTimeMillis())
            val stdTripStartTime = WatchDateUtil.getTimeIgnoreSeconds(trip.realtimeStart)
            // This requires exactly 21 min (1,260,000 ms) between the normalised now and the
            // start.
            return uLocalTimeInMimute + 60 * 1000 + 20 * 60 * 1000 == stdTripStartTime
        }

        override fun notifyMsg(): TripNotifyMsg {
            // The shown check-in time is 15 min (900,000 ms) before realtimeStart.
            val startTime = WatchDateUtil.formatHHmm(trip.realtimeStart - 15 * 60 * 1000)
            // The wicket clause is dropped when wicket is null or empty.
            val s = if (trip.wicket.isNullOrEmpty()) "" else "可由${trip.wicket}检票进站，"
            val str = "从" + trip.startStation + "发车的" + trip.trainNumber + "次列车，" +
                    "预计${startTime}开始检票，$s" + "请及时检票上车。"
            return TripNotifyMsg(trigger = "tripNotify", title = "即将开始检票", msg = str)
        }
    }


    /**
     * 列车即将到站  到站，提醒整理好物品
     */
    inner class ArrivingNotify(trip: UserTripModel) : Notify(trip) {
        override fun checkTime(): Boolean {
            //结束时间比当前时间大11分钟
            val stdTripEndTime = WatchDateUtil.getTimeIgnoreSeconds(trip.realtimeEnd)
            val uLocalTimeInMimute = WatchDateUtil.getTimeIgnoreSeconds(System.currentTimeMillis())
            // This compares against realtimeEnd and needs exactly 11 min (660,000 ms) between the
            // two.
            return uLocalTimeInMimute + 60 * 1000 + 10 * 60 * 1000 == stdTripEndTime
        }

        override fun notifyMsg(): TripNotifyMsg {
            val endTime = WatchDateUtil.formatHHmm(trip.realtimeEnd)
            val str = trip.trainNumber + "次列车预计${endTime}分到达" + trip.endStation + "，请整理好随身物品，准备下车。"
            return TripNotifyMsg(trigger = "tripNotify", title = "列车即将到站", msg = str)
        }
    }

    companion object {
        /**
         * Used as the log tag in checkTripNotify.
         */
        private const val TAG = "@==TripCallbackListener"
    }
}
