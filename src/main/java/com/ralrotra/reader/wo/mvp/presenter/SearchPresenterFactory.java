/*
 * Supplies SearchPresenter instances to Dagger. get() creates the presenter from the search model
 * and view with newInstance. It then uses SearchPresenterMembersInjector's static setters to add
 * the error handler, application, image loader and app manager. The factory itself holds only the
 * six providers given to its constructor or to create(). newInstance() can be called on its own
 * when field injection is not wanted, leaving those four fields unset.
 */
package com.ralrotra.reader.wo.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.ralrotra.reader.wo.mvp.contract.SearchContract.Model;
import com.ralrotra.reader.wo.mvp.contract.SearchContract.View2;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SearchPresenterFactory implements Factory<SearchPresenter> {
  public final Provider<Model> modelProvider;
  public final Provider<View2> viewProvider;
  public final Provider<RxErrorHandler> rxErrorHandlerProvider;
  public final Provider<Application> applicationProvider;
  public final Provider<ImageLoader> imageLoaderProvider;
  public final Provider<AppManager> appManagerProvider;

  public SearchPresenterFactory(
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
  public SearchPresenter get() {
    // A new presenter is returned on every call, and each provider is queried each time; whether
    // the model or view is shared between presenters is decided by those providers.
    SearchPresenter searchPresenter = newInstance(modelProvider.get(), viewProvider.get());
    // The four setters run after the constructor returns, so SearchPresenter cannot use these
    // fields during construction.
    SearchPresenterMembersInjector.injectRxErrorHandler(searchPresenter, rxErrorHandlerProvider.get());
    SearchPresenterMembersInjector.injectApplication(searchPresenter, applicationProvider.get());
    SearchPresenterMembersInjector.injectImageLoader(searchPresenter, imageLoaderProvider.get());
    SearchPresenterMembersInjector.injectAppManager(searchPresenter, appManagerProvider.get());
    return searchPresenter;
  }

  public static SearchPresenterFactory create(
      Provider<Model> modelProvider,
      Provider<View2> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new SearchPresenterFactory(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static SearchPresenter newInstance(Model model, View2 rootView) {
    return new SearchPresenter(model, rootView);
  }
}
