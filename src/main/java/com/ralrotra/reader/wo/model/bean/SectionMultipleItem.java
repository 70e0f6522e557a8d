/*
 * List entry that is either a section header or a single book, and reports its layout type through
 * getItemType.
 */
package com.ralrotra.reader.wo.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

public class SectionMultipleItem extends SectionMultiEntity<BookInfoBean> implements MultiItemEntity {
    public static final int GENERAL = 0;
    public static final int BIG = 1;

    public boolean isMore;
    public int itemType;

    public BookInfoBean bookInfoBean;


    /**
     * Header form: bookInfoBean stays null and itemType stays 0, which equals GENERAL.
     */
    public SectionMultipleItem(boolean isHeader, String header, boolean isMore) {
        super(isHeader,header);
        this.isMore = isMore;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Content form: the book goes both to the parent entity and to bookInfoBean.
     */
    public SectionMultipleItem(int itemType, BookInfoBean bookInfoBean) {
        super(bookInfoBean);
        this.bookInfoBean = bookInfoBean;
        this.itemType = itemType;
    }
}
