/*
 * Writes the RxErrorHandler, Application, ImageLoader and AppManager into a RankingPresenter that
 * already exists. The class keeps one Provider per dependency, resolves all four in injectMembers,
 * and assigns each through a static setter. RankingPresenterFactory invokes those static setters
 * directly after construction instead of creating an injector, so both routes set the same four
 * fields.
 */
package game.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class RankingPresenterMembersInjector implements MembersInjector<RankingPresenter> {
  /**
   * Held as a Provider so each injectMembers call obtains the handler at injection time rather
   * than when the injector is created.
   */
  public final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<ImageLoader> imageLoaderProvider;

  public final Provider<AppManager> appManagerProvider;

  public RankingPresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<RankingPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
    return new RankingPresenterMembersInjector(rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Dependencies are resolved one provider at a time in field order; whatever value a provider
   * returns, including null, is stored unchanged.
   */
  @Override
  public void injectMembers(RankingPresenter instance) {
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * No validation is done; the latest call wins.
   */
  public static void injectRxErrorHandler(RankingPresenter instance, RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectApplication(RankingPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(RankingPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(RankingPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
