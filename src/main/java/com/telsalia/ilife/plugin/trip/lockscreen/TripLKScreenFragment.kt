/*
 * Lock-screen fragment that shows the first trip of TripManager's sorted list, using the
 * numbered-ticket card or the default card depending on that trip's isNumberTicket flag. It binds
 * data in onResume and again whenever its callback hears that sorting has finished. The callback
 * is added in onStart and removed in onStop, so updates arrive only while the fragment is started.
 * Analytics events carrying the first trip's source type are reported on create and on destroy.
 */
package com.telsalia.ilife.plugin.trip.lockscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.framework.presentation.ui.BaseLitheFragment
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.callback.SimpleTCallback
import com.telsalia.ilife.plugin.trip.tripcenter.TripManager

import java.lang.ref.WeakReference

class TripLKScreenFragment : BaseLitheFragment() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val map = HashMap<String, String?>()
    val sortList = TripManager.getInstance().sortedList
    // With a null or empty list, SOURCE is left out but the event is still reported.
    sortList?.let { if (it.isEmpty()) return@let
      map["SOURCE"] = sortList[0].sourceType.toString()
    }
    ReportStartService.reportEvent("p_open_service_118", map)
  }
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
      return inflater.inflate(R.layout.fragment_lk_screen, container, false)
  }

  /**
   * Needs the fragment's view to exist. It is called from onResume and from the callback, which is
   * registered only between onStart and onStop. A null or empty list leaves both cards as they
   * were.
   */
  private fun setData(sortedList: List<UserTripModel>?) {

    if (sortedList == null || sortedList.isEmpty())
      return
    if (sortedList[0].isNumberTicket) {
      view!!.findViewById<NumCardLKScreenCard>(R.id.num_trip).visibility=View.VISIBLE;
      view!!.findViewById<DefaultCardLKScreenCard>(R.id.current_trip).visibility=View.GONE;

      view!!.findViewById<NumCardLKScreenCard>(R.id.num_trip).setData(sortedList,sortedList[0])
    } else {
      view!!.findViewById<NumCardLKScreenCard>(R.id.num_trip).visibility=View.GONE;
      view!!.findViewById<DefaultCardLKScreenCard>(R.id.current_trip).visibility=View.VISIBLE;

      view!!.findViewById<DefaultCardLKScreenCard>(R.id.current_trip).setData(sortedList, sortedList[0])
    }
  }
  override fun onDestroy() {
    super.onDestroy()
    TripManager.getInstance().removeCallback(tripCallback)
    tripCallback = null
    val map = HashMap<String, String?>()
    val sortList = TripManager.getInstance().sortedList
    sortList?.let { if (it.isEmpty()) return@let
      map["SOURCE"] = sortList[0].sourceType.toString()
    }
    ReportStartService.reportEvent("c_click_service_277", map)
  }

  override fun onResume() {
    super.onResume()
    setData(TripManager.getInstance().sortedList)
  }

  var tripCallback:
      TripManagerCallback? = null

  override fun onStart() {
    super.onStart()
    // The callback is built once and reused across start/stop cycles, so removeCallback in onStop
    // receives the same instance that was added.
    if (tripCallback == null) tripCallback = TripManagerCallback(this)
    TripManager.getInstance().addCallback(tripCallback)

  }

  override fun onStop() {
    super.onStop()
    TripManager.getInstance().removeCallback(tripCallback)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  class TripManagerCallback(fragment: TripLKScreenFragment) : SimpleTCallback() {
    /**
     * Holding the fragment weakly means a callback still held by TripManager does not keep the
     * fragment reachable. Once the fragment is collected, updates are silently dropped.
     */
    var ref=WeakReference<TripLKScreenFragment>(fragment)
    override fun sortTripFinish(triggerType: Int, sortedList: ArrayList<UserTripModel>?) {
      super.sortTripFinish(triggerType, sortedList)
      ref.get()?.setData(sortedList)
    }
  }


}
