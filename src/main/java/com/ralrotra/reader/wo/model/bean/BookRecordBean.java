/*
 * Records a reading position in a book by id, chapter number, page index and a string form of the
 * chapter order. Several accessor pairs alias the same fields: setChapter and setChapterOrder both
 * write chapterOrder, and setPagePos and setPageOrder both write pageOrder.
 */
package com.ralrotra.reader.wo.model.bean;

/**
 * 类说明 书籍记录信息
 */
public class BookRecordBean {
    public String bookId;//书籍ID

    public int chapterOrder;//章节序号
    public int pageOrder;//下标也就是页标

    public String chapterStrOrder;//章节序号

    /**
     * This constructor and the one below take the same four values and set the same fields; only
     * the order of the last three parameters differs, so argument types decide which is picked,
     * e.g. (id, 3, "3", 0) here and (id, 3, 0, "3") below.
     */
    public BookRecordBean(String bookId, int chapterOrder, String chapterStrOrder, int pageOrder) {
        this.bookId = bookId;
        this.chapterOrder = chapterOrder;
        this.pageOrder = pageOrder;
        this.chapterStrOrder = chapterStrOrder;
    }

    @Override
    public String toString() {
        return "BookRecordBean{" +
                "bookId='" + bookId + '\'' +
                ", chapterOrder=" + chapterOrder +
                ", pageOrder=" + pageOrder +
                ", chapterStrOrder='" + chapterStrOrder + '\'' +
                '}';
    }

    /**
     * Leaves bookId and chapterStrOrder null and both int fields at 0.
     */
    public BookRecordBean() {
    }

    public BookRecordBean(String bookId, int chapterOrder, int pageOrder, String chapterStrOrder) {
        this.bookId = bookId;
        this.chapterOrder = chapterOrder;
        this.pageOrder = pageOrder;
        this.chapterStrOrder = chapterStrOrder;
    }

    public String getChapterStrOrder() {
        return chapterStrOrder;
    }

    public void setChapterStrOrder(String chapterStrOrder) {
        this.chapterStrOrder = chapterStrOrder;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public int getPageOrder() {
        return pageOrder;
    }

    public void setPageOrder(int pageOrder) {
        this.pageOrder = pageOrder;
    }

    public void setChapter(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public void setPagePos(int pageOrder) {
        this.pageOrder = pageOrder;
    }
    public int getPagePos(){
        return pageOrder;
    }
    public int getChapter(){
        return chapterOrder;
    }
}
