/*
 * Produces RankingModel instances. get() first constructs the model with an IRepositoryManager
 * from its provider, then fills the Gson and Application fields through
 * RankingModel_MembersInjector's static setters. create assembles a factory from three providers.
 * newInstance builds a model with only the repository manager, leaving both fields unset.
 */
package wo.game.zhui.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RankingModel_Factory implements Factory<RankingModel> {
    public final Provider<IRepositoryManager> repositoryManagerProvider;
    public final Provider<Gson> gsonProvider;
    public final Provider<Application> applicationProvider;

  public RankingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, 
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider
    ) {
    
    this.repositoryManagerProvider = repositoryManagerProvider;
      this.gsonProvider = gsonProvider;
      this.applicationProvider = applicationProvider;
  }

  @Override
  public RankingModel get() {
      // The instance has to exist before its fields can be assigned. Each get() returns a fresh
      // model and reads every provider anew.
      RankingModel instance = newInstance(repositoryManagerProvider.get());
      RankingModel_MembersInjector.injectGson(instance, gsonProvider.get());
      RankingModel_MembersInjector.injectApplication(instance, applicationProvider.get());
      return instance;
  }

  public static RankingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new RankingModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static RankingModel newInstance(IRepositoryManager repositoryManager) {
    return new RankingModel(repositoryManager);
  }
}
