/*
 * Decides whether the trip lock screen should be offered. Once init registers a callback with
 * TripManager, each finished sort checks the first sorted trip. Depending on the result, it either
 * sends the trip event to LockScreenManager or removes that event. destroy unregisters the
 * callback.
 */
package com.telsalia.ilife.plugin.trip.lockscreen

import com.telsalia.android.lockscreen.LockScreenEvent
import com.telsalia.android.lockscreen.LockScreenManager
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.plugin.trip.callback.SimpleTCallback
import com.telsalia.ilife.plugin.trip.tripcenter.TripManager

object TripLockScreenTrigger {

  val tripCallback = TripCallback()

  class TripCallback : SimpleTCallback() {
    override fun sortTripFinish(triggerType: Int, sortedList: ArrayList<UserTripModel>?) {
      super.sortTripFinish(triggerType, sortedList)
      trigger(sortedList)
    }
  }

  /**
   * Returns false for null or for a trip whose wifiTripUnCompleted is true. Otherwise it is true
   * only from 20 to 15 minutes before realtimeStart, with both ends inclusive. For a start of T
   * ms, any now between T−1,200,000 and T−900,000 passes.
   */
  private fun hasValidTrip(userTripModel: UserTripModel?): Boolean {
    return if (null == userTripModel||userTripModel.wifiTripUnCompleted()) {
      false
    } else {
      val nowTimeMillis = System.currentTimeMillis()
      val start = userTripModel.realtimeStart
      nowTimeMillis >= start - 20 * 60 * 1000L && nowTimeMillis <= start - 15 * 60 * 1000L
    }
  }

  /**
   * Only the first trip in the sorted list is tested. A null or empty list removes the event, the
   * same as a failing trip.
   */
  private fun trigger(sortedList: ArrayList<UserTripModel>?) {
    if (sortedList == null || sortedList.isEmpty()) {
      LockScreenManager.getInstance(AppHolder.getApplication()).removeEvent(LockScreenType.TRIP)
      return
    }
    if (hasValidTrip(sortedList[0])) {
      LockScreenManager.getInstance(AppHolder.getApplication()).sendEvent(event)
    } else {
      LockScreenManager.getInstance(AppHolder.getApplication()).removeEvent(LockScreenType.TRIP)
    }
  }

  object LockScreenType {
    const val TRIP = "trip"
  }

  val event: LockScreenEvent =
      LockScreenEvent(LockScreenType.TRIP, TripLkScreenFactory()).also { it.priority = 0 }

  fun init() {
    TripManager.getInstance().addCallback(tripCallback)

  }

  fun destroy() {
    TripManager.getInstance().removeCallback(tripCallback)

  }


}
