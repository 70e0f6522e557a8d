/*
 * Dagger members injector for SearchActivity. It stores a SearchPresenter provider, and
 * injectMembers gets a presenter from it and sets it on the activity through
 * BaseActivity_MembersInjector.
 */
package com.ralrotra.reader.wo.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.ralrotra.reader.wo.mvp.presenter.SearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

// Injector for com.ralrotra.reader.wo.mvp.ui.activity.SearchActivity
public final class SearchMembersInjector implements MembersInjector<SearchActivity> {
    public final Provider<SearchPresenter> presenterProvider;

    public SearchMembersInjector(Provider<SearchPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SearchActivity> create(
            Provider<SearchPresenter> presenterProvider) {
        return new SearchMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SearchActivity instance) {
        // Each injection calls get() on the provider; nothing is cached in this injector.
        BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }


}
