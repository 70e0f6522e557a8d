/*
 * Holds a list of BookList groups; getList and setList read and write the classifiedBooks field
 * despite their different name.
 */
package com.ralrotra.reader.wo.model.bean;

import java.util.List;

public class BookListContainer {

    public List<BookList> classifiedBooks;

    public List<BookList> getList() {
        return classifiedBooks;
    }

    public void setList(List<BookList> classifiedBooks) {
        this.classifiedBooks = classifiedBooks;
    }

}
