/*
 * Fetches ranking data through GameApi's fetchHomePageMoreRankingList and returns the Observable
 * directly. Its gson and application fields are injected after construction and released in
 * onDestroy.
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

import wo.game.zhui.mvp.contract.RankingContract;
import wo.game.zhui.model.BaseDataBean;
import wo.game.zhui.model.RankingList;
import wo.game.zhui.network.GameApi;

@ActivityScope
public class RankingModel extends BaseModel implements RankingContract.RankingModelContract {
  @Inject
  public Gson gson;
  @Inject
  public Application application;

  @Inject
  public RankingModel(IRepositoryManager repositoryManager) {
    super(repositoryManager);
  }

  @Override
  public Observable<BaseDataBean<RankingList>> fetchRanking(Map<String, String> map) {
    // Request parameters are forwarded without change. Nothing here picks a scheduler or catches
    // errors, so the caller does both.
    return mRepositoryManager.obtainRetrofitService(GameApi.class).fetchHomePageMoreRankingList(map);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.gson = null;
    this.application = null;
  }
}
