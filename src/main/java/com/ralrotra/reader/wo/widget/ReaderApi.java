/*
 * Sends three network requests through the Retrofit service held by the application component. It
 * posts reading progress, fetches the saved reading record for a callback, and fetches platform
 * config to set ad options in AdConfig2. Each call builds a RequestParams map, runs on the io
 * scheduler, delivers results on the Android main thread and retries at most once before onError.
 * Errors go first to the component's rxErrorHandler through super.onError, then to the debug log.
 */
package com.ralrotra.reader.wo.widget;

import com.jess.arms.app.AppGlobal;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.ralrotra.reader.wo.ads.AdConfig2;
import com.ralrotra.reader.wo.callback.RecordCallback;
import com.ralrotra.reader.wo.model.bean.BaseDataBean;
import com.ralrotra.reader.wo.model.bean.ConfigBean;
import com.ralrotra.reader.wo.model.bean.RecordBean;
import com.ralrotra.reader.wo.net.RequestParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class ReaderApi {

    /**
     * The pageSize argument is sent under the key pageOrder; the reply's success flag is read but
     * nothing depends on it.
     */
    public static void reportReadProgress(String bookId, String chapterOrder, String pageSize) {
        RequestParams request = new RequestParams();
        request.put("bookId", bookId);
        request.put("chapterOrder", chapterOrder);
        request.put("pageOrder", pageSize);


        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp);
        // The service interface is named by its full package because it shares the simple name
        // ReaderApi with this class.
        com.ralrotra.reader.wo.api.ReaderApi api = appComponent.repositoryManager().obtainRetrofitService(com.ralrotra.reader.wo.api.ReaderApi.class);

        // RetryWithDelay(1, 0) resubscribes once with no wait before an error reaches onError.
        api.setUserReadHistory(request.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(1, 0))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean bookDetailBean) {
                        bookDetailBean.success();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        LogUtils.debugInfo("发送失败", t.toString());

                    }
                });

    }

    /**
     * A non-null callback receives the record for a successful reply that carries data, and null
     * for a failed reply, empty data or an error.
     */
    public static void fetchRecord(String bookId, RecordCallback callback) {
        RequestParams request = new RequestParams();
        request.put("bookId", bookId);

        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp);
        com.ralrotra.reader.wo.api.ReaderApi api = appComponent.repositoryManager().obtainRetrofitService(com.ralrotra.reader.wo.api.ReaderApi.class);

        api.getUserReadHistory(request.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(1, 0))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RecordBean>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<RecordBean> bookDetailBean) {
                        // success() alone is not enough; a successful reply with null data is also
                        // passed to the callback as null.
                        if (bookDetailBean.success() && bookDetailBean.data!=null) {
                            if(callback != null){
                                callback.onRecord(bookDetailBean.data);
                            }
                        }else{
                            if(callback != null){
                                callback.onRecord(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Error paths report null as well, so callers can treat null as no record
                        // available.
                        if(callback != null){
                            callback.onRecord(null);
                        }
                        LogUtils.debugInfo("发送失败", t.toString());

                    }
                });

    }

    public static void fetchConfig() {
        RequestParams request = new RequestParams();
        request.put("platform", "Android");
        // The platform and version values are fixed strings sent with every config request.
        request.put("appVersion", "2");

        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp);
        com.ralrotra.reader.wo.api.ReaderApi api = appComponent.repositoryManager().obtainRetrofitService(com.ralrotra.reader.wo.api.ReaderApi.class);

        api.getPlatformConfig(request.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(1, 0))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<ConfigBean>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<ConfigBean> bookDetailBean) {
                        if (bookDetailBean.success() && bookDetailBean.data != null) {

                            LogUtils.debugInfo("ReadRecordUtils = "+ bookDetailBean.data.getReadAdSwitch()+","+ bookDetailBean.data.getHomeAdSwitch());

                            // The read-ad switch value is passed straight through as the video
                            // interval, while any home-ad switch above 0 blocks incentives: 0
                            // leaves them unblocked and 1 blocks them.
                            AdConfig2.setVideoInterval(bookDetailBean.data.getReadAdSwitch());
                            AdConfig2.setIncentiveBlocked(bookDetailBean.data.getHomeAdSwitch() > 0);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        LogUtils.debugInfo("发送失败", t.toString());

                    }
                });

    }

}
