/*
 * Supplies MainPresenter instances through Dagger's Factory interface. On get, a model and a view
 * are taken from their providers and handed to the constructor via newInstance. The error handler,
 * application, image loader and app manager are then assigned with MainPresenterMembersInjector's
 * static setters. The six providers are fixed at construction and consulted afresh on every get.
 */
package com.ralrotra.reader.wo.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.ralrotra.reader.wo.mvp.contract.MainContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MainPresenterFactory implements Factory<MainPresenter> {
  /**
   * Constructor dependencies; the four providers after these are used only for field injection.
   */
  public final Provider<MainContract.Model> model;

  public final Provider<MainContract.View2> view;

  public final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<ImageLoader> imageLoaderProvider;

  public final Provider<AppManager> appManagerProvider;

  /**
   * Only stores providers, resolving none of them.
   */
  public MainPresenterFactory(
      Provider<MainContract.Model> model,
      Provider<MainContract.View2> view,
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
  public MainPresenter get() {
    // Builds first, then injects; the setters below need an existing instance to write into.
    MainPresenter instance = newInstance(model.get(), view.get());
    MainPresenterMembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    MainPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    MainPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    MainPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Static wrapper for the constructor; argument order matches it.
   */
  public static MainPresenterFactory create(
      Provider<MainContract.Model> model,
      Provider<MainContract.View2> view,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new MainPresenterFactory(
        model,
        view,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Gives a presenter with model and view only; field injection is left to the caller, as get does
   * right after.
   */
  public static MainPresenter newInstance(MainContract.Model model, MainContract.View2 view) {
    return new MainPresenter(model, view);
  }
}
