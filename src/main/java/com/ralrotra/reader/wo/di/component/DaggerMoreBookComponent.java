package com.ralrotra.reader.wo.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.ralrotra.reader.wo.mvp.contract.MoreBookContract;
import com.ralrotra.reader.wo.mvp.model.MoreBookModel;
import com.ralrotra.reader.wo.mvp.model.MoreBookModelFactory;
import com.ralrotra.reader.wo.mvp.model.MoreBookModel_MembersInjector;
import com.ralrotra.reader.wo.mvp.presenter.MoreBookPresenter;
import com.ralrotra.reader.wo.mvp.presenter.MoreBookPresenterFactory;
import com.ralrotra.reader.wo.mvp.presenter.MoreBookPresenterMembersInjector;
import com.ralrotra.reader.wo.mvp.ui.activity.MoreBookActivity;

import dagger.internal.Preconditions;

/**
 * Wires one MoreBookActivity: the model and presenter come from the AppComponent's shared objects and the
 * view given to the builder. The presenter is made once per component.
 */
public final class DaggerMoreBookComponent implements MoreBookComponent {
  private final AppComponent appComponent;
  private final MoreBookContract.View2 view;
  private MoreBookPresenter presenter;

  private DaggerMoreBookComponent(AppComponent appComponent, MoreBookContract.View2 view) {
    this.appComponent = appComponent;
    this.view = view;
  }

  public static Builder builder() {
    return new Builder();
  }

  private synchronized MoreBookPresenter presenter() {
    if (presenter == null) {
      MoreBookModel model = MoreBookModelFactory.newInstance(appComponent.repositoryManager());
      MoreBookModel_MembersInjector.injectGson(model, appComponent.gson());
      MoreBookModel_MembersInjector.injectApplication(model, appComponent.application());
      MoreBookPresenter p = MoreBookPresenterFactory.newInstance(model, view);
      MoreBookPresenterMembersInjector.injectErrorHandler(p, appComponent.rxErrorHandler());
      MoreBookPresenterMembersInjector.injectApplication(p, appComponent.application());
      MoreBookPresenterMembersInjector.injectImageLoader(p, appComponent.imageLoader());
      MoreBookPresenterMembersInjector.injectAppManager(p, appComponent.appManager());
      presenter = p;
    }
    return presenter;
  }

  @Override
  public void inject(MoreBookActivity target) {
    BaseActivity_MembersInjector.injectMPresenter(target, presenter());
  }

  public static final class Builder {
    private AppComponent appComponent;
    private MoreBookContract.View2 view;

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder moreBookModule(MoreBookContract.View2 view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public DaggerMoreBookComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, MoreBookContract.View2.class);
      return new DaggerMoreBookComponent(appComponent, view);
    }
  }
}
