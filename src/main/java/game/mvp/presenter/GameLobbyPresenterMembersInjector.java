/*
 * Fills four framework dependencies into an already constructed GameLobbyPresenter: an
 * RxErrorHandler, the Application, an ImageLoader and the AppManager. The injector holds one
 * Provider per dependency. injectMembers asks each provider for a value and hands it to the
 * matching static setter, which writes the presenter field directly. Code that builds the
 * presenter itself can also call the static setters on their own.
 */
package game.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class GameLobbyPresenterMembersInjector implements MembersInjector<GameLobbyPresenter> {
  /**
   * Read on every injectMembers call, so a provider that returns a new object per get() gives each
   * presenter its own handler.
   */
  public final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<ImageLoader> imageLoaderProvider;

  public final Provider<AppManager> appManagerProvider;

  /**
   * Stores the providers without calling them; nothing is resolved until injectMembers runs.
   */
  public GameLobbyPresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<GameLobbyPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
    return new GameLobbyPresenterMembersInjector(rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * The four fields are set in a fixed order, error handler first and app manager last; if a
   * provider throws, the fields after it keep their earlier values.
   */
  @Override
  public void injectMembers(GameLobbyPresenter instance) {
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * Plain field assignment with no null check, so passing null clears the presenter's handler.
   */
  public static void injectRxErrorHandler(GameLobbyPresenter instance, RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectApplication(GameLobbyPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(GameLobbyPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(GameLobbyPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
