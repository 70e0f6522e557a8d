/*
 * Declares Retrofit endpoints that return RxJava Singles for a book's chapter catalogue and for
 * the content of single chapters. Each @GET carries an absolute URL, which Retrofit uses instead
 * of its configured base URL. The two getChapterInfoPackage overloads reach different hosts and
 * return different response shapes.
 */
package com.ralrotra.reader.wo.model.remote;

import com.ralrotra.reader.wo.model.bean.BaseDataBean;
import com.ralrotra.reader.wo.model.bean.BookChapterList;
import com.ralrotra.reader.wo.model.bean.ChapterInfoBean;
import com.ralrotra.reader.wo.model.bean.packages.ChapterInfoPackage;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BookApi {

    @GET("http://book.reader.example:18888/pagedRetrieveCatalogue")
    Single<BaseDataBean<BookChapterList>> getBookChapters(@Query("bookId") String bookId, @Query("pagesize") String pageSize);


    @GET("http://book.reader.example:18888/retrieveChapterByOrderId")
    Single<BaseDataBean<ChapterInfoBean>> getChapterInfoPackage(@Query("bookId") String link, @Query("order") String current_chapter);


    @GET("http://chapter2.zhuishushenqi.com/chapter/{url}")
    Single<ChapterInfoPackage> getChapterInfoPackage(@Path("url") String url);

}
