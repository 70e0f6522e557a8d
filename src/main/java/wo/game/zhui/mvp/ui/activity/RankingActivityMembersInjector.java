/*
 * Dagger members injector for RankingActivity. create wraps a RankingPresenter provider, and each
 * injectMembers call takes a presenter from it and stores it in the base activity through
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package wo.game.zhui.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import game.mvp.presenter.RankingPresenter;

public final class RankingActivityMembersInjector implements MembersInjector<RankingActivity> {
  public final Provider<RankingPresenter> rankingPresenterProvider;

  public RankingActivityMembersInjector(Provider<RankingPresenter> rankingPresenterProvider) {
    this.rankingPresenterProvider = rankingPresenterProvider;
  }

  public static MembersInjector<RankingActivity> create(
      Provider<RankingPresenter> rankingPresenterProvider) {
    return new RankingActivityMembersInjector(rankingPresenterProvider);
  }

  @Override
  public void injectMembers(RankingActivity instance) {
    // The provider is asked on every call, so whether activities share one presenter depends on
    // how that provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, rankingPresenterProvider.get());
  }
}
