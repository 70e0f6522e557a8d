/*
 * Builds GameLobbyModel instances. get() calls the constructor with the provided repository
 * manager, then fills gson and application using GameLobbyModelMembersInjector's static setters.
 * create wraps the providers. newInstance runs only the constructor, leaving both fields null.
 */
package wo.game.zhui.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameLobbyModelFactory implements Factory<GameLobbyModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public GameLobbyModelFactory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GameLobbyModel get() {
    // Construction precedes field injection because the setters need an instance. Every get()
    // returns a separate model with values freshly read from each provider.
    GameLobbyModel instance = new GameLobbyModel(repositoryManagerProvider.get());
    GameLobbyModelMembersInjector.injectGson(instance, gsonProvider.get());
    GameLobbyModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static GameLobbyModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new GameLobbyModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static GameLobbyModel newInstance(IRepositoryManager repositoryManager) {
    return new GameLobbyModel(repositoryManager);
  }
}
