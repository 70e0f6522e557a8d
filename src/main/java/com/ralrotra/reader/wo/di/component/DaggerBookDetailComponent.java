package com.ralrotra.reader.wo.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.ralrotra.reader.wo.mvp.contract.BookDetailContract;
import com.ralrotra.reader.wo.mvp.model.BookDetailModel;
import com.ralrotra.reader.wo.mvp.model.BookDetailModelFactory;
import com.ralrotra.reader.wo.mvp.model.BookDetailModelMembersInjector;
import com.ralrotra.reader.wo.mvp.presenter.BookDetailPresenter;
import com.ralrotra.reader.wo.mvp.presenter.BookDetailPresenterFactory;
import com.ralrotra.reader.wo.mvp.presenter.BookDetailPresenterMembersInjector;
import com.ralrotra.reader.wo.mvp.ui.activity.BookDetailActivity;

import dagger.internal.Preconditions;

/**
 * Wires one BookDetailActivity: the model and presenter come from the AppComponent's shared objects and the
 * view given to the builder. The presenter is made once per component.
 */
public final class DaggerBookDetailComponent {
  private final AppComponent appComponent;
  private final BookDetailContract.View2 view;
  private BookDetailPresenter presenter;

  private DaggerBookDetailComponent(AppComponent appComponent, BookDetailContract.View2 view) {
    this.appComponent = appComponent;
    this.view = view;
  }

  public static Builder builder() {
    return new Builder();
  }

  private synchronized BookDetailPresenter presenter() {
    if (presenter == null) {
      BookDetailModel model = BookDetailModelFactory.newInstance(appComponent.repositoryManager());
      BookDetailModelMembersInjector.injectGson(model, appComponent.gson());
      BookDetailModelMembersInjector.injectApplication(model, appComponent.application());
      BookDetailPresenter p = BookDetailPresenterFactory.newInstance(model, view);
      BookDetailPresenterMembersInjector.injectErrorHandler(p, appComponent.rxErrorHandler());
      BookDetailPresenterMembersInjector.injectApplication(p, appComponent.application());
      BookDetailPresenterMembersInjector.injectImageLoader(p, appComponent.imageLoader());
      BookDetailPresenterMembersInjector.injectAppManager(p, appComponent.appManager());
      presenter = p;
    }
    return presenter;
  }

  public void inject(BookDetailActivity target) {
    BaseActivity_MembersInjector.injectMPresenter(target, presenter());
  }

  public static final class Builder {
    private AppComponent appComponent;
    private BookDetailContract.View2 view;

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder bookDetailActivity(BookDetailContract.View2 view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public DaggerBookDetailComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, BookDetailContract.View2.class);
      return new DaggerBookDetailComponent(appComponent, view);
    }
  }
}
