package wo.game.zhui.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import dagger.internal.Preconditions;
import game.mvp.presenter.WebViewPresenter;
import game.mvp.presenter.WebViewPresenterFactory;
import game.mvp.presenter.WebViewPresenterMembersInjector;
import wo.game.zhui.mvp.contract.WebViewContract;
import wo.game.zhui.mvp.model.WebViewModel;
import wo.game.zhui.mvp.model.WebViewModel_Factory;
import wo.game.zhui.mvp.model.WebViewModel_MembersInjector;
import wo.game.zhui.mvp.ui.activity.WebViewActivity;

/**
 * Wires one WebViewActivity: the model and presenter are made from the AppComponent's shared objects and the
 * view given to the builder. The presenter is made once per component.
 */
public final class DaggerWebViewComponent {
  private final AppComponent appComponent;
  private final WebViewContract.WebViewViewContract view;
  private WebViewPresenter presenter;

  private DaggerWebViewComponent(AppComponent appComponent, WebViewContract.WebViewViewContract view) {
    this.appComponent = appComponent;
    this.view = view;
  }

  public static Builder builder() {
    return new Builder();
  }

  private synchronized WebViewPresenter presenter() {
    if (presenter == null) {
      WebViewModel model = WebViewModel_Factory.newInstance(appComponent.repositoryManager());
      WebViewModel_MembersInjector.injectGson(model, appComponent.gson());
      WebViewModel_MembersInjector.injectApplication(model, appComponent.application());
      WebViewPresenter p = WebViewPresenterFactory.newInstance(model, view);
      WebViewPresenterMembersInjector.injectRxErrorHandler(p, appComponent.rxErrorHandler());
      WebViewPresenterMembersInjector.injectApplication(p, appComponent.application());
      WebViewPresenterMembersInjector.injectImageLoader(p, appComponent.imageLoader());
      WebViewPresenterMembersInjector.injectAppManager(p, appComponent.appManager());
      presenter = p;
    }
    return presenter;
  }

  public void inject(WebViewActivity target) {
    BaseActivity_MembersInjector.injectMPresenter(target, presenter());
  }

  public static final class Builder {
    private AppComponent appComponent;
    private WebViewContract.WebViewViewContract view;

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder view(WebViewContract.WebViewViewContract view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public DaggerWebViewComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, WebViewContract.WebViewViewContract.class);
      return new DaggerWebViewComponent(appComponent, view);
    }
  }
}
