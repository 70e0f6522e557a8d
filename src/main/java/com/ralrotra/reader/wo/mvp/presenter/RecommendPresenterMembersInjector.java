/*
 * Sets the error handler, application, image loader and app manager on an existing
 * RecommendPresenter. injectMembers() draws one value from each stored provider and passes it to
 * the matching static setter. RecommendPresenterFactory reuses these setters right after
 * constructing a presenter. Renaming or hiding a target field in RecommendPresenter means changing
 * the setter that writes it here.
 */
package com.ralrotra.reader.wo.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class RecommendPresenterMembersInjector implements MembersInjector<RecommendPresenter> {
  public final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<ImageLoader> imageLoaderProvider;

  public final Provider<AppManager> appManagerProvider;

  public RecommendPresenterMembersInjector(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<RecommendPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new RecommendPresenterMembersInjector(
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  @Override
  public void injectMembers(RecommendPresenter instance) {
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static void injectRxErrorHandler(
      RecommendPresenter instance, RxErrorHandler rxErrorHandler) {
    // The field is written directly rather than through a method, so it and the three targets
    // below must stay accessible from this package.
    instance.mErrorHandler = rxErrorHandler;
  }

  public static void injectApplication(RecommendPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void injectImageLoader(RecommendPresenter instance, ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  public static void injectAppManager(RecommendPresenter instance, AppManager appManager) {
    instance.mAppManager = appManager;
  }
}
