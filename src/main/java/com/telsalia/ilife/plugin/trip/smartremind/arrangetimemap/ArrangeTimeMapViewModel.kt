/*
 * Holds the state for a trip's map screen. onInitData reads the trip from the launching Intent and
 * publishes it. After that, each location update asks the repository for a route plan on a
 * background dispatcher and publishes either the returned trip info or an error message. Every
 * result goes out through one LiveData as a new ArrangeTimeUiModel, so fields a given emit leaves
 * out are null.
 */
package com.telsalia.ilife.plugin.trip.smartremind.arrangetimemap

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telsalia.ilife.common.location.LocationInfo
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.framework.config.KDispatchers
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.ArrangeTimeRepositoryImpl
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model.LocationPlanReq
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model.TripInfo
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ArrangeTimeMapViewModel : ViewModel() {

    internal val repository by lazy {
        ArrangeTimeRepositoryImpl()
    }

    /**
     * Set only by onInitData, so onLocationChange must not run before it or this read throws.
     */
    lateinit var userTrip: UserTripModel

    private val _uiState = MutableLiveData<ArrangeTimeUiModel>()
    val uiState: LiveData<ArrangeTimeUiModel> = _uiState

    fun onInitData(intent: Intent) {
        // A missing or null "trip" extra throws NullPointerException.
        val trip = (intent.getParcelableExtra("trip") as UserTripModel?)
            ?: throw NullPointerException()
        userTrip = trip
        emitUiState(userTrip = userTrip)
    }

    fun onLocationChange(locationInfo: LocationInfo) {
        // Skips the request when the trip has no locationInfo; its toLat/toLng become the route
        // end point.
        userTrip.locationInfo?.let {
            locationPlanHttp(locationInfo, "${it.toLat}", "${it.toLng}", "")
        }
    }

    private fun locationPlanHttp(locationInfo: LocationInfo, endLat: String, endLng: String, startAddress: String) {
        viewModelScope.launch(KDispatchers.bg) {
            val locationPlanReq = LocationPlanReq().apply {
                params.travelId = userTrip.tripId
                params.startLat = locationInfo.latitude.toString()
                params.startLng = locationInfo.longitude.toString()
                // toInt truncates the fraction, e.g. 87.9 becomes 87.
                params.heading = locationInfo.direction.toInt()
                params.endLat = endLat
                params.endLng = endLng
                params.startAddress = startAddress
            }
            val resp = repository.locationPlan(locationPlanReq)
            // LiveData.value may only be set on the main thread, hence the switch before emitting.
            withContext(KDispatchers.main) {
                // A null response and a nonzero code both reach the error branch; errmsg may
                // itself be null.
                if (resp != null && resp.code == 0) {
                    if (resp.data?.tripInfo != null) {
                        emitUiState(locationPlan = resp.data?.tripInfo)
                    } else {
                        // 数据为空
                        emitUiState(showError = resp.errmsg)
                    }
                } else {
                    // 请求失败
                    emitUiState(showError = resp?.errmsg)
                }
            }
        }
    }

    private fun emitUiState(
        showError: String? = null,
        locationPlan: TripInfo? = null,
        userTrip: UserTripModel? = null,
    ) {
        // Each emission replaces the whole state, so a plan result arrives with userTrip null.
        _uiState.value = ArrangeTimeUiModel(showError, locationPlan, userTrip)
    }

    data class ArrangeTimeUiModel(
        val showError: String?,
        val locationPlan: TripInfo?,
        val userTrip: UserTripModel?,
    )

}
