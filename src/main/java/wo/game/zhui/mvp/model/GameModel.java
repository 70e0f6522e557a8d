/*
 * Returns game-list data by calling GameApi's fetchGameCategories, the same call
 * CategoryModel.fetchCategories makes. It exposes the result as a raw BaseDataBean stream. The
 * gson and application fields are injected after construction and cleared in onDestroy.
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

import wo.game.zhui.mvp.contract.GameContract;
import wo.game.zhui.model.BaseDataBean;
import wo.game.zhui.network.GameApi;

@ActivityScope
public class GameModel extends BaseModel implements GameContract.GameModelContract {
  @Inject
  public Gson gson;
  @Inject
  public Application application;

  @Inject
  public GameModel(IRepositoryManager repositoryManager) {
    super(repositoryManager);
  }

  @Override
  public Observable<BaseDataBean> fetchGameList(Map<String, String> param) {
    // The map only casts each emitted BaseDataBean<GameCategoryList> to the raw type the contract
    // declares. Values pass through unchanged, and errors propagate as emitted.
    return mRepositoryManager.obtainRetrofitService(GameApi.class).fetchGameCategories(param).map(bean -> (BaseDataBean) bean);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.gson = null;
    this.application = null;
  }
}
