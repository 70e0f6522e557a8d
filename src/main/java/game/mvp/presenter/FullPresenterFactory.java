/*
 * Builds a FullPresenter for dependency injection. get() runs the constructor with a model and a
 * view taken from their providers. It then fills the four public fields through the static setters
 * of FullPresenterMembersInjector. create() wires all six providers, and newInstance() covers only
 * the constructor step. The factory caches nothing, so each get() returns a fresh presenter.
 */
package game.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import wo.game.zhui.mvp.contract.FullContract;

public final class FullPresenterFactory implements Factory<FullPresenter> {
  /**
   * Every get() asks each of these six providers exactly once.
   */
  public final Provider<FullContract.FullModelContract> fullModelProvider;
  public final Provider<FullContract.FullViewContract> fullViewProvider;
  public final Provider<RxErrorHandler> errorHandlerProvider;
  public final Provider<Application> applicationProvider;
  public final Provider<ImageLoader> imageLoaderProvider;
  public final Provider<AppManager> appManagerProvider;

  public FullPresenterFactory(
      Provider<FullContract.FullModelContract> fullModelProvider,
      Provider<FullContract.FullViewContract> fullViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.fullModelProvider = fullModelProvider;
    this.fullViewProvider = fullViewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public FullPresenter get() {
    // Construction comes first because the field setters need an instance to assign into.
    FullPresenter instance = newInstance(fullModelProvider.get(), fullViewProvider.get());
    // The fields are set through the injector's static setters rather than injectMembers(). A new
    // @Inject field on FullPresenter needs a matching call here and in the injector.
    FullPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    FullPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    FullPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    FullPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  public static FullPresenterFactory create(
      Provider<FullContract.FullModelContract> fullModelProvider,
      Provider<FullContract.FullViewContract> fullViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new FullPresenterFactory(fullModelProvider, fullViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Only the constructor runs here, so the four injected fields remain null afterwards.
   */
  public static FullPresenter newInstance(FullContract.FullModelContract model, FullContract.FullViewContract rootView) {
    return new FullPresenter(model, rootView);
  }
}
