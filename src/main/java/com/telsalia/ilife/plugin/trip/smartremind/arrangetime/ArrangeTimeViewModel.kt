/*
 * Drives a screen where the user picks the start point of a trip and sets a voice reminder time,
 * keeping a working copy of the trip's TripLocation to return to the caller. onInitData must run
 * first: it reads the trip from the intent, copies its location into result and, if the trip
 * already has a start address, asks for a route plan from it. Later start points come from the
 * device position through onLocationChange or from the user through onAddressChange, and each one
 * starts locationPlanHttp, whose outcome is published through uiState. saveLocationHttp and
 * setVoiceNotifyHttp send changes to the repository, update result on success and can publish it
 * through uiResult.
 */
package com.telsalia.ilife.plugin.trip.smartremind.arrangetime

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telsalia.ilife.common.location.LocationInfo
import com.telsalia.ilife.common.service.entities.AddrEntity
import com.telsalia.ilife.common.service.entities.trip.TripLocation
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.framework.config.KDispatchers
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.ArrangeTimeRepositoryImpl
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model.LocationPlanReq
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model.SaveLocationReq
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model.TripInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ArrangeTimeViewModel : ViewModel() {

    /**
     * Created on first use, so no repository exists until the first request is made.
     */
    private val repository: ArrangeTimeRepositoryImpl by lazy {
        ArrangeTimeRepositoryImpl()
    }

    private val _uiState = MutableLiveData<ArrangeTimeUiModel>()
    val uiState: LiveData<ArrangeTimeUiModel>
        get() = _uiState

    /**
     * Set only by emitUiResult, which always posts the same result instance, so observers read
     * whatever updateResult has written into it by then.
     */
    private var _uiResult = MutableLiveData<TripLocation>()
    val uiResult: LiveData<TripLocation>
        get() = _uiResult

    /**
     * Working copy of the trip's location data, filled by onInitData and changed only by
     * updateResult after a successful save, so the trip's own locationInfo is left untouched.
     */
    var result = TripLocation()

    /**
     * Device position, used as the start only while the trip has no start address and the user has
     * not picked one.
     */
    private var gpsLocation: AddrEntity? = null
    private var userSelectedLocation: AddrEntity? = null
    /**
     * Last start point the server accepted; isSameAddr compares userSelectedLocation against it so
     * an unchanged address is not saved again.
     */
    private var confirmedLocation: AddrEntity? = null
    var userTrip: UserTripModel? = null
    fun onAddressChange(addr: AddrEntity) {
        // A missing trip, location or destination coordinate falls back to Int.MIN_VALUE, and a
        // plan is requested only when neither coordinate is that sentinel; otherwise the chosen
        // address is not recorded either.
        val endLAT =
            userTrip?.locationInfo?.toLat ?: Int.MIN_VALUE
        val endLng =
            userTrip?.locationInfo?.toLng ?: Int.MIN_VALUE
        if (endLAT != Int.MIN_VALUE && endLng != Int.MIN_VALUE) {
            userSelectedLocation = addr
            locationPlanHttp(
                addr.latitude.toString(),
                addr.longitude.toString(),
                endLAT.toString(),
                endLng.toString(),
                addr.title
            )
        }
    }

    /**
     * Precondition: the intent must carry a "trip" extra with locationInfo, or the not-null
     * assertion below throws.
     */
    fun onInitData(intent: Intent) {
        userTrip = intent.getParcelableExtra("trip")
        emitUiState(userTrip = userTrip)
        val locationInfo = userTrip!!.locationInfo
        result = copy(locationInfo)
        // Overwrites the travelId copied from locationInfo with the trip's own id, which the save
        // requests also send.
        result.travelId = userTrip?.tripId

        if (hasStartAddress()) {
            userTrip?.locationInfo?.let {
                locationPlanHttp(
                    it.fromLat.toString(), it.fromLng.toString(),
                    it.toLat.toString(), it.toLng.toString(),
                    it.fromAddress
                )
                // Treats the existing start address as both selected and confirmed, so a save
                // before any change is skipped by isSameAddr.
                userSelectedLocation = AddrEntity()
                userSelectedLocation?.let { location ->
                    location.latitude = it.fromLat
                    location.longitude = it.fromLng
                    location.title = it.fromAddress
                    // Both fields point to the same object, which is why isSameAddr returns true
                    // until onAddressChange replaces userSelectedLocation.
                    confirmedLocation = userSelectedLocation
                }

            }
        }
    }

    fun onLocationChange(locationInfo: LocationInfo) {
        if (!hasStartAddress() && userSelectedLocation == null) {//公交没有出发地址才需要位置信息
            val endLAT =
                userTrip?.locationInfo?.toLat ?: Int.MIN_VALUE
            val endLng =
                userTrip?.locationInfo?.toLng ?: Int.MIN_VALUE
            if (endLAT != Int.MIN_VALUE && endLng != Int.MIN_VALUE) {
                // Each position update replaces gpsLocation and sends a new plan request, so
                // frequent updates produce repeated requests.
                gpsLocation = AddrEntity()
                gpsLocation?.let { location ->
                    location.latitude = locationInfo.latitude
                    location.longitude = locationInfo.longitude
                    location.title = locationInfo.description

                    locationPlanHttp(
                        locationInfo.latitude.toString(),
                        locationInfo.longitude.toString(),
                        endLAT.toString(),
                        endLng.toString(),
                        locationInfo.description
                    )
                }
            }
        }
    }

    /**
     * invokeOnCompletion runs after the save job ends for any reason, including the early return
     * for an unchanged address or a failed response, so the reminder request is always attempted
     * after it.
     */
    fun saveLocationAndNotifySettingHttp(notifyTime: Long,isOpenVoiceNotify:Boolean) {
        saveLocationHttp(false).invokeOnCompletion {
            setVoiceNotifyHttp(notifyTime,isOpenVoiceNotify)
        }
    }

    fun saveLocationHttp(emitResult: Boolean): Job {
        // Requests run on the background dispatcher, and every change to LiveData is switched to
        // the main dispatcher because setting value is allowed only on the main thread.
        return viewModelScope.launch(KDispatchers.bg) {
            val curLocation = if (userSelectedLocation == null) {
                gpsLocation //设置默认初始，有初始地址使用现有的就可以
            } else {//用户选择的或者用户修改的地址
                if (isSameAddr()) {//切换到同一个地点就不设置了
                    // Returns before showing loading, so neither uiState nor uiResult is updated,
                    // even when emitResult is true.
                    return@launch
                }
                userSelectedLocation
            }
            withContext(KDispatchers.main) {
                showLoading()
            }
            val req = SaveLocationReq()
            val params = req.params
            params.travelId = userTrip?.tripId
            params.startLat = curLocation?.latitude.toString()
            params.startLng = curLocation?.longitude.toString()
            params.endLat = userTrip?.locationInfo?.toLat.toString()
            params.endLng = userTrip?.locationInfo?.toLng.toString()
            params.startAddress = curLocation?.title
            params.isSetStartLocation = 1

            val resp = repository.saveLocation(req)
            withContext(KDispatchers.main) {
                // Success needs code 0 and a non-null data body; any other response, including a
                // null one, shows errmsg instead.
                if (resp != null && resp.code == 0 && resp.data != null) {
                    // The start coordinates are read back from the request strings and parsed in
                    // updateResult, e.g. a start latitude of 31.2 is sent as "31.2" and stored as
                    // 31.2.
                    updateResult(
                        isSetStartLocation = true,
                        fromLat = req.params.startLat,
                        fromLng = req.params.startLng,
                        fromAddr = req.params.startAddress,
                        driverDistance = resp.data?.distance,
                        driverDuration = resp.data?.duration

                    )
                    // Marking the saved address as confirmed makes a second save of the same
                    // address a no-op.
                    userSelectedLocation = curLocation
                    confirmedLocation = userSelectedLocation
                    emitUiState(showProgress = false, isSetStartLocation = true)
                    if (emitResult) {
                        emitUiResult()
                    }
                } else {
                    emitUiState(showProgress = false, showError = resp?.errmsg)

                }
            }
        }
    }


    fun emitUiResult() {
        _uiResult.value = result
    }

    /*
    设置提醒时间
     */
    fun setVoiceNotifyHttp(notifyTime: Long,notifyOpen:Boolean) {
        // Skips silently, with no loading or error shown, when the trip id is null or empty or
        // notifyTime is not positive, e.g. notifyTime 0.
        viewModelScope.launch(KDispatchers.bg) {
            val travelId: String? = userTrip?.tripId
            if (travelId == null || travelId.isEmpty() || notifyTime <= 0L) {
                return@launch
            }
            withContext(KDispatchers.main) {
                showLoading()
            }
            val resp = userTrip?.let {
                repository.setVoiceNotify(it.tripId, notifyTime,notifyOpen)
            }
            withContext(KDispatchers.main) {
                val data = resp?.data
                // Unlike the location save, this also needs data.success to be true before result
                // is updated.
                if (resp != null && resp.code == 0 && data != null && data.success) {
                    updateResult(
                        isOpenVoiceNotify = notifyOpen,
                        notifyTime = notifyTime
                    )
                    // suggestTime is left null because this response carries no suggestion.
                    val notifySettingUiModel =
                        NotifySettingUiModel(suggestTime = null, notifyTime = notifyTime, isOpenVoiceNotify = notifyOpen)
                    emitUiState(showProgress = false, notifySettingUiModel = notifySettingUiModel)
                } else {
                    emitUiState(showProgress = false, showError = resp?.errmsg)

                }
            }
        }
    }

    private fun locationPlanHttp(
        originLAT: String,
        originLNG: String,
        destLAT: String,
        destLNG: String,
        address: String?
    ) {
        // Each call starts its own coroutine, so overlapping calls may finish in any order and the
        // last response to arrive sets the final plan state.
        viewModelScope.launch(KDispatchers.bg) {
            withContext(KDispatchers.main) {
                showPlanLoading()
            }
            val req = LocationPlanReq()
            val params = req.params
            params.travelId = userTrip?.tripId
            params.startLat = originLAT
            params.startLng = originLNG
            params.endLat = destLAT
            params.endLng = destLNG
            params.startAddress = address
            val resp = repository.locationPlan(req)
            withContext(KDispatchers.main) {
                // A response with code 0 but no tripInfo is treated as an error and shows its
                // errmsg.
                if (resp != null && resp.code == 0) {
                    resp.data?.tripInfo?.let {
                        emitUiState(showPlanProgress = false, locationPlan = resp.data?.tripInfo)
                    } ?: run {
                        emitUiState(showPlanProgress = false, showError = resp?.errmsg)

                    }
                } else {
                    emitUiState(showPlanProgress = false, showError = resp?.errmsg)                }
            }
        }
    }

    /**
     * 更新维护使用的TripLocation
     */
    private fun updateResult(
        isSetStartLocation: Boolean? = null,
        fromLat: String? = null,
        fromLng: String? = null,
        fromAddr: String? = null,
        isOpenVoiceNotify: Boolean? = null,
        notifyTime: Long? = null,
        driverDistance: Long? = null,
        driverDuration: Long? = null,

        ) {
        // Only arguments that are not null overwrite fields, so each caller changes just its own
        // part of result; booleans are stored as 1 or 0.
        result.apply {
            fromLat?.let { this.fromLat = it.toDouble() }
            fromLng?.let { this.fromLng = it.toDouble() }
            fromAddr?.let { this.fromAddress = it }
            isOpenVoiceNotify?.let { this.isOpenNotify = if (it) 1 else 0 }
            notifyTime?.let { this.noticeTime = it }
            isSetStartLocation?.let { this.isSetStartLocation = if (it) 1 else 0 }
            driverDistance?.let { this.driveDistance = it }
            driverDuration?.let { this.driveDuration = it }
        }
    }

    /**
     *  复制成维护使用的TripLocation
     */
    fun copy(tripLocation: TripLocation): TripLocation {
        // Copies field by field into a new object so later edits to result never reach the trip
        // passed in; fields not listed keep TripLocation's defaults.
        val result = TripLocation()
        return result.apply {
            fromAddress = tripLocation.fromAddress
            travelId = tripLocation.travelId
            fromLng = tripLocation.fromLng
            fromLat = tripLocation.fromLat
            stationDistance = tripLocation.stationDistance
            driveDuration = tripLocation.driveDuration
            driveDistance = tripLocation.driveDistance
            suggestTime = tripLocation.suggestTime
            remainTime = tripLocation.remainTime
            cityCode = tripLocation.cityCode
            isOpenNotify = tripLocation.isOpenNotify
            noticeTime = tripLocation.noticeTime
            toLng = tripLocation.toLng
            toLat = tripLocation.toLat
            isSetStartLocation = tripLocation.isSetStartLocation
        }
    }

    private fun emitUiState(
        showProgress: Boolean = false,
        showPlanProgress: Boolean = false,
        showError: String? = null,
        isSetStartLocation: Boolean? = null,
        locationPlan: TripInfo? = null,
        userTrip: UserTripModel? = null, notifySettingUiModel: NotifySettingUiModel? = null
    ) {
        // Every call builds a whole new model from defaults, so any field not passed is reset; for
        // example showLoading clears locationPlan and the notify settings until the next result
        // arrives.
        val model = ArrangeTimeUiModel(
            showProgress,
            showPlanProgress,
            showError,
            isSetStartLocation,
            locationPlan,
            userTrip,
            notifySettingUiModel = notifySettingUiModel
        )
        _uiState.value = model
    }

    data class NotifySettingUiModel(
        val suggestTime: Long?,
        val notifyTime: Long?,
        val isOpenVoiceNotify: Boolean?
    )

    data class ArrangeTimeUiModel(
        val showProgress: Boolean,
        val showPlanProgress: Boolean,
        val showError: String?,
        val isSetStartLocation: Boolean?,
        val locationPlan: TripInfo?,
        val userTrip: UserTripModel?,

        val notifySettingUiModel: NotifySettingUiModel?
    )

    internal fun showLoading() {
        emitUiState(showProgress = true)
    }

    fun showPlanLoading() {
        emitUiState(showPlanProgress = true)
    }

    /**
     * Addresses count as the same only when latitude, longitude and title all match; two null
     * locations also compare equal.
     */
    fun isSameAddr(): Boolean {
        return userSelectedLocation?.latitude == confirmedLocation?.latitude
                && userSelectedLocation?.longitude == confirmedLocation?.longitude
                && userSelectedLocation?.title == confirmedLocation?.title
    }

    private fun hasStartAddress(): Boolean {
        // Returns false when the trip or its location info is missing, which lets onLocationChange
        // use the device position.
        return userTrip?.locationInfo?.isSetStartLocation == 1
    }
}
