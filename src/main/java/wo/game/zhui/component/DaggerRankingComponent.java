package wo.game.zhui.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import dagger.internal.Preconditions;
import game.mvp.presenter.RankingPresenter;
import game.mvp.presenter.RankingPresenterFactory;
import game.mvp.presenter.RankingPresenterMembersInjector;
import wo.game.zhui.mvp.contract.RankingContract;
import wo.game.zhui.mvp.model.RankingModel;
import wo.game.zhui.mvp.model.RankingModel_Factory;
import wo.game.zhui.mvp.model.RankingModel_MembersInjector;
import wo.game.zhui.mvp.ui.activity.RankingActivity;

/**
 * Wires one RankingActivity: the model and presenter are made from the AppComponent's shared objects and the
 * view given to the builder. The presenter is made once per component.
 */
public final class DaggerRankingComponent {
  private final AppComponent appComponent;
  private final RankingContract.RankingViewContract view;
  private RankingPresenter presenter;

  private DaggerRankingComponent(AppComponent appComponent, RankingContract.RankingViewContract view) {
    this.appComponent = appComponent;
    this.view = view;
  }

  public static Builder builder() {
    return new Builder();
  }

  private synchronized RankingPresenter presenter() {
    if (presenter == null) {
      RankingModel model = RankingModel_Factory.newInstance(appComponent.repositoryManager());
      RankingModel_MembersInjector.injectGson(model, appComponent.gson());
      RankingModel_MembersInjector.injectApplication(model, appComponent.application());
      RankingPresenter p = RankingPresenterFactory.newInstance(model, view);
      RankingPresenterMembersInjector.injectRxErrorHandler(p, appComponent.rxErrorHandler());
      RankingPresenterMembersInjector.injectApplication(p, appComponent.application());
      RankingPresenterMembersInjector.injectImageLoader(p, appComponent.imageLoader());
      RankingPresenterMembersInjector.injectAppManager(p, appComponent.appManager());
      presenter = p;
    }
    return presenter;
  }

  public void inject(RankingActivity target) {
    BaseActivity_MembersInjector.injectMPresenter(target, presenter());
  }

  public static final class Builder {
    private AppComponent appComponent;
    private RankingContract.RankingViewContract view;

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder view(RankingContract.RankingViewContract view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public DaggerRankingComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, RankingContract.RankingViewContract.class);
      return new DaggerRankingComponent(appComponent, view);
    }
  }
}
