/*
 * Creates GameModel instances. get() builds the model with the provided repository manager, then
 * sets gson and application through GameModelMembersInjector. create holds the three providers.
 * newInstance calls only the constructor, so both injected fields stay null.
 */
package wo.game.zhui.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameModelFactory implements Factory<GameModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public GameModelFactory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GameModel get() {
    // The instance must exist before its fields can be assigned. Each get() call produces a new
    // GameModel from fresh provider values.
    GameModel instance = new GameModel(repositoryManagerProvider.get());
    GameModelMembersInjector.injectGson(instance, gsonProvider.get());
    GameModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static GameModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new GameModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static GameModel newInstance(IRepositoryManager repositoryManager) {
    return new GameModel(repositoryManager);
  }
}
