/*
 * Requests the game list for one game id. The call runs on an IO thread, is observed on the main
 * thread, is tied to the view's lifecycle, and is retried on failure. Stream errors go to the
 * injected RxErrorHandler through ErrorHandleSubscriber. onDestroy clears the injected references
 * after the base cleanup.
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

import wo.game.zhui.mvp.contract.GameContract;
import wo.game.zhui.model.BaseDataBean;
import wo.game.zhui.net.RequestParams;

/**
 * 游戏界面
 */
@ActivityScope
public class GamePresenter extends BasePresenter<GameContract.GameModelContract, GameContract.GameViewContract> {
    /**
     * Field injection fills these after construction. errorHandler must be set before loadGame
     * builds its subscriber.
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
    public GamePresenter(GameContract.GameModelContract model, GameContract.GameViewContract view) {
        super(model, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy(). loadGame must not run after this point, or its
        // subscriber receives a null handler.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }


    /**
     * Unlike the other loaders, this shows no loading indicator and sends only gameId. The raw
     * BaseDataBean type leaves the payload untyped.
     */
    public void loadGame(String gameId){
        mModel.fetchGameList(new RequestParams().addParam("gameId",gameId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))//使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(errorHandler) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                    }
                });
    }

}
