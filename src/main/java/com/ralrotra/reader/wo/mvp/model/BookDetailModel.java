/*
 * Supplies book details by asking the repository manager for the ReaderApi Retrofit service and
 * calling getBookDetail with the caller's option map. Gson and Application are field-injected
 * after construction and set to null in onDestroy.
 */
package com.ralrotra.reader.wo.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.ralrotra.reader.wo.api.ReaderApi;
import com.ralrotra.reader.wo.model.bean.BaseDataBean;
import com.ralrotra.reader.wo.model.bean.BookDetailBean;
import com.ralrotra.reader.wo.mvp.contract.BookDetailContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class BookDetailModel extends BaseModel implements BookDetailContract.Model {
    @Inject
    public Gson gson;
    @Inject
    public Application application;

    @Inject
    public BookDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing these after the base cleanup releases the references, so any code that reads
        // gson or application after destruction will see null.
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseDataBean<BookDetailBean>> loadBookDetail(Map<String, String> options) {
        // The service is looked up on every call, and the options map goes through unchanged, with
        // no keys added or checked here.
        return mRepositoryManager.obtainRetrofitService(ReaderApi.class).getBookDetail(options);
    }
}
