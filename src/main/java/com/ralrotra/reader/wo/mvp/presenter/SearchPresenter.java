/*
 * Runs keyword book searches for the search screen. bindEditText hooks an edit text so the
 * keyboard's enter key searches at once. Every non-blank text change posts a message that reaches
 * handler 500 ms later, and handler searches only if the text has not changed since. loadPage asks
 * the model for one page on an io thread and delivers on the main thread, tied to the view's
 * lifecycle, passing results or an empty outcome to the view. onDestroy drops queued search
 * messages and clears the injected fields.
 */
package com.ralrotra.reader.wo.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.ralrotra.reader.wo.model.bean.BaseDataBean;
import com.ralrotra.reader.wo.model.bean.BookInfoList;
import com.ralrotra.reader.wo.mvp.contract.SearchContract;
import com.ralrotra.reader.wo.net.RequestParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

// 局部单例模式，该presenter在activity的生命周期内只有一个实例
@ActivityScope
public class SearchPresenter extends BasePresenter<SearchContract.Model, SearchContract.View2> {

    /**
     * Injected into fields after construction and set to null again in onDestroy.
     */
    @Inject
    public RxErrorHandler errorHandler;
    @Inject
    public Application application;
    @Inject
    public ImageLoader imageLoader;
    @Inject
    public AppManager appManager;

    /**
     * Every new search, from the enter key or from the delayed text check, requests this page.
     */
    public final int firstPage=1;

    /**
     * Set by bindEditText; until then handler ignores every message.
     */
    public AppCompatEditText editText;

    @Inject
    public SearchPresenter(SearchContract.Model model, SearchContract.View2 rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending delayed searches so none starts after teardown.
        handler.removeMessages(1);
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Must run before typing can trigger searches, because handler returns early while editText is
     * null.
     */
    public void bindEditText(AppCompatEditText editText) {
        this.editText = editText;

        //监听软键盘的搜索键
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts to the key-down of enter only, so its key-up starts no second search;
                // returning true consumes the event.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mRootView!=null){
                        mRootView.showError();
                        mRootView.showEmptyView();
                    }
                    // The keyword is read from the view, not from editText directly.
                    loadPage(firstPage, mRootView.getKeyword());
                    return true;
                }
                return false;
            }
        });

        //监听输入框内容的变化
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Blank input, such as three spaces, clears the screen and queues no message.
                if (editable.length() == 0 || (editable.toString().trim().length() == 0)) {
                    if (mRootView!=null){
                        mRootView.showError();
                        mRootView.showEmptyView();
                    }
                } else {
                    // Earlier messages are not removed; handler discards stale ones instead.
                    // Typing a then ab within 500 ms queues both, and when the a message fires the
                    // field reads ab, so only the ab message searches.
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = editable.toString();
                    handler.sendMessageDelayed(msg, 500);
                }
            }
        });
    }

    /**
     * 按关键字搜索书籍
     *
     * @param page    页码
     * @param keyword 搜索关键字
     */
    public void loadPage(int page, String keyword) {
        // The loading state shown here is hidden only in onError below.
        if (mRootView != null) {
            mRootView.showLoading();
        }
        // The page goes out as text, page 1 becoming "1". RetryWithDelay(2, 2) resubscribes after
        // a failure, in that library at most twice with two seconds between tries, before onError
        // runs.
        mModel.searchBooks(new RequestParams().put("page",page+"").
                put("keyword",keyword).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<BookInfoList>>(errorHandler) {
                    @Override
                    public void onNext(BaseDataBean<BookInfoList> responseBookInfo) {
                        // A successful response with at least one book shows the results and calls
                        // setLoading(true); a null or empty list, or an unsuccessful response,
                        // calls setLoading(false).
                        if (responseBookInfo.success()) {
                            //刷新
                            if (responseBookInfo.getData()!=null&&responseBookInfo.getData().getList()!=null&&responseBookInfo.getData().getList().size()>0){
                                if (mRootView!=null){
                                    mRootView.showSearchResults(responseBookInfo.getData().getList(), keyword, page);
                                    mRootView.setLoading(true);
                                }
                            }else {
                                if (mRootView!=null){
                                    mRootView.setLoading(false);
                                }
                            }
                        }else {
                            if (mRootView!=null){
                                mRootView.setLoading(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The throwable goes to the RxErrorHandler passed when subscribing.
                        super.onError(t);
                        String message = "getRecommendList=" + t.getMessage();
                        if (mRootView!=null){
                            mRootView.hideLoading();
                        }
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (editText == null) return;
            // 只有输入框内容未再变化时才发起搜索
            if (msg.what == 1) {
                // Searches only when the queued text equals the current text, which holds when the
                // field is unchanged since the message was queued.
                if (msg.obj.toString().equals(editText.getText().toString())) {
                    String t = editText.getText().toString();
                    loadPage(firstPage,t);
                }
            }
        }
    };

}
