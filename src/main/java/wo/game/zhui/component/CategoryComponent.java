/*
 * Declares an activity-scoped Dagger component that depends on AppComponent, uses CategoryModule
 * and injects CategoryActivity; its builder must get the view and the AppComponent before build.
 */
package wo.game.zhui.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

import wo.game.zhui.di.module.CategoryModule;
import wo.game.zhui.mvp.contract.GameCategoryContract;
import wo.game.zhui.mvp.ui.activity.CategoryActivity;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = CategoryModule.class)
public interface CategoryComponent {

    void inject(CategoryActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The view object itself is bound into the graph rather than built by it.
         */
        @BindsInstance
        Builder view(GameCategoryContract.GameCategoryViewContract view);

        Builder component(AppComponent appComponent);

        CategoryComponent build();
    }
}
