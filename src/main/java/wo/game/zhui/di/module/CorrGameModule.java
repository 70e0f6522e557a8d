/*
 * Dagger module that binds the related-games model contract to CorrGameModel for injection.
 */
package wo.game.zhui.di.module;

import dagger.Binds;
import dagger.Module;

import wo.game.zhui.mvp.contract.CorrGameContract;
import wo.game.zhui.mvp.model.CorrGameModel;

@Module
public abstract class CorrGameModule {

    @Binds
    public abstract CorrGameContract.CorrGameModelContract bindCorrGameModel(CorrGameModel model);
}
