/*
 * Retrieves the user's play history through GameApi's fetchUserPlayHist, obtained from the
 * repository manager, and returns the Observable unchanged. The gson and application fields are
 * injected after construction and cleared in onDestroy.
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

import wo.game.zhui.mvp.contract.MyGameContract;
import wo.game.zhui.model.BaseDataBean;
import wo.game.zhui.model.GameMoreList;
import wo.game.zhui.network.GameApi;

@ActivityScope
public class MyGameModel extends BaseModel implements MyGameContract.MyGameModelContract {
  @Inject
  public Gson gson;
  @Inject
  public Application application;

  @Inject
  public MyGameModel(IRepositoryManager repositoryManager) {
    super(repositoryManager);
  }

  @Override
  public Observable<BaseDataBean<GameMoreList>> fetchMyGames(Map<String, String> map) {
    // The map goes through untouched as request parameters. The subscriber handles threading and
    // failures.
    return mRepositoryManager.obtainRetrofitService(GameApi.class).fetchUserPlayHist(map);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.gson = null;
    this.application = null;
  }
}
