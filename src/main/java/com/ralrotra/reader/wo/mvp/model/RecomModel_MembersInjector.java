/*
 * Assigns the gson and application fields of a RecomModel that already exists. injectMembers reads
 * the stored providers, while the static helpers assign values passed in and are also called by
 * RecomModelFactory after construction.
 */
package com.ralrotra.reader.wo.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecomModel_MembersInjector implements MembersInjector<RecomModel> {
    public final Provider<Gson> gsonProvider;
    public final Provider<Application> applicationProvider;

    public RecomModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static MembersInjector<RecomModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new RecomModel_MembersInjector(gsonProvider,applicationProvider);
    }

    @Override
    public void injectMembers(RecomModel instance) {
        // Each injection reads both providers again, and the two fields are independent, so the
        // order has no effect.
        injectGson(instance, gsonProvider.get());
        injectApplication(instance, applicationProvider.get());
    }

    /**
     * Direct field write, so RecomModel's gson field must stay reachable from this package.
     */
    public static void injectGson(RecomModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectApplication(RecomModel instance, Application application) {instance.application = application;
    }
}
