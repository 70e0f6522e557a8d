/*
 * Dagger members injector for WebViewActivity. create wraps a WebViewPresenter provider, and each
 * injectMembers call takes a presenter from it and stores it in the base activity through
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package wo.game.zhui.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import game.mvp.presenter.WebViewPresenter;

public final class WebViewActivityMembersInjector implements MembersInjector<WebViewActivity> {
  public final Provider<WebViewPresenter> webViewPresenterProvider;

  public WebViewActivityMembersInjector(Provider<WebViewPresenter> webViewPresenterProvider) {
    this.webViewPresenterProvider = webViewPresenterProvider;
  }

  public static MembersInjector<WebViewActivity> create(
      Provider<WebViewPresenter> webViewPresenterProvider) {
    return new WebViewActivityMembersInjector(webViewPresenterProvider);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    // The provider is asked on every call, so whether activities share one presenter depends on
    // how that provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, webViewPresenterProvider.get());
  }
}
