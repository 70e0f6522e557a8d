package com.ralrotra.reader.wo.utils;

import com.ralrotra.reader.wo.model.bean.BookChapterInfoBean;
import com.ralrotra.reader.wo.model.bean.BookInfoBean;
import com.ralrotra.reader.wo.widget.page.ChapterTask;

import java.util.ArrayList;
import java.util.List;

public class BookListUtils {
    /** List type of the horizontal "history" strip. */
    public static final String TYPE_HISTORY = "history";

    /**
     * 1 for the history strip, 0 for every other list type.
     */
    public static int getItemType(String type) {
        return TYPE_HISTORY.equals(type) ? 1 : 0;
    }

    /**
     * A copy of the list without null entries; never null.
     */
    public static List<BookInfoBean> toBookInfoList(List<BookInfoBean> books, String type) {
        List<BookInfoBean> result = new ArrayList<>();
        if (books != null) {
            for (BookInfoBean book : books) {
                if (book != null) {
                    result.add(book);
                }
            }
        }
        return result;
    }

    public static List<ChapterTask> toBookChapters(List<BookChapterInfoBean> chapters) {
        List<ChapterTask> tasks = new ArrayList<>();
        if (chapters == null) {
            return tasks;
        }
        for (BookChapterInfoBean chapter : chapters) {
            tasks.add(new ChapterTask(chapter.getId(), chapter.getChapterName(), chapter.getChapterOrder(), chapter.getBookId()));
        }
        return tasks;
    }
}
