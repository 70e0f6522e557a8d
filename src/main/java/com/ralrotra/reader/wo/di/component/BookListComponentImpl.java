package com.ralrotra.reader.wo.di.component;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.ralrotra.reader.wo.mvp.contract.BookListContract;
import com.ralrotra.reader.wo.mvp.model.BookListModel;
import com.ralrotra.reader.wo.mvp.model.BookListModelFactory;
import com.ralrotra.reader.wo.mvp.model.BookListModelMembersInjector;
import com.ralrotra.reader.wo.mvp.presenter.BookListPresenter;
import com.ralrotra.reader.wo.mvp.presenter.BookListPresenterFactory;
import com.ralrotra.reader.wo.mvp.presenter.BookListPresenterMembersInjector;
import com.ralrotra.reader.wo.mvp.ui.fragment.BookListFragment;

import dagger.internal.Preconditions;

/**
 * Wires one BookListFragment: the model and presenter come from the AppComponent's shared objects and the
 * view given to the builder. The presenter is made once per component.
 */
public final class BookListComponentImpl {
  private final AppComponent appComponent;
  private final BookListContract.View2 view;
  private BookListPresenter presenter;

  private BookListComponentImpl(AppComponent appComponent, BookListContract.View2 view) {
    this.appComponent = appComponent;
    this.view = view;
  }

  public static Builder builder() {
    return new Builder();
  }

  private synchronized BookListPresenter presenter() {
    if (presenter == null) {
      BookListModel model = BookListModelFactory.newInstance(appComponent.repositoryManager());
      BookListModelMembersInjector.injectGson(model, appComponent.gson());
      BookListModelMembersInjector.injectApplication(model, appComponent.application());
      BookListPresenter p = BookListPresenterFactory.newInstance(model, view);
      BookListPresenterMembersInjector.injectErrorHandler(p, appComponent.rxErrorHandler());
      BookListPresenterMembersInjector.injectApplication(p, appComponent.application());
      BookListPresenterMembersInjector.injectImageLoader(p, appComponent.imageLoader());
      BookListPresenterMembersInjector.injectAppManager(p, appComponent.appManager());
      presenter = p;
    }
    return presenter;
  }

  public void inject(BookListFragment target) {
    BaseFragment_MembersInjector.injectMPresenter(target, presenter());
  }

  public static final class Builder {
    private AppComponent appComponent;
    private BookListContract.View2 view;

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder view(BookListContract.View2 view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public BookListComponentImpl build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, BookListContract.View2.class);
      return new BookListComponentImpl(appComponent, view);
    }
  }
}
