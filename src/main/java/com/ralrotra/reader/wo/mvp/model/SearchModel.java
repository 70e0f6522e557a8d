/*
 * Runs book searches by obtaining ReaderApi from the repository manager and calling its
 * searchBooks with the caller's option map. The Observable of the BookInfoList envelope is
 * returned as is. This model adds no keys, defaults or validation of its own.
 */
package com.ralrotra.reader.wo.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.ralrotra.reader.wo.api.ReaderApi;
import com.ralrotra.reader.wo.model.bean.BaseDataBean;
import com.ralrotra.reader.wo.model.bean.BookInfoList;
import com.ralrotra.reader.wo.mvp.contract.SearchContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class SearchModel extends BaseModel implements SearchContract.Model {
    @Inject
    public Gson gson;
    @Inject
    public Application application;

    @Inject
    public SearchModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both injected fields become null here, so no code should use them after onDestroy.
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseDataBean<BookInfoList>> searchBooks(Map<String, String> options) {
        return mRepositoryManager.obtainRetrofitService(ReaderApi.class).searchBooks(options);
    }

}
