/*
 * Supplies category-screen data by obtaining the GameApi Retrofit service from the repository
 * manager and returning its Observables unchanged. The gson and application fields are filled
 * after construction by CategoryModelMembersInjector and cleared in onDestroy.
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

import wo.game.zhui.mvp.contract.GameCategoryContract;
import wo.game.zhui.model.BaseDataBean;
import wo.game.zhui.model.GameCategoryList;
import wo.game.zhui.model.GameMoreList;
import wo.game.zhui.network.GameApi;

@ActivityScope
public class CategoryModel extends BaseModel implements GameCategoryContract.GameCategoryModelContract {
  @Inject
  public Gson gson;
  @Inject
  public Application application;

  @Inject
  public CategoryModel(IRepositoryManager repositoryManager) {
    super(repositoryManager);
  }

  @Override
  public Observable<BaseDataBean<GameCategoryList>> fetchCategories(Map<String, String> map) {
    // The map is passed straight through as request parameters. No scheduler or error handling is
    // added here, so the subscriber decides threading and failure handling.
    return mRepositoryManager.obtainRetrofitService(GameApi.class).fetchGameCategories(map);
  }

  @Override
  public Observable<BaseDataBean<GameMoreList>> fetchMoreGames(Map<String, String> param) {
    return mRepositoryManager.obtainRetrofitService(GameApi.class).fetchMoreClassifiedGames(param);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Nulling runs after the base teardown, so this model no longer holds the Application once its
    // screen is destroyed.
    this.gson = null;
    this.application = null;
  }
}
