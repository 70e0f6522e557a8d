/*
 * Supplies GameMoreActivity with its presenter, whose type is MoreGamePresenter, by passing the
 * provider's value to the base-activity injector.
 */
package wo.game.zhui.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import game.mvp.presenter.MoreGamePresenter;

public final class GameMoreActivityMembersInjector implements MembersInjector<GameMoreActivity> {
  private final Provider<MoreGamePresenter> presenterProvider;

  public GameMoreActivityMembersInjector(Provider<MoreGamePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GameMoreActivity> create(
      Provider<MoreGamePresenter> presenterProvider) {
    return new GameMoreActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GameMoreActivity instance) {
    // The provider is queried on every call, so sharing of the presenter between activities
    // follows the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
