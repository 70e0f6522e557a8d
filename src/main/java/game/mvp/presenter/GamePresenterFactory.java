/*
 * Builds complete GamePresenter instances for Dagger. get() first obtains the model and view
 * contracts from their providers and passes them to the presenter constructor. It then reuses
 * GamePresenterMembersInjector's static setters to fill the error handler, Application,
 * ImageLoader and AppManager fields before returning. Each get() call asks all six providers
 * again, so scoping is decided by the providers, not by this factory.
 */
package game.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import wo.game.zhui.mvp.contract.GameContract.GameModelContract;
import wo.game.zhui.mvp.contract.GameContract.GameViewContract;

public final class GamePresenterFactory implements Factory<GamePresenter> {
  /**
   * Model and view are constructor arguments; the other four providers feed field injection after
   * construction.
   */
  public final Provider<GameModelContract> modelProvider;

  public final Provider<GameViewContract> viewProvider;

  public final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<ImageLoader> imageLoaderProvider;

  public final Provider<AppManager> appManagerProvider;

  public GamePresenterFactory(Provider<GameModelContract> modelProvider,
      Provider<GameViewContract> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Construction must come first because the setters need an instance; the presenter is returned
   * only after all four fields are written.
   */
  @Override
  public GamePresenter get() {
    GamePresenter instance = new GamePresenter(modelProvider.get(), viewProvider.get());
    GamePresenterMembersInjector.injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    GamePresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    GamePresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    GamePresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  public static GamePresenterFactory create(Provider<GameModelContract> modelProvider,
      Provider<GameViewContract> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
    return new GamePresenterFactory(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Calls the constructor alone and skips the four field setters, so the caller must set
   * errorHandler, application, imageLoader and appManager itself if the presenter needs them.
   */
  public static GamePresenter newInstance(GameModelContract model, GameViewContract rootView) {
    return new GamePresenter(model, rootView);
  }
}
