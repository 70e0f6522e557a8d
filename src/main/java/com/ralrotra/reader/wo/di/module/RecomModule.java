/*
 * Dagger module that binds RecomModel as the implementation supplied wherever RecomContract.Model
 * is injected.
 */
package com.ralrotra.reader.wo.di.module;

import com.ralrotra.reader.wo.mvp.contract.RecomContract;
import com.ralrotra.reader.wo.mvp.model.RecomModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class RecomModule {

    @Binds
    public abstract RecomContract.Model bindRecomModel(RecomModel model);
}
