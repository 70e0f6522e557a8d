/*
 * Fetches a recommended-books list for an activity and appends it to the view. loadRecommendBooks
 * shows loading and requests the list through the model with no parameters and two retries.
 * showRecommendResult then appends any non-empty list. Like the error path, it chooses showEmpty
 * on refresh or setRefreshing otherwise.
 */
package com.ralrotra.reader.wo.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.ralrotra.reader.wo.model.bean.BaseDataBean;
import com.ralrotra.reader.wo.model.bean.BookInfoList;
import com.ralrotra.reader.wo.mvp.contract.RecommendContract;
import com.ralrotra.reader.wo.net.RequestParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class RecommendPresenter extends BasePresenter<RecommendContract.Model, RecommendContract.View2> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public AppManager mAppManager;

    @Inject
    public RecommendPresenter(RecommendContract.Model model, RecommendContract.View2 view) {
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

    public void loadRecommendBooks(final int page, final boolean refresh) {
        // mRootView is dereferenced here and in both callbacks without null checks, so the view
        // must stay attached until the request ends.
        mRootView.showLoading();

        mModel.loadRecommend(new RequestParams().getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))//遇到错误时重试,第一个参数为重试次数, 第二个参数为重试的间隔
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<BookInfoList>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<BookInfoList> data) {
                        showRecommendResult(data, page, refresh);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Once the retries are exhausted, the error goes to RxErrorHandler. A
                        // refresh call then shows the empty state, and any other call ends
                        // refreshing with false.
                        super.onError(t);
                        String str = "getRecommendList=" + t.getMessage();
                        if (refresh) {
                            mRootView.showEmpty();
                        } else {
                            mRootView.setRefreshing(false);
                        }
                    }
                });

    }


    /**
     * data is read without a null check. hasMore is true only when the response succeeded with a
     * non-empty list, which is appended through appendBookInfos. For example, refresh false with 5
     * books gives appendBookInfos then setRefreshing(true), while an empty list gives only
     * setRefreshing(false).
     */
    private void showRecommendResult(BaseDataBean<BookInfoList> data, int page, boolean refresh) {
        boolean hasMore = false;
        if (data.success() && data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
            hasMore = true;
            mRootView.appendBookInfos(data.getData().getList(), refresh);
        }
        if (refresh) {
            mRootView.showEmpty();
        } else {
            mRootView.setRefreshing(hasMore);
        }
    }
}
