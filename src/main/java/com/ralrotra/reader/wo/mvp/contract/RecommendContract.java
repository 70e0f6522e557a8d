/*
 * Pairs a view that shows recommended books, appends more with a reset flag, and shows an empty
 * state and the refreshing status with a model holding two queries. loadRecommend returns a
 * BookInfoList wrapped in BaseDataBean. loadRecommendPage returns a BaseDataBean with no type
 * argument. Both take a map of string options.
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

public interface RecommendContract {
    interface View2 extends IView {
        void showEmpty();

        void showRecommendBooks(List<BookInfoBean> bookInfos);

        void appendBookInfos(List<BookInfoBean> bookInfos, boolean reset);

        void setRefreshing(boolean isRefreshing);
    }

    interface Model extends IModel {
        Observable<BaseDataBean<BookInfoList>> loadRecommend(Map<String, String> options);

        Observable<BaseDataBean> loadRecommendPage(Map<String, String> options);


    }
}
