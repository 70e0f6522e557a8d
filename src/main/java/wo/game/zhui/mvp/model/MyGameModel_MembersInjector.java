/*
 * Assigns the Gson and Application fields of an existing MyGameModel. injectMembers reads each
 * provider once and hands the value to the matching static setter, Gson before Application.
 * MyGameModel_Factory reuses those setters after constructing a model. create builds an injector
 * from the two providers.
 */
package wo.game.zhui.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"ALL"})
public final class MyGameModel_MembersInjector implements MembersInjector<MyGameModel> {
    public final Provider<Gson> gsonProvider;
    public final Provider<Application> applicationProvider;

  public MyGameModel_MembersInjector(Provider<Gson> gsonProvider,
                                     Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
      this.applicationProvider = applicationProvider;
  }


    @Override
    public void injectMembers(MyGameModel instance) {
        // Providers are queried on every call, so injecting two models may or may not give them
        // the same objects, depending on provider scoping.
        injectGson(instance, gsonProvider.get());
        injectApplication(instance, applicationProvider.get());
    }

    public static MembersInjector<MyGameModel> create(
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        return new MyGameModel_MembersInjector(gsonProvider, applicationProvider);
    }


    public static void injectGson(MyGameModel instance, Gson gson) {
        instance.gson = gson;
    }


    public static void injectApplication(MyGameModel instance, Application application) {
        instance.application = application;
    }
}
