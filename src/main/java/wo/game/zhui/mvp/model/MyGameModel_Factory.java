/*
 * Builds MyGameModel objects. get() constructs one with an IRepositoryManager taken from its
 * provider, then sets Gson and Application through the static helpers of
 * MyGameModel_MembersInjector. create makes a factory from three providers. newInstance builds a
 * model from a repository manager alone and leaves both fields unset.
 */
package wo.game.zhui.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyGameModel_Factory implements Factory<MyGameModel> {
    public final Provider<IRepositoryManager> repositoryManagerProvider;
    public final Provider<Gson> gsonProvider;
    public final Provider<Application> applicationProvider;

  public MyGameModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, 
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider
    ) {
    
    this.repositoryManagerProvider = repositoryManagerProvider;
      this.gsonProvider = gsonProvider;
      this.applicationProvider = applicationProvider;
  }

  @Override
  public MyGameModel get() {
      // Construction must come first, because the field setters need an instance. Every get() call
      // yields a new model and queries all three providers again.
      MyGameModel instance = newInstance(repositoryManagerProvider.get());
      MyGameModel_MembersInjector.injectGson(instance, gsonProvider.get());
      MyGameModel_MembersInjector.injectApplication(instance, applicationProvider.get());
      return instance;
  }

  public static MyGameModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new MyGameModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static MyGameModel newInstance(IRepositoryManager repositoryManager) {
    return new MyGameModel(repositoryManager);
  }
}
