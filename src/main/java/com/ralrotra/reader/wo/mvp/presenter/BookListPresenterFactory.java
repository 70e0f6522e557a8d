/*
 * Creates BookListPresenter objects on request from Dagger. Each get call pulls a model and a view
 * and passes them to the presenter's constructor through newInstance. It then assigns the error
 * handler, application, image loader and app manager fields via BookListPresenterMembersInjector's
 * static methods. The factory keeps no presenter itself, and every get builds a new instance.
 */
package com.ralrotra.reader.wo.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.ralrotra.reader.wo.mvp.contract.BookListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BookListPresenterFactory implements Factory<BookListPresenter> {
  /**
   * The model and view providers feed the constructor; the other four feed fields after
   * construction.
   */
  public final Provider<BookListContract.Model> model;

  public final Provider<BookListContract.View2> view;

  public final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<ImageLoader> imageLoaderProvider;

  public final Provider<AppManager> appManagerProvider;

  /**
   * Stores references only; no provider is called here.
   */
  public BookListPresenterFactory(
      Provider<BookListContract.Model> model,
      Provider<BookListContract.View2> view,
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
  public BookListPresenter get() {
    // The presenter exists before any field is set, since the injections below need an instance to
    // write to.
    BookListPresenter instance = newInstance(model.get(), view.get());
    BookListPresenterMembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    BookListPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    BookListPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BookListPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Static shortcut to the constructor with identical argument order.
   */
  public static BookListPresenterFactory create(
      Provider<BookListContract.Model> model,
      Provider<BookListContract.View2> view,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new BookListPresenterFactory(
        model,
        view,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Skips field injection, so the four injected fields remain unset until the setters run.
   */
  public static BookListPresenter newInstance(BookListContract.Model model,
      BookListContract.View2 view) {
    return new BookListPresenter(model, view);
  }
}
