package com.ralrotra.reader.wo.api;

import com.ralrotra.reader.wo.model.bean.AdInfoBean;
import com.ralrotra.reader.wo.model.bean.BaseDataBean;
import com.ralrotra.reader.wo.model.bean.BookDetailBean;
import com.ralrotra.reader.wo.model.bean.BookInfoList;
import com.ralrotra.reader.wo.model.bean.BookListContainer;
import com.ralrotra.reader.wo.model.bean.ConfigBean;
import com.ralrotra.reader.wo.model.bean.RecordBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 所有apis集合
 *
 */
public interface ReaderApi {

    /**
     * 首页推荐列表
     */
    @GET("http://books.example:18888/v191130/retrieveHomePage")
    Observable<BaseDataBean<BookListContainer>> getHomePage(@QueryMap Map<String, String> params);

    /**
     * 热门图书列表
     */
    @GET("http://books.example:18888/retrieveHotBooksTop50")
    Observable<BaseDataBean<BookInfoList>> getHotBooks(@QueryMap Map<String, String> params);

    /**
     * 热度排行榜
     */
    @GET("http://books.example:18888/v191130/retrieveHeatRank")
    Observable<BaseDataBean<BookInfoList>> getHeatRank(@QueryMap Map<String, String> params);

    /**
     * 用户阅读图书列表
     */
    @GET("http://books.example:18888/v191130/getUserReadBooks")
    Observable<BaseDataBean<BookInfoList>> getUserReadBooks(@QueryMap Map<String, String> params);

    /**
     * 图书详情
     */
    @GET("http://books.example:18888/v191130/getBookDetail")
    Observable<BaseDataBean<BookDetailBean>> getBookDetail(@QueryMap Map<String, String> params);

    /**
     * 搜索书籍列表
     */
    @GET("http://books.example:18888/pagedSearchBooks")
    Observable<BaseDataBean<BookInfoList>> searchBooks(@QueryMap Map<String, String> params);

    /**
     * 查询更多推荐列表
     */
    @GET("http://books.example:18888/v191130/homePageMoreQuery")
    Observable<BaseDataBean<BookInfoList>> getHomePageMore(@QueryMap Map<String, String> params);

    /**
     * 平台配置
     */
    @GET("http://books.example:18888/v191130/getPlatformConf")
    Observable<BaseDataBean<ConfigBean>> getPlatformConfig(@QueryMap Map<String, String> params);

    /**
     * 获取用户阅读历史
     */
    @GET("http://books.example:18888/getUserReadHist")
    Observable<BaseDataBean<RecordBean>> getUserReadHistory(@QueryMap Map<String, String> params);

    /**
     * 用户阅读记录
     */
    @FormUrlEncoded
    @POST("http://books.example:18888/setUserReadHist")
    Observable<BaseDataBean> setUserReadHistory(@FieldMap Map<String, String> params);

    /**
     * 平台广告配置
     */
    @GET("http://books.example:18888/getPlatformConf")
    Observable<BaseDataBean<AdInfoBean>> getAdInfo(@QueryMap Map<String, String> params);

    /**
     * 数据发送
     *
     * @param params 上传参数
     */
    @FormUrlEncoded
    @POST("/sendEventTrack")
    Observable<BaseDataBean> sendEventTrack(@FieldMap Map<String, String> params);
}
