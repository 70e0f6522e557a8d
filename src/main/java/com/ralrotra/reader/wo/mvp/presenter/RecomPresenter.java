/*
 * Loads one page of recommended books for a fragment and maps the outcome to view state.
 * loadRecommendList shows loading and fetches the page through the model on an IO thread with two
 * retries. It then passes the response, page and refresh flag to showRecommendResult. An error
 * instead sets the empty or refreshing state and resets the view to page 1. In both paths the
 * refresh flag chooses between showEmpty and setRefreshing.
 */
package com.ralrotra.reader.wo.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.ralrotra.reader.wo.model.bean.BaseDataBean;
import com.ralrotra.reader.wo.model.bean.BookInfoList;
import com.ralrotra.reader.wo.mvp.contract.RecomContract;
import com.ralrotra.reader.wo.net.RequestParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@FragmentScope
public class RecomPresenter extends BasePresenter<RecomContract.Model, RecomContract.View2> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public AppManager mAppManager;

    @Inject
    public RecomPresenter(RecomContract.Model model, RecomContract.View2 view) {
        super(model, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void loadRecommendList(final int page, final boolean refresh) {
        // mRootView is used here without a null check, so this must be called while the view is
        // attached.
        mRootView.showLoading();

        mModel.loadRecom(new RequestParams().put("page", "" + page).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))//遇到错误时重试,第一个参数为重试次数, 第二个参数为重试的间隔
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<BookInfoList>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<BookInfoList> data) {
                        showRecommendResult(data, page, refresh);
                    }

                    // After the retries fail, a refresh call shows the empty state and a
                    // non-refresh call stops refreshing with false. In both cases the view is then
                    // sent back to page 1.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        String str = "getRecommendList=" + t.getMessage();
                        if (refresh) {
                            if (mRootView != null) {
                                mRootView.showEmpty();
                            }
                        } else {
                            if (mRootView != null) {
                                mRootView.setRefreshing(false);
                            }
                        }

                        if (mRootView != null) {
                            mRootView.showPage(1);
                        }
                    }
                });
    }


    /**
     * hasMore becomes true only for a non-null, successful response with a non-empty list, which
     * is then passed to showBookInfos with the refresh flag. For example, refresh false with 10
     * books gives showBookInfos then setRefreshing(true), while refresh false with 0 books gives
     * only setRefreshing(false).
     */
    private void showRecommendResult(BaseDataBean<BookInfoList> data, int page, boolean refresh) {
        boolean hasMore = false;
        if (data != null && data.success()) {
            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                hasMore = true;
                if (mRootView != null) {
                    mRootView.showBookInfos(data.getData().getList(), refresh);
                }
            }
        }

        // On refresh, showEmpty is called whether or not books were shown. Only non-refresh loads
        // pass hasMore to setRefreshing.
        if (refresh) {
            if (mRootView != null) {
                mRootView.showEmpty();
            }
        } else {
            if (mRootView != null) {
                mRootView.setRefreshing(hasMore);
            }
        }
    }
}
