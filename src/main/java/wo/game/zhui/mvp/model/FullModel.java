/*
 * Holds no data calls of its own. It passes the repository manager to BaseModel and keeps injected
 * gson and application references, which onDestroy clears after the base teardown.
 */
package wo.game.zhui.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

import wo.game.zhui.mvp.contract.FullContract;

@ActivityScope
public class FullModel extends BaseModel implements FullContract.FullModelContract {
  @Inject
  public Gson gson;
  @Inject
  public Application application;

  @Inject
  public FullModel(IRepositoryManager repositoryManager) {
    super(repositoryManager);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.gson = null;
    this.application = null;
  }
}
