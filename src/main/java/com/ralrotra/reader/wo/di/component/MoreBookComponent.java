/*
 * Declares an activity-scoped component that depends on AppComponent, includes MoreBookModule and
 * injects a MoreBookActivity. Its builder binds the MoreBookContract view as an instance and
 * requires the AppComponent before build.
 */
package com.ralrotra.reader.wo.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.ralrotra.reader.wo.di.module.MoreBookModule;
import com.ralrotra.reader.wo.mvp.ui.activity.MoreBookActivity;
import com.ralrotra.reader.wo.mvp.contract.MoreBookContract;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = MoreBookModule.class, dependencies = AppComponent.class)
public interface MoreBookComponent {

    void inject(MoreBookActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder setView(MoreBookContract.View2 view);

        Builder setAppComponent(AppComponent appComponent);

        MoreBookComponent build();
    }

}
