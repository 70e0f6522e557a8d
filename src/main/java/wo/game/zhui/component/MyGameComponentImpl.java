package wo.game.zhui.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import dagger.internal.Preconditions;
import game.mvp.presenter.MyGamePresenter;
import game.mvp.presenter.MyGamePresenterFactory;
import game.mvp.presenter.MyGamePresenterMembersInjector;
import wo.game.zhui.mvp.contract.MyGameContract;
import wo.game.zhui.mvp.model.MyGameModel;
import wo.game.zhui.mvp.model.MyGameModel_Factory;
import wo.game.zhui.mvp.model.MyGameModel_MembersInjector;
import wo.game.zhui.mvp.ui.activity.MyGameActivity;

/**
 * Wires one MyGameActivity: the model and presenter are made from the AppComponent's shared objects and the
 * view given to the builder. The presenter is made once per component.
 */
public final class MyGameComponentImpl {
  private final AppComponent appComponent;
  private final MyGameContract.MyGameViewContract view;
  private MyGamePresenter presenter;

  private MyGameComponentImpl(AppComponent appComponent, MyGameContract.MyGameViewContract view) {
    this.appComponent = appComponent;
    this.view = view;
  }

  public static Builder builder() {
    return new Builder();
  }

  private synchronized MyGamePresenter presenter() {
    if (presenter == null) {
      MyGameModel model = MyGameModel_Factory.newInstance(appComponent.repositoryManager());
      MyGameModel_MembersInjector.injectGson(model, appComponent.gson());
      MyGameModel_MembersInjector.injectApplication(model, appComponent.application());
      MyGamePresenter p = MyGamePresenterFactory.newInstance(model, view);
      MyGamePresenterMembersInjector.injectRxErrorHandler(p, appComponent.rxErrorHandler());
      MyGamePresenterMembersInjector.injectApplication(p, appComponent.application());
      MyGamePresenterMembersInjector.injectImageLoader(p, appComponent.imageLoader());
      MyGamePresenterMembersInjector.injectAppManager(p, appComponent.appManager());
      presenter = p;
    }
    return presenter;
  }

  public void inject(MyGameActivity target) {
    BaseActivity_MembersInjector.injectMPresenter(target, presenter());
  }

  public static final class Builder {
    private AppComponent appComponent;
    private MyGameContract.MyGameViewContract view;

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder view(MyGameContract.MyGameViewContract view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public MyGameComponentImpl build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, MyGameContract.MyGameViewContract.class);
      return new MyGameComponentImpl(appComponent, view);
    }
  }
}
