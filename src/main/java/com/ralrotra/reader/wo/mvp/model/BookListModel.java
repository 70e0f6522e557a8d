/*
 * Loads book lists for a fragment-scoped model. It fetches ReaderApi from the repository manager
 * and calls getHomePage with the caller's option map. The Observable of the BaseDataBean-wrapped
 * BookListContainer is returned unchanged.
 */
package com.ralrotra.reader.wo.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.ralrotra.reader.wo.api.ReaderApi;
import com.ralrotra.reader.wo.model.bean.BaseDataBean;
import com.ralrotra.reader.wo.model.bean.BookListContainer;
import com.ralrotra.reader.wo.mvp.contract.BookListContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class BookListModel extends BaseModel implements BookListContract.Model {
    @Inject
    public Gson gson;
    @Inject
    public Application application;

    @Inject
    public BookListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing these after the base cleanup releases both references, and the fields stay null
        // afterward, so nothing should read them once the model is destroyed.
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseDataBean<BookListContainer>> loadBookLists(Map<String, String> options) {
        return mRepositoryManager.obtainRetrofitService(ReaderApi.class).getHomePage(options);
    }
}
