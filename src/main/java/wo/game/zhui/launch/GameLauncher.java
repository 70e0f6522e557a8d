/*
 * Fetches one game's details by id from the remote GameApi and, when the response carries data,
 * hands them to GamePlugGlobl.toGame to open the game. The request runs on an IO thread and its
 * result is handled on the main thread, with failures routed to the app's shared error handler.
 */
package wo.game.zhui.launch;

import android.content.Context;

import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import wo.game.zhui.GamePlugGlobl;
import wo.game.zhui.model.BaseDataBean;
import wo.game.zhui.model.GameInfo;
import wo.game.zhui.network.GameApi;

public class GameLauncher {

    public static void launchGame(final Context context, String gameId) {
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        getParamsUtill.add("gameId", gameId);
            // The Retrofit service and error handler come from the app component of
            // GamePlugGlobl's context, not from the context argument, which is only used for the
            // final launch.
            ArmsUtils.obtainAppComponentFromContext(GamePlugGlobl.getContext())
                .repositoryManager().obtainRetrofitService(GameApi.class)
                .fetchSingleGameInfo(getParamsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<GameInfo>>(ArmsUtils
                        .obtainAppComponentFromContext(GamePlugGlobl.getContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<GameInfo> gameInfoBaseDataBean) {
                        // A response without data is dropped with no callback and no message.
                        if (gameInfoBaseDataBean != null && gameInfoBaseDataBean.getData() != null) {
                            GamePlugGlobl.toGame(context, gameInfoBaseDataBean.data);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

}
