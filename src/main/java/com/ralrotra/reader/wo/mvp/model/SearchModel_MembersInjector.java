/*
 * Sets gson and application on an existing SearchModel. injectMembers reads both values from the
 * stored providers, while the static helpers assign values passed in and are called by
 * SearchModelFactory after construction.
 */
package com.ralrotra.reader.wo.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchModel_MembersInjector implements MembersInjector<SearchModel> {
    public final Provider<Gson> gsonProvider;
    public final Provider<Application> applicationProvider;

    public SearchModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static MembersInjector<SearchModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new SearchModel_MembersInjector(gsonProvider,applicationProvider);
    }

    @Override
    public void injectMembers(SearchModel instance) {
        // Providers are read on every injection, and the two fields are independent, so the order
        // does not matter.
        injectGson(instance, gsonProvider.get());
        injectApplication(instance, applicationProvider.get());
    }

    /**
     * Writes the field directly, so SearchModel must expose gson to this package.
     */
    public static void injectGson(SearchModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectApplication(SearchModel instance, Application application) {instance.application = application;
    }
}
