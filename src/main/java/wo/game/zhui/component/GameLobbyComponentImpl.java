package wo.game.zhui.component;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import dagger.internal.Preconditions;
import game.mvp.presenter.GameLobbyPresenter;
import game.mvp.presenter.GameLobbyPresenterFactory;
import game.mvp.presenter.GameLobbyPresenterMembersInjector;
import wo.game.zhui.mvp.contract.GameLobbyContract;
import wo.game.zhui.mvp.model.GameLobbyModel;
import wo.game.zhui.mvp.model.GameLobbyModelFactory;
import wo.game.zhui.mvp.model.GameLobbyModelMembersInjector;
import wo.game.zhui.fragment.GameLobbyFragment;

/**
 * Wires one GameLobbyFragment: the model and presenter are made from the AppComponent's shared objects and the
 * view given to the builder. The presenter is made once per component.
 */
public final class GameLobbyComponentImpl {
  private final AppComponent appComponent;
  private final GameLobbyContract.GameLobbyViewContract view;
  private GameLobbyPresenter presenter;

  private GameLobbyComponentImpl(AppComponent appComponent, GameLobbyContract.GameLobbyViewContract view) {
    this.appComponent = appComponent;
    this.view = view;
  }

  public static Builder builder() {
    return new Builder();
  }

  private synchronized GameLobbyPresenter presenter() {
    if (presenter == null) {
      GameLobbyModel model = GameLobbyModelFactory.newInstance(appComponent.repositoryManager());
      GameLobbyModelMembersInjector.injectGson(model, appComponent.gson());
      GameLobbyModelMembersInjector.injectApplication(model, appComponent.application());
      GameLobbyPresenter p = GameLobbyPresenterFactory.newInstance(model, view);
      GameLobbyPresenterMembersInjector.injectRxErrorHandler(p, appComponent.rxErrorHandler());
      GameLobbyPresenterMembersInjector.injectApplication(p, appComponent.application());
      GameLobbyPresenterMembersInjector.injectImageLoader(p, appComponent.imageLoader());
      GameLobbyPresenterMembersInjector.injectAppManager(p, appComponent.appManager());
      presenter = p;
    }
    return presenter;
  }

  public void inject(GameLobbyFragment target) {
    BaseFragment_MembersInjector.injectMPresenter(target, presenter());
  }

  public static final class Builder {
    private AppComponent appComponent;
    private GameLobbyContract.GameLobbyViewContract view;

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder view(GameLobbyContract.GameLobbyViewContract view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public GameLobbyComponentImpl build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, GameLobbyContract.GameLobbyViewContract.class);
      return new GameLobbyComponentImpl(appComponent, view);
    }
  }
}
