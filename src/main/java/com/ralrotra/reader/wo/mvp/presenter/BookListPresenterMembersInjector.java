/*
 * Writes BookListPresenter's four injected fields on an existing object. injectMembers reads each
 * stored provider once and forwards the value to the matching static setter, which assigns the
 * public field directly. BookListPresenterFactory reuses those setters immediately after calling
 * the constructor. The write order is error handler, application, image loader, app manager, and
 * it is the same on both routes.
 */
package com.ralrotra.reader.wo.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BookListPresenterMembersInjector implements MembersInjector<BookListPresenter> {
  public final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<ImageLoader> imageLoaderProvider;

  public final Provider<AppManager> appManagerProvider;

  /**
   * Keeps provider references without resolving them; values are fetched per injectMembers call.
   */
  public BookListPresenterMembersInjector(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<BookListPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new BookListPresenterMembersInjector(
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Each call fetches a new value from every provider, so injecting twice replaces all four
   * fields.
   */
  @Override
  public void injectMembers(BookListPresenter instance) {
    injectErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * Direct field write without checks; null is stored as given.
   */
  public static void injectErrorHandler(BookListPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(BookListPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(BookListPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * Sets appManager, the last field written by injectMembers.
   */
  public static void injectAppManager(BookListPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
