/*
 * Serializable holder for one list of BookChapterInfoBean entries, reachable as a public field or
 * through its getter and setter.
 */
package com.ralrotra.reader.wo.model.bean;

import java.io.Serializable;
import java.util.List;

public class BookChapterList implements Serializable{

    public List<BookChapterInfoBean> list;

    public List<BookChapterInfoBean> getList() {
        return list;
    }

    public void setList(List<BookChapterInfoBean> list) {
        this.list = list;
    }
}
