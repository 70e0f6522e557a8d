package com.se.semapsdk.utils;

import android.graphics.RectF;

import com.se.business.model.PoiResponseBean;

/**
 * Conversions between RectF and PoiBox.
 */
public final class RectFUtils {

    private RectFUtils() {
    }

    public static RectF getRectF(float left, float top, float right, float bottom) {
        return new RectF(left, top, right, bottom);
    }

    public static RectF getRectF(PoiBox box) {
        return new RectF((float) box.minX, (float) box.minY, (float) box.maxX, (float) box.maxY);
    }

    public static PoiBox getPoiBox(RectF rect) {
        return new PoiBox(rect.left, rect.right, rect.top, rect.bottom);
    }

    public static PoiBox getPoiBox(PoiResponseBean.DataBean.DataListBean bean) {
        return new PoiBox(bean.getMinx(), bean.getMaxx(), bean.getMiny(), bean.getMaxy());
    }
}
