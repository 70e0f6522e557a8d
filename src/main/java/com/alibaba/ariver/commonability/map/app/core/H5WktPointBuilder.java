/*
 * Supplies one shared builder that turns a longitude/latitude pair into a Point, which is returned
 * as the WKT point type.
 */
package com.alibaba.ariver.commonability.map.app.core;

import com.alibaba.ariver.commonability.map.app.data.Point;
import com.alibaba.ariver.commonability.map.app.utils.WKT;

/**
 * 默认的点构造器
 */
public class H5WktPointBuilder implements WKT.WKTPoint.Builder {
    public static final H5WktPointBuilder INSTANCE = new H5WktPointBuilder();

    @Override
    public WKT.WKTPoint build(double lng, double lat) {
        return new Point(lng, lat);
    }
}
