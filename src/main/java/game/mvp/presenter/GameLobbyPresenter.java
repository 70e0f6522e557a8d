/*
 * Loads the game lobby page by page and shows the classified games in its view. Each request sends
 * the device type, IP address, page number and network type. A successful response goes to
 * showLobbyData, which displays it and, for page 1, writes the classified games to the local lobby
 * cache. Both the success path and the error path end the view's refresh or load-more state. The
 * constructor reads the hosting activity from the view, so the view must be a GameLobbyFragment.
 */
package game.mvp.presenter;

import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import wo.game.zhui.GamePlugGlobl;
import wo.game.zhui.db.GameLobbyCache;
import wo.game.zhui.fragment.GameLobbyFragment;
import wo.game.zhui.mvp.contract.GameLobbyContract;
import wo.game.zhui.model.BaseDataBean;
import wo.game.zhui.model.GameLobbyList;
import wo.game.zhui.net.RequestParams;
import wo.game.zhui.util.DeviceUtils2;
import wo.game.zhui.util.IpUtils;

/**
 * 游戏大厅界面
 */
@FragmentScope
public class GameLobbyPresenter extends BasePresenter<GameLobbyContract.GameLobbyModelContract, GameLobbyContract.GameLobbyViewContract> {
    @Inject
    public RxErrorHandler errorHandler;
    @Inject
    public Application application;
    @Inject
    public ImageLoader imageLoader;
    @Inject
    public AppManager appManager;
    /**
     * This is the activity of the fragment passed in as the view, captured once at construction.
     * It is null if the fragment was not attached at that moment.
     */
    public Context context;
    @Inject
    public GameLobbyPresenter(GameLobbyContract.GameLobbyModelContract model, GameLobbyContract.GameLobbyViewContract view) {
        super(model, view);
        // The cast throws ClassCastException when the view implementation is not a
        // GameLobbyFragment.
        this.context = ((GameLobbyFragment)view).getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * 分页加载游戏大厅数据
     * @param page
     * @param isRefresh
     */
    public void loadGames(final int page, final boolean isRefresh) {
        if (null != mRootView) {
            mRootView.showLoading();
        }
        // Device and network values are read at call time from the global context, not from the
        // context field.
        mModel.fetchLobby(new RequestParams().addParam("deviceType", DeviceUtils2.getDeviceType())
                .addParam("ip", IpUtils.getIpAddress(GamePlugGlobl.getContext()))
                .addParam("page", page+"")
                .addParam("netType", NetUtils.getNetWorkTypeName(GamePlugGlobl.getContext())).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<GameLobbyList>>(errorHandler) {
                    @Override
                    public void onNext(BaseDataBean<GameLobbyList> baseDataBean) {
                        boolean hasMore = false;
                        // A response whose success() is false skips display and leaves hasMore
                        // false.
                        if (null != baseDataBean && baseDataBean.success()) {
                            if (null != baseDataBean.getData() &&
                                    null != baseDataBean.getData().getClassifiedGames()) {
                                // A page with, for example, 8 classified games sets hasMore true.
                                // An empty list keeps it false, so load-more is closed with
                                // nothing further to fetch.
                                if (baseDataBean.getData().getClassifiedGames().size() > 0) {
                                    hasMore = true;
                                }
                                // The final true allows page 1 to be cached. This is the only
                                // caller, so isDb is always true here.
                                showLobbyData(page, baseDataBean.getData(), isRefresh, true);
                            }
                        }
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
                    // super.onError runs first so that RxErrorHandler reports the error. Then the
                    // refresh state is closed, or load-more is closed with hasMore false.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (isRefresh) {
                            if (null != mRootView) {
                                mRootView.finishRefresh();
                            }
                        } else {
                            if (null != mRootView) {
                                mRootView.finishLoadMore(false);
                            }
                        }
                    }
                });
    }

    /**
     * 显示游戏大厅列表，第一页时写入本地缓存
     * @param page
     * @param gameList
     * @param isRefresh
     * @param isDb
     */
    private void showLobbyData(int page, GameLobbyList gameList, boolean isRefresh, boolean isDb) {
        // The view is updated before the cache is written, so the display does not wait on
        // storage.
        if (null != mRootView) {
            mRootView.showLobby(gameList, isRefresh);
        }
        // Only the first page is saved to the cache. Later pages, such as page 2, are shown but
        // not stored.
        if (page == 1 && isDb) {
            LogUtils.debugInfo(TAG, "loadLocalData更新");
            GameLobbyCache.getInstance().saveLobbyInfos(gameList.getClassifiedGames());
        }
    }
}
