/*
 * Loads recommended books through ReaderApi.getHotBooks and sends a second request through
 * sendEventTrack. Each call obtains the service from the repository manager and forwards the
 * option map unchanged. The model is fragment-scoped, and its Gson and Application fields are
 * cleared in onDestroy.
 */
package com.ralrotra.reader.wo.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.ralrotra.reader.wo.api.ReaderApi;
import com.ralrotra.reader.wo.model.bean.BaseDataBean;
import com.ralrotra.reader.wo.model.bean.BookInfoList;
import com.ralrotra.reader.wo.mvp.contract.RecomContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class RecomModel extends BaseModel implements RecomContract.Model {
    @Inject
    public Gson gson;
    @Inject
    public Application application;

    @Inject
    public RecomModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseDataBean<BookInfoList>> loadRecom(Map<String, String> options) {
        // The result is the Observable of the BookInfoList envelope from getHotBooks, with no
        // mapping or filtering applied here.
        return mRepositoryManager.obtainRetrofitService(ReaderApi.class).getHotBooks(options);
    }

    @Override
    public Observable<BaseDataBean> loadRecomPage(Map<String, String> options) {
        // The result is the untyped BaseDataBean returned by sendEventTrack, so callers get only
        // the envelope and no typed payload.
        return mRepositoryManager.obtainRetrofitService(ReaderApi.class).sendEventTrack(options);
    }
}
