/*
 * Declares an activity-scoped Dagger component that depends on AppComponent, uses CorrGameModule
 * and injects CorrGameActivity; its builder must receive the view and the AppComponent before
 * build.
 */
package wo.game.zhui.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

import wo.game.zhui.di.module.CorrGameModule;
import wo.game.zhui.mvp.contract.CorrGameContract;
import wo.game.zhui.mvp.ui.activity.CorrGameActivity;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = CorrGameModule.class)
public interface CorrGameComponent {

    void inject(CorrGameActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the given view object itself instead of having the graph construct one.
         */
        @BindsInstance
        Builder view(CorrGameContract.CorrGameViewContract view);

        Builder component(AppComponent appComponent);

        CorrGameComponent build();
    }
}
