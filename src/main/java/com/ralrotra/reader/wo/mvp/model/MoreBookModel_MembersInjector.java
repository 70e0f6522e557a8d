/*
 * Sets the gson and application fields of an existing MoreBookModel. injectMembers takes the
 * values from the stored providers, while the static helpers take values passed in;
 * MoreBookModelFactory calls those helpers right after construction.
 */
package com.ralrotra.reader.wo.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreBookModel_MembersInjector implements MembersInjector<MoreBookModel> {
    public final Provider<Gson> gsonProvider;
    public final Provider<Application> applicationProvider;

    public MoreBookModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static MembersInjector<MoreBookModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new MoreBookModel_MembersInjector(gsonProvider,applicationProvider);
    }

    @Override
    public void injectMembers(MoreBookModel instance) {
        // Both providers are read on every call, and the two assignments touch separate fields, so
        // their order carries no dependency.
        injectGson(instance, gsonProvider.get());
        injectApplication(instance, applicationProvider.get());
    }

    /**
     * Writes the field directly, so MoreBookModel must keep gson visible to this package.
     */
    public static void injectGson(MoreBookModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectApplication(MoreBookModel instance, Application application) {instance.application = application;
    }
}
