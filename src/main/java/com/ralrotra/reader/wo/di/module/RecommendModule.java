/*
 * Dagger module that binds RecommendModel as the implementation supplied wherever
 * RecommendContract.Model is injected.
 */
package com.ralrotra.reader.wo.di.module;

import com.ralrotra.reader.wo.mvp.contract.RecommendContract;
import com.ralrotra.reader.wo.mvp.model.RecommendModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class RecommendModule {

    @Binds
    public abstract RecommendContract.Model bindRecommendModel(RecommendModel model);
}
