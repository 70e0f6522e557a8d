package com.ralrotra.reader.wo.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.ralrotra.reader.wo.mvp.contract.MainContract;
import com.ralrotra.reader.wo.mvp.model.MainModel;
import com.ralrotra.reader.wo.mvp.model.MainModelFactory;
import com.ralrotra.reader.wo.mvp.model.MainModelMembersInjector;
import com.ralrotra.reader.wo.mvp.presenter.MainPresenter;
import com.ralrotra.reader.wo.mvp.presenter.MainPresenterFactory;
import com.ralrotra.reader.wo.mvp.presenter.MainPresenterMembersInjector;
import com.ralrotra.reader.wo.mvp.ui.activity.MainActivity;

import dagger.internal.Preconditions;

/**
 * Wires one MainActivity: the model and presenter come from the AppComponent's shared objects and the
 * view given to the builder. The presenter is made once per component.
 */
public final class DaggerMainComponent implements MainComponent {
  private final AppComponent appComponent;
  private final MainContract.View2 view;
  private MainPresenter presenter;

  private DaggerMainComponent(AppComponent appComponent, MainContract.View2 view) {
    this.appComponent = appComponent;
    this.view = view;
  }

  public static Builder builder() {
    return new Builder();
  }

  private synchronized MainPresenter presenter() {
    if (presenter == null) {
      MainModel model = MainModelFactory.newInstance(appComponent.repositoryManager());
      MainModelMembersInjector.injectGson(model, appComponent.gson());
      MainModelMembersInjector.injectApplication(model, appComponent.application());
      MainPresenter p = MainPresenterFactory.newInstance(model, view);
      MainPresenterMembersInjector.injectErrorHandler(p, appComponent.rxErrorHandler());
      MainPresenterMembersInjector.injectApplication(p, appComponent.application());
      MainPresenterMembersInjector.injectImageLoader(p, appComponent.imageLoader());
      MainPresenterMembersInjector.injectAppManager(p, appComponent.appManager());
      presenter = p;
    }
    return presenter;
  }

  @Override
  public void inject(MainActivity target) {
    BaseActivity_MembersInjector.injectMPresenter(target, presenter());
  }

  public static final class Builder {
    private AppComponent appComponent;
    private MainContract.View2 view;

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder mainActivity(MainContract.View2 view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public DaggerMainComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, MainContract.View2.class);
      return new DaggerMainComponent(appComponent, view);
    }
  }
}
