/*
 * Loads book lists for a fragment: loadBookList gathers the device type, IP address, network type
 * and device id, fetches the lists through the model off the main thread, and passes the response
 * to renderBookList on the main thread. The next flag marks a load-more call, which ends with
 * finishLoading, as opposed to a refresh, which ends with setRefreshing(false). The success and
 * error paths both close the indicator that matches the flag, and an error also goes to the
 * RxErrorHandler and switches the view to page 1.
 */
package com.ralrotra.reader.wo.mvp.presenter;

import android.app.Application;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.ralrotra.reader.wo.ReaderPlugGlobl;
import com.ralrotra.reader.wo.mvp.contract.BookListContract;
import com.ralrotra.reader.wo.net.RequestParams;
import com.ralrotra.reader.wo.model.bean.BaseDataBean;
import com.ralrotra.reader.wo.model.bean.BookListContainer;
import com.ralrotra.reader.wo.utils.DeviceUtils2;
import com.ralrotra.reader.wo.utils.IpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@FragmentScope
public class BookListPresenter extends BasePresenter<BookListContract.Model, BookListContract.View2> {

    @Inject
    public RxErrorHandler errorHandler;
    @Inject
    public Application application;
    @Inject
    public ImageLoader imageLoader;
    @Inject
    public AppManager appManager;

  @Inject
  public BookListPresenter(BookListContract.Model model, BookListContract.View2 rootView) {
    super(model, rootView);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    errorHandler = null;
    appManager = null;
    imageLoader = null;
    application = null;
  }


  public void loadBookList(int frist, boolean next) {
      if (mRootView != null) {
          mRootView.showLoading();
      }
    // None of the request parameters can be built without the global context, so the call stops
    // after a toast. The cast requires the view to be a Fragment.
    if(ReaderPlugGlobl.getContext()==null) {
      Toast.makeText(((Fragment) mRootView).getActivity(), "空", Toast.LENGTH_LONG).show();
      return;
    }
        RequestParams params = new RequestParams()
                .put("deviceType", DeviceUtils2.getDeviceType()).put("ip", IpUtils.getIpAddress(ReaderPlugGlobl.getContext()))
                .put("netType", NetUtils.getNetWorkTypeName(ReaderPlugGlobl.getContext())).put("deviceId", ReaderPlugGlobl.getDeviceId());
        // A failed request is retried up to twice, two seconds apart, before onError runs. The
        // lifecycle binding ends the stream with the view.
        mModel.loadBookLists(params.getParams()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .retryWhen(new RetryWithDelay(2,2))
        .subscribe(new ErrorHandleSubscriber<BaseDataBean<BookListContainer>>(errorHandler) {

          @Override
          public void onNext(BaseDataBean<BookListContainer> o) {
                renderBookList(o, frist, next);
          }




          @Override
          public void onError(Throwable t) {
            super.onError(t);
            String message = "getRecommendList="+t.getMessage();
            // When next is true a load-more was pending, so the load-more indicator ends;
            // otherwise the refresh indicator stops.
            if(next) {
                if (mRootView != null) {
                    mRootView.finishLoading();
                }
            }else{
                if (mRootView != null) {
                    mRootView.setRefreshing(false);
                }

            }
            // After any failure the view is told to show page 1.
            if(mRootView != null){
                mRootView.showPage(1);
            }
          }
        });
  }

    private void renderBookList(BaseDataBean<BookListContainer> o, int frist, boolean next) {
        // Lists are shown only for a successful, non-null, non-empty response. For example, a
        // success with zero items shows nothing but still ends the indicator below.
        boolean flag = o != null&& o.success()
                && o.getData()!=null && o.getData().getList()!=null
                && o.getData().getList().size()>0;
        if(flag) {
            if (mRootView != null) {
                mRootView.showBookLists(o.getData().getList(), next);
            }
        }
        // With next=true and three items, showBookLists(list, true) runs and then finishLoading. A
        // failed response skips the list and only calls finishLoading.
        if(next){
            if (mRootView != null) {
                mRootView.finishLoading();
            }
        }else {
            if (mRootView != null) {
                // On a refresh, the indicator ends whatever the response.
                mRootView.setRefreshing(false);
            }
        }
    }

}
