/*
 * Dagger module that binds the ranking model contract to RankingModel for injection wherever
 * requested.
 */
package wo.game.zhui.di.module;

import dagger.Binds;
import dagger.Module;

import wo.game.zhui.mvp.contract.RankingContract;
import wo.game.zhui.mvp.model.RankingModel;

@Module
public abstract class RankingModule {

    @Binds
    public abstract RankingContract.RankingModelContract bindRankingModel(RankingModel model);
}
