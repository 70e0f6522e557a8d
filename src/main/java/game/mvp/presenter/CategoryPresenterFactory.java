/*
 * Builds a CategoryPresenter for dependency injection. Each dependency has its own provider. get()
 * first takes a model and a view to run the constructor, then sets the four public fields through
 * the static setters of CategoryPresenterMembersInjector. create() wires the six providers in, and
 * newInstance() runs only the constructor step. The factory keeps no instance, so each get() call
 * makes a new presenter.
 */
package game.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import wo.game.zhui.mvp.contract.GameCategoryContract;

public final class CategoryPresenterFactory implements Factory<CategoryPresenter> {
  /**
   * Each get() asks every provider for exactly one value, in the order model, view, errorHandler,
   * application, imageLoader, appManager.
   */
  public final Provider<GameCategoryContract.GameCategoryModelContract> categoryModelProvider;
  public final Provider<GameCategoryContract.GameCategoryViewContract> categoryViewProvider;
  public final Provider<RxErrorHandler> errorHandlerProvider;
  public final Provider<Application> applicationProvider;
  public final Provider<ImageLoader> imageLoaderProvider;
  public final Provider<AppManager> appManagerProvider;

  public CategoryPresenterFactory(
      Provider<GameCategoryContract.GameCategoryModelContract> categoryModelProvider,
      Provider<GameCategoryContract.GameCategoryViewContract> categoryViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.categoryModelProvider = categoryModelProvider;
    this.categoryViewProvider = categoryViewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public CategoryPresenter get() {
    // Construction has to come first because the setters need an existing instance to write into.
    CategoryPresenter instance = newInstance(categoryModelProvider.get(), categoryViewProvider.get());
    // The fields are written straight through the injector's static setters, not through
    // injectMembers(). A new @Inject field on CategoryPresenter therefore needs its own line both
    // here and in the injector.
    CategoryPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    CategoryPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    CategoryPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    CategoryPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  public static CategoryPresenterFactory create(
      Provider<GameCategoryContract.GameCategoryModelContract> categoryModelProvider,
      Provider<GameCategoryContract.GameCategoryViewContract> categoryViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new CategoryPresenterFactory(categoryModelProvider, categoryViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Only the constructor runs here. The four injected fields stay null until the setters are
   * called.
   */
  public static CategoryPresenter newInstance(GameCategoryContract.GameCategoryModelContract model, GameCategoryContract.GameCategoryViewContract rootView) {
    return new CategoryPresenter(model, rootView);
  }
}
