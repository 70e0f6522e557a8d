/*
 * Supplies RecomModel instances to Dagger: get() constructs the model with the repository manager,
 * then fills its gson and application fields through RecomModel_MembersInjector. Each call yields
 * a new instance, and the three providers are read afresh every time.
 */
package com.ralrotra.reader.wo.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecomModelFactory implements Factory<RecomModel> {
    public final Provider<IRepositoryManager> repositoryManagerProvider;
    public final Provider<Gson> gsonProvider;
    public final Provider<Application> applicationProvider;

    public RecomModelFactory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public RecomModel get() {
        // The two fields are set only after the constructor returns, so RecomModel's constructor
        // cannot depend on them.
        RecomModel instance = newInstance(repositoryManagerProvider.get());
        RecomModel_MembersInjector.injectGson(instance, gsonProvider.get());
        RecomModel_MembersInjector.injectApplication(instance, applicationProvider.get());
        return instance;
    }
    public static RecomModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new RecomModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Plain construction with no field injection, so gson and application stay as the constructor
     * leaves them.
     */
    public static RecomModel newInstance(IRepositoryManager repositoryManager) {
        return new RecomModel(repositoryManager);
    }
}
