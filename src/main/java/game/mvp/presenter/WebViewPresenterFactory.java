/*
 * Constructs WebViewPresenter instances and completes them before handing them out. get() takes a
 * WebViewModelContract and a WebViewViewContract from their providers for the constructor. It then
 * writes the RxErrorHandler, Application, ImageLoader and AppManager via
 * WebViewPresenterMembersInjector's static setters. The six providers are kept unresolved in
 * public final fields and are all queried again on every get(), so any sharing of dependencies
 * comes from the provider bindings.
 */
package game.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import wo.game.zhui.mvp.contract.WebViewContract.WebViewModelContract;
import wo.game.zhui.mvp.contract.WebViewContract.WebViewViewContract;

public final class WebViewPresenterFactory implements Factory<WebViewPresenter> {
  /**
   * Supplies the first constructor argument; its value is fetched before the view's.
   */
  public final Provider<WebViewModelContract> modelProvider;

  public final Provider<WebViewViewContract> viewProvider;

  public final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<ImageLoader> imageLoaderProvider;

  public final Provider<AppManager> appManagerProvider;

  public WebViewPresenterFactory(Provider<WebViewModelContract> modelProvider,
      Provider<WebViewViewContract> viewProvider,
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
   * Constructor arguments are evaluated left to right, then the four setters run in a fixed order;
   * if any provider throws, the partly built presenter is never returned.
   */
  @Override
  public WebViewPresenter get() {
    WebViewPresenter instance = new WebViewPresenter(modelProvider.get(), viewProvider.get());
    WebViewPresenterMembersInjector.injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    WebViewPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    WebViewPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    WebViewPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Pure wrapper around the constructor; no provider is touched.
   */
  public static WebViewPresenterFactory create(Provider<WebViewModelContract> modelProvider,
      Provider<WebViewViewContract> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
    return new WebViewPresenterFactory(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Skips all field injection, so callers that need the four injected fields must assign them
   * themselves.
   */
  public static WebViewPresenter newInstance(WebViewModelContract model,
      WebViewViewContract rootView) {
    return new WebViewPresenter(model, rootView);
  }
}
