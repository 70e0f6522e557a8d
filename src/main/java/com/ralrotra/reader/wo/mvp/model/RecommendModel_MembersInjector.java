/*
 * Sets gson and application on an existing RecommendModel. injectMembers takes the values from the
 * stored providers, while the static helpers assign values passed in; RecommendModelFactory calls
 * those helpers straight after construction.
 */
package com.ralrotra.reader.wo.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendModel_MembersInjector implements MembersInjector<RecommendModel> {
    public final Provider<Gson> gsonProvider;
    public final Provider<Application> applicationProvider;

    public RecommendModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static MembersInjector<RecommendModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new RecommendModel_MembersInjector(gsonProvider,applicationProvider);
    }

    @Override
    public void injectMembers(RecommendModel instance) {
        // Both providers are read on every call, and the assignments target separate fields, so
        // neither depends on the other.
        injectGson(instance, gsonProvider.get());
        injectApplication(instance, applicationProvider.get());

    }

    /**
     * Assigns the field directly, which requires RecommendModel's gson to be visible within this
     * package.
     */
    public static void injectGson(RecommendModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectApplication(RecommendModel instance, Application application) {instance.application = application;
    }
}
