/*
 * Builds BookDetailPresenter instances for Dagger. get takes a model and a view from their
 * providers and constructs the presenter with them. It then sets the presenter's error handler,
 * application, image loader and app manager through the static setters of
 * BookDetailPresenterMembersInjector. Providers are stored once and queried again on every get, so
 * whether two presenters share a dependency is decided by each provider's own scoping.
 */
package com.ralrotra.reader.wo.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.ralrotra.reader.wo.mvp.contract.BookDetailContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BookDetailPresenterFactory implements Factory<BookDetailPresenter> {
  /**
   * Only model and view reach the presenter's constructor; the remaining four providers serve
   * field injection.
   */
  public final Provider<BookDetailContract.Model> model;

  public final Provider<BookDetailContract.View2> view;

  public final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<ImageLoader> imageLoaderProvider;

  public final Provider<AppManager> appManagerProvider;

  /**
   * Just stores the providers; nothing is resolved until get is called.
   */
  public BookDetailPresenterFactory(
      Provider<BookDetailContract.Model> model,
      Provider<BookDetailContract.View2> view,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.model = model;
    this.view = view;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public BookDetailPresenter get() {
    // Construction must come first because the four injections below write fields of this
    // instance.
    BookDetailPresenter instance = newInstance(model.get(), view.get());
    BookDetailPresenterMembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    BookDetailPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    BookDetailPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BookDetailPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  public static BookDetailPresenterFactory create(
      Provider<BookDetailContract.Model> model,
      Provider<BookDetailContract.View2> view,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new BookDetailPresenterFactory(
        model,
        view,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Returns a presenter whose four injected fields are still unset; callers other than get must
   * run the MembersInjector setters themselves.
   */
  public static BookDetailPresenter newInstance(BookDetailContract.Model model,
      BookDetailContract.View2 view) {
    return new BookDetailPresenter(model, view);
  }
}
