/*
 * Wires the presenter for FullActivity. Nested providers read shared objects from AppComponent on
 * each call, while DoubleCheck wraps the FullModel and FullPresenter providers so each exists once
 * per component instance. The view passed to the builder is served back unchanged. The builder
 * checks its two inputs, the constructor builds every provider in initialize, and inject sets the
 * activity's presenter through BaseActivity_MembersInjector.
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

import wo.game.zhui.mvp.contract.FullContract;
import wo.game.zhui.mvp.model.FullModel;
import wo.game.zhui.mvp.model.FullModelFactory;
import game.mvp.presenter.FullPresenter;
import game.mvp.presenter.FullPresenterFactory;
import wo.game.zhui.mvp.ui.activity.FullActivity;

public final class FullComponentImpl implements FullComponent {
  public Provider<IRepositoryManager> repositoryManagerProvider;

  public Provider<Gson> gsonProvider;

  public Provider<Application> applicationProvider;

  public Provider<FullModel> fullModelProvider;

  public Provider<FullContract.FullViewContract> fullView;

  public Provider<RxErrorHandler> rxErrorHandlerProvider;

  public Provider<ImageLoader> imageLoaderProvider;

  public Provider<AppManager> appManagerProvider;

  public Provider<FullPresenter> presenterProvider;

  public FullComponentImpl(AppComponent component, FullContract.FullViewContract view) {
    initialize(component, view);

  }

  public static FullComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each factory keeps the provider references it is given, so the three providers for the model
   * come first. The model, view and the remaining AppComponent providers must all be set before
   * the presenter factory is created, or it would keep null.
   */
  private void initialize(final AppComponent component, final FullContract.FullViewContract view) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(component);
    this.gsonProvider = new GsonProvider(component);
    this.applicationProvider = new ApplicationProvider(component);
    // On first get the FullModel is built from the repository manager, Gson and Application and
    // then cached; later gets skip creation.
    this.fullModelProvider = DoubleCheck.provider(FullModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // Returns on each get the very view object handed to the builder.
    this.fullView = InstanceFactory.create(view);
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(component);
    this.imageLoaderProvider = new ImageLoaderProvider(component);
    this.appManagerProvider = new AppManagerProvider(component);
    // One presenter per component, built with the cached model provider so it shares that single
    // model.
    this.presenterProvider = DoubleCheck.provider(FullPresenterFactory.create((Provider) fullModelProvider, fullView, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
  }

  private FullActivity injectFullActivity(FullActivity instance) {
    // The presenter is created on the first call and cached. A second inject through the same
    // component receives the identical presenter, and another component creates a new one.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(FullActivity activity) {
    injectFullActivity(activity);
  }

  /**
   * Both setters must run before build; null is rejected at once with NullPointerException, and a
   * missing value makes build throw IllegalStateException naming its type.
   */
  public static final class Builder implements FullComponent.Builder {
    public FullContract.FullViewContract view;

    public AppComponent component;

    @Override
    public Builder view(FullContract.FullViewContract view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Takes the application-level component under the name appComponent, matching the
     * FullComponent.Builder method it overrides.
     */
    @Override
    public Builder appComponent(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    @Override
    public FullComponent build() {
      Preconditions.checkBuilderRequirement(view, FullContract.FullViewContract.class);
      Preconditions.checkBuilderRequirement(component, AppComponent.class);
      return new FullComponentImpl(component, view);
    }
  }

  /**
   * Asks AppComponent afresh on each get rather than caching, and turns a null result into a
   * NullPointerException with the message shown. The following nested providers follow this same
   * pattern.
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
   * Consumed only by the model factory, together with the repository manager.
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
   * The single AppComponent-backed provider shared by the model and presenter factories.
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
   * The presenter factory is its sole consumer, and the same holds for the image loader and app
   * manager.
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
