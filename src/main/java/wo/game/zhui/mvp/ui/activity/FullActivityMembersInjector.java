/*
 * Supplies FullActivity with a FullPresenter through the shared base-activity injector, using the
 * provider passed in at construction.
 */
package wo.game.zhui.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import game.mvp.presenter.FullPresenter;

public final class FullActivityMembersInjector implements MembersInjector<FullActivity> {
  private final Provider<FullPresenter> presenterProvider;

  public FullActivityMembersInjector(Provider<FullPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FullActivity> create(Provider<FullPresenter> presenterProvider) {
    return new FullActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FullActivity instance) {
    // get() is called on every injection, so whether activities share one presenter depends on how
    // the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
