/*
 * Sets the four injected fields of an existing MoreBookPresenter. Unlike the other presenters
 * here, the target fields carry an m prefix: mErrorHandler, mApplication, mImageLoader and
 * mAppManager. injectMembers draws one value from each provider and passes it to the matching
 * static setter. MoreBookPresenterFactory calls the same setters directly after construction,
 * giving both routes the same order and result.
 */
package com.ralrotra.reader.wo.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MoreBookPresenterMembersInjector implements MembersInjector<MoreBookPresenter> {
  public final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<ImageLoader> imageLoaderProvider;

  public final Provider<AppManager> appManagerProvider;

  /**
   * Stores providers without resolving them.
   */
  public MoreBookPresenterMembersInjector(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<MoreBookPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new MoreBookPresenterMembersInjector(
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Fetches new values on every call, so repeated injection overwrites all four fields.
   */
  @Override
  public void injectMembers(MoreBookPresenter instance) {
    injectErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * Writes mErrorHandler, not errorHandler; a rename of that field has to be matched here.
   */
  public static void injectErrorHandler(MoreBookPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void injectApplication(MoreBookPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void injectImageLoader(MoreBookPresenter instance, ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  /**
   * Direct assignment with no null check; null is stored as given.
   */
  public static void injectAppManager(MoreBookPresenter instance, AppManager appManager) {
    instance.mAppManager = appManager;
  }
}
