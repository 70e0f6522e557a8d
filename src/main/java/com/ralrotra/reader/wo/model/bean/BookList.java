/*
 * Groups books under one heading: a type string, slogan and subslogan texts, a categoryT2 value,
 * and the BookInfoBean list named book, each a public field with plain accessors.
 */
package com.ralrotra.reader.wo.model.bean;

import java.util.List;

public class BookList  {

    public String type;
    public String slogan;
    public String subSlogan;
    public String categoryT2;
    /**
     * Singular name but holds the whole list; null until set, so readers should check before
     * iterating.
     */
    public List<BookInfoBean> book;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getSubSlogan() {
        return subSlogan;
    }

    public void setSubSlogan(String subSlogan) {
        this.subSlogan = subSlogan;
    }

    public String getCategoryT2() {
        return categoryT2;
    }

    public void setCategoryT2(String categoryT2) {
        this.categoryT2 = categoryT2;
    }

    public List<BookInfoBean> getBook() {
        return book;
    }

    public void setBook(List<BookInfoBean> book) {
        this.book = book;
    }
}
