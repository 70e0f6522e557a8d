/*
 * Loads a trip's medal clock-in result and exposes it as LiveData: initData reads intent extras,
 * may short-circuit with a time error, else queries the repository on the background dispatcher
 * and publishes on the main one.
 */
package com.telsalia.ilife.plugin.trip.medal.clock

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telsalia.ilife.framework.config.KDispatchers
import com.telsalia.ilife.plugin.trip.medal.clock.repository.MedalRepositoryImpl
import com.telsalia.ilife.plugin.trip.medal.clock.repository.entities.LotteryInfo
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MedalClockViewModel : ViewModel() {

  var travelId: String? = null

  private val repository: MedalRepositoryImpl by lazy {
    MedalRepositoryImpl()
  }

  private val _uiState: MutableLiveData<MedalClockUiModel> = MutableLiveData()
  val uiState: LiveData<MedalClockUiModel> get() = _uiState

  /**
   * Each call replaces the whole state, so omitted fields reset to their defaults.
   */
  private fun emitUiState(
          showProgress: Boolean = false,
          showError: String? = null,
          showTimeError: Boolean? = false,
          showSuccess: LotteryInfo? = null
  ) {
    val uiModel = MedalClockUiModel(
            showProgress,
            showError,
            showTimeError,
            showSuccess
    )
    // LiveData's value must be set on the main thread.
    _uiState.value = uiModel
  }


  fun initData(intent: Intent) {
    travelId = intent.getStringExtra("travel_id")
    // Checked before travelId, so it wins even when no id was passed.
    if (intent.getBooleanExtra("notToday", false)) {
      emitUiState(showTimeError = true)
      return
    }
    // A missing or empty id returns without emitting any state.
    if (travelId.isNullOrEmpty()) return
    // Request on the background dispatcher, publish the result on the main one
    travelId?.let {
      viewModelScope.launch {
        withContext(KDispatchers.bg) {
          val lotteryInfo = repository.requestMedalClock(it)
          withContext(KDispatchers.main) {
            // Only code 0 is success; a null body or any other code emits errmsg, which may itself
            // be null.
            if (lotteryInfo.body()?.code == 0) {
              emitUiState(showSuccess = lotteryInfo.body()!!.data)
            } else {
              emitUiState(showError = lotteryInfo.body()?.errmsg)
            }
          }
        }
      }
    }
  }

}
