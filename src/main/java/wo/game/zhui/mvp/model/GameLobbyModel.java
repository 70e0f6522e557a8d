/*
 * Fetches home-lobby data through GameApi's fetchHomePage, obtained from the repository manager,
 * and returns the Observable unchanged. It is fragment-scoped rather than activity-scoped. Its
 * gson and application fields are injected after construction and nulled in onDestroy.
 */
package wo.game.zhui.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import wo.game.zhui.mvp.contract.GameLobbyContract;
import wo.game.zhui.model.BaseDataBean;
import wo.game.zhui.model.GameLobbyList;
import wo.game.zhui.network.GameApi;

@FragmentScope
public class GameLobbyModel extends BaseModel implements GameLobbyContract.GameLobbyModelContract {
  @Inject
  public Gson gson;
  @Inject
  public Application application;

  @Inject
  public GameLobbyModel(IRepositoryManager repositoryManager) {
    super(repositoryManager);
  }

  @Override
  public Observable<BaseDataBean<GameLobbyList>> fetchLobby(Map<String, String> param) {
    // Parameters go through untouched. The caller subscribes, chooses threads and handles errors.
    return mRepositoryManager.obtainRetrofitService(GameApi.class).fetchHomePage(param);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.gson = null;
    this.application = null;
  }
}
