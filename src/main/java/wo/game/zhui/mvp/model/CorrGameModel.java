/*
 * Loads related games by obtaining the GameApi service from the repository manager and returning
 * the Observable from fetchSameClassMoreGames as is. The gson and application fields are injected
 * after construction and set to null in onDestroy.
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

import wo.game.zhui.mvp.contract.CorrGameContract;
import wo.game.zhui.model.BaseDataBean;
import wo.game.zhui.model.GameMoreList;
import wo.game.zhui.network.GameApi;

@ActivityScope
public class CorrGameModel extends BaseModel implements CorrGameContract.CorrGameModelContract {
  @Inject
  public Gson gson;
  @Inject
  public Application application;

  @Inject
  public CorrGameModel(IRepositoryManager repositoryManager) {
    super(repositoryManager);
  }

  @Override
  public Observable<BaseDataBean<GameMoreList>> fetchGames(Map<String, String> param) {
    // The param map goes out unchanged as request parameters. Threading and error handling are
    // left to whoever subscribes.
    return mRepositoryManager.obtainRetrofitService(GameApi.class).fetchSameClassMoreGames(param);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.gson = null;
    this.application = null;
  }
}
