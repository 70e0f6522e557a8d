/*
 * Loads a ranking list page by page and shows it in the view. fetchRankingList() shows loading and
 * requests the page from the model. On success it passes the list to the view and finishes refresh
 * or load-more. On failure its onError override hides loading and closes the same pending state.
 * The constructor receives the model and view, and onDestroy() clears the four injected fields
 * after the base teardown.
 */
package game.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import wo.game.zhui.mvp.contract.RankingContract;
import wo.game.zhui.model.BaseDataBean;
import wo.game.zhui.model.RankingList;
import wo.game.zhui.net.RequestParams;

@ActivityScope
public class RankingPresenter
        extends BasePresenter<RankingContract.RankingModelContract, RankingContract.RankingViewContract> {
    @Inject
    public RxErrorHandler errorHandler;
    @Inject
    public Application application;
    @Inject
    public ImageLoader imageLoader;
    @Inject
    public AppManager appManager;

    @Inject
    public RankingPresenter(RankingContract.RankingModelContract model, RankingContract.RankingViewContract rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once these are null, fetchRankingList() would hand a null errorHandler to its
        // subscriber, so it is not meant to run after destroy.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * The page is sent as a decimal string, so page 4 becomes "4". refresh is final because both
     * onNext and onError read it.
     */
    public void fetchRankingList(int page, final boolean refresh) {
        if (mRootView != null) mRootView.showLoading();
        // The request runs on the IO scheduler and delivers on the main thread, bound to the
        // view's lifecycle. It is retried up to two more times, two seconds apart, before onError
        // fires.
        mModel.fetchRanking(new RequestParams()
                .addParam("page", page + "").getParams())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RankingList>>(errorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RankingList> result) {
                        // canLoadMore becomes true only when data holds a non-empty list. For
                        // example, 10 ranking entries give true, while an empty or null list gives
                        // false.
                        boolean canLoadMore = false;
                        if (result != null && result.data != null){
                            if (result.data.getList() != null && result.data.getList().size() > 0){
                                canLoadMore = true;
                            }
                            mRootView.showGames(result.data.getList(), refresh);
                        }
                        // Every onNext ends with exactly one finish call, chosen by the flag
                        // captured when the fetch started.
                        if (refresh){
                            if (mRootView != null) mRootView.finishRefresh();
                        } else {
                            if (mRootView != null) mRootView.finishLoadMore(canLoadMore);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base call passes the error to errorHandler first. The view cleanup
                        // then runs after it.
                        super.onError(t);
                        // The view may already be gone when the error arrives, so the method
                        // returns before touching mRootView.
                        if (mRootView == null) return;
                        mRootView.hideLoading();
                        // On failure the method finishes refresh, or finishes load-more with false
                        // so the view is told no further page is available.
                        if (refresh){
                            mRootView.finishRefresh();
                        } else {
                            mRootView.finishLoadMore(false);
                        }
                    }
                });
    }

}
