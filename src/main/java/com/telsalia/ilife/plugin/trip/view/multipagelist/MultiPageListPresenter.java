/*
 * Loads a paged list one page at a time for an IMultiPageListView and leaves the actual query to
 * subclasses through queryPageData and a Callback. fetchData blocks overlapping requests with
 * mIsLoading. It sends the first page to setData and later pages to appendData, and advances
 * mPageNo only after a non-empty page reaches an attached view.
 */
package com.telsalia.ilife.plugin.trip.view.multipagelist;

import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.plugin.trip.service.mvpview.IMultiPageListView;
import com.obvidor.util.Utils;

import java.util.List;

public abstract class MultiPageListPresenter extends MvpBasePresenter<IMultiPageListView> {
    public static final int PAGE_SIZE = 20;
    public boolean mIsLoading = false;
    public int mPageNo = 1;

    public void fetchData() {
        // Scroll events can call this many times in a row; only one query runs at a time.
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        queryPageData(mPageNo, PAGE_SIZE, new Callback<List>() {

            @Override
            public void onSuccess(List data, int totalSize) {
                if (!Utils.isEmpty(data)) {
                    ifViewAttached(iView -> {
                        // mPageNo is still 1 only until the first non-empty page lands, after
                        // which every page is appended.
                        if (mPageNo == 1) {
                            iView.setData(data);
                        } else {
                            iView.appendData(data);
                        }
                        iView.setTotalSize(totalSize);
                        mPageNo++;
                    });
                }
                // Cleared on both success and failure; an empty or failed result leaves mPageNo
                // unchanged, so the next fetch retries the same page.
                mIsLoading = false;
            }

            @Override
            public void onFailed(int errorCode, String error) {
                mIsLoading = false;
            }
        });
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public abstract void queryPageData(int pageNo, int pageSize, Callback<List> callback);

    public interface Callback<T> {
        void onSuccess(T data, int totalSize);

        void onFailed(int errorCode, String error);
    }
}
