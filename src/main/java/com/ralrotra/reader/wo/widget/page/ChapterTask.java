package com.ralrotra.reader.wo.widget.page;

import java.io.Serializable;

/**
 * One chapter the page loader can show or fetch: its id, title, order and body url. The book id is
 * shared by all chapters of the book being read.
 */
public class ChapterTask implements Serializable {
    private static String bookId;

    public String id;
    public String title;
    public String chapterOrder;
    public String url;

    public ChapterTask() {
    }

    public ChapterTask(String id, String title, String chapterOrder, String url) {
        this.id = id;
        this.title = title;
        this.chapterOrder = chapterOrder;
        this.url = url;
    }

    public static void setBookId(String id) {
        bookId = id;
    }

    public static String getBookId() {
        return bookId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(String chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public String getUrl() {
        return url != null ? url : bookId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
