/*
 * Assigns the injected fields of a constructed BookListModel. injectMembers draws one Gson and one
 * Application from its providers and passes them to the static injectGson and injectApplication.
 * The factory reuses these same setters, so both routes write the fields identically. Neither
 * setter checks for null, so a null from a provider ends up in the field unchanged.
 */
package com.ralrotra.reader.wo.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookListModelMembersInjector implements MembersInjector<BookListModel> {
    public final Provider<Gson> gsonProvider;

    public final Provider<Application> applicationProvider;

    public BookListModelMembersInjector(
            Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static MembersInjector<BookListModel> create(
            Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new BookListModelMembersInjector(gsonProvider, applicationProvider);
    }

    @Override
    public void injectMembers(BookListModel instance) {
        injectGson(instance, gsonProvider.get());
        injectApplication(instance, applicationProvider.get());
    }

    public static void injectGson(BookListModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectApplication(
            BookListModel instance, Application application) {
        instance.application = application;
    }
}
