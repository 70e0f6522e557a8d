/*
 * Dagger module that binds the my-games model contract to MyGameModel for injection.
 */
package wo.game.zhui.di.module;

import dagger.Binds;
import dagger.Module;

import wo.game.zhui.mvp.contract.MyGameContract;
import wo.game.zhui.mvp.model.MyGameModel;

@Module
public abstract class MyGameModule {

    @Binds
    public abstract MyGameContract.MyGameModelContract bindMyGameModel(MyGameModel model);
}
