/*
 * Supplies GameActivity with a GamePresenter by handing the provider's value to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package wo.game.zhui.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import game.mvp.presenter.GamePresenter;

public final class GameActivityMembersInjector implements MembersInjector<GameActivity> {
  private final Provider<GamePresenter> presenterProvider;

  public GameActivityMembersInjector(Provider<GamePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Same result as the constructor; the only state is the provider.
   */
  public static MembersInjector<GameActivity> create(Provider<GamePresenter> presenterProvider) {
    return new GameActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GameActivity instance) {
    // A presenter is fetched from the provider each time an activity is injected, and the
    // provider's scope decides whether it is shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
