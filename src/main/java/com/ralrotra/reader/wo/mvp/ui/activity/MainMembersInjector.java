/*
 * Dagger members injector for MainActivity. create wraps a MainPresenter provider, and
 * injectMembers pulls a presenter from that provider and sets it on the activity through
 * BaseActivity_MembersInjector.
 */
package com.ralrotra.reader.wo.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.ralrotra.reader.wo.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

// Injector for com.ralrotra.reader.wo.mvp.ui.activity.MainActivity
public final class MainMembersInjector implements MembersInjector<MainActivity> {
    public final Provider<MainPresenter> presenterProvider;

    public MainMembersInjector(Provider<MainPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MainActivity> create(
            Provider<MainPresenter> presenterProvider) {
        return new MainMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // get() is called on each injection, so the presenter set is whatever the provider returns
        // at that moment.
        BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }


}
