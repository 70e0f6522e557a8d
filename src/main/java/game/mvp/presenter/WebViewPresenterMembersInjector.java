/*
 * Delivers four dependencies to a WebViewPresenter after construction: RxErrorHandler,
 * Application, ImageLoader and AppManager. Each stored Provider is resolved inside injectMembers,
 * and its value is passed to a static setter that assigns the presenter's field.
 * WebViewPresenterFactory calls the same setters straight after construction, so both creation
 * paths end with identical field assignments.
 */
package game.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WebViewPresenterMembersInjector implements MembersInjector<WebViewPresenter> {
  /**
   * Resolved on demand; creating this injector does not touch the underlying handler.
   */
  public final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<ImageLoader> imageLoaderProvider;

  public final Provider<AppManager> appManagerProvider;

  public WebViewPresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<WebViewPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
    return new WebViewPresenterMembersInjector(rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Re-fetches every dependency on each call, in the order error handler, application, image
   * loader, app manager.
   */
  @Override
  public void injectMembers(WebViewPresenter instance) {
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * Assigns without checks, so a null argument replaces any handler already set.
   */
  public static void injectRxErrorHandler(WebViewPresenter instance,
      RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectApplication(WebViewPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(WebViewPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * Last field written by injectMembers; an exception earlier in that sequence leaves it
   * unassigned.
   */
  public static void injectAppManager(WebViewPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
