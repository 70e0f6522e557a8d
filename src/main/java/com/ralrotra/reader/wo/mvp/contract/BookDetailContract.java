/*
 * Pairs a view that displays one BookDetailBean with a model whose loadBookDetail takes a map of
 * string options and returns an Observable of the detail wrapped in BaseDataBean.
 */
package com.ralrotra.reader.wo.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.ralrotra.reader.wo.model.bean.BaseDataBean;
import com.ralrotra.reader.wo.model.bean.BookDetailBean;

import io.reactivex.Observable;

import java.util.Map;

public interface BookDetailContract {
    interface View2 extends IView {

        void showBookDetail(BookDetailBean bookDetailBean);
    }

    interface Model extends IModel {

        Observable<BaseDataBean<BookDetailBean>> loadBookDetail(Map<String, String> options);
    }
}
