/*
 * Builds the user-medal ViewModel. The companion create gives one MedalRepositoryImpl to both a
 * MedalLikeUseCase and a MedalCollectUseCase. The factory override then passes those two use cases
 * and the Application to a new MedalUserViewModel each time it is called.
 */
package com.telsalia.ilife.plugin.trip.usecase

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telsalia.ilife.plugin.trip.usecase.repositoryimpl.MedalRepositoryImpl

/**
 * 文件描述：用户勋章的ViewModel对象处理
 */
internal class MedalUserModelFactory(
    val app: Application,
    val medalLikeUseCase: MedalLikeUseCase,
    val medalCollectUseCase: MedalCollectUseCase
) :
    ViewModelProvider.NewInstanceFactory() {


    companion object {
        /**
         * Each call constructs a fresh repository and fresh use cases, so factories from separate
         * calls share no state.
         */
        fun create(app: Application): MedalUserModelFactory {
            val medalRepository = MedalRepositoryImpl()
            return MedalUserModelFactory(
                app,
                medalLikeUseCase = MedalLikeUseCase(medalRepository),
                medalCollectUseCase = MedalCollectUseCase(medalRepository)
            )
        }
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not read. Every ViewModel from one factory receives the same two use case
        // objects.
        return MedalUserViewModel(
            app, medalLikeUseCase, medalCollectUseCase
        ) as T
    }

}
