package wo.game.zhui.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import dagger.internal.Preconditions;
import game.mvp.presenter.GamePresenter;
import game.mvp.presenter.GamePresenterFactory;
import game.mvp.presenter.GamePresenterMembersInjector;
import wo.game.zhui.mvp.contract.GameContract;
import wo.game.zhui.mvp.model.GameModel;
import wo.game.zhui.mvp.model.GameModelFactory;
import wo.game.zhui.mvp.model.GameModelMembersInjector;
import wo.game.zhui.mvp.ui.activity.GameActivity;

/**
 * Wires one GameActivity: the model and presenter are made from the AppComponent's shared objects and the
 * view given to the builder. The presenter is made once per component.
 */
public final class DaggerGameActivityComponentImpl {
  private final AppComponent appComponent;
  private final GameContract.GameViewContract view;
  private GamePresenter presenter;

  private DaggerGameActivityComponentImpl(AppComponent appComponent, GameContract.GameViewContract view) {
    this.appComponent = appComponent;
    this.view = view;
  }

  public static Builder builder() {
    return new Builder();
  }

  private synchronized GamePresenter presenter() {
    if (presenter == null) {
      GameModel model = GameModelFactory.newInstance(appComponent.repositoryManager());
      GameModelMembersInjector.injectGson(model, appComponent.gson());
      GameModelMembersInjector.injectApplication(model, appComponent.application());
      GamePresenter p = GamePresenterFactory.newInstance(model, view);
      GamePresenterMembersInjector.injectRxErrorHandler(p, appComponent.rxErrorHandler());
      GamePresenterMembersInjector.injectApplication(p, appComponent.application());
      GamePresenterMembersInjector.injectImageLoader(p, appComponent.imageLoader());
      GamePresenterMembersInjector.injectAppManager(p, appComponent.appManager());
      presenter = p;
    }
    return presenter;
  }

  public void inject(GameActivity target) {
    BaseActivity_MembersInjector.injectMPresenter(target, presenter());
  }

  public static final class Builder {
    private AppComponent appComponent;
    private GameContract.GameViewContract view;

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder activity(GameContract.GameViewContract view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public DaggerGameActivityComponentImpl build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, GameContract.GameViewContract.class);
      return new DaggerGameActivityComponentImpl(appComponent, view);
    }
  }
}
