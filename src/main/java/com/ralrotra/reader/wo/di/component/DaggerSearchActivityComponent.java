/*
 * Wires up the objects that give a SearchActivity its presenter, pulling shared services from an
 * AppComponent: the repository manager, Gson, the Application, the error handler, the image loader
 * and the app manager. The Builder takes a view and an AppComponent, checks that both are present
 * and calls the constructor, which sets every provider once in initialize. Each inject call then
 * fetches the cached presenter and places it on the activity through the base activity's member
 * injector. The model and the presenter are created lazily, at most once per component instance.
 */
package com.ralrotra.reader.wo.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.ralrotra.reader.wo.mvp.model.SearchModel;
import com.ralrotra.reader.wo.mvp.model.SearchModelFactory;
import com.ralrotra.reader.wo.mvp.presenter.SearchPresenter;
import com.ralrotra.reader.wo.mvp.presenter.SearchPresenterFactory;
import com.ralrotra.reader.wo.mvp.ui.activity.SearchActivity;
import com.ralrotra.reader.wo.mvp.contract.SearchContract;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerSearchActivityComponent implements SearchComponent {
  /**
   * Assigned once in initialize. The AppComponent-backed providers store nothing and call the
   * AppComponent on each get.
   */
  public Provider<IRepositoryManager> repositoryManagerProvider;

  public Provider<Gson> gsonProvider;

  public Provider<Application> applicationProvider;

  /**
   * DoubleCheck builds the model on the first get and returns it again on every later get from
   * this component.
   */
  public Provider<SearchModel> searchModelProvider;

  /**
   * Gives back the builder's own view object on each get.
   */
  public Provider<SearchContract.View2> searchView;

  public Provider<RxErrorHandler> rxErrorHandlerProvider;

  public Provider<ImageLoader> imageLoaderProvider;

  public Provider<AppManager> appManagerProvider;

  /**
   * Cached in the same way: activities injected by one component share a presenter, and a fresh
   * component means a fresh presenter.
   */
  public Provider<SearchPresenter> searchPresenterProvider;

  public DaggerSearchActivityComponent(AppComponent appComponent, SearchContract.View2 view) {
    initialize(appComponent, view);
  }

  public static SearchComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Because the factories capture provider objects, not values, each provider is assigned before
   * the line that passes it; swapping the order would hand a factory null. No object is built
   * until a get is called.
   */
  @SuppressWarnings("unchecked")
  private void initialize(AppComponent appComponent, SearchContract.View2 view) {
    this.repositoryManagerProvider =
        new DaggerSearchActivityComponent.RepositoryManagerProvider(appComponent);
    this.gsonProvider = new DaggerSearchActivityComponent.GsonProvider(appComponent);
    this.applicationProvider =
        new DaggerSearchActivityComponent.ApplicationProvider(appComponent);
    this.searchModelProvider =
        DoubleCheck.provider(
            SearchModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    this.searchView = InstanceFactory.create(view);
    this.rxErrorHandlerProvider =
        new DaggerSearchActivityComponent.RxErrorHandlerProvider(appComponent);
    this.imageLoaderProvider =
        new DaggerSearchActivityComponent.ImageLoaderProvider(appComponent);
    this.appManagerProvider =
        new DaggerSearchActivityComponent.AppManagerProvider(appComponent);
    // The model provider goes in as a raw Provider, and the unchecked warning this causes is the
    // one the method suppresses.
    this.searchPresenterProvider =
        DoubleCheck.provider(
            SearchPresenterFactory.create(
                (Provider) searchModelProvider,
                searchView,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  @Override
  public void inject(SearchActivity activity) {
    injectActivity(activity);
  }

  /**
   * The first call creates the presenter via its cached provider and later calls reuse it; inject
   * drops the returned activity.
   */
  private SearchActivity injectActivity(SearchActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, searchPresenterProvider.get());
    return instance;
  }

  public static final class Builder implements SearchComponent.Builder {
    public SearchContract.View2 view;

    public AppComponent appComponent;

    @Override
    public Builder setView(SearchContract.View2 view) {
      // A null view fails here with a NullPointerException, before build.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming whichever type was never set. For example,
     * builder().setView(v).build() fails on AppComponent; if both are absent, the view's type is
     * named since it is checked first.
     */
    @Override
    public SearchComponent build() {
      Preconditions.checkBuilderRequirement(view, SearchContract.View2.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerSearchActivityComponent(appComponent, view);
    }
  }

  /**
   * Wraps one AppComponent getter as a Provider; the five classes after it do likewise for their
   * own getters.
   */
  public static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    public final AppComponent appComponent;

    public RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Calls the AppComponent on each get and throws NullPointerException with this message if it
      // returns null.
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
   * A single instance of this wrapper is passed to both the model factory and the presenter
   * factory.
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
