/*
 * Declares a fragment-scoped component that depends on AppComponent, includes RecomModule and
 * injects a RecomFragment. Its builder binds the RecomContract view as an instance and needs the
 * AppComponent before build.
 */
package com.ralrotra.reader.wo.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.ralrotra.reader.wo.di.module.RecomModule;
import com.ralrotra.reader.wo.mvp.ui.fragment.RecomFragment;
import com.ralrotra.reader.wo.mvp.contract.RecomContract;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = RecomModule.class, dependencies = AppComponent.class)
public interface RecomComponent {

    void inject(RecomFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance Builder setView(RecomContract.View2 view);

        Builder setAppComponent(AppComponent appComponent);

        RecomComponent build();
    }

}
