/*
 * Loads a book's chapter list and its chapter bodies from RemoteRepository for a ReadContract
 * view. loadChapters stamps every chapter with an id derived from its order and with the book id,
 * then hands the list, or the response error, to the view. loadChapterContents fetches the bodies
 * one after another, saves each one into BookRepository under its task's id, and asks the view to
 * update. The public subscription field holds the active body load, so both a new load and
 * onDestroy cancel it.
 */
package com.ralrotra.reader.wo.presenter;

import com.jess.arms.utils.LogUtils;
import com.ralrotra.reader.wo.model.bean.BaseDataBean;
import com.ralrotra.reader.wo.model.bean.BookChapterInfoBean;
import com.ralrotra.reader.wo.model.bean.BookChapterList;
import com.ralrotra.reader.wo.model.bean.ChapterInfoBean;
import com.ralrotra.reader.wo.model.local.BookRepository;
import com.ralrotra.reader.wo.model.remote.RemoteRepository;
import com.ralrotra.reader.wo.presenter.contract.ReadContract;
import com.ralrotra.reader.wo.ui.base.BasePresenter2;
import com.ralrotra.reader.wo.utils.ErrorLogger;
import com.ralrotra.reader.wo.utils.IdGenerator;
import com.ralrotra.reader.wo.utils.SchedulerTransformer;
import com.ralrotra.reader.wo.widget.page.ChapterTask;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class ReadPresenter extends BasePresenter2<ReadContract.View> implements ReadContract.Presenter{
    public static final String TAG = "ReadPresenter";

    /**
     * Subscription of the chapter-body load that is currently running. It stays null until the
     * first loadChapterContents call and is replaced by each later call.
     */
    public Subscription subscription;

    @Override
    public void loadChapters(String bookId){
        addSubscription(RemoteRepository.getInstance().getBookChapters2(bookId)
                .doOnSuccess(bean -> {
                    // Uses the same checks as handleChapters, so a failed or empty response passes
                    // through without being touched.
                    if(bean != null && bean.success() && bean.data != null && bean.data.getList() != null){
                        for (BookChapterInfoBean chapterInfoBean : bean.data.getList()) {
                            // Chapters get ids from IdGenerator based on their chapter order, and
                            // bookId is set on each one before the list reaches the view.
                            chapterInfoBean.setId(IdGenerator.generate(chapterInfoBean.getChapterOrder()));
                            chapterInfoBean.setBookId(bookId);
                        }
                    }
                })
                .compose(SchedulerTransformer::transform)
                .subscribe(bean -> handleChapters(bean)
                , e -> ErrorLogger.log(e)));
    }

    /**
     * Declared to throw Exception so it can serve as the subscribe success callback. It hands the
     * list to the view, or else passes the response's error to showError.
     */
    private void handleChapters(BaseDataBean<BookChapterList> bean) throws Exception{
        if(bean != null && bean.success() && bean.data != null && bean.data.getList() != null){
            mView.showChapters(bean.data.getList());
            return;
        }
        // A non-null response that fails any check goes here, including a successful response
        // whose data or list is null.
        mView.showError(bean.getErr());
    }

    @Override
    public void loadChapterContents(String bookId, List<ChapterTask> chapterTasks){
        int loadSize = chapterTasks.size();

        // Cancels any body load still in flight, so an earlier batch stops delivering bodies to
        // this presenter's subscriber.
        if (subscription != null) subscription.cancel();

        List<Single<ChapterInfoBean>> singles = new ArrayList<>(loadSize);
        // chapter ids in request order, matched to the bodies as they arrive
        Queue<String> ids;
        ids = new ArrayDeque<>(chapterTasks.size());
        for (int i = 0; i < loadSize; i++) {
            final ChapterTask task = chapterTasks.get(i);
            Single<ChapterInfoBean> chapterInfoBeanSingle = RemoteRepository.getInstance()
                    .getChapterInfo(task.getUrl(),task.getChapterOrder());
            LogUtils.debugInfo(TAG,"loadChapter = " + task.getUrl() + ",chapterOrder = " + task.getChapterOrder());
            singles.add(chapterInfoBeanSingle);
            ids.add(task.getId());
        }
        // concat subscribes to the singles one at a time, in list order, so bodies arrive in the
        // same order as the ids queue. For tasks A, B and C, the first onNext carries A's body and
        // then polls B.
        Single.concat(singles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChapterInfoBean>() {
                    // Holds the id of the body that is loading right now. It starts at the first
                    // task's id, and each onNext saves under it and then advances it to the next
                    // queued id.
                    public String currentId = ids.poll();
                    @Override
                    public void onNext(ChapterInfoBean chapterInfoBean) {
                        BookRepository.getInstance().saveChapterInfo(bookId,
                                currentId, chapterInfoBean.getBody());
                        mView.updateContent();
                        currentId = ids.poll();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only a failure on the first task's chapter reaches the view, because
                        // currentId still names the chapter that failed. For tasks A and B, an
                        // error while loading B is only logged.
                        if (chapterTasks.get(0).getId().equals(currentId)) {
                            mView.showLoadError();
                        }
                        ErrorLogger.log(TAG, "loadChapter = " + t.toString());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Subscription subscription) {
                        // Requests Integer.MAX_VALUE bodies up front, which is at least as many as
                        // a List can hold, so concat never waits for more demand.
                        subscription.request(Integer.MAX_VALUE);
                        // Stores the subscription on the presenter so that the next
                        // loadChapterContents call or onDestroy can cancel it.
                        ReadPresenter.this.subscription = subscription;
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the running body load together with the presenter.
        if(subscription != null) subscription.cancel();
    }
}
