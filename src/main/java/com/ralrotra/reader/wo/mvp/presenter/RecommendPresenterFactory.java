/*
 * Creates RecommendPresenter instances for Dagger. Construction takes the model and view through
 * newInstance, and the four framework objects are then set by RecommendPresenterMembersInjector's
 * static setters. The six providers are captured once in the constructor or in create() and
 * queried again on each get(). Callers that only need constructor arguments can use newInstance()
 * directly, which leaves the error handler, application, image loader and app manager fields
 * unset.
 */
package com.ralrotra.reader.wo.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.ralrotra.reader.wo.mvp.contract.RecommendContract.Model;
import com.ralrotra.reader.wo.mvp.contract.RecommendContract.View2;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class RecommendPresenterFactory implements Factory<RecommendPresenter> {
  public final Provider<Model> modelProvider;
  public final Provider<View2> viewProvider;
  public final Provider<RxErrorHandler> rxErrorHandlerProvider;
  public final Provider<Application> applicationProvider;
  public final Provider<ImageLoader> imageLoaderProvider;
  public final Provider<AppManager> appManagerProvider;

  public RecommendPresenterFactory(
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
  public RecommendPresenter get() {
    // No instance is kept here: each get() builds a new presenter and calls every provider once
    // more, so sharing a presenter depends on the providers or on a scoping wrapper around this
    // factory.
    RecommendPresenter recommendPresenter = newInstance(modelProvider.get(), viewProvider.get());
    // Injection follows construction, so none of these four fields is available inside
    // RecommendPresenter's constructor; the order of the four calls below is fixed but each only
    // sets one field.
    RecommendPresenterMembersInjector.injectRxErrorHandler(recommendPresenter, rxErrorHandlerProvider.get());
    RecommendPresenterMembersInjector.injectApplication(recommendPresenter, applicationProvider.get());
    RecommendPresenterMembersInjector.injectImageLoader(recommendPresenter, imageLoaderProvider.get());
    RecommendPresenterMembersInjector.injectAppManager(recommendPresenter, appManagerProvider.get());
    return recommendPresenter;
  }

  public static RecommendPresenterFactory create(
      Provider<Model> modelProvider,
      Provider<View2> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new RecommendPresenterFactory(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static RecommendPresenter newInstance(Model model, View2 rootView) {
    return new RecommendPresenter(model, rootView);
  }
}
