/*
 * Builds the play-history ViewModel with its repository and use cases, since the library's default
 * NewInstanceFactory can only call a no-argument constructor. The constructor stores the five
 * dependencies, and create hands the same instances to every ViewModel it builds.
 */
package com.telsalia.android.recreation.viewobject;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.telsalia.android.recreation.data.storage.CRGTVideoDataRepository;
import com.telsalia.android.recreation.usecase.DeleteHistoryUseCase;
import com.telsalia.android.recreation.usecase.GetRecommendVideosUseCase;
import com.telsalia.android.recreation.usecase.GetVideoHistoryUseCase;

public class VideoViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public Application mApplication;
    public CRGTVideoDataRepository mRepo;
    public GetVideoHistoryUseCase mGetVideoHistoryCase;
    public GetRecommendVideosUseCase mGetRecommendVideosUseCase;
    public DeleteHistoryUseCase mDeleteHistoryUseCase;

    public VideoViewModelFactory(Application application, CRGTVideoDataRepository repo, GetVideoHistoryUseCase videoHistoryUseCase,
                                 GetRecommendVideosUseCase recommendCase, DeleteHistoryUseCase deleteHistoryUseCase) {
        mApplication = application;
        mRepo = repo;
        mGetVideoHistoryCase = videoHistoryUseCase;
        mGetRecommendVideosUseCase = recommendCase;
        mDeleteHistoryUseCase = deleteHistoryUseCase;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored and the cast is unchecked, so this factory must be used only to
        // obtain VideoHistoryViewModel.
        return (T) new VideoHistoryViewModel(mApplication, mRepo, mGetVideoHistoryCase, mGetRecommendVideosUseCase, mDeleteHistoryUseCase);
    }
}
