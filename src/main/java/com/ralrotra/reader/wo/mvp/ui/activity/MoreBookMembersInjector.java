/*
 * Dagger members injector for MoreBookActivity. It holds a MoreBookPresenter provider, and
 * injectMembers takes a presenter from it and puts it into the activity's presenter field through
 * BaseActivity_MembersInjector.
 */
package com.ralrotra.reader.wo.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.ralrotra.reader.wo.mvp.presenter.MoreBookPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

// Injector for com.ralrotra.reader.wo.mvp.ui.activity.MoreBookActivity
public final class MoreBookMembersInjector implements MembersInjector<MoreBookActivity> {
    public final Provider<MoreBookPresenter> presenterProvider;

    public MoreBookMembersInjector(Provider<MoreBookPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MoreBookActivity> create(
            Provider<MoreBookPresenter> presenterProvider) {
        return new MoreBookMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MoreBookActivity instance) {
        // A presenter is fetched from the provider on each call, not stored in this injector.
        BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }


}
