/*
 * Builds the DetectFaceViewModel for the result page from the application and a repository.
 * newInstance supplies DetectFaceRepositoryImpl, so callers pass only the application.
 */
package com.telsalia.ilife.detectface

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telsalia.ilife.detectface.repository.DetectFaceRepositoryImpl
import com.telsalia.ilife.detectface.repository.IDetectFaceRepository

class DetectFaceViewModelFactory(val app:Application, val repository: IDetectFaceRepository) : ViewModelProvider.NewInstanceFactory() {
    companion object{
        fun newInstance(app: Application): DetectFaceViewModelFactory {
            return DetectFaceViewModelFactory(app, DetectFaceRepositoryImpl())
        }
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored and a DetectFaceViewModel is always returned through an unchecked
        // cast.
        return DetectFaceViewModel(app,repository) as T
    }

}
