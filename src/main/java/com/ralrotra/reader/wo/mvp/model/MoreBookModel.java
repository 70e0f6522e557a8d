/*
 * Supplies three book lists, each as an Observable of BaseDataBean<BookInfoList>. It obtains
 * ReaderApi from the repository manager on every call and forwards the caller's option map
 * unchanged. Gson and Application are field-injected and set to null in onDestroy.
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
import com.ralrotra.reader.wo.mvp.contract.MoreBookContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class MoreBookModel extends BaseModel implements MoreBookContract.Model {
    @Inject
    public Gson gson;
    @Inject
    public Application application;

    @Inject
    public MoreBookModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the injected fields are null, so nothing should read them once the model is
        // destroyed.
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseDataBean<BookInfoList>> loadLatestBooks(Map<String, String> options) {
        // Latest books come from the getHeatRank endpoint.
        return mRepositoryManager.obtainRetrofitService(ReaderApi.class).getHeatRank(options);
    }

    @Override
    public Observable<BaseDataBean<BookInfoList>> loadHotBooks(Map<String, String> options) {
        // Hot books are read from getUserReadBooks.
        return mRepositoryManager.obtainRetrofitService(ReaderApi.class).getUserReadBooks(options);
    }

    @Override
    public Observable<BaseDataBean<BookInfoList>> loadFinishedBooks(Map<String, String> options) {
        // Finished books come from getHomePageMore, which shares the BookInfoList envelope type
        // with the other two loaders.
        return mRepositoryManager.obtainRetrofitService(ReaderApi.class).getHomePageMore(options);
    }
}
