/*
 * Dagger members injector for RecommendActivity. It keeps a RecommendPresenter provider, and
 * injectMembers takes a presenter from it and assigns it to the activity's presenter field through
 * BaseActivity_MembersInjector.
 */
package com.ralrotra.reader.wo.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.ralrotra.reader.wo.mvp.presenter.RecommendPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

// Injector for com.ralrotra.reader.wo.mvp.ui.activity.RecommendActivity
public final class RecommendMembersInjector implements MembersInjector<RecommendActivity> {
    public final Provider<RecommendPresenter> presenterProvider;

    public RecommendMembersInjector(Provider<RecommendPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RecommendActivity> create(
            Provider<RecommendPresenter> presenterProvider) {
        return new RecommendMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(RecommendActivity instance) {
        // The provider is queried on each injection; this class keeps no presenter of its own.
        BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }


}
