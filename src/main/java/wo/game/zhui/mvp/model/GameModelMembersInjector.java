/*
 * Fills gson and application on an existing GameModel. injectMembers obtains one value from each
 * provider and passes it to the static setters, which GameModelFactory also calls directly.
 */
package wo.game.zhui.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameModelMembersInjector implements MembersInjector<GameModel> {
  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public GameModelMembersInjector(Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<GameModel> create(Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new GameModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(GameModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(GameModel instance, Gson gson) {
    // Direct write to the public field; a null argument leaves it null.
    instance.gson = gson;
  }

  public static void injectApplication(GameModel instance, Application application) {
    instance.application = application;
  }
}
