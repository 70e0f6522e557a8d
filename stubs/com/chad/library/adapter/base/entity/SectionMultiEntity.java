// Stand-in for BaseRecyclerViewAdapterHelper 2.x's SectionMultiEntity (a section row holding isHeader, header and t),
// absent from the served 3.x; built on 3.x's SectionEntity interface, whose isHeader() reads the field. 2.x's
// SectionEntity<T> had the same shape and is now an interface, so the reader's BookSection extends this one.
package com.chad.library.adapter.base.entity;

public abstract class SectionMultiEntity<T> implements SectionEntity {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionMultiEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionMultiEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
