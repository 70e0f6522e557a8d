/*
 * Produces FullModel instances. get() constructs one from the provided repository manager, then
 * sets gson and application via FullModelMembersInjector's static helpers. create stores the three
 * providers. newInstance skips field injection, so both fields stay null.
 */
package wo.game.zhui.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FullModelFactory implements Factory<FullModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public FullModelFactory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FullModel get() {
    // The constructor runs before the setters because they write into this instance. Each get()
    // returns a new FullModel built from fresh provider values.
    FullModel instance = new FullModel(repositoryManagerProvider.get());
    FullModelMembersInjector.injectGson(instance, gsonProvider.get());
    FullModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static FullModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new FullModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static FullModel newInstance(IRepositoryManager repositoryManager) {
    return new FullModel(repositoryManager);
  }
}
