/*
 * Gives CorrGameActivity its presenter: injectMembers takes a CorrGamePresenter from the stored
 * provider and passes it to BaseActivity_MembersInjector.injectMPresenter, which assigns it to the
 * activity.
 */
package wo.game.zhui.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import game.mvp.presenter.CorrGamePresenter;

public final class CorrGameActivityMembersInjector implements MembersInjector<CorrGameActivity> {
  /**
   * The provider is the only state, so one injector instance can inject any number of activities.
   */
  private final Provider<CorrGamePresenter> presenterProvider;

  public CorrGameActivityMembersInjector(Provider<CorrGamePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CorrGameActivity> create(
      Provider<CorrGamePresenter> presenterProvider) {
    return new CorrGameActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CorrGameActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
