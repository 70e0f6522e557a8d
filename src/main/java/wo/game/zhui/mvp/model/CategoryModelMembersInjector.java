/*
 * Fills the two @Inject fields of an existing CategoryModel. injectMembers reads one value from
 * each provider and passes it to the static setters; CategoryModelFactory calls those setters
 * directly with values it already holds.
 */
package wo.game.zhui.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryModelMembersInjector implements MembersInjector<CategoryModel> {
  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public CategoryModelMembersInjector(Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<CategoryModel> create(Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CategoryModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(CategoryModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(CategoryModel instance, Gson gson) {
    // Plain field assignment, which is why the fields are public on CategoryModel. A null argument
    // simply leaves the field null.
    instance.gson = gson;
  }

  public static void injectApplication(CategoryModel instance, Application application) {
    instance.application = application;
  }
}
