/*
 * Serializable wrapper for a list of BookInfoBean entries, exposed as a public field and through
 * accessors.
 */
package com.ralrotra.reader.wo.model.bean;

import java.io.Serializable;
import java.util.List;

public class BookInfoList implements Serializable {

    public List<BookInfoBean> list;

    public List<BookInfoBean> getList() {
        return list;
    }

    public void setList(List<BookInfoBean> list) {
        this.list = list;
    }

}
