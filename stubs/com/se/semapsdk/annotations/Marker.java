// Stand-in for the SE map SDK's Marker (not served here): holds position, title, snippet and icon.
package com.se.semapsdk.annotations;

import com.se.semapsdk.geometry.LatLng;

public class Marker extends Annotation {
    private LatLng position;
    private String title;
    private String snippet;
    private Icon icon;
    private com.se.business.model.PoiResponseBean.DataBean.DataListBean poiData;

    Marker() {
    }

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
    }

    public Marker(BaseMarkerViewOptions options) {
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSnippet() { return snippet; }
    public void setSnippet(String snippet) { this.snippet = snippet; }
    public Icon getIcon() { return icon; }
    public void setIcon(Icon icon) { this.icon = icon; }
    public com.se.business.model.PoiResponseBean.DataBean.DataListBean getPoiData() { return poiData; }
    public void setPoiData(com.se.business.model.PoiResponseBean.DataBean.DataListBean poiData) { this.poiData = poiData; }
}
