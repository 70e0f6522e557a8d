/*
 * Builds the dependency graph for CategoryActivity. Nested provider classes fetch shared objects
 * from AppComponent on every request. The CategoryModel and CategoryPresenter providers are
 * wrapped in DoubleCheck, so each is created at most once per component instance, and the view
 * given to the builder is bound as a fixed instance. The builder checks both inputs, the
 * constructor wires every provider in initialize, and inject then stores the presenter in the
 * activity through BaseActivity_MembersInjector.
 */
package wo.game.zhui.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import wo.game.zhui.mvp.contract.GameCategoryContract;
import wo.game.zhui.mvp.model.CategoryModel;
import wo.game.zhui.mvp.model.CategoryModelFactory;
import game.mvp.presenter.CategoryPresenter;
import game.mvp.presenter.CategoryPresenterFactory;
import wo.game.zhui.mvp.ui.activity.CategoryActivity;

public final class CategoryComponentImpl implements CategoryComponent {
  public Provider<IRepositoryManager> repositoryManagerProvider;

  public Provider<Gson> gsonProvider;

  public Provider<Application> applicationProvider;

  public Provider<CategoryModel> categoryModelProvider;

  public Provider<GameCategoryContract.GameCategoryViewContract> categoryView;

  public Provider<RxErrorHandler> rxErrorHandlerProvider;

  public Provider<ImageLoader> imageLoaderProvider;

  public Provider<AppManager> appManagerProvider;

  public Provider<CategoryPresenter> presenterProvider;

  public CategoryComponentImpl(AppComponent component, GameCategoryContract.GameCategoryViewContract view) {
    initialize(component, view);

  }

  public static CategoryComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each factory captures provider fields as they stand at that moment. The
   * model factory needs the repository, Gson and Application providers first, and the presenter
   * factory needs the model, the view and the remaining providers, or it would capture null.
   */
  private void initialize(final AppComponent component, final GameCategoryContract.GameCategoryViewContract view) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(component);
    this.gsonProvider = new GsonProvider(component);
    this.applicationProvider = new ApplicationProvider(component);
    // The first get builds CategoryModel from the three providers and caches it under a lock;
    // later calls return that cached model.
    this.categoryModelProvider = DoubleCheck.provider(CategoryModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // The view is not created here; every get returns the exact object passed to the builder.
    this.categoryView = InstanceFactory.create(view);
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(component);
    this.imageLoaderProvider = new ImageLoaderProvider(component);
    this.appManagerProvider = new AppManagerProvider(component);
    // Also cached, so one presenter exists per component; it receives the cached model provider.
    this.presenterProvider = DoubleCheck.provider(CategoryPresenterFactory.create((Provider) categoryModelProvider, categoryView, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
  }

  private CategoryActivity injectCategoryActivity(CategoryActivity instance) {
    // The first inject creates and caches the presenter. Injecting again through the same
    // component yields that same presenter, while a newly built component gets its own.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(CategoryActivity activity) {
    injectCategoryActivity(activity);
  }

  /**
   * Each setter rejects null at once with NullPointerException, and build throws
   * IllegalStateException naming the type when either setter was never called.
   */
  public static final class Builder implements CategoryComponent.Builder {
    public GameCategoryContract.GameCategoryViewContract view;

    public AppComponent component;

    @Override
    public Builder view(GameCategoryContract.GameCategoryViewContract view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder component(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    @Override
    public CategoryComponent build() {
      Preconditions.checkBuilderRequirement(view, GameCategoryContract.GameCategoryViewContract.class);
      Preconditions.checkBuilderRequirement(component, AppComponent.class);
      return new CategoryComponentImpl(component, view);
    }
  }

  /**
   * Delegates to AppComponent on every get without caching, and a null from AppComponent becomes a
   * NullPointerException with the given message. The other nested providers below work the same
   * way for their own types.
   */
  public static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    public final AppComponent component;

    public RepositoryManagerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(component.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Only the model factory uses this, alongside the repository manager.
   */
  public static class GsonProvider implements Provider<Gson> {
    public final AppComponent component;

    public GsonProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(component.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The one AppComponent object passed to both the model factory and the presenter factory.
   */
  public static class ApplicationProvider implements Provider<Application> {
    public final AppComponent component;

    public ApplicationProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(component.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Only the presenter factory uses this, as it alone uses the image loader and app manager below.
   */
  public static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    public final AppComponent component;

    public RxErrorHandlerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(component.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class ImageLoaderProvider implements Provider<ImageLoader> {
    public final AppComponent component;

    public ImageLoaderProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(component.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class AppManagerProvider implements Provider<AppManager> {
    public final AppComponent component;

    public AppManagerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(component.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
