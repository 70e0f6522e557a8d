/*
 * Supplies GamePresenter with its RxErrorHandler, Application, ImageLoader and AppManager after
 * the presenter exists. Each injectMembers call pulls one value from every stored Provider and
 * routes it through a static setter that assigns the matching presenter field.
 * GamePresenterFactory calls those same static setters directly after constructing the presenter,
 * so both paths write the fields the same way.
 */
package game.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class GamePresenterMembersInjector implements MembersInjector<GamePresenter> {
  /**
   * Left unresolved until injectMembers; whether repeated calls yield the same handler is up to
   * the provider's binding.
   */
  public final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<ImageLoader> imageLoaderProvider;

  public final Provider<AppManager> appManagerProvider;

  public GamePresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<GamePresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
    return new GamePresenterMembersInjector(rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Order is error handler, application, image loader, app manager; a failing provider stops the
   * sequence and leaves later fields untouched.
   */
  @Override
  public void injectMembers(GamePresenter instance) {
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * Public and static so the factory can set the field without creating an injector; no null check
   * is made.
   */
  public static void injectRxErrorHandler(GamePresenter instance, RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectApplication(GamePresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(GamePresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(GamePresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
