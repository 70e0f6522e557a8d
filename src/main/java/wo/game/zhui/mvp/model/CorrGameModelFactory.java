/*
 * Creates CorrGameModel instances. get() first calls the constructor with the provided repository
 * manager, then assigns gson and application through the static setters of
 * CorrGameModelMembersInjector. create bundles the providers into a factory. newInstance calls
 * only the constructor, so its result has null gson and application.
 */
package wo.game.zhui.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CorrGameModelFactory implements Factory<CorrGameModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public CorrGameModelFactory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CorrGameModel get() {
    // Field injection needs a built object, so construction comes first. Each get() yields a new
    // model, taking a fresh value from every provider.
    CorrGameModel instance = new CorrGameModel(repositoryManagerProvider.get());
    CorrGameModelMembersInjector.injectGson(instance, gsonProvider.get());
    CorrGameModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static CorrGameModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CorrGameModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static CorrGameModel newInstance(IRepositoryManager repositoryManager) {
    return new CorrGameModel(repositoryManager);
  }
}
