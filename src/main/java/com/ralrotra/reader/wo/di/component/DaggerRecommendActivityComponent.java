/*
 * Assembles the objects that give a RecommendActivity its presenter, taking shared services from
 * an AppComponent: the repository manager, Gson, the Application, the error handler, the image
 * loader and the app manager. The Builder gathers a view and an AppComponent, verifies both and
 * calls the constructor, whose initialize step wires every provider once. Each inject call then
 * reads the cached presenter and sets it on the activity through the base activity's member
 * injector. The model and the presenter are each created lazily and at most once per component
 * instance.
 */
package com.ralrotra.reader.wo.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.ralrotra.reader.wo.mvp.model.RecommendModel;
import com.ralrotra.reader.wo.mvp.model.RecommendModelFactory;
import com.ralrotra.reader.wo.mvp.presenter.RecommendPresenter;
import com.ralrotra.reader.wo.mvp.presenter.RecommendPresenterFactory;
import com.ralrotra.reader.wo.mvp.ui.activity.RecommendActivity;
import com.ralrotra.reader.wo.mvp.contract.RecommendContract;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerRecommendActivityComponent implements RecommendComponent {
  /**
   * Set once in initialize. The AppComponent wrappers behind this and similar fields hold no value
   * and ask the AppComponent anew on each get.
   */
  public Provider<IRepositoryManager> repositoryManagerProvider;

  public Provider<Gson> gsonProvider;

  public Provider<Application> applicationProvider;

  /**
   * Through DoubleCheck, the model is built on the first get, and that instance is returned for
   * every later get on this component.
   */
  public Provider<RecommendModel> recommendModelProvider;

  /**
   * Returns the exact view given to the builder on every get.
   */
  public Provider<RecommendContract.View2> recommendView;

  public Provider<RxErrorHandler> rxErrorHandlerProvider;

  public Provider<ImageLoader> imageLoaderProvider;

  public Provider<AppManager> appManagerProvider;

  /**
   * Cached like the model, so every activity injected through one component receives the same
   * presenter, while each new component builds its own.
   */
  public Provider<RecommendPresenter> recommendPresenterProvider;

  public DaggerRecommendActivityComponent(AppComponent appComponent, RecommendContract.View2 view) {
    initialize(appComponent, view);
  }

  public static RecommendComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Every factory keeps the provider objects it is handed, so a provider has to be assigned before
   * any line that passes it, otherwise a null would be captured. No object is created until some
   * get runs.
   */
  @SuppressWarnings("unchecked")
  private void initialize(AppComponent appComponent, RecommendContract.View2 view) {
    this.repositoryManagerProvider =
        new DaggerRecommendActivityComponent.RepositoryManagerProvider(appComponent);
    this.gsonProvider = new DaggerRecommendActivityComponent.GsonProvider(appComponent);
    this.applicationProvider =
        new DaggerRecommendActivityComponent.ApplicationProvider(appComponent);
    this.recommendModelProvider =
        DoubleCheck.provider(
            RecommendModelFactory.create(
                repositoryManagerProvider, gsonProvider, applicationProvider));
    this.recommendView = InstanceFactory.create(view);
    this.rxErrorHandlerProvider =
        new DaggerRecommendActivityComponent.RxErrorHandlerProvider(appComponent);
    this.imageLoaderProvider =
        new DaggerRecommendActivityComponent.ImageLoaderProvider(appComponent);
    this.appManagerProvider =
        new DaggerRecommendActivityComponent.AppManagerProvider(appComponent);
    // Passing the model provider as a raw Provider produces the unchecked warning suppressed on
    // this method.
    this.recommendPresenterProvider =
        DoubleCheck.provider(
            RecommendPresenterFactory.create(
                (Provider) recommendModelProvider,
                recommendView,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  @Override
  public void inject(RecommendActivity activity) {
    injectActivity(activity);
  }

  /**
   * On the first call the cached provider creates the presenter and later calls reuse it; inject
   * discards the returned activity.
   */
  private RecommendActivity injectActivity(RecommendActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, recommendPresenterProvider.get());
    return instance;
  }

  public static final class Builder implements RecommendComponent.Builder {
    public RecommendContract.View2 view;

    public AppComponent appComponent;

    @Override
    public Builder setView(RecommendContract.View2 view) {
      // Null is rejected here with a NullPointerException instead of waiting for build.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming a type left unset. For example,
     * builder().setView(v).build() fails naming AppComponent; when both are missing, the view's
     * type is reported because it is checked first.
     */
    @Override
    public RecommendComponent build() {
      Preconditions.checkBuilderRequirement(view, RecommendContract.View2.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerRecommendActivityComponent(appComponent, view);
    }
  }

  /**
   * Turns one AppComponent getter into a Provider; each of the five classes that follow does the
   * same for another getter.
   */
  public static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    public final AppComponent appComponent;

    public RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Queries the AppComponent every time and throws NullPointerException carrying this message
      // when it returns null.
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class GsonProvider implements Provider<Gson> {
    public final AppComponent appComponent;

    public GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * One instance of this wrapper is shared by the model factory and the presenter factory.
   */
  public static class ApplicationProvider implements Provider<Application> {
    public final AppComponent appComponent;

    public ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    public final AppComponent appComponent;

    public RxErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class ImageLoaderProvider implements Provider<ImageLoader> {
    public final AppComponent appComponent;

    public ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class AppManagerProvider implements Provider<AppManager> {
    public final AppComponent appComponent;

    public AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
