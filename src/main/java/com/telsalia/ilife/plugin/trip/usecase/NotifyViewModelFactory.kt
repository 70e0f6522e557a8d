/*
 * Supplies NotifyViewModel with its use case; create builds that use case on a new
 * NotifyRepositoryImpl.
 */
package com.telsalia.ilife.plugin.trip.usecase

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telsalia.ilife.plugin.trip.usecase.repositoryimpl.NotifyRepositoryImpl

class NotifyViewModelFactory(private val app: Application,
                             private val notifyUseCase: NotifyUseCase) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is not checked, so any request yields a NotifyViewModel cast to T, and every
     * ViewModel from one factory shares the same NotifyUseCase.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NotifyViewModel(app, notifyUseCase) as T
    }

    companion object {
        fun create(app: Application): NotifyViewModelFactory {
            val notifyRepositoryImpl = NotifyRepositoryImpl()
            return NotifyViewModelFactory(app, NotifyUseCase(notifyRepositoryImpl))
        }
    }
}
