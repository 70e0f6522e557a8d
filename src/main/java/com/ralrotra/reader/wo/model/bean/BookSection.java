/*
 * Section entry whose content type is BookListContainer, adding an isMore flag that stays false
 * until setMore is called.
 */
package com.ralrotra.reader.wo.model.bean;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

public class BookSection extends SectionMultiEntity<BookListContainer> {

    public boolean isMore;

    public BookSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public boolean isMore() {
        return this.isMore;
    }

    public void setMore(boolean more) {
        this.isMore = more;
    }
}
