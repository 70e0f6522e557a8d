/*
 * Dagger module that binds the game model contract to GameModel for injection.
 */
package wo.game.zhui.di.module;

import dagger.Binds;
import dagger.Module;

import wo.game.zhui.mvp.contract.GameContract;
import wo.game.zhui.mvp.model.GameModel;

@Module
public abstract class GameModule {

    @Binds
    public abstract GameContract.GameModelContract bindGameModel(GameModel model);
}
