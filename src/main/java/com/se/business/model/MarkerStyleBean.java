/*
 * Pairs a marker bubble layout resource id with whether its extra style section is shown.
 */
package com.se.business.model;

public class MarkerStyleBean {
    public int layoutId;//Marker气泡的布局id
    public boolean hasMoreStyle;//是否有更多的样式，visible 或 gone
    public MarkerStyleBean(int layoutId, boolean hasMoreStyle) {
        this.layoutId = layoutId;
        this.hasMoreStyle = hasMoreStyle;
    }
}
