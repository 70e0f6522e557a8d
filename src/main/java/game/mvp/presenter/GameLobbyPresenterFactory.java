/*
 * Builds a GameLobbyPresenter for dependency injection. get() constructs the presenter from a
 * model and a view taken from their providers. It then sets the four public fields through the
 * static setters of GameLobbyPresenterMembersInjector. create() wires the six providers, and
 * newInstance() runs only the constructor. No instance is kept, so each get() yields a new
 * presenter.
 */
package game.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import wo.game.zhui.mvp.contract.GameLobbyContract;

public final class GameLobbyPresenterFactory implements Factory<GameLobbyPresenter> {
  /**
   * Each get() reads every provider once, starting with the model and view that the constructor
   * needs.
   */
  public final Provider<GameLobbyContract.GameLobbyModelContract> gameLobbyModelProvider;
  public final Provider<GameLobbyContract.GameLobbyViewContract> gameLobbyViewProvider;
  public final Provider<RxErrorHandler> errorHandlerProvider;
  public final Provider<Application> applicationProvider;
  public final Provider<ImageLoader> imageLoaderProvider;
  public final Provider<AppManager> appManagerProvider;

  public GameLobbyPresenterFactory(
      Provider<GameLobbyContract.GameLobbyModelContract> gameLobbyModelProvider,
      Provider<GameLobbyContract.GameLobbyViewContract> gameLobbyViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.gameLobbyModelProvider = gameLobbyModelProvider;
    this.gameLobbyViewProvider = gameLobbyViewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public GameLobbyPresenter get() {
    // Construction must happen before the setters, since they write into this instance.
    GameLobbyPresenter instance = newInstance(gameLobbyModelProvider.get(), gameLobbyViewProvider.get());
    // For this presenter the error-handler setter is named injectRxErrorHandler, not
    // injectErrorHandler as in the other factories. Code copied from a sibling factory must use
    // this name.
    GameLobbyPresenterMembersInjector.injectRxErrorHandler(instance, errorHandlerProvider.get());
    GameLobbyPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    GameLobbyPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    GameLobbyPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  public static GameLobbyPresenterFactory create(
      Provider<GameLobbyContract.GameLobbyModelContract> gameLobbyModelProvider,
      Provider<GameLobbyContract.GameLobbyViewContract> gameLobbyViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new GameLobbyPresenterFactory(gameLobbyModelProvider, gameLobbyViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * A presenter made here keeps its four injected fields null until the setters are applied.
   */
  public static GameLobbyPresenter newInstance(GameLobbyContract.GameLobbyModelContract model, GameLobbyContract.GameLobbyViewContract rootView) {
    return new GameLobbyPresenter(model, rootView);
  }
}
