/*
 * Produces MoreBookPresenter objects for Dagger. get obtains a model and a view and builds the
 * presenter from them through newInstance. It then fills four fields with values from the error
 * handler, application, image loader and app manager providers. It does this through
 * MoreBookPresenterMembersInjector's static setters, which write the presenter's m-prefixed
 * fields. Every get creates a new presenter and queries each provider again.
 */
package com.ralrotra.reader.wo.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.ralrotra.reader.wo.mvp.contract.MoreBookContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MoreBookPresenterFactory implements Factory<MoreBookPresenter> {
  /**
   * Used for the constructor; the other four providers are used for field injection only.
   */
  public final Provider<MoreBookContract.Model> model;

  public final Provider<MoreBookContract.View2> view;

  public final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<ImageLoader> imageLoaderProvider;

  public final Provider<AppManager> appManagerProvider;

  /**
   * Holds the six providers as given; none is called here.
   */
  public MoreBookPresenterFactory(
      Provider<MoreBookContract.Model> model,
      Provider<MoreBookContract.View2> view,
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
  public MoreBookPresenter get() {
    // The instance must exist before the four setter calls below, which assign its fields.
    MoreBookPresenter instance = newInstance(model.get(), view.get());
    MoreBookPresenterMembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    MoreBookPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    MoreBookPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    MoreBookPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Static form of the constructor with the same parameter order.
   */
  public static MoreBookPresenterFactory create(
      Provider<MoreBookContract.Model> model,
      Provider<MoreBookContract.View2> view,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new MoreBookPresenterFactory(
        model,
        view,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Constructor only; the injected fields stay unset until the MembersInjector setters are
   * applied.
   */
  public static MoreBookPresenter newInstance(MoreBookContract.Model model,
      MoreBookContract.View2 view) {
    return new MoreBookPresenter(model, view);
  }
}
