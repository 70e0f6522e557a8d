/*
 * Builds GameMoreModel instances. get() constructs the model with the provided repository manager,
 * then passes gson and application to the static injectGson and injectApplication of
 * GameMoreModel_MembersInjector. create wraps the providers. newInstance runs only the
 * constructor, so its result has no field values.
 */
package wo.game.zhui.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameMoreModelFactory implements Factory<GameMoreModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public GameMoreModelFactory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GameMoreModel get() {
    // Constructor injection runs before the field calls, which need the instance. Every get()
    // yields a new model built from values each provider supplies at that moment.
    GameMoreModel instance = new GameMoreModel(repositoryManagerProvider.get());
    GameMoreModel_MembersInjector.injectGson(instance, gsonProvider.get());
    GameMoreModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static GameMoreModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new GameMoreModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static GameMoreModel newInstance(IRepositoryManager repositoryManager) {
    return new GameMoreModel(repositoryManager);
  }
}
