/*
 * Supplies CorrGameActivity with its presenter. Nested provider classes ask AppComponent for
 * shared objects each time they are called, while the CorrGameModel and CorrGamePresenter
 * providers are wrapped in DoubleCheck and yield one instance per component. The view from the
 * builder is returned as-is. The builder validates both inputs, the constructor wires the
 * providers in initialize, and inject writes the presenter into the activity through
 * BaseActivity_MembersInjector.
 */
package wo.game.zhui.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import wo.game.zhui.mvp.contract.CorrGameContract;
import wo.game.zhui.mvp.model.CorrGameModel;
import wo.game.zhui.mvp.model.CorrGameModelFactory;
import game.mvp.presenter.CorrGamePresenter;
import game.mvp.presenter.CorrGamePresenterFactory;
import wo.game.zhui.mvp.ui.activity.CorrGameActivity;

public final class CorrGameComponentImpl implements CorrGameComponent {
  public Provider<IRepositoryManager> repositoryManagerProvider;

  public Provider<Gson> gsonProvider;

  public Provider<Application> applicationProvider;

  public Provider<CorrGameModel> corrGameModelProvider;

  public Provider<CorrGameContract.CorrGameViewContract> corrGameView;

  public Provider<RxErrorHandler> rxErrorHandlerProvider;

  public Provider<ImageLoader> imageLoaderProvider;

  public Provider<AppManager> appManagerProvider;

  public Provider<CorrGamePresenter> presenterProvider;

  public CorrGameComponentImpl(AppComponent component, CorrGameContract.CorrGameViewContract view) {
    initialize(component, view);

  }

  public static CorrGameComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order is required because factories take the provider fields' current values. The
   * repository, Gson and Application providers must exist before the model factory. The model,
   * view, error handler, image loader and app manager providers must exist before the presenter
   * factory, which would otherwise hold null.
   */
  private void initialize(final AppComponent component, final CorrGameContract.CorrGameViewContract view) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(component);
    this.gsonProvider = new GsonProvider(component);
    this.applicationProvider = new ApplicationProvider(component);
    // The model is built from the repository manager, Gson and Application on the first get, then
    // cached; the lock applies only to that first creation.
    this.corrGameModelProvider = DoubleCheck.provider(CorrGameModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // Every get hands back the same view instance the builder received.
    this.corrGameView = InstanceFactory.create(view);
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(component);
    this.imageLoaderProvider = new ImageLoaderProvider(component);
    this.appManagerProvider = new AppManagerProvider(component);
    // Cached per component, and fed the cached model provider, so presenter and model are each
    // single per component.
    this.presenterProvider = DoubleCheck.provider(CorrGamePresenterFactory.create((Provider) corrGameModelProvider, corrGameView, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
  }

  private CorrGameActivity injectCorrGameActivity(CorrGameActivity instance) {
    // The first call creates the presenter. Repeated injection through this component reuses it,
    // and a separate component instance builds a separate presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(CorrGameActivity activity) {
    injectCorrGameActivity(activity);
  }

  /**
   * Setters throw NullPointerException on null immediately. build throws IllegalStateException if
   * the view or the AppComponent was never supplied.
   */
  public static final class Builder implements CorrGameComponent.Builder {
    public CorrGameContract.CorrGameViewContract view;

    public AppComponent component;

    @Override
    public Builder view(CorrGameContract.CorrGameViewContract view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder component(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    @Override
    public CorrGameComponent build() {
      Preconditions.checkBuilderRequirement(view, CorrGameContract.CorrGameViewContract.class);
      Preconditions.checkBuilderRequirement(component, AppComponent.class);
      return new CorrGameComponentImpl(component, view);
    }
  }

  /**
   * Forwards each get to AppComponent with no caching of its own; a null answer is turned into a
   * NullPointerException carrying the given message. The remaining nested providers repeat this
   * for their own types.
   */
  public static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    public final AppComponent component;

    public RepositoryManagerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(component.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed only by the model factory.
   */
  public static class GsonProvider implements Provider<Gson> {
    public final AppComponent component;

    public GsonProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(component.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Passed to both the model factory and the presenter factory, unlike the other AppComponent
   * providers.
   */
  public static class ApplicationProvider implements Provider<Application> {
    public final AppComponent component;

    public ApplicationProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(component.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed only by the presenter factory, as are the image loader and app manager providers.
   */
  public static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    public final AppComponent component;

    public RxErrorHandlerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(component.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class ImageLoaderProvider implements Provider<ImageLoader> {
    public final AppComponent component;

    public ImageLoaderProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(component.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class AppManagerProvider implements Provider<AppManager> {
    public final AppComponent component;

    public AppManagerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(component.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
