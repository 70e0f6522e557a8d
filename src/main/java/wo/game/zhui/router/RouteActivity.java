/*
 * Fullscreen, title-less activity with no content of its own. It reads a game id from the "GAMEID"
 * intent extra, fetches that game's info from GameApi, and opens either login or the game. With no
 * id it finishes at once. Otherwise it finishes when the request ends.
 */
package wo.game.zhui.router;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import wo.game.zhui.GamePlugGlobl;
import wo.game.zhui.network.GameApi;
import wo.game.zhui.util.LoginUtils;
import wo.game.zhui.util.StringUtils2;
import wo.game.zhui.model.BaseDataBean;
import wo.game.zhui.model.GameInfo;

public class RouteActivity extends AppCompatActivity {

    /**
     * A missing or empty id (as judged by StringUtils2.isEmpty) ends the activity without any
     * request.
     */
    private void routeByIntent() {
        Intent intent = getIntent();
        String gameId = intent.getStringExtra("GAMEID");

        if (!StringUtils2.isEmpty(gameId)) {
            loadGameInfo(gameId);
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added. This runs before any content
        // exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //隐藏电池栏

        routeByIntent();
    }


    /**
     * The request runs on the io scheduler and is observed on the main thread. RetryWithDelay(2,
     * 2) resubscribes up to two more times, two seconds apart. doFinally closes the activity
     * whether the stream ends normally or with an error.
     */
    public void loadGameInfo(String gameId) {
        GetParamsUtill paramsBuilder = new GetParamsUtill();
        ArmsUtils.obtainAppComponentFromContext(this)
                .repositoryManager()
                .obtainRetrofitService(GameApi.class)
                .fetchSingleGameInfo(paramsBuilder.add("gameId", gameId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        RouteActivity.this.finish();
                    }
                })
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<GameInfo>>(ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<GameInfo> response) {
                        // A null response or null data starts nothing, and the activity still
                        // closes through doFinally.
                        if (response != null && response.getData() != null) {

                            // Games needing user info while no one is logged in go to login with
                            // the game info. The return keeps toGame from also running.
                            if (response.getData().isNeedUserInfo() && !LoginUtils.isLogin()) {
                                GamePlugGlobl.routerLogin(RouteActivity.this, response.data);
                                RouteActivity.this.finish();
                                return;
                            }
                            GamePlugGlobl.toGame(RouteActivity.this, response.data);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Passes the error to ErrorHandleSubscriber, which reports it through the
                        // app's rxErrorHandler.
                        super.onError(t);
                    }

                });
    }
}
