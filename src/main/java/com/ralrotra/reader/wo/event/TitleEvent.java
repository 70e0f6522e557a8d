/*
 * Event object that carries one title string in a public field.
 */
package com.ralrotra.reader.wo.event;

public class TitleEvent {

    public String title;

    public TitleEvent(String title) {
        this.title = title;
    }
}
