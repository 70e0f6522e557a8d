/*
 * Sets the Gson and Application fields on an existing WebViewModel. injectMembers takes one value
 * from each provider and assigns it through the static setters, in the order Gson then
 * Application. WebViewModel_Factory uses the same setters after it constructs a model. create
 * wraps the two providers in a new injector.
 */
package wo.game.zhui.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"ALL"})
public final class WebViewModel_MembersInjector implements MembersInjector<WebViewModel> {
    public final Provider<Gson> gsonProvider;
    public final Provider<Application> applicationProvider;

  public WebViewModel_MembersInjector(Provider<Gson> gsonProvider,
                                     Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
      this.applicationProvider = applicationProvider;
  }


    @Override
    public void injectMembers(WebViewModel instance) {
        // Both providers are re-queried on every call, so whether separate models share values
        // depends on provider scoping.
        injectGson(instance, gsonProvider.get());
        injectApplication(instance, applicationProvider.get());
    }

    public static MembersInjector<WebViewModel> create(
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        return new WebViewModel_MembersInjector(gsonProvider, applicationProvider);
    }


    public static void injectGson(WebViewModel instance, Gson gson) {
        instance.gson = gson;
    }


    public static void injectApplication(WebViewModel instance, Application application) {
        instance.application = application;
    }
}
