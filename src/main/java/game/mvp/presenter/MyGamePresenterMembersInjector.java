/*
 * Completes a MyGamePresenter by assigning its RxErrorHandler, Application, ImageLoader and
 * AppManager fields. The four Provider fields are stored at construction and resolved only in
 * injectMembers, which passes each result to a public static setter. MyGamePresenterFactory calls
 * the same setters after it constructs a presenter, so changing a setter changes both paths.
 */
package game.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MyGamePresenterMembersInjector implements MembersInjector<MyGamePresenter> {
  /**
   * Never read by the static setters, which take their values as arguments instead.
   */
  public final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<ImageLoader> imageLoaderProvider;

  public final Provider<AppManager> appManagerProvider;

  public MyGamePresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<MyGamePresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
    return new MyGamePresenterMembersInjector(rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Each call resolves all four providers again, so injecting the same presenter twice may replace
   * its fields with different objects if the providers return new ones.
   */
  @Override
  public void injectMembers(MyGamePresenter instance) {
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * Direct field write, so errorHandler must be accessible from this class in the same package.
   */
  public static void injectRxErrorHandler(MyGamePresenter instance, RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectApplication(MyGamePresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(MyGamePresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(MyGamePresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
