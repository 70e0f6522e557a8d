/*
 * Event object that carries one keyword string in a public field.
 */
package com.ralrotra.reader.wo.event;

public class KeywordEvent {

    public String keyword;

    public KeywordEvent(String keyword) {
        this.keyword = keyword;
    }

}
