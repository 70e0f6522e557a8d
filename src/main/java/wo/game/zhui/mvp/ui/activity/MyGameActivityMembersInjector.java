/*
 * Supplies MyGameActivity with a MyGamePresenter by handing the provider's value to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package wo.game.zhui.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import game.mvp.presenter.MyGamePresenter;

public final class MyGameActivityMembersInjector implements MembersInjector<MyGameActivity> {
  private final Provider<MyGamePresenter> presenterProvider;

  public MyGameActivityMembersInjector(Provider<MyGamePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyGameActivity> create(
      Provider<MyGamePresenter> presenterProvider) {
    return new MyGameActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyGameActivity instance) {
    // get() runs on each injection, so whether presenters are shared between activities depends on
    // the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
