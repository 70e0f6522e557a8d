/*
 * Loads the home page's extended game list through GameApi's fetchHomePageMoreGames and returns
 * that Observable as is. The gson and application references are injected after construction and
 * set to null in onDestroy.
 */
package wo.game.zhui.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import wo.game.zhui.mvp.contract.GameMoreContract;
import wo.game.zhui.model.BaseDataBean;
import wo.game.zhui.model.GameMoreList;
import wo.game.zhui.network.GameApi;

@ActivityScope
public class GameMoreModel extends BaseModel implements GameMoreContract.GameMoreModelContract {
  @Inject
  public Gson gson;
  @Inject
  public Application application;

  @Inject
  public GameMoreModel(IRepositoryManager repositoryManager) {
    super(repositoryManager);
  }

  @Override
  public Observable<BaseDataBean<GameMoreList>> fetchMoreGames(Map<String, String> param) {
    // The param map becomes the request parameters verbatim. No threading or error handling is
    // applied here.
    return mRepositoryManager.obtainRetrofitService(GameApi.class).fetchHomePageMoreGames(param);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.gson = null;
    this.application = null;
  }
}
