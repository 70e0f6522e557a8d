/*
 * Dagger module that binds MoreBookModel as the implementation supplied wherever
 * MoreBookContract.Model is injected.
 */
package com.ralrotra.reader.wo.di.module;

import com.ralrotra.reader.wo.mvp.contract.MoreBookContract;
import com.ralrotra.reader.wo.mvp.model.MoreBookModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MoreBookModule {

    @Binds
    public abstract MoreBookContract.Model bindMoreBookModel(MoreBookModel model);
}
