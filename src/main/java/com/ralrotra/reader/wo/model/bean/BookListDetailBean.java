package com.ralrotra.reader.wo.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A book list with its title, description and books.
 */
public class BookListDetailBean implements Serializable {
    public String id;
    public String title;
    public String desc;
    public List<BookInfoBean> books = new ArrayList<>();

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<BookInfoBean> getBooks() {
        return books;
    }

    public void setBooks(List<BookInfoBean> books) {
        this.books = books;
    }
}
