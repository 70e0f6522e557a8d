/*
 * Describes one book as listed, with identity, display, sale and pricing fields, and serves as a
 * list item for the adapter library through getItemType. The itemType field picks between the
 * GENERAL and BIG constants, letting one adapter show two layouts. createCollBookBean copies five
 * of the fields into a CollBookBean, and getCollBookBean builds that copy once on first call and
 * then keeps returning the cached instance.
 */
package com.ralrotra.reader.wo.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BookInfoBean implements MultiItemEntity {
    /**
     * Values meant for itemType; a new instance has itemType 0, so it counts as GENERAL until set
     * to BIG.
     */
    public static final int GENERAL = 0;
    public static final int BIG = 1;

    public String BookId;
    public String BookName;
    public String BookAuthor;
    public String BookCoverUrl;
    /**
     * Heat is text while DejianHeat below is an int; they are separate fields and nothing here
     * converts between them.
     */
    public String Heat;
    public int BookWordCount;

    /**
     * Returned unchanged by getItemType; the adapter uses it to choose the view type for this
     * item.
     */
    public int itemType;
    public String Id; //	主键
    public String CreateTime; //	创建时间
    public String UpdateTime; //	更新时间

    public String BookBrief; //	书籍简介
    public String BookCategoryJson; //	分类信息JSON
    public String BookCompleteStatus; //	完本状态
    public String BookDisplayName; //	书籍展示名字
    public String BookKeywords; //	书籍关键字
    public String BookLaunchTime; //	书籍上架时间
    public String BookPartnerName; //	中间人名字
    public int BookSaleStatus; //	售卖状态
    public int BookStartChargeChapter; //	开始收费章节
    public int DejianHeat; //	德简热度
    public int BookBillPattern;
    public double BookPrice; //	    书籍价格
    /**
     * Cache filled lazily by getCollBookBean; null until the first call.
     */
    public CollBookBean collBookBean;

    /**
     * Builds a fresh CollBookBean on each call, copying id, name, author, brief and cover into
     * _id, title, author, shortIntro and cover; other fields such as price or heat are not carried
     * over.
     */
    public CollBookBean createCollBookBean() {
        CollBookBean collBookBean = new CollBookBean();
        collBookBean.set_id(getBookId());
        collBookBean.setTitle(getBookName());
        collBookBean.setAuthor(getBookAuthor());
        collBookBean.setShortIntro(getBookBrief());
        collBookBean.setCover(getBookCoverUrl());
        return collBookBean;
    }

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

    public String getHeat() {
        return Heat;
    }

    public void setHeat(String Heat) {
        this.Heat = Heat;
    }

    public int getBookWordCount() {
        return BookWordCount;
    }

    public void setBookWordCount(int BookWordCount) {
        this.BookWordCount = BookWordCount;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public String getBookBrief() {
        return BookBrief;
    }

    public void setBookBrief(String BookBrief) {
        this.BookBrief = BookBrief;
    }

    public String getBookCategoryJson() {
        return BookCategoryJson;
    }

    public void setBookCategoryJson(String BookCategoryJson) {
        this.BookCategoryJson = BookCategoryJson;
    }

    public String getBookCompleteStatus() {
        return BookCompleteStatus;
    }

    public void setBookCompleteStatus(String BookCompleteStatus) {
        this.BookCompleteStatus = BookCompleteStatus;
    }

    public String getBookDisplayName() {
        return BookDisplayName;
    }

    public void setBookDisplayName(String BookDisplayName) {
        this.BookDisplayName = BookDisplayName;
    }

    public String getBookKeywords() {
        return BookKeywords;
    }

    public void setBookKeywords(String BookKeywords) {
        this.BookKeywords = BookKeywords;
    }

    public String getBookLaunchTime() {
        return BookLaunchTime;
    }

    public void setBookLaunchTime(String BookLaunchTime) {
        this.BookLaunchTime = BookLaunchTime;
    }

    public String getBookPartnerName() {
        return BookPartnerName;
    }

    public void setBookPartnerName(String BookPartnerName) {
        this.BookPartnerName = BookPartnerName;
    }

    public int getBookSaleStatus() {
        return BookSaleStatus;
    }

    public void setBookSaleStatus(int BookSaleStatus) {
        this.BookSaleStatus = BookSaleStatus;
    }

    public int getBookStartChargeChapter() {
        return BookStartChargeChapter;
    }

    public void setBookStartChargeChapter(int BookStartChargeChapter) {
        this.BookStartChargeChapter = BookStartChargeChapter;
    }

    public int getDejianHeat() {
        return DejianHeat;
    }

    public void setDejianHeat(int DejianHeat) {
        this.DejianHeat = DejianHeat;
    }

    public int getBookBillPattern() {
        return BookBillPattern;
    }

    /**
     * The parameter is lower-case, so the bare field name on the left needs no this; the price
     * setter below works the same way.
     */
    public void setBookBillPattern(int bookBillPattern) {
        BookBillPattern = bookBillPattern;
    }

    public double getBookPrice() {
        return BookPrice;
    }

    public void setBookPrice(double bookPrice) {
        BookPrice = bookPrice;
    }

    /**
     * Builds the copy only once, so later field changes are not reflected: calling it, then
     * setBookName with a new title, then calling it again returns the same object still holding
     * the old title. Calling createCollBookBean directly gives an up-to-date but uncached copy.
     */
    public CollBookBean getCollBookBean() {
        if (collBookBean == null) {
            collBookBean = createCollBookBean();
        }
        return collBookBean;
    }
}
