/*
 * Dagger module that binds MainModel as the implementation supplied wherever MainContract.Model is
 * injected.
 */
package com.ralrotra.reader.wo.di.module;

import com.ralrotra.reader.wo.mvp.contract.MainContract;
import com.ralrotra.reader.wo.mvp.model.MainModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MainModule {

    @Binds
    public abstract MainContract.Model bindMainModel(MainModel model);
}
