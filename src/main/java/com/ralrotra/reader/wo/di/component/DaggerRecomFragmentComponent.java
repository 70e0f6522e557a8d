/*
 * Builds the objects that give a RecomFragment its presenter, taking shared services from an
 * AppComponent: the repository manager, Gson, the Application, the error handler, the image loader
 * and the app manager. The Builder collects a view and an AppComponent, checks both, and calls the
 * constructor, which wires every provider once in initialize. Each inject call then reads the
 * cached presenter and stores it in the fragment through the base fragment's member injector. The
 * model and the presenter are each built lazily and at most once per component instance.
 */
package com.ralrotra.reader.wo.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.ralrotra.reader.wo.mvp.model.RecomModel;
import com.ralrotra.reader.wo.mvp.model.RecomModelFactory;
import com.ralrotra.reader.wo.mvp.presenter.RecomPresenter;
import com.ralrotra.reader.wo.mvp.presenter.RecomPresenterFactory;
import com.ralrotra.reader.wo.mvp.ui.fragment.RecomFragment;
import com.ralrotra.reader.wo.mvp.contract.RecomContract;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerRecomFragmentComponent implements RecomComponent {
  /**
   * Assigned once in initialize. This provider and the other AppComponent wrappers fetch a fresh
   * value from the AppComponent on every get and cache nothing.
   */
  public Provider<IRepositoryManager> repositoryManagerProvider;

  public Provider<Gson> gsonProvider;

  public Provider<Application> applicationProvider;

  /**
   * DoubleCheck makes the first get build the model, and every later get on this component returns
   * that same instance.
   */
  public Provider<RecomModel> recomModelProvider;

  /**
   * Wraps the builder's view, so every get returns that exact object.
   */
  public Provider<RecomContract.View2> recomView;

  public Provider<RxErrorHandler> rxErrorHandlerProvider;

  public Provider<ImageLoader> imageLoaderProvider;

  public Provider<AppManager> appManagerProvider;

  /**
   * Cached the same way, so all fragments injected through one component share a presenter; a new
   * component gives a new one.
   */
  public Provider<RecomPresenter> recomPresenterProvider;

  public DaggerRecomFragmentComponent(AppComponent appComponent, RecomContract.View2 view) {
    initialize(appComponent, view);
  }

  public static RecomComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Factories take provider objects rather than values, so each provider must be assigned before
   * it is passed on, or the factory would keep null. Nothing is built here until a get runs.
   */
  @SuppressWarnings("unchecked")
  private void initialize(AppComponent appComponent, RecomContract.View2 view) {
    this.repositoryManagerProvider =
        new DaggerRecomFragmentComponent.RepositoryManagerProvider(appComponent);
    this.gsonProvider = new DaggerRecomFragmentComponent.GsonProvider(appComponent);
    this.applicationProvider =
        new DaggerRecomFragmentComponent.ApplicationProvider(appComponent);
    this.recomModelProvider =
        DoubleCheck.provider(
            RecomModelFactory.create(
                repositoryManagerProvider, gsonProvider, applicationProvider));
    this.recomView = InstanceFactory.create(view);
    this.rxErrorHandlerProvider =
        new DaggerRecomFragmentComponent.RxErrorHandlerProvider(appComponent);
    this.imageLoaderProvider =
        new DaggerRecomFragmentComponent.ImageLoaderProvider(appComponent);
    this.appManagerProvider =
        new DaggerRecomFragmentComponent.AppManagerProvider(appComponent);
    // The raw cast of the model provider raises the unchecked warning that the method's
    // suppression covers.
    this.recomPresenterProvider =
        DoubleCheck.provider(
            RecomPresenterFactory.create(
                (Provider) recomModelProvider,
                recomView,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  @Override
  public void inject(RecomFragment fragment) {
    injectFragment(fragment);
  }

  /**
   * The first call makes the presenter through its cached provider; inject ignores the returned
   * fragment.
   */
  private RecomFragment injectFragment(RecomFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, recomPresenterProvider.get());
    return instance;
  }

  public static final class Builder implements RecomComponent.Builder {
    public RecomContract.View2 view;

    public AppComponent appComponent;

    /**
     * Fails at once with a NullPointerException on null, before build is reached.
     */
    @Override
    public Builder setView(RecomContract.View2 view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the missing type. For example,
     * builder().setView(v).build() fails on AppComponent; with neither set, the view's type is
     * named because it is checked first.
     */
    @Override
    public RecomComponent build() {
      Preconditions.checkBuilderRequirement(view, RecomContract.View2.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerRecomFragmentComponent(appComponent, view);
    }
  }

  /**
   * Adapts one AppComponent getter to Provider; the five classes below repeat the pattern for
   * their own getters.
   */
  public static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    public final AppComponent appComponent;

    public RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Asks the AppComponent on every call and throws NullPointerException with this message if
      // it returns null.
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
   * This wrapper's single instance feeds both the model factory and the presenter factory.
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
