/*
 * Dagger module that binds BookDetailModel as the implementation supplied wherever
 * BookDetailContract.Model is injected.
 */
package com.ralrotra.reader.wo.di.module;

import com.ralrotra.reader.wo.mvp.contract.BookDetailContract;
import com.ralrotra.reader.wo.mvp.model.BookDetailModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class BookDetailModule {

    @Binds
    public abstract BookDetailContract.Model bindBookDetailModel(BookDetailModel model);
}
