/*
 * Event object that pairs a CollBookBean with a collected flag, both set by the constructor and
 * left public and mutable.
 */
package com.ralrotra.reader.wo.event;

import com.ralrotra.reader.wo.model.bean.CollBookBean;

public class CollectionChangeEvent {

    public boolean collected;

    public CollBookBean collBook;

    public CollectionChangeEvent(boolean collected, CollBookBean collBook) {
        this.collected = collected;
        this.collBook = collBook;
    }
}
