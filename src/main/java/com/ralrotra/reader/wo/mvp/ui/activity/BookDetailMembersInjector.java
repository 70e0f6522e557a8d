/*
 * Dagger members injector for BookDetailActivity. It keeps a provider of BookDetailPresenter, and
 * injectMembers takes a presenter from it and sets the activity's presenter field through
 * BaseActivity_MembersInjector.
 */
package com.ralrotra.reader.wo.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.ralrotra.reader.wo.mvp.presenter.BookDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

// Injector for com.ralrotra.reader.wo.mvp.ui.activity.BookDetailActivity
public final class BookDetailMembersInjector implements MembersInjector<BookDetailActivity> {
    /**
     * Source of the presenter. It is read again on every injectMembers call rather than cached
     * here.
     */
    public final Provider<BookDetailPresenter> presenterProvider;

    public BookDetailMembersInjector(
            Provider<BookDetailPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<BookDetailActivity> create(
            Provider<BookDetailPresenter> presenterProvider) {
        return new BookDetailMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(BookDetailActivity instance) {
        // The provider is asked for a presenter at injection time and the result goes into the
        // base activity's presenter field.
        BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }


}
