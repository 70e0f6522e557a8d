/*
 * Supplies SearchModel instances to Dagger: get() creates the model from the repository manager,
 * then sets its gson and application fields with SearchModel_MembersInjector. No instance is kept
 * between calls, so each get() builds a new model and reads all three providers again.
 */
package com.ralrotra.reader.wo.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchModelFactory implements Factory<SearchModel> {
    public final Provider<IRepositoryManager> repositoryManagerProvider;
    public final Provider<Gson> gsonProvider;
    public final Provider<Application> applicationProvider;

    public SearchModelFactory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public SearchModel get() {
        // gson and application are written only after the constructor finishes, so the SearchModel
        // constructor cannot use them.
        SearchModel instance = newInstance(repositoryManagerProvider.get());
        SearchModel_MembersInjector.injectGson(instance, gsonProvider.get());
        SearchModel_MembersInjector.injectApplication(instance, applicationProvider.get());
        return instance;
    }
    public static SearchModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new SearchModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Construction alone, without field injection, so this path leaves gson and application unset
     * by this class.
     */
    public static SearchModel newInstance(IRepositoryManager repositoryManager) {
        return new SearchModel(repositoryManager);
    }
}
