/*
 * Dagger module that binds the web view model contract to WebViewModel for injection.
 */
package wo.game.zhui.di.module;

import dagger.Binds;
import dagger.Module;

import wo.game.zhui.mvp.contract.WebViewContract;
import wo.game.zhui.mvp.model.WebViewModel;

@Module
public abstract class WebViewModule {

    @Binds
    public abstract WebViewContract.WebViewModelContract bindWebViewModel(WebViewModel model);
}
