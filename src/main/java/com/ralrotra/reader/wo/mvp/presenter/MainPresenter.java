/*
 * Holds the main model and view through BasePresenter and adds no requests of its own. It only
 * keeps the injected error handler, application, image loader and app manager, and releases them
 * when destroyed.
 */
package com.ralrotra.reader.wo.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.ralrotra.reader.wo.mvp.contract.MainContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View2> {

    @Inject
    public RxErrorHandler errorHandler;
    @Inject
    public Application application;
    @Inject
    public ImageLoader imageLoader;
    @Inject
    public AppManager appManager;

  @Inject
  public MainPresenter(MainContract.Model model, MainContract.View2 rootView) {
    super(model, rootView);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // These are nulled after the base teardown so the references do not outlive the activity
    // scope.
    errorHandler = null;
    appManager = null;
    imageLoader = null;
    application = null;
  }
}
