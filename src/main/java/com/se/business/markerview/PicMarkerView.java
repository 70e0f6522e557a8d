/*
 * Map marker holding a POI item plus display settings for its bubble: skew, orange and
 * yellow-border flags, a location-marker int and a list of flag items. The constructor fixes all
 * of these. The four corner badge items are assigned afterwards through setters and stay null
 * until then. getPoiData overrides the MarkerView method, so code holding a plain MarkerView still
 * reaches the item.
 */
package com.se.business.markerview;

import com.se.business.model.PoiResponseBean;
import com.se.semapsdk.annotations.BaseMarkerViewOptions;
import com.se.semapsdk.annotations.MarkerView;

import java.util.List;

public class PicMarkerView extends MarkerView {

    //是否倾斜
    private boolean isSkew;

    private int locationMarker;

    private List<PoiResponseBean.DataBean.DataListBean> resIds;

    private PoiResponseBean.DataBean.DataListBean poiData;

    //是否为橙色
    private boolean isOrange;

    //是否为黄色边框
    private boolean isYellowBorder;
    //右上角标牌
    private PoiResponseBean.DataBean.DataListBean rightTopData;
    //右下角标牌
    private PoiResponseBean.DataBean.DataListBean rightBottomData;
    //左下角标牌
    private PoiResponseBean.DataBean.DataListBean leftBottomData;
    //左上角标牌
    private PoiResponseBean.DataBean.DataListBean leftTopData;

    public boolean isSkew() {
        return isSkew;
    }

    public boolean isOrange() {
        return isOrange;
    }

    public boolean isYellowBorder() {
        return isYellowBorder;
    }

    /**
     * Returns the very list passed in as resIds, so later changes the caller makes to that list
     * show up here.
     */
    public List<PoiResponseBean.DataBean.DataListBean> getFlagRes() {
        return resIds;
    }

    public int getLocationMarker() {
        return locationMarker;
    }

    @Override
    public PoiResponseBean.DataBean.DataListBean getPoiData() {
        return poiData;
    }

    /**
     * Arguments are positional, and isOrange and isYellowBorder are adjacent booleans, so passing
     * them in the wrong order still compiles and silently swaps the two flags.
     */
    public PicMarkerView(BaseMarkerViewOptions markerViewOptions, boolean isSkew, List<PoiResponseBean.DataBean.DataListBean> resIds, int locationMarker,
                         PoiResponseBean.DataBean.DataListBean poiData,boolean isOrange,boolean isYellowBorder) {
        super(markerViewOptions);
        this.isSkew = isSkew;
        this.resIds = resIds;
        this.locationMarker = locationMarker;
        this.poiData = poiData;
        this.isOrange = isOrange;
        this.isYellowBorder=isYellowBorder;
    }

    public PoiResponseBean.DataBean.DataListBean getLeftTopData() {
        return leftTopData;
    }

    /**
     * Badges are optional, and any corner never set reads back as null.
     */
    public void setLeftTopData(PoiResponseBean.DataBean.DataListBean leftTopData) {
        this.leftTopData = leftTopData;
    }

    public PoiResponseBean.DataBean.DataListBean getRightTopData() {
        return rightTopData;
    }

    public void setRightTopData(PoiResponseBean.DataBean.DataListBean rightTopData) {
        this.rightTopData = rightTopData;
    }

    public PoiResponseBean.DataBean.DataListBean getRightBottomData() {
        return rightBottomData;
    }

    public void setRightBottomData(PoiResponseBean.DataBean.DataListBean rightBottomData) {
        this.rightBottomData = rightBottomData;
    }

    public PoiResponseBean.DataBean.DataListBean getLeftBottomData() {
        return leftBottomData;
    }

    public void setLeftBottomData(PoiResponseBean.DataBean.DataListBean leftBottomData) {
        this.leftBottomData = leftBottomData;
    }


}
