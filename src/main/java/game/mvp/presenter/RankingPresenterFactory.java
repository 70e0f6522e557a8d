/*
 * Assembles RankingPresenter objects from six providers. get() passes the RankingModelContract and
 * RankingViewContract into the constructor. It then fills the error handler, Application,
 * ImageLoader and AppManager fields by calling RankingPresenterMembersInjector's static setters,
 * so field injection runs exactly the same code as in the injector. Nothing is cached: each get()
 * constructs a new presenter and re-queries all providers.
 */
package game.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import wo.game.zhui.mvp.contract.RankingContract.RankingModelContract;
import wo.game.zhui.mvp.contract.RankingContract.RankingViewContract;

public final class RankingPresenterFactory implements Factory<RankingPresenter> {
  /**
   * Paired with viewProvider as the two constructor inputs; the four later providers cover field
   * injection.
   */
  public final Provider<RankingModelContract> modelProvider;

  public final Provider<RankingViewContract> viewProvider;

  public final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<ImageLoader> imageLoaderProvider;

  public final Provider<AppManager> appManagerProvider;

  public RankingPresenterFactory(Provider<RankingModelContract> modelProvider,
      Provider<RankingViewContract> viewProvider,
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
   * Because fields are set after construction, the constructor body runs before errorHandler,
   * application, imageLoader and appManager are assigned and cannot yet see the injected values.
   */
  @Override
  public RankingPresenter get() {
    RankingPresenter instance = new RankingPresenter(modelProvider.get(), viewProvider.get());
    RankingPresenterMembersInjector.injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    RankingPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    RankingPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    RankingPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Stores providers only; calling it has no effect on existing presenters.
   */
  public static RankingPresenterFactory create(Provider<RankingModelContract> modelProvider,
      Provider<RankingViewContract> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
    return new RankingPresenterFactory(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Returns a presenter built from the given model and view with no field injection performed.
   */
  public static RankingPresenter newInstance(RankingModelContract model,
      RankingViewContract rootView) {
    return new RankingPresenter(model, rootView);
  }
}
