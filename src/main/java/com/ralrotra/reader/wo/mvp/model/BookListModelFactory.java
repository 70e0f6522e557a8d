/*
 * Creates BookListModel objects. get builds each one with a repository manager drawn from
 * managerProvider. It then assigns gson and application through the static setters of
 * BookListModelMembersInjector. Each get call draws fresh values from all three providers and
 * returns a distinct model, because nothing is cached. The static newInstance calls only the
 * constructor and leaves both injected fields null.
 */
package com.ralrotra.reader.wo.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookListModelFactory implements Factory<BookListModel> {
    public final Provider<IRepositoryManager> managerProvider;

    public final Provider<Gson> gsonProvider;

    public final Provider<Application> applicationProvider;

    public BookListModelFactory(
            Provider<IRepositoryManager> managerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        this.managerProvider = managerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public BookListModel get() {
        // The instance must exist before the setters below can assign its fields.
        BookListModel instance = new BookListModel(managerProvider.get());
        BookListModelMembersInjector.injectGson(instance, gsonProvider.get());
        BookListModelMembersInjector.injectApplication(instance, applicationProvider.get());
        return instance;
    }

    public static BookListModelFactory create(
            Provider<IRepositoryManager> managerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        // Stores the providers without calling them. Values are drawn only inside get.
        return new BookListModelFactory(managerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Proxies {@link BookListModel#BookListModel(IRepositoryManager)}.
     */
    public static BookListModel newInstance(IRepositoryManager repositoryManager) {
        return new BookListModel(repositoryManager);
    }
}
