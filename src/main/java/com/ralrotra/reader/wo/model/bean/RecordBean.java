package com.ralrotra.reader.wo.model.bean;

import java.io.Serializable;

/**
 * The user's last reading position in a book, as the server keeps it.
 */
public class RecordBean implements Serializable {
    public String bookId;
    public String chapterOrder;
    public String pageOrder;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(String chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public String getPageOrder() {
        return pageOrder;
    }

    public void setPageOrder(String pageOrder) {
        this.pageOrder = pageOrder;
    }
}
