// Stand-in for the SE map SDK (not served here): a data holder with the fields this app reads and writes.
package com.se.semapsdk.model;

import java.util.List;

public class MapAreaBean {
    private String req_id;
    private com.se.semapsdk.geometry.LatLng westNorth;
    private com.se.semapsdk.geometry.LatLng eastSouth;
    private com.se.business.model.PoiResponseBean.DataBean poiResponseBean;
    private long requestTime;

    public String getReq_id() { return req_id; }
    public void setReq_id(String req_id) { this.req_id = req_id; }
    public com.se.semapsdk.geometry.LatLng getWestNorth() { return westNorth; }
    public void setWestNorth(com.se.semapsdk.geometry.LatLng westNorth) { this.westNorth = westNorth; }
    public com.se.semapsdk.geometry.LatLng getEastSouth() { return eastSouth; }
    public void setEastSouth(com.se.semapsdk.geometry.LatLng eastSouth) { this.eastSouth = eastSouth; }
    public com.se.business.model.PoiResponseBean.DataBean getPoiResponseBean() { return poiResponseBean; }
    public void setPoiResponseBean(com.se.business.model.PoiResponseBean.DataBean poiResponseBean) { this.poiResponseBean = poiResponseBean; }
    public long getRequestTime() { return requestTime; }
    public void setRequestTime(long requestTime) { this.requestTime = requestTime; }
}
