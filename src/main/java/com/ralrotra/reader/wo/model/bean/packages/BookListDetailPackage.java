/*
 * Wraps a single BookListDetailBean in the field bookList, with a plain getter and setter, and
 * extends BaseBean.
 */
package com.ralrotra.reader.wo.model.bean.packages;

import com.ralrotra.reader.wo.model.bean.BaseBean;
import com.ralrotra.reader.wo.model.bean.BookListDetailBean;

public class BookListDetailPackage extends BaseBean {

    public BookListDetailBean bookList;

    public BookListDetailBean getBookList() {
        return bookList;
    }

    public void setBookList(BookListDetailBean bookList) {
        this.bookList = bookList;
    }
}
