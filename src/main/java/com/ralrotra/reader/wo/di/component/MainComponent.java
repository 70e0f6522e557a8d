/*
 * Declares an activity-scoped component that depends on AppComponent, includes MainModule and
 * injects a MainActivity. Its builder binds the MainContract view as an instance and needs the
 * AppComponent before build.
 */
package com.ralrotra.reader.wo.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.ralrotra.reader.wo.di.module.MainModule;
import com.ralrotra.reader.wo.mvp.ui.activity.MainActivity;
import com.ralrotra.reader.wo.mvp.contract.MainContract;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = {MainModule.class}, dependencies = {AppComponent.class})
public interface MainComponent {
    void inject(MainActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance Builder setView(MainContract.View2 view);

        Builder setAppComponent(AppComponent appComponent);

        MainComponent build();
    }
}
