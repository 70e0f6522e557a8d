/*
 * Pairs a book-list view with a model whose loadBookLists takes a map of string conditions and
 * returns an Observable of a BookListContainer wrapped in BaseDataBean. The view receives lists of
 * BookList together with a refresh flag, and also gets the current page, the refreshing state and
 * a signal that loading has finished.
 */
package com.ralrotra.reader.wo.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.ralrotra.reader.wo.model.bean.BaseDataBean;
import com.ralrotra.reader.wo.model.bean.BookList;
import com.ralrotra.reader.wo.model.bean.BookListContainer;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface BookListContract {
    interface View2 extends IView {

        void showPage(int currentPage);

        void showBookLists(List<BookList> bookLists, boolean refresh);

        void setRefreshing(boolean isRefreshing);

        void finishLoading();
    }

    interface Model extends IModel {

        Observable<BaseDataBean<BookListContainer>> loadBookLists(Map<String, String> conditions);
    }
}
