/*
 * A Dagger members injector that supplies a RecomFragment's presenter. injectMembers asks the
 * provider for a RecomPresenter and stores it in the fragment's mPresenter field through
 * BaseFragment_MembersInjector.
 */
package com.ralrotra.reader.wo.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.ralrotra.reader.wo.mvp.presenter.RecomPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecomFragmentMembersInjector implements MembersInjector<RecomFragment> {
  public final Provider<RecomPresenter> mPresenterProvider;

  public RecomFragmentMembersInjector(Provider<RecomPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * A static factory that does the same as calling the constructor with the given provider.
   */
  public static MembersInjector<RecomFragment> create(Provider<RecomPresenter> mPresenterProvider) {
    return new RecomFragmentMembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RecomFragment instance) {
    // The provider is queried on every injection, so what it returns decides whether fragments
    // share a presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
