/*
 * Pairs a search view with a model whose searchBooks takes a map of string configs and returns an
 * Observable of a BookInfoList wrapped in BaseDataBean. The view supplies the keyword through
 * getKeyword. It shows results together with a source string and a page number, and it can also
 * show an empty, error or loading state.
 */
package com.ralrotra.reader.wo.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.ralrotra.reader.wo.model.bean.BaseDataBean;
import com.ralrotra.reader.wo.model.bean.BookInfoBean;
import com.ralrotra.reader.wo.model.bean.BookInfoList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface SearchContract {
    interface View2 extends IView {

        void showSearchResults(List<BookInfoBean> books, String syncBookSource, int page);
        void setLoading(boolean isLoading);
        void showEmptyView();
        void showError();
        String getKeyword();
    }

    interface Model extends IModel {

        Observable<BaseDataBean<BookInfoList>> searchBooks(Map<String, String> configs);
    }
}
