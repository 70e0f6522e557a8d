/*
 * Plain data holder for one book's detail: string fields for identity, author, cover, brief,
 * category, heat, word count and chapter count, plus a nested Recommended group holding a slogan
 * pair and a list of BookInfoBean entries. Every field is public and has a matching getter and
 * setter that read or write it unchanged, so callers may use either form.
 */
package com.ralrotra.reader.wo.model.bean;

import java.util.List;

public class BookDetailBean {

    /**
     * Field names start with a capital letter and the accessors keep that spelling; counts and
     * heat are held as strings here, unlike the int word count in BookInfoBean.
     */
    public String BookId;
    public String BookName;
    public String BookAuthor;
    public String BookCoverUrl;
    public String BookBrief;
    public String BookCategory;
    public String Heat;
    public String BookWordCount;
    public String BookChapterCount;
    /**
     * Typed with the full path to the nested class declared below; it stays null until set, so
     * callers of getRecommended must allow for null.
     */
    public com.ralrotra.reader.wo.model.bean.BookDetailBean.Recommended Recommended;

    public String getBookId() {
        return BookId;
    }

    public void setBookId(String BookId) {
        this.BookId = BookId;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String BookName) {
        this.BookName = BookName;
    }

    public String getBookAuthor() {
        return BookAuthor;
    }

    public void setBookAuthor(String BookAuthor) {
        this.BookAuthor = BookAuthor;
    }

    public String getBookCoverUrl() {
        return BookCoverUrl;
    }

    public void setBookCoverUrl(String BookCoverUrl) {
        this.BookCoverUrl = BookCoverUrl;
    }

    public String getBookBrief() {
        return BookBrief;
    }

    public void setBookBrief(String BookBrief) {
        this.BookBrief = BookBrief;
    }

    public String getBookCategory() {
        return BookCategory;
    }

    public void setBookCategory(String BookCategory) {
        this.BookCategory = BookCategory;
    }

    public String getHeat() {
        return Heat;
    }

    public void setHeat(String Heat) {
        this.Heat = Heat;
    }

    public String getBookWordCount() {
        return BookWordCount;
    }

    public void setBookWordCount(String BookWordCount) {
        this.BookWordCount = BookWordCount;
    }

    public String getBookChapterCount() {
        return BookChapterCount;
    }

    public void setBookChapterCount(String BookChapterCount) {
        this.BookChapterCount = BookChapterCount;
    }

    public com.ralrotra.reader.wo.model.bean.BookDetailBean.Recommended getRecommended() {
        return Recommended;
    }

    public void setRecommended(com.ralrotra.reader.wo.model.bean.BookDetailBean.Recommended Recommended) {
        this.Recommended = Recommended;
    }

    /**
     * Declared as an inner, non-static class, so each Recommended instance belongs to an enclosing
     * BookDetailBean and can only be created through one.
     */
    public class Recommended {
        public String Slogan;
        public String SubSlogan;
        public List<BookInfoBean> BookList;

        public String getSlogan() {
            return Slogan;
        }

        public void setSlogan(String Slogan) {
            this.Slogan = Slogan;
        }

        public String getSubSlogan() {
            return SubSlogan;
        }

        public void setSubSlogan(String SubSlogan) {
            this.SubSlogan = SubSlogan;
        }

        public List<BookInfoBean> getBookList() {
            return BookList;
        }

        public void setBookList(List<BookInfoBean> BookList) {
            this.BookList = BookList;
        }
    }

}
