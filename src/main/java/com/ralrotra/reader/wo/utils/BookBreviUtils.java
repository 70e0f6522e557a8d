package com.ralrotra.reader.wo.utils;

import com.ralrotra.reader.wo.model.bean.CollBookBean;

/**
 * Builds a CollBookBean from the few fields known before the book detail is loaded.
 */
public class BookBreviUtils {
    private final CollBookBean bean = new CollBookBean();

    public BookBreviUtils putBookId(String bookId) {
        bean.set_id(bookId);
        return this;
    }

    public BookBreviUtils putBookName(String name) {
        bean.setTitle(name);
        return this;
    }

    public CollBookBean build() {
        return bean;
    }
}
