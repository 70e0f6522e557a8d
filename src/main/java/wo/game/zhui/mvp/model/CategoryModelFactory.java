/*
 * Builds CategoryModel instances for Dagger. get() constructs the model with a repository manager
 * from its provider, then sets gson and application through CategoryModelMembersInjector. create
 * simply wraps the three providers. newInstance runs only the constructor, leaving both injected
 * fields null.
 */
package wo.game.zhui.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryModelFactory implements Factory<CategoryModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public CategoryModelFactory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CategoryModel get() {
    // The constructor must run before the field setters, because they need an instance. Every call
    // to get() makes a new model and pulls a fresh value from each provider.
    CategoryModel instance = new CategoryModel(repositoryManagerProvider.get());
    CategoryModelMembersInjector.injectGson(instance, gsonProvider.get());
    CategoryModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static CategoryModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new CategoryModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static CategoryModel newInstance(IRepositoryManager repositoryManager) {
    return new CategoryModel(repositoryManager);
  }
}
