/*
 * Loads recommended books through ReaderApi.getHotBooks and sends a page request through
 * sendEventTrack. Each call fetches the service from the repository manager and passes the option
 * map through untouched. The model is activity-scoped. Gson and Application are injected into
 * fields and set to null in onDestroy.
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
import com.ralrotra.reader.wo.mvp.contract.RecommendContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class RecommendModel extends BaseModel implements RecommendContract.Model {
    @Inject
    public Gson gson;
    @Inject
    public Application application;

    @Inject
    public RecommendModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseDataBean<BookInfoList>> loadRecommend(Map<String, String> options) {
        // Uses the same getHotBooks endpoint as RecomModel.loadRecom. The two classes differ in
        // their scope annotation and method names.
        return mRepositoryManager.obtainRetrofitService(ReaderApi.class).getHotBooks(options);
    }

    @Override
    public Observable<BaseDataBean> loadRecommendPage(Map<String, String> options) {
        // Returns the raw BaseDataBean from sendEventTrack, with no generic payload type.
        return mRepositoryManager.obtainRetrofitService(ReaderApi.class).sendEventTrack(options);
    }
}
