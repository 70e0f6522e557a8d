/*
 * Loads one page of games at a time, filtered by category and query type, and pushes the results
 * to the view. fetchGameList() shows loading and requests the page from the model. It then passes
 * each response to handleResult(), which hands the list to the view and closes either the refresh
 * or the load-more state depending on the refresh flag. The model and view come in through the
 * constructor, and four more dependencies arrive as injected fields. onDestroy() clears those
 * fields after the base teardown.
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

import wo.game.zhui.mvp.contract.GameMoreContract;
import wo.game.zhui.model.BaseDataBean;
import wo.game.zhui.model.GameMoreList;
import wo.game.zhui.net.RequestParams;

@ActivityScope
public class MoreGamePresenter
        extends BasePresenter<GameMoreContract.GameMoreModelContract, GameMoreContract.GameMoreViewContract> {
    @Inject
    public RxErrorHandler errorHandler;
    @Inject
    public Application application;
    @Inject
    public ImageLoader imageLoader;
    @Inject
    public AppManager appManager;

    @Inject
    public MoreGamePresenter(GameMoreContract.GameMoreModelContract model, GameMoreContract.GameMoreViewContract rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fields are nulled after the base teardown. From then on errorHandler is null, so
        // fetchGameList() is not meant to be called on a destroyed presenter.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * The page number is sent as a decimal string, so page 3 becomes "3". refresh is final so that
     * the subscriber callback can choose which view state to close.
     */
    public void fetchGameList(String category, String qtype, int page, final boolean refresh) {
        if (mRootView != null) mRootView.showLoading();
        // The request runs on the IO scheduler and delivers on the main thread. It is disposed
        // with the view's lifecycle. Errors are retried up to two more times, two seconds apart,
        // before they reach errorHandler.
        mModel.fetchMoreGames(new RequestParams()
                .addParam("qtype", qtype)
                .addParam("category", category)
                .addParam("page", page + "").getParams())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<GameMoreList>>(errorHandler) {
                    @Override
                    public void onNext(BaseDataBean<GameMoreList> result) {
                        handleResult(result, refresh);
                    }
                });
    }

    // Load-more stays enabled only while the last page returned items
    private void handleResult(BaseDataBean<GameMoreList> result, boolean refresh) {
        // canLoadMore stays false unless the response succeeds with a non-null list. For example,
        // a success with 20 items gives true. A success with an empty list gives false but still
        // calls showGames with that empty list.
        boolean canLoadMore = false;
        if (result != null && result.success()) {
            if (result.getData() != null && result.getData().getList() != null) {
                canLoadMore = result.getData().getList().size() > 0;
                if (mRootView != null) mRootView.showGames(result.getData().getList(), refresh);
            }
        }
        // Exactly one finish call runs for every response that reaches onNext, including a null or
        // unsuccessful one. This way the view's refresh or load-more state is always closed after
        // onNext.
        if (refresh) {
            if (mRootView != null) mRootView.finishRefresh();
        } else {
            if (mRootView != null) mRootView.finishLoadMore(canLoadMore);
        }
    }

}
