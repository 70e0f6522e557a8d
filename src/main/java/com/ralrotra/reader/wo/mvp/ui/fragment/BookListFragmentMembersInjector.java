/*
 * A Dagger members injector that supplies a BookListFragment's presenter. Each injectMembers call
 * asks the provider for a BookListPresenter and stores it in the fragment's mPresenter field
 * through BaseFragment_MembersInjector.
 */
package com.ralrotra.reader.wo.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.ralrotra.reader.wo.mvp.presenter.BookListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookListFragmentMembersInjector implements MembersInjector<BookListFragment> {
  public final Provider<BookListPresenter> mPresenterProvider;

  public BookListFragmentMembersInjector(Provider<BookListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * A static factory that does the same as calling the constructor with the given provider.
   */
  public static MembersInjector<BookListFragment> create(
      Provider<BookListPresenter> mPresenterProvider) {
    return new BookListFragmentMembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BookListFragment instance) {
    // The provider is queried on every injection, so what it returns decides whether fragments
    // share a presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
