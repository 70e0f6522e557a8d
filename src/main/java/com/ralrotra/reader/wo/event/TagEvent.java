/*
 * Event object that carries one tag string in a public field.
 */
package com.ralrotra.reader.wo.event;

public class TagEvent {

    public String tag;

    public TagEvent(String tag) {
        this.tag = tag;
    }
}
