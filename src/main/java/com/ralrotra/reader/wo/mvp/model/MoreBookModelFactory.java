/*
 * Supplies MoreBookModel instances to Dagger: each get() call builds a new model from the
 * repository manager, then sets its gson and application fields through
 * MoreBookModel_MembersInjector. Nothing is cached here, so every call reads all three providers
 * again.
 */
package com.ralrotra.reader.wo.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreBookModelFactory implements Factory<MoreBookModel> {
    public final Provider<IRepositoryManager> repositoryManagerProvider;
    public final Provider<Gson> gsonProvider;
    public final Provider<Application> applicationProvider;

    public MoreBookModelFactory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public MoreBookModel get() {
        // Construction comes first, and gson and application are assigned only after the
        // constructor returns, so the model's constructor cannot rely on them being set by this
        // factory.
        MoreBookModel instance = newInstance(repositoryManagerProvider.get());
        MoreBookModel_MembersInjector.injectGson(instance, gsonProvider.get());
        MoreBookModel_MembersInjector.injectApplication(instance, applicationProvider.get());
        return instance;
    }

    public static MoreBookModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new MoreBookModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Builds the model without member injection, so a caller using only this gets no gson or
     * application from this class.
     */
    public static MoreBookModel newInstance(IRepositoryManager repositoryManager) {
        return new MoreBookModel(repositoryManager);
    }
}
