/*
 * Map marker for a search result, keeping the same item, flags and corner badges as the picture
 * marker view. The skew, orange and yellow-border flags, the location-marker int and the flag-item
 * list are set once by the constructor. The four badge items are assigned later through setters.
 * getPoiData overrides the MarkerView accessor and returns the item given at construction.
 */
package com.se.business.markerview;

import com.se.business.model.PoiResponseBean;
import com.se.semapsdk.annotations.BaseMarkerViewOptions;
import com.se.semapsdk.annotations.MarkerView;

import java.util.List;

public class SearchMarkerView extends MarkerView {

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
     * Hands back the constructor's resIds list itself; nothing copies it.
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
     * The two trailing booleans are positional, so a caller that swaps isOrange and isYellowBorder
     * still compiles and gets the flags reversed.
     */
    public SearchMarkerView(BaseMarkerViewOptions markerViewOptions, boolean isSkew, List<PoiResponseBean.DataBean.DataListBean> resIds, int locationMarker,
                            PoiResponseBean.DataBean.DataListBean poiData, boolean isOrange, boolean isYellowBorder) {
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
     * A badge not set through these setters stays null, so each matching getter may return null.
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
