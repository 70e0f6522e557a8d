/*
 * Dagger module that binds the more-games model contract to GameMoreModel for injection.
 */
package wo.game.zhui.di.module;

import dagger.Binds;
import dagger.Module;

import wo.game.zhui.mvp.contract.GameMoreContract;
import wo.game.zhui.mvp.model.GameMoreModel;

@Module
public abstract class GameMoreModule {

    @Binds
    public abstract GameMoreContract.GameMoreModelContract bindGameMoreModel(GameMoreModel model);
}
