/*
 * Supplies RecommendModel instances to Dagger: get() first constructs the model around the
 * repository manager, then sets gson and application through RecommendModel_MembersInjector. No
 * instance is kept here, so every get() call returns a new model built from fresh provider values.
 */
package com.ralrotra.reader.wo.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendModelFactory implements Factory<RecommendModel> {
    public final Provider<IRepositoryManager> repositoryManagerProvider;
    public final Provider<Gson> gsonProvider;
    public final Provider<Application> applicationProvider;

    public RecommendModelFactory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public RecommendModel get() {
        // Field injection follows construction, so the constructor of RecommendModel cannot rely
        // on gson or application from this factory.
        RecommendModel instance = newInstance(repositoryManagerProvider.get());
        RecommendModel_MembersInjector.injectGson(instance, gsonProvider.get());
        RecommendModel_MembersInjector.injectApplication(instance, applicationProvider.get());
        return instance;
    }

    public static RecommendModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new RecommendModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Constructs the model without field injection, so callers that skip get() must set gson and
     * application themselves.
     */
    public static RecommendModel newInstance(IRepositoryManager repositoryManager) {
        return new RecommendModel(repositoryManager);
    }
}
