/*
 * Loads paged book lists for a screen and turns each response into view calls. Each public loader
 * shows loading and asks the model for one page of a different list: hot books, latest books, or
 * finished books filtered by category. It retries twice on error and hands the response to
 * showBookResult on the main thread. showBookResult is the shared path that either displays the
 * books with setLoading(true) or reports setLoading(false). Errors go to the injected
 * RxErrorHandler and hide loading.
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
import com.ralrotra.reader.wo.mvp.contract.MoreBookContract;
import com.ralrotra.reader.wo.net.RequestParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class MoreBookPresenter extends BasePresenter<MoreBookContract.Model, MoreBookContract.View2> {
    /**
     * These fields are injected after construction, are used by the subscribers below, and are
     * cleared in onDestroy.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public AppManager mAppManager;

    @Inject
    public MoreBookPresenter(MoreBookContract.Model model, MoreBookContract.View2 view) {
        super(model, view);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first. The injected references are then dropped so the presenter
        // stops holding the handler, app manager, image loader and application.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Requests one page of the hot-books list; for example, page 2 is sent as the string parameter
     * "2". The same page number is passed on to showBookResult with the response.
     */
    public void loadMoreBooks(final int page) {
        if (mRootView != null) {
            mRootView.showLoading();
        }

        // Network work runs on the IO scheduler and the callbacks run on the main thread, so the
        // view methods are called on the UI thread. Binding to the view lifecycle disposes the
        // request when the view ends.
        mModel.loadHotBooks(new RequestParams().put("page", "" + page).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))//遇到错误时重试,第一个参数为重试次数, 第二个参数为重试的间隔
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<BookInfoList>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<BookInfoList> data) {
                        showBookResult(data, page);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // This runs only after the retries are used up. super.onError hands the
                        // error to RxErrorHandler, then the loading indicator is cleared.
                        super.onError(t);
                        String str = "getRecommendList=" + t.getMessage();
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                });
    }

    /**
     * Same flow as loadMoreBooks, but the model is asked for the latest-books list.
     */
    public void loadBooksByPage(final int page) {
        if (mRootView != null) {
            mRootView.showLoading();
        }

        mModel.loadLatestBooks(new RequestParams().put("page", "" + page).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))//遇到错误时重试,第一个参数为重试次数, 第二个参数为重试的间隔
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<BookInfoList>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<BookInfoList> data) {
                        showBookResult(data, page);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        String str = "getRecommendList=" + t.getMessage();
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                });
    }

    /**
     * page, qtype and marketCatId are all sent as request parameters for the finished-books query.
     * qtype and marketCatId are put into RequestParams exactly as given.
     */
    public void loadBooksByCategory(final int page, String marketCatId, String qtype) {
        if (mRootView != null) {
            mRootView.showLoading();
        }

        mModel.loadFinishedBooks(new RequestParams()
                .put("page", "" + page)
                .put("qtype", qtype)
                .put("marketCatId", marketCatId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))//遇到错误时重试,第一个参数为重试次数, 第二个参数为重试的间隔
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<BookInfoList>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<BookInfoList> data) {
                        showBookResult(data, page);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        String str = "getRecommendList=" + t.getMessage();
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                });
    }

    /**
     * showBookInfos with the page and setLoading(true) happen only when the call succeeded and the
     * list holds at least one item. A failed response, null data, a null list or an empty list
     * each give setLoading(false) with nothing shown.
     */
    private void showBookResult(BaseDataBean<BookInfoList> data, int page) {
        if (data.success()) {
            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                if (mRootView != null) {
                    mRootView.showBookInfos(data.getData().getList(), page);
                    mRootView.setLoading(true);
                }
            } else {
                if (mRootView != null) {
                    mRootView.setLoading(false);
                }
            }
        } else {
            if (mRootView != null) {
                mRootView.setLoading(false);
            }
        }
    }
}
