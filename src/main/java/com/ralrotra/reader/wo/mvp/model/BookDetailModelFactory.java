/*
 * Builds BookDetailModel instances. get constructs the model with a repository manager taken from
 * its provider. It then sets gson and application through the static setters of
 * BookDetailModelMembersInjector. Every get call asks each provider again and returns a new model,
 * because this class caches nothing. create and newInstance are static shortcuts. newInstance
 * performs no field injection, so gson and application stay null.
 */
package com.ralrotra.reader.wo.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookDetailModelFactory implements Factory<BookDetailModel> {
    public final Provider<IRepositoryManager> managerProvider;

    public final Provider<Gson> gsonProvider;

    public final Provider<Application> applicationProvider;

    public BookDetailModelFactory(
            Provider<IRepositoryManager> managerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        this.managerProvider = managerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public BookDetailModel get() {
        // Construction has to come first, because both field setters need an existing instance to
        // write into.
        BookDetailModel instance = new BookDetailModel(managerProvider.get());
        BookDetailModelMembersInjector.injectGson(instance, gsonProvider.get());
        BookDetailModelMembersInjector.injectApplication(instance, applicationProvider.get());
        return instance;
    }

    public static BookDetailModelFactory create(
            Provider<IRepositoryManager> managerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        // Only wraps the three providers. No provider is called until get runs.
        return new BookDetailModelFactory(managerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Proxies {@link BookDetailModel#BookDetailModel(IRepositoryManager)}.
     */
    public static BookDetailModel newInstance(IRepositoryManager repositoryManager) {
        return new BookDetailModel(repositoryManager);
    }
}
