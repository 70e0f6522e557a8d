/*
 * Populates gson and application on an existing GameLobbyModel. injectMembers pulls one value per
 * provider and forwards it to the static setters, which GameLobbyModelFactory also calls directly.
 */
package wo.game.zhui.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameLobbyModelMembersInjector implements MembersInjector<GameLobbyModel> {
  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public GameLobbyModelMembersInjector(Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<GameLobbyModel> create(Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new GameLobbyModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(GameLobbyModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(GameLobbyModel instance, Gson gson) {
    // Assigns straight into the public field; null is stored unchanged.
    instance.gson = gson;
  }

  public static void injectApplication(GameLobbyModel instance, Application application) {
    instance.application = application;
  }
}
