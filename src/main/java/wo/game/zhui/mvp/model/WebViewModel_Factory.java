/*
 * Creates WebViewModel instances. get() constructs one with an IRepositoryManager from its
 * provider, then assigns Gson and Application through WebViewModel_MembersInjector's static
 * setters. create makes a factory from three providers. newInstance only runs the constructor with
 * a repository manager and sets neither field.
 */
package wo.game.zhui.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewModel_Factory implements Factory<WebViewModel> {
    public final Provider<IRepositoryManager> repositoryManagerProvider;
    public final Provider<Gson> gsonProvider;
    public final Provider<Application> applicationProvider;

  public WebViewModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, 
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider
    ) {
    
    this.repositoryManagerProvider = repositoryManagerProvider;
      this.gsonProvider = gsonProvider;
      this.applicationProvider = applicationProvider;
  }

  @Override
  public WebViewModel get() {
      // Constructing first gives the setters an object to write into. Each get() call creates a
      // new model and asks all three providers again.
      WebViewModel instance = newInstance(repositoryManagerProvider.get());
      WebViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
      WebViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
      return instance;
  }

  public static WebViewModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new WebViewModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static WebViewModel newInstance(IRepositoryManager repositoryManager) {
    return new WebViewModel(repositoryManager);
  }
}
