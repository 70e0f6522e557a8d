/*
 * Event object that carries one CollBookBean in a public, mutable field.
 */
package com.ralrotra.reader.wo.event;

import com.ralrotra.reader.wo.model.bean.CollBookBean;

public class CollBookEvent {

    public CollBookBean collBook;

    public CollBookEvent(CollBookBean collBook) {
        this.collBook = collBook;
    }

}
