/*
 * Sets the gson and application fields of an existing MainModel. injectMembers takes a value from
 * each provider and passes it to the static injectGson and injectApplication. MainModelFactory
 * calls those setters directly, so both routes assign the fields the same way. Each setter writes
 * its public field with no null check, so a null value is stored as is.
 */
package com.ralrotra.reader.wo.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainModelMembersInjector implements MembersInjector<MainModel> {
    public final Provider<Gson> gsonProvider;

    public final Provider<Application> applicationProvider;

    public MainModelMembersInjector(
            Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static MembersInjector<MainModel> create(
            Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new MainModelMembersInjector(gsonProvider, applicationProvider);
    }

    @Override
    public void injectMembers(MainModel instance) {
        injectGson(instance, gsonProvider.get());
        injectApplication(instance, applicationProvider.get());
    }

    public static void injectGson(MainModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectApplication(
            MainModel instance, Application application) {
        instance.application = application;
    }
}
