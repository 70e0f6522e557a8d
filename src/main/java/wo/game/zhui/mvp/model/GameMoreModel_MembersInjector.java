/*
 * Sets the Gson and Application fields on a GameMoreModel that already exists. injectMembers takes
 * one value from each provider and assigns it through the static helpers, Gson first and then
 * Application. The helpers can also be called directly with values already in hand. create wraps
 * the two providers in a new injector.
 */
package wo.game.zhui.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"ALL"})
public final class GameMoreModel_MembersInjector implements MembersInjector<GameMoreModel> {
    public final Provider<Gson> gsonProvider;
    public final Provider<Application> applicationProvider;

  public GameMoreModel_MembersInjector(Provider<Gson> gsonProvider,
                                     Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
      this.applicationProvider = applicationProvider;
  }


    @Override
    public void injectMembers(GameMoreModel instance) {
        // Each injectMembers call asks both providers again, so whether instances share values
        // depends on how the providers are scoped.
        injectGson(instance, gsonProvider.get());
        injectApplication(instance, applicationProvider.get());
    }

    public static MembersInjector<GameMoreModel> create(
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        return new GameMoreModel_MembersInjector(gsonProvider, applicationProvider);
    }


    public static void injectGson(GameMoreModel instance, Gson gson) {
        instance.gson = gson;
    }


    public static void injectApplication(GameMoreModel instance, Application application) {
        instance.application = application;
    }
}
