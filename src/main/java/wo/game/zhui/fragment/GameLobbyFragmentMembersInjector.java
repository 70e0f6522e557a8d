/*
 * Dagger members injector for GameLobbyFragment. injectMembers takes a presenter from the stored
 * provider at injection time and assigns it through the base fragment's injector. create is a
 * static factory that does the same as the constructor.
 */
package wo.game.zhui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import game.mvp.presenter.GameLobbyPresenter;

public final class GameLobbyFragmentMembersInjector implements MembersInjector<GameLobbyFragment> {
  public final Provider<GameLobbyPresenter> mPresenterProvider;

  public GameLobbyFragmentMembersInjector(Provider<GameLobbyPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GameLobbyFragment> create(
      Provider<GameLobbyPresenter> mPresenterProvider) {
    return new GameLobbyFragmentMembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GameLobbyFragment instance) {
      BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
