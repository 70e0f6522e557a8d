/*
 * Pairs a view that shows book infos with a refresh flag, an empty state, the refreshing status
 * and a total page count with a model holding two queries. loadRecom returns a BookInfoList
 * wrapped in BaseDataBean. loadRecomPage returns a BaseDataBean with no type argument. Both take a
 * map of string configs.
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

public interface RecomContract {
    interface View2 extends IView {
        void showEmpty();
        void showBookInfos(List<BookInfoBean> bookInfos, boolean refresh);
        void setRefreshing(boolean isRefreshing);
        void showPage(int totalPage);
    }

    interface Model extends IModel {
         Observable<BaseDataBean<BookInfoList>> loadRecom(Map<String,String> configs);
         Observable<BaseDataBean> loadRecomPage(Map<String,String> configs);

    }
}
