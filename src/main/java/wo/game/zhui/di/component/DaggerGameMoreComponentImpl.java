package wo.game.zhui.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import dagger.internal.Preconditions;
import game.mvp.presenter.MoreGamePresenter;
import game.mvp.presenter.MoreGamePresenterFactory;
import game.mvp.presenter.MoreGamePresenterMembersInjector;
import wo.game.zhui.mvp.contract.GameMoreContract;
import wo.game.zhui.mvp.model.GameMoreModel;
import wo.game.zhui.mvp.model.GameMoreModelFactory;
import wo.game.zhui.mvp.model.GameMoreModel_MembersInjector;
import wo.game.zhui.mvp.ui.activity.GameMoreActivity;

/**
 * Wires one GameMoreActivity: the model and presenter are made from the AppComponent's shared objects and the
 * view given to the builder. The presenter is made once per component.
 */
public final class DaggerGameMoreComponentImpl {
  private final AppComponent appComponent;
  private final GameMoreContract.GameMoreViewContract view;
  private MoreGamePresenter presenter;

  private DaggerGameMoreComponentImpl(AppComponent appComponent, GameMoreContract.GameMoreViewContract view) {
    this.appComponent = appComponent;
    this.view = view;
  }

  public static Builder builder() {
    return new Builder();
  }

  private synchronized MoreGamePresenter presenter() {
    if (presenter == null) {
      GameMoreModel model = GameMoreModelFactory.newInstance(appComponent.repositoryManager());
      GameMoreModel_MembersInjector.injectGson(model, appComponent.gson());
      GameMoreModel_MembersInjector.injectApplication(model, appComponent.application());
      MoreGamePresenter p = MoreGamePresenterFactory.newInstance(model, view);
      MoreGamePresenterMembersInjector.injectRxErrorHandler(p, appComponent.rxErrorHandler());
      MoreGamePresenterMembersInjector.injectApplication(p, appComponent.application());
      MoreGamePresenterMembersInjector.injectImageLoader(p, appComponent.imageLoader());
      MoreGamePresenterMembersInjector.injectAppManager(p, appComponent.appManager());
      presenter = p;
    }
    return presenter;
  }

  public void inject(GameMoreActivity target) {
    BaseActivity_MembersInjector.injectMPresenter(target, presenter());
  }

  public static final class Builder {
    private AppComponent appComponent;
    private GameMoreContract.GameMoreViewContract view;

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder activity(GameMoreContract.GameMoreViewContract view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public DaggerGameMoreComponentImpl build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, GameMoreContract.GameMoreViewContract.class);
      return new DaggerGameMoreComponentImpl(appComponent, view);
    }
  }
}
