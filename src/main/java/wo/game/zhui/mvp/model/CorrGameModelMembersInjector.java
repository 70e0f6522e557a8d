/*
 * Injects gson and application into an existing CorrGameModel. injectMembers takes one value from
 * each provider and hands it to the static setters, which CorrGameModelFactory also calls
 * directly.
 */
package wo.game.zhui.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CorrGameModelMembersInjector implements MembersInjector<CorrGameModel> {
  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public CorrGameModelMembersInjector(Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<CorrGameModel> create(Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CorrGameModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(CorrGameModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(CorrGameModel instance, Gson gson) {
    // Direct assignment into the public field. Passing null leaves the field null, and nothing
    // here checks for it.
    instance.gson = gson;
  }

  public static void injectApplication(CorrGameModel instance, Application application) {
    instance.application = application;
  }
}
