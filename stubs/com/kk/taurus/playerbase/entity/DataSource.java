// Stand-in for PlayerBase (com.kk.taurus, not served here): what to play (URL or raw resource) and where to start.
package com.kk.taurus.playerbase.entity;

import java.io.Serializable;
import java.util.HashMap;

public class DataSource implements Serializable {
    private String data;
    private int rawId = -1;
    private String title;
    private String tag;
    private int startPos;
    private HashMap<String, String> extra;

    public DataSource() {
    }

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getRawId() {
        return rawId;
    }

    public void setRawId(int rawId) {
        this.rawId = rawId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public HashMap<String, String> getExtra() {
        return extra;
    }

    public void setExtra(HashMap<String, String> extra) {
        this.extra = extra;
    }

    /** Key for play records: the raw id or the URL. */
    public String recordKey() {
        return rawId > 0 ? "raw:" + rawId : data;
    }

    @Override
    public String toString() {
        return "DataSource{data=" + data + ", rawId=" + rawId + ", startPos=" + startPos + "}";
    }
}
