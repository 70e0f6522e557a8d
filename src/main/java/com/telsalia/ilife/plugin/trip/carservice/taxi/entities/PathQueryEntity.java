/*
 * Wraps the point list of a route-planning response for use by callers.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.PathQueryResponse;

import java.util.List;

/**
 * 查询路线规划请求的结果
 */
public class PathQueryEntity {

    /**
     * 路径点集
     */
    public List<Location> gpsList;

    /**
     * A null response gives null. Otherwise the entity holds the response's own list object, not a
     * copy.
     */
    public static PathQueryEntity convert(PathQueryResponse response) {
        if (response == null) {
            return null;
        }
        PathQueryEntity entity = new PathQueryEntity();
        entity.gpsList = response.gpsList;
        return entity;
    }
}
