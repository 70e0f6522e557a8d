/*
 * Builds MedalDetailViewModel instances. The companion create makes one MedalRepositoryImpl and
 * gives it to both a MedalLikeUseCase and a MedalDetailUseCase, so liking and loading details go
 * through the same repository object.
 */
package com.telsalia.ilife.plugin.trip.usecase

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telsalia.ilife.plugin.trip.usecase.repositoryimpl.MedalRepositoryImpl

/**
 * 文件描述：勋章详情的ViewModel对象处理
 */
internal class MedalDetailModelFactory(
    val app: Application,
    val medalLikeUseCase: MedalLikeUseCase,
    val medalDetailUseCase: MedalDetailUseCase
) :
    ViewModelProvider.NewInstanceFactory() {


    companion object {
        fun create(app: Application): MedalDetailModelFactory {
            val medalRepository = MedalRepositoryImpl()
            return MedalDetailModelFactory(
                app,
                medalLikeUseCase = MedalLikeUseCase(medalRepository),
                medalDetailUseCase = MedalDetailUseCase(medalRepository)
            )
        }
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not read. Every ViewModel from one factory receives the Application and
        // this factory's same two use case instances.
        return MedalDetailViewModel(
            app, medalLikeUseCase, medalDetailUseCase
        ) as T
    }

}
