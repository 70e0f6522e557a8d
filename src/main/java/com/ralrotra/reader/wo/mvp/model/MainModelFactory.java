/*
 * Produces MainModel instances. get constructs the model from the repository manager given by
 * managerProvider. It then sets gson and application through the static setters of
 * MainModelMembersInjector, in that order, after construction. Every get call re-queries all
 * providers and returns a new model, because no instance is kept. newInstance only calls the
 * constructor, so a model made that way has null gson and application.
 */
package com.ralrotra.reader.wo.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainModelFactory implements Factory<MainModel> {
    public final Provider<IRepositoryManager> managerProvider;

    public final Provider<Gson> gsonProvider;

    public final Provider<Application> applicationProvider;

    public MainModelFactory(
            Provider<IRepositoryManager> managerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        this.managerProvider = managerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public MainModel get() {
        // The setters that follow need this instance, so construction cannot move after them.
        MainModel instance = new MainModel(managerProvider.get());
        MainModelMembersInjector.injectGson(instance, gsonProvider.get());
        MainModelMembersInjector.injectApplication(instance, applicationProvider.get());
        return instance;
    }

    public static MainModelFactory create(
            Provider<IRepositoryManager> managerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        return new MainModelFactory(managerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Proxies {@link MainModel#MainModel(IRepositoryManager)}.
     */
    public static MainModel newInstance(IRepositoryManager repositoryManager) {
        return new MainModel(repositoryManager);
    }
}
