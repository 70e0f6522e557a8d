/*
 * Map marker for a footprint item that also carries a cluster count, both fixed at construction
 * and read back through getters.
 */
package com.se.business.markerview;

import com.se.business.model.FootMarkBean;
import com.se.semapsdk.annotations.BaseMarkerViewOptions;
import com.se.semapsdk.annotations.MarkerView;

public class FooterMarkerView extends MarkerView {

    private FootMarkBean.ItemsBean itemsBean;
    private int clusterNum;

    public FooterMarkerView(BaseMarkerViewOptions markerViewOptions, FootMarkBean.ItemsBean footMarkerBean, int clusterNum) {
        super(markerViewOptions);
        // The item is kept by reference, not copied.
        this.itemsBean = footMarkerBean;
        this.clusterNum = clusterNum;
    }

    public FootMarkBean.ItemsBean getItemsBean() {
        return itemsBean;
    }

    public int getClusterNum() {
        return clusterNum;
    }
}
