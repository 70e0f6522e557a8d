/*
 * Declares an activity-scoped component that depends on AppComponent, includes SearchModule and
 * injects a SearchActivity. Its builder binds the SearchContract view as an instance and needs the
 * AppComponent before build.
 */
package com.ralrotra.reader.wo.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.ralrotra.reader.wo.di.module.SearchModule;
import com.ralrotra.reader.wo.mvp.ui.activity.SearchActivity;
import com.ralrotra.reader.wo.mvp.contract.SearchContract;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = SearchModule.class, dependencies = AppComponent.class)
public interface SearchComponent {

    void inject(SearchActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance Builder setView(SearchContract.View2 view);

        Builder setAppComponent(AppComponent appComponent);

        SearchComponent build();
    }

}
