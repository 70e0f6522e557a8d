/*
 * Dagger module that binds the full model contract to FullModel for injection.
 */
package wo.game.zhui.di.module;

import dagger.Binds;
import dagger.Module;

import wo.game.zhui.mvp.contract.FullContract;
import wo.game.zhui.mvp.model.FullModel;

@Module
public abstract class FullModule {

    @Binds
    public abstract FullContract.FullModelContract bindFullModel(FullModel model);
}
