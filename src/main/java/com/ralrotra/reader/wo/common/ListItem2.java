package com.ralrotra.reader.wo.common;

/**
 * A list row: an id, a payload and a label.
 */
public class ListItem2 {
    public final int id;
    public final Object data;
    public String label;

    public ListItem2(int id, Object data) {
        this.id = id;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public Object getData() {
        return data;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
