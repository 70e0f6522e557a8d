/*
 * Builds a CorrGamePresenter for dependency injection. get() takes a model and a view from their
 * providers to run the constructor. It then sets errorHandler, application, imageLoader and
 * appManager through the static setters of CorrGamePresenterMembersInjector. create() is the
 * static way to wire the six providers, and newInstance() performs only the constructor step.
 * Nothing is cached, so two get() calls give two separate presenters.
 */
package game.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import wo.game.zhui.mvp.contract.CorrGameContract;

public final class CorrGamePresenterFactory implements Factory<CorrGamePresenter> {
  /**
   * The model and view providers feed the constructor. The other four feed field setters after
   * construction.
   */
  public final Provider<CorrGameContract.CorrGameModelContract> corrGameModelProvider;
  public final Provider<CorrGameContract.CorrGameViewContract> corrGameViewProvider;
  public final Provider<RxErrorHandler> errorHandlerProvider;
  public final Provider<Application> applicationProvider;
  public final Provider<ImageLoader> imageLoaderProvider;
  public final Provider<AppManager> appManagerProvider;

  public CorrGamePresenterFactory(
      Provider<CorrGameContract.CorrGameModelContract> corrGameModelProvider,
      Provider<CorrGameContract.CorrGameViewContract> corrGameViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.corrGameModelProvider = corrGameModelProvider;
    this.corrGameViewProvider = corrGameViewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public CorrGamePresenter get() {
    // The presenter must exist before any setter can write to it, so construction runs first.
    CorrGamePresenter instance = newInstance(corrGameModelProvider.get(), corrGameViewProvider.get());
    // This calls the injector's static setters directly instead of injectMembers(). A field added
    // to CorrGamePresenter has to be added here and in the injector alike.
    CorrGamePresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    CorrGamePresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    CorrGamePresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    CorrGamePresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  public static CorrGamePresenterFactory create(
      Provider<CorrGameContract.CorrGameModelContract> corrGameModelProvider,
      Provider<CorrGameContract.CorrGameViewContract> corrGameViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new CorrGamePresenterFactory(corrGameModelProvider, corrGameViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * A presenter built this way has null injected fields until the four setters are applied to it.
   */
  public static CorrGamePresenter newInstance(CorrGameContract.CorrGameModelContract model, CorrGameContract.CorrGameViewContract rootView) {
    return new CorrGamePresenter(model, rootView);
  }
}
