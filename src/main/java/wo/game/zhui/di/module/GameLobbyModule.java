/*
 * Dagger module that binds the lobby model contract to GameLobbyModel, which the lobby presenter's
 * component uses.
 */
package wo.game.zhui.di.module;

import dagger.Binds;
import dagger.Module;

import wo.game.zhui.mvp.contract.GameLobbyContract;
import wo.game.zhui.mvp.model.GameLobbyModel;

@Module
public abstract class GameLobbyModule {

    @Binds
    public abstract GameLobbyContract.GameLobbyModelContract bindGameLobbyModel(GameLobbyModel model);
}
