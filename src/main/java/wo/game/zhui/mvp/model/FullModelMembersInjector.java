/*
 * Sets the gson and application fields of an already-built FullModel. injectMembers fetches one
 * value from each provider and passes it to the static setters, which FullModelFactory also calls
 * directly.
 */
package wo.game.zhui.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullModelMembersInjector implements MembersInjector<FullModel> {
  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public FullModelMembersInjector(Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<FullModel> create(Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FullModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(FullModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(FullModel instance, Gson gson) {
    // A bare field write; a null argument is stored as is.
    instance.gson = gson;
  }

  public static void injectApplication(FullModel instance, Application application) {
    instance.application = application;
  }
}
