package com.ralrotra.reader.wo.presenter.contract;

import com.ralrotra.reader.wo.model.bean.BookChapterInfoBean;
import com.ralrotra.reader.wo.widget.page.ChapterTask;

import java.util.List;

public interface ReadContract {
    interface View {
        void showChapters(List<BookChapterInfoBean> chapters);

        void showError(String err);

        void showLoadError();

        void updateContent();
    }

    interface Presenter {
        void attachView(View view);

        void loadChapters(String bookId);

        void loadChapterContents(String bookId, List<ChapterTask> chapterTasks);

        void onDestroy();
    }
}
