/*
 * Builds MedalViewModel instances with their three use cases; the companion create wires all three
 * to one shared MedalRepositoryImpl.
 */
package com.telsalia.ilife.plugin.trip.usecase

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telsalia.ilife.plugin.trip.usecase.repositoryimpl.MedalRepositoryImpl

class MedalViewModelFactory(private val app: Application,
                            private val medalUseCase: MedalRankUseCase,
                            private val medalListUseCase: MedalListUseCase,
                            private val medalRecentUseCase: MedalRecentUseCase)
    : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is ignored and the result is an unchecked cast to T, so this factory only suits
     * requests for MedalViewModel. Asking for another class fails with ClassCastException where
     * the caller uses the result.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            MedalViewModel(app, medalUseCase, medalListUseCase, medalRecentUseCase) as T

    companion object {
        fun create(app: Application): MedalViewModelFactory {
            val medalRepositoryImpl = MedalRepositoryImpl()
            return MedalViewModelFactory(app,
                    MedalRankUseCase(medalRepositoryImpl),
                    MedalListUseCase(medalRepositoryImpl),
                    MedalRecentUseCase(medalRepositoryImpl))
        }
    }
}
