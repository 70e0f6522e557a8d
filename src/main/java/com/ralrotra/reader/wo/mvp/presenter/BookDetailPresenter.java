/*
 * Drives the book detail view: loadBookDetail sends the book id through the model, runs the
 * request on an IO thread and delivers the result on the main thread, with the view's loading
 * state shown before the request and hidden when it ends. Failures pass to the injected
 * RxErrorHandler through ErrorHandleSubscriber. onDestroy drops the injected helpers after the
 * base class has torn down.
 */
package com.ralrotra.reader.wo.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.ralrotra.reader.wo.mvp.contract.BookDetailContract;
import com.ralrotra.reader.wo.net.RequestParams;
import com.ralrotra.reader.wo.model.bean.BaseDataBean;
import com.ralrotra.reader.wo.model.bean.BookDetailBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class BookDetailPresenter extends BasePresenter<BookDetailContract.Model, BookDetailContract.View2> {

    @Inject
    public RxErrorHandler errorHandler;
    @Inject
    public Application application;
    @Inject
    public ImageLoader imageLoader;
    @Inject
    public AppManager appManager;

  @Inject
  public BookDetailPresenter(BookDetailContract.Model model, BookDetailContract.View2 rootView) {
    super(model, rootView);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // These are cleared only after super.onDestroy has run, so the base teardown still sees them
    // set.
    errorHandler = null;
    appManager = null;
    imageLoader = null;
    application = null;
  }


  public void loadBookDetail(String id) {
    if (mRootView != null) {
      mRootView.showLoading();
    }
    RequestParams params = new RequestParams().put("bookId", id);
    // Because retryWhen comes before subscribe, a failed request is retried up to twice with a
    // two-second delay before onError runs. The lifecycle binding ends the stream along with the
    // view.
    mModel.loadBookDetail(params.getParams()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .retryWhen(new RetryWithDelay(2,2))
        .subscribe(new ErrorHandleSubscriber<BaseDataBean<BookDetailBean>>(errorHandler) {

          @Override
          public void onNext(BaseDataBean<BookDetailBean> o) {
            if (mRootView != null) {
              mRootView.hideLoading();
            }
            // Loading is hidden for any response, but the detail is shown only when success()
            // holds.
            if (o.success()) {
              mRootView.showBookDetail(o.data );
            }
          }


          @Override
          public void onError(Throwable t) {
            // super.onError hands the throwable to the RxErrorHandler, then the loading state is
            // cleared.
            super.onError(t);
            String message = "getRecommendList="+t.getMessage();
              if (mRootView != null) {
                  mRootView.hideLoading();
              }
          }
        });
  }


}
