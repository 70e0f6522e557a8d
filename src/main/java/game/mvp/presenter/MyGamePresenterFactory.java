/*
 * Produces MyGamePresenter instances with all six dependencies in place. get() resolves the
 * MyGameModelContract and MyGameViewContract providers into constructor arguments. It then calls
 * MyGamePresenterMembersInjector's static setters to assign the RxErrorHandler, Application,
 * ImageLoader and AppManager fields. Each get() yields a new presenter and asks all six providers
 * again; the providers alone decide whether the dependencies behind it are new or shared.
 */
package game.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import wo.game.zhui.mvp.contract.MyGameContract.MyGameModelContract;
import wo.game.zhui.mvp.contract.MyGameContract.MyGameViewContract;

public final class MyGamePresenterFactory implements Factory<MyGamePresenter> {
  /**
   * Resolved only inside get(); holding the provider rather than a value lets each presenter
   * receive whatever the binding supplies at that moment.
   */
  public final Provider<MyGameModelContract> modelProvider;

  public final Provider<MyGameViewContract> viewProvider;

  public final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<ImageLoader> imageLoaderProvider;

  public final Provider<AppManager> appManagerProvider;

  public MyGamePresenterFactory(Provider<MyGameModelContract> modelProvider,
      Provider<MyGameViewContract> viewProvider,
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
   * The order is constructor, then error handler, application, image loader and app manager;
   * skipping a setter would leave that field without its dependency.
   */
  @Override
  public MyGamePresenter get() {
    MyGamePresenter instance = new MyGamePresenter(modelProvider.get(), viewProvider.get());
    MyGamePresenterMembersInjector.injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    MyGamePresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    MyGamePresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    MyGamePresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  public static MyGamePresenterFactory create(Provider<MyGameModelContract> modelProvider,
      Provider<MyGameViewContract> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
    return new MyGamePresenterFactory(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Bypasses the four dependency providers and the setters; the result has its model and view, but
   * the four injected fields are not assigned here.
   */
  public static MyGamePresenter newInstance(MyGameModelContract model,
      MyGameViewContract rootView) {
    return new MyGamePresenter(model, rootView);
  }
}
