/*
 * Fetches the game category list, and the paged games inside one category, for its view. Each
 * request runs on an IO thread and delivers its result on the main thread. Both loaders follow the
 * same path: show loading, build the request parameters, call the model, bind the stream to the
 * view's lifecycle, retry on failure, then hand the data to the view. Stream errors go to the
 * injected RxErrorHandler through ErrorHandleSubscriber. onDestroy drops the injected references
 * after the base cleanup has run.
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

import wo.game.zhui.mvp.contract.GameCategoryContract;
import wo.game.zhui.model.BaseDataBean;
import wo.game.zhui.model.GameCategoryList;
import wo.game.zhui.model.GameMoreList;
import wo.game.zhui.net.RequestParams;

@ActivityScope
public class CategoryPresenter extends BasePresenter<GameCategoryContract.GameCategoryModelContract,
        GameCategoryContract.GameCategoryViewContract> {
    /**
     * These fields are filled by field injection after construction. errorHandler has to be set
     * before any load call, because every subscriber is built from it.
     */
    @Inject
    public RxErrorHandler errorHandler;
    @Inject
    public Application application;
    @Inject
    public ImageLoader imageLoader;
    @Inject
    public AppManager appManager;

    /**
     * Model and view arrive through constructor injection and are passed to the base class, which
     * exposes them as mModel and mRootView.
     */
    @Inject
    public CategoryPresenter(GameCategoryContract.GameCategoryModelContract model, GameCategoryContract.GameCategoryViewContract view) {
        super(model, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The references are cleared only after super.onDestroy(). The presenter must not start
        // loads after this point, because a subscriber would then receive a null handler.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * 获取分类列表
     */
    public void loadCategories() {
        // mRootView can be null once the view is gone, so the loading call is guarded.
        if (mRootView != null) {
            mRootView.showLoading();
        }
        // No category-specific entries are added, so only what RequestParams supplies on its own
        // is sent.
        mModel.fetchCategories(new RequestParams().getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))//使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<GameCategoryList>>(errorHandler) {
                    @Override
                    public void onNext(BaseDataBean<GameCategoryList> baseDataBean) {
                        // A null envelope or null data leaves the view untouched. It is not routed
                        // to the error handler, because only stream errors go there.
                        if (baseDataBean != null && baseDataBean.data != null) {
                            mRootView.showCategories(baseDataBean.data.getList());
                        }
                    }
                });
    }

    /**
     * 加载分类下的游戏列表
     * @param page
     * @param categoryId
     * @param isRefresh
     */
    public void loadGames(int page, String categoryId, final boolean isRefresh) {
        if (null != mRootView) {
            mRootView.showLoading();
        }
        mModel.fetchMoreGames(new RequestParams().addParam("categoryId", categoryId).addParam("page", page + "").getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<GameMoreList>>(errorHandler) {
                    @Override
                    public void onNext(BaseDataBean<GameMoreList> baseDataBean) {
                        // hasMore is true only for a non-empty list. For example, a page of 20
                        // games gives true, while an empty or null list gives false, which tells
                        // the view that no further pages remain.
                        boolean hasMore = false;
                        if (baseDataBean != null && baseDataBean.data != null) {
                            if (null != baseDataBean.data.getList()) {
                                if (baseDataBean.data.getList().size() > 0) {
                                    hasMore = true;
                                }
                            }
                            // This call runs whenever data is present, even when its list is null,
                            // so the view must accept a null list together with isRefresh.
                            mRootView.showGames(baseDataBean.data.getList(), isRefresh);
                        }
                        // Exactly one finish call runs per response: a refresh ends the pull-down,
                        // and a load-more reports hasMore.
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
                });
    }
}
