/*
 * Dagger module that binds BookListModel as the implementation supplied wherever
 * BookListContract.Model is injected.
 */
package com.ralrotra.reader.wo.di.module;

import com.ralrotra.reader.wo.mvp.contract.BookListContract;
import com.ralrotra.reader.wo.mvp.model.BookListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class BookListModule {

    @Binds
    public abstract BookListContract.Model bindBookListModel(BookListModel model);
}
