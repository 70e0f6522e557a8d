/*
 * Builds the ViewModel for lighting a medal. The companion create wires a new MedalRepositoryImpl
 * into a LightMedalUseCase, and the factory override passes that use case and the Application to
 * each LightMedalViewModel it makes.
 */
package com.telsalia.ilife.plugin.trip.usecase

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telsalia.ilife.plugin.trip.usecase.repositoryimpl.MedalRepositoryImpl

/**
 * 文件描述：点亮勋章的ViewModel工厂
 */
internal class LightMedalModelFactory(
    val app: Application,
    val lightMedalUseCase: LightMedalUseCase
) :
    ViewModelProvider.NewInstanceFactory() {


    companion object {
        /**
         * Each call makes a fresh repository and use case, so factories built by separate calls
         * share neither.
         */
        fun create(app: Application): LightMedalModelFactory {
            val medalRepository = MedalRepositoryImpl()
            return LightMedalModelFactory(
                app,
                lightMedalUseCase = LightMedalUseCase(medalRepository)
            )
        }
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not read, and every call returns a new LightMedalViewModel holding this
        // factory's single use case instance.
        return LightMedalViewModel(
            app, lightMedalUseCase
        ) as T
    }

}
