/*
 * Immutable snapshot of the medal clock screen, published whole by MedalClockViewModel through
 * LiveData.
 */
package com.telsalia.ilife.plugin.trip.medal.clock

import com.telsalia.ilife.plugin.trip.medal.clock.repository.entities.LotteryInfo

data class MedalClockUiModel(
        val showProgress: Boolean,
        val showError: String?,
        val showTimeError: Boolean?,
        val showSuccess: LotteryInfo?)
