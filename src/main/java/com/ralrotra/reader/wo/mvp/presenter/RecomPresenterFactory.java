/*
 * Builds a RecomPresenter for Dagger from six providers. get() passes the model and view to the
 * two-argument constructor through newInstance. It then fills the error handler, application,
 * image loader and app manager fields using the static setters of RecomPresenterMembersInjector.
 * create() and the public constructor assemble the same factory. newInstance() alone yields a
 * presenter whose four injected fields are still unset.
 */
package com.ralrotra.reader.wo.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.ralrotra.reader.wo.mvp.contract.RecomContract.Model;
import com.ralrotra.reader.wo.mvp.contract.RecomContract.View2;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class RecomPresenterFactory implements Factory<RecomPresenter> {
  public final Provider<Model> modelProvider;
  public final Provider<View2> viewProvider;
  public final Provider<RxErrorHandler> rxErrorHandlerProvider;
  public final Provider<Application> applicationProvider;
  public final Provider<ImageLoader> imageLoaderProvider;
  public final Provider<AppManager> appManagerProvider;

  public RecomPresenterFactory(
      Provider<Model> modelProvider,
      Provider<View2> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public RecomPresenter get() {
    // Every call asks each provider once and returns a fresh presenter; nothing here caches it, so
    // any single-instance behaviour has to come from the providers or from whatever wraps this
    // factory.
    RecomPresenter recomPresenter = newInstance(modelProvider.get(), viewProvider.get());
    // These fields are assigned only after the constructor has returned, so RecomPresenter's
    // constructor body cannot use them; they are set in the order error handler, application,
    // image loader, app manager.
    RecomPresenterMembersInjector.injectRxErrorHandler(recomPresenter, rxErrorHandlerProvider.get());
    RecomPresenterMembersInjector.injectApplication(recomPresenter, applicationProvider.get());
    RecomPresenterMembersInjector.injectImageLoader(recomPresenter, imageLoaderProvider.get());
    RecomPresenterMembersInjector.injectAppManager(recomPresenter, appManagerProvider.get());
    return recomPresenter;
  }

  public static RecomPresenterFactory create(
      Provider<Model> modelProvider,
      Provider<View2> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new RecomPresenterFactory(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static RecomPresenter newInstance(Model model, View2 rootView) {
    return new RecomPresenter(model, rootView);
  }
}
