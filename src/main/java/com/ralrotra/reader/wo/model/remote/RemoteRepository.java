/*
 * Gives callers Singles for chapter lists and chapter content by delegating to a BookApi built
 * from the Retrofit instance that RemoteHelper supplies. The constructor creates mBookApi, and
 * every fetch method depends on it. getInstance lazily creates a shared instance with
 * double-checked locking. Both getChapterInfo overloads unwrap their response envelopes, so
 * callers receive a bare ChapterInfoBean.
 */
package com.ralrotra.reader.wo.model.remote;

import com.ralrotra.reader.wo.model.bean.BaseDataBean;
import com.ralrotra.reader.wo.model.bean.BookChapterList;
import com.ralrotra.reader.wo.model.bean.ChapterInfoBean;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import retrofit2.Retrofit;

public class RemoteRepository {

    public static final String TAG = "RemoteRepository";

    public static volatile RemoteRepository sInstance;

    public Retrofit mRetrofit;

    public BookApi mBookApi;

    /**********************Single************************/
    public static RemoteRepository getInstance() {
        if (sInstance == null) {
            synchronized (RemoteHelper.class) {
                if (sInstance == null) {
                    sInstance = new RemoteRepository();
                }
            }
        }
        return sInstance;
    }

    public RemoteRepository() {
        mRetrofit = RemoteHelper.getInstance().getRetrofit();
        mBookApi = mRetrofit.create(BookApi.class);
    }

    public Single<BaseDataBean<BookChapterList>> getBookChapters2(String bookId) {
        // The page size is always the fixed string "99999", so callers cannot choose paging, and
        // the BaseDataBean envelope is returned as is.
        return mBookApi.getBookChapters(bookId, "99999");
    }

    public Single<ChapterInfoBean> getChapterInfo(String link, String current_chapter) {
        return mBookApi.getChapterInfoPackage(link, current_chapter).map(new Function<BaseDataBean<ChapterInfoBean>, ChapterInfoBean>() {
            @Override
            public ChapterInfoBean apply(BaseDataBean<ChapterInfoBean> chapterInfoBeanBaseDataBean) throws Exception {
                // Only the data field reaches the subscriber. If data is null, the RxJava 2 map
                // operator signals a NullPointerException as an error instead of emitting.
                return chapterInfoBeanBaseDataBean.data;
            }
        });
    }

    public Single<ChapterInfoBean> getChapterInfo(String url) {
        // Unwraps the package through getChapter, so a package whose list field is null also ends
        // as an error from map.
        return mBookApi.getChapterInfoPackage(url).map(pkg -> pkg.getChapter());
    }
}
