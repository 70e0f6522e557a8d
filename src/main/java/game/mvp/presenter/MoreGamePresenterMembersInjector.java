/*
 * Injects four shared framework objects into an existing MoreGamePresenter: the RxErrorHandler,
 * Application, ImageLoader and AppManager. injectMembers fetches each from its Provider and
 * delegates to a static setter that stores it in the presenter's field. MoreGamePresenterFactory
 * reuses those setters right after calling the constructor, so the instance method and the factory
 * share one assignment path.
 */
package game.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MoreGamePresenterMembersInjector implements MembersInjector<MoreGamePresenter> {
  /**
   * Queried once per injectMembers call, never when this injector is constructed.
   */
  public final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<ImageLoader> imageLoaderProvider;

  public final Provider<AppManager> appManagerProvider;

  public MoreGamePresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<MoreGamePresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
    return new MoreGamePresenterMembersInjector(rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Fields are written one after another in declaration order; an exception from any provider
   * leaves the remaining fields as they were.
   */
  @Override
  public void injectMembers(MoreGamePresenter instance) {
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * Overwrites errorHandler unconditionally; calling it twice keeps only the last value.
   */
  public static void injectRxErrorHandler(MoreGamePresenter instance,
      RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectApplication(MoreGamePresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(MoreGamePresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(MoreGamePresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
