/*
 * Gives CategoryActivity its presenter: injectMembers takes a CategoryPresenter from the provider
 * held since construction and passes it to BaseActivity_MembersInjector.injectMPresenter, which
 * assigns it to the activity.
 */
package wo.game.zhui.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import game.mvp.presenter.CategoryPresenter;

public final class CategoryActivityMembersInjector implements MembersInjector<CategoryActivity> {
  private final Provider<CategoryPresenter> presenterProvider;

  public CategoryActivityMembersInjector(Provider<CategoryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory with the same effect as calling the constructor.
   */
  public static MembersInjector<CategoryActivity> create(
      Provider<CategoryPresenter> presenterProvider) {
    return new CategoryActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CategoryActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
