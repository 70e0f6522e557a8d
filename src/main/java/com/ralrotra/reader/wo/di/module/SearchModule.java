/*
 * Dagger module that binds SearchModel as the implementation supplied wherever
 * SearchContract.Model is injected.
 */
package com.ralrotra.reader.wo.di.module;

import com.ralrotra.reader.wo.mvp.contract.SearchContract;
import com.ralrotra.reader.wo.mvp.model.SearchModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class SearchModule {

    @Binds
    public abstract SearchContract.Model bindSearchModel(SearchModel model);
}
