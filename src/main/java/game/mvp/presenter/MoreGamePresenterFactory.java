/*
 * Creates fully wired MoreGamePresenter objects. get() takes a GameMoreModelContract and a
 * GameMoreViewContract from their providers for the constructor. It then writes the
 * RxErrorHandler, Application, ImageLoader and AppManager through
 * MoreGamePresenterMembersInjector's static setters, so the returned presenter has its constructor
 * arguments and its four fields in place. Every get() call queries all six providers anew; whether
 * the results are shared across presenters depends on how those providers are bound.
 */
package game.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import wo.game.zhui.mvp.contract.GameMoreContract.GameMoreModelContract;
import wo.game.zhui.mvp.contract.GameMoreContract.GameMoreViewContract;

public final class MoreGamePresenterFactory implements Factory<MoreGamePresenter> {
  /**
   * The first two providers drive the constructor; the remaining four are used only after the
   * object exists.
   */
  public final Provider<GameMoreModelContract> modelProvider;

  public final Provider<GameMoreViewContract> viewProvider;

  public final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<ImageLoader> imageLoaderProvider;

  public final Provider<AppManager> appManagerProvider;

  public MoreGamePresenterFactory(Provider<GameMoreModelContract> modelProvider,
      Provider<GameMoreViewContract> viewProvider,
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
   * Setters run only after the constructor returns, because they assign fields on the new
   * instance; a provider that throws aborts creation and nothing is returned.
   */
  @Override
  public MoreGamePresenter get() {
    MoreGamePresenter instance = new MoreGamePresenter(modelProvider.get(), viewProvider.get());
    MoreGamePresenterMembersInjector.injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    MoreGamePresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    MoreGamePresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    MoreGamePresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Only wraps the six providers; no provider is called until get().
   */
  public static MoreGamePresenterFactory create(Provider<GameMoreModelContract> modelProvider,
      Provider<GameMoreViewContract> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
    return new MoreGamePresenterFactory(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Constructs without field injection, so the four injected fields are not assigned here and the
   * caller must set them if needed.
   */
  public static MoreGamePresenter newInstance(GameMoreModelContract model,
      GameMoreViewContract rootView) {
    return new MoreGamePresenter(model, rootView);
  }
}
