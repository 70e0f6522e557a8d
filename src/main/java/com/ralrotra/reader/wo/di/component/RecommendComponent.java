/*
 * Declares an activity-scoped component that depends on AppComponent, includes RecommendModule and
 * injects a RecommendActivity. Its builder binds the RecommendContract view as an instance and
 * requires the AppComponent before build.
 */
package com.ralrotra.reader.wo.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.ralrotra.reader.wo.di.module.RecommendModule;
import com.ralrotra.reader.wo.mvp.ui.activity.RecommendActivity;
import com.ralrotra.reader.wo.mvp.contract.RecommendContract;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = RecommendModule.class, dependencies = AppComponent.class)
public interface RecommendComponent {

    void inject(RecommendActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance Builder setView(RecommendContract.View2 view);

        Builder setAppComponent(AppComponent appComponent);

        RecommendComponent build();
    }

}
