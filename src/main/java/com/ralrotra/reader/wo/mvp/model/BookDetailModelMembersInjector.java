/*
 * Fills the gson and application fields of an already constructed BookDetailModel. injectMembers
 * takes one value from each provider and passes it to the static injectGson and injectApplication.
 * The factory also calls these setters directly, so both paths assign the fields the same way. The
 * setters write the public fields with no null check, so a provider that returns null leaves its
 * field null.
 */
package com.ralrotra.reader.wo.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookDetailModelMembersInjector implements MembersInjector<BookDetailModel> {
    public final Provider<Gson> gsonProvider;

    public final Provider<Application> applicationProvider;

    public BookDetailModelMembersInjector(
            Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static MembersInjector<BookDetailModel> create(
            Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new BookDetailModelMembersInjector(gsonProvider, applicationProvider);
    }

    @Override
    public void injectMembers(BookDetailModel instance) {
        injectGson(instance, gsonProvider.get());
        injectApplication(instance, applicationProvider.get());
    }

    public static void injectGson(BookDetailModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectApplication(
            BookDetailModel instance, Application application) {
        instance.application = application;
    }
}
