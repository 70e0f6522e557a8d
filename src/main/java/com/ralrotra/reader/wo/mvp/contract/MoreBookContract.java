/*
 * Pairs a paged view of BookInfoBean items with a model that offers three queries: latest, hot and
 * finished books. Each query takes a map of string conditions and returns an Observable of a
 * BookInfoList wrapped in BaseDataBean. The view gets each list along with its page number, and it
 * also gets a loading flag.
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

public interface MoreBookContract {
    interface View2 extends IView {

        void showBookInfos(List<BookInfoBean> bookInfos, int page);

        public void setLoading(boolean isLoading);

    }

    interface Model extends IModel {
        Observable<BaseDataBean<BookInfoList>> loadLatestBooks(Map<String, String> conditions);

        Observable<BaseDataBean<BookInfoList>> loadHotBooks(Map<String, String> conditions);

        Observable<BaseDataBean<BookInfoList>> loadFinishedBooks(Map<String, String> conditions);
    }
}
