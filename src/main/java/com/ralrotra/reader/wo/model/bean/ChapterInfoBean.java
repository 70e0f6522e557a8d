package com.ralrotra.reader.wo.model.bean;

import java.io.Serializable;

/**
 * The text of one chapter.
 */
public class ChapterInfoBean implements Serializable {
    public String title;
    public String body;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
