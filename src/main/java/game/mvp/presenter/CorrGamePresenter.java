/*
 * Loads paged games related to a given game and hands them to its view. The network call runs on
 * an IO thread and results arrive on the main thread. loadGames builds the request and subscribes.
 * renderResult, called from onNext, checks the envelope and then closes either the refresh state
 * or the load-more state. Stream errors go to the injected RxErrorHandler, and onDestroy clears
 * the injected references after the base cleanup.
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

import wo.game.zhui.mvp.contract.CorrGameContract;
import wo.game.zhui.model.BaseDataBean;
import wo.game.zhui.model.GameMoreList;
import wo.game.zhui.net.RequestParams;

@ActivityScope
public class CorrGamePresenter extends BasePresenter<CorrGameContract.CorrGameModelContract, CorrGameContract.CorrGameViewContract> {
    /**
     * Field injection fills these after construction. errorHandler must be present before
     * loadGames, because the subscriber is built from it.
     */
    @Inject
    public RxErrorHandler errorHandler;
    @Inject
    public Application application;
    @Inject
    public ImageLoader imageLoader;
    @Inject
    public AppManager appManager;

    @Inject
    public CorrGamePresenter(CorrGameContract.CorrGameModelContract model, CorrGameContract.CorrGameViewContract view) {
        super(model, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy(). Any load started later would hand a null handler to its
        // subscriber.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }


    /**
     * 加载相关游戏
     * @param gameId
     * @param page
     * @param isRefresh
     */
    public void loadGames(String gameId, final int page, final boolean isRefresh) {
        if (null != mRootView) {
            mRootView.showLoading();
        }
        // The page number is converted to text, so page 2 is sent as "2" alongside gameId.
        mModel.fetchGames(new RequestParams().addParam("gameId", gameId).addParam("page", page + "").getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<GameMoreList>>(errorHandler) {
                    @Override
                    public void onNext(BaseDataBean<GameMoreList> baseDataBean) {
                        // isRefresh is declared final so that this anonymous subscriber can
                        // capture it and pass it on.
                        renderResult(baseDataBean, isRefresh);
                    }
                });
    }

    /**
     * Shows the list only when the response reports success and carries a non-null list. In every
     * case it then ends the refresh or load-more state, so a failed or empty response still stops
     * the indicator. For example, a success with 0 items shows the empty list and then calls
     * finishLoadMore(false).
     */
    private void renderResult(BaseDataBean<GameMoreList> dataBean, boolean isRefresh) {
        boolean hasMore = false;
        if (null != dataBean && dataBean.success()) {
            if (null != dataBean.getData()) {
                if (null != dataBean.getData().getList()) {
                    // hasMore turns true only when the list has items, so
                    // load-more closes once a response brings an empty list.
                    hasMore = !dataBean.getData().getList().isEmpty();
                    if (null != mRootView) {
                        mRootView.showGames(dataBean.getData().getList(), isRefresh);
                    }
                }
            }
        }
        // A failed envelope skips display but still reaches this point with hasMore false.
        if (isRefresh) {
            if (null != mRootView) {
                mRootView.finishRefresh();
            }
        } else {
            if (null != mRootView) {
                mRootView.finishLoadMore(hasMore);
            }
        }
    }
}
